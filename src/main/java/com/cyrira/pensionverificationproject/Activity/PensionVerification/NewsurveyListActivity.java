/*
 * Shows the pensioners of a chosen village secretariat so one can be opened for verification.
 * onCreate reads district, mandal and mobile from saved preferences and calls getVillSevData,
 * which fills two parallel lists of secretariat codes and names. Picking a name from the popup in
 * showVillSec sets sec_code and calls getPensionerData, whose rows are shown through the inner
 * surveylist adapter and Myholder. The search box filters those rows by pension ID. Tapping a row
 * opens VerificationOfNewPensionActivity with the pension ID, sec_code and the shown secretariat
 * name, and finishes this screen. onResume asks the user to turn on location when no provider is
 * enabled.
 */
package com.cyrira.pensionverificationproject.Activity.PensionVerification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyrira.pensionverificationproject.ModalClass.VillSecModal;
import com.cyrira.pensionverificationproject.ModalClass.surveylistModal;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.ConfigUrl;
import com.cyrira.pensionverificationproject.Utility.EditText;
import com.cyrira.pensionverificationproject.Utility.ListPopupWindowAdapter;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Textview;
import com.cyrira.pensionverificationproject.Utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the two network callbacks, the popup and the adapter, so
 * any method may run after another has refilled the lists.
 */
public class NewsurveyListActivity extends AppCompatActivity {

    //Defining Variables
    RecyclerView ricecard_rec_view;
    /**
     * Replaced by a new instance every time the shown rows change, rather than updated in place.
     */
    private surveylist adapter;
    /**
     * Holds code and name pairs, and vilseclist holds only the names for the popup; both are
     * cleared and filled together, so the same index refers to the same secretariat.
     */
    ArrayList<VillSecModal> villmodal;
    ArrayList<String> vilseclist;
    /**
     * The first list is the full result of the last pensioner fetch; the second is the subset
     * rebuilt on each search query of two or more characters.
     */
    ArrayList<surveylistModal> surveylistmodallist, search_modalarraylist;
    /**
     * Filled from SharedPreferenceManager.getDetails; only the District_Id, Mandal_Id and Mobile
     * keys are read here.
     */
    HashMap<String, String> map;
    SharedPreferenceManager pref;
    /**
     * sec_code comes from a popup choice or an incoming extra and is sent as "Secretariat" in the
     * pensioner request.
     */
    String dis_id, mnd_id, sec_code, EntryUser;
    EditText villagesecspinredtxt;
    LinearLayout secrariatlayout, searchlayout;
    SearchView searchView;
    Utility utility;
    Toolbar toolbar;
    Textview subtitle, versiontxt;
    PackageInfo pInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        //Calling The Variables
        toolbar = findViewById(R.id.toolbar);

        // Subtitle and version views are looked up inside the toolbar layout, not the activity
        // root.
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("New Verification List");


        ricecard_rec_view = findViewById(R.id.ricecard_rec_view);
        villagesecspinredtxt = findViewById(R.id.villagesecspinredtxt);
        secrariatlayout = findViewById(R.id.secrariatlayout);
        searchlayout = findViewById(R.id.searchlayout);
        searchView = findViewById(R.id.searchView);

        villmodal = new ArrayList<>();
        vilseclist = new ArrayList<>();

        surveylistmodallist = new ArrayList<>();
        search_modalarraylist = new ArrayList<>();

        utility = new Utility();

        //Getting the All SharedPrefrence Values in HashMap
        pref = new SharedPreferenceManager(this);
        map = pref.getDetails();

        // With no saved details, the ids stay null and the secretariat list is never fetched, so
        // the popup opens empty.
        if (map != null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("Mobile");
            // Must come after the ids are read, because the request body is built from dis_id and
            // mnd_id.
            getVillSevData();
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }

        villagesecspinredtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped view becomes the popup's anchor, and the field receives the chosen
                // name.
                showVillSec(view, villagesecspinredtxt);
            }
        });

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Installs a thread policy that permits every operation, so StrictMode flags no disk
            // or network access on this thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        // If the package lookup fails, version stays null and the label reads "Ver - null".
        String version = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);

        // Extras carrying sec_code and spinertxt, the same keys the row click sends forward,
        // restore the chosen secretariat and load its pensioners without using the popup.
        if (getIntent().getExtras() != null) {
            sec_code = getIntent().getExtras().getString("sec_code");
            villagesecspinredtxt.setText(getIntent().getExtras().getString("spinertxt"));
            getPensionerData();
        }

        //Set query text listener of searchview and it will filter the list based on pension ID
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView default; filtering
                // happens only in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Queries of one character or none show the full list. For example "1" shows every
                // row, while "12" keeps only pension IDs containing "12".
                if (newText.length() > 1) {
                    search_modalarraylist.clear();
                    // Both sides are lower-cased, so the match ignores case; for example " AB12 "
                    // becomes "ab12" and matches "xab123".
                    final String filterPattern = newText.toLowerCase().trim();

                    for (final surveylistModal modal : surveylistmodallist) {

                        if (modal.getPensionId().toLowerCase().contains(filterPattern)) {
                            search_modalarraylist.add(modal);
                        }


                    }

                    // When nothing matches, the empty result is set, so no rows stay on screen.
                    adapter = new surveylist(NewsurveyListActivity.this, search_modalarraylist);
                    // A fresh layout manager and adapter are attached on each keystroke, so the
                    // list redraws from the top.
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(NewsurveyListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // Clearing the query back below two characters restores the unfiltered list
                    // from the last fetch.
                    adapter = new surveylist(NewsurveyListActivity.this, surveylistmodallist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(NewsurveyListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // Returning false lets SearchView run its own default handling as well.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the location settings screen, so the
        // dialog reappears until a provider is on.
        checkGPSStatus();
    }

    //Check the GPS Is Enabled Or Not
    private void checkGPSStatus() {

        LocationManager locationManager = null;
        // Both flags start false, and an exception from either check leaves its flag false, which
        // counts as disabled.
        boolean gps_enabled = false;
        boolean network_enabled = false;

        if (locationManager == null) {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        // Either GPS or network location is enough; the prompt appears only when both are off.
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //this will navigate user to the device location settings screen
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }


    //To Get Secretariat names and Codes
    public void getVillSevData() {
        String url = null;

        // Request body carries Key, District and Mandal; the url stays null only if building the
        // body throws.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District", dis_id);
            jsonObject.put("Mandal", mnd_id);
            url = ConfigUrl.GetSecretariats;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown before the connectivity check, so the no-network branch below must
        // hide it again.
        utility.ShowProgressDialog(NewsurveyListActivity.this);

        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);

        if (Utility.isInternetConnection(NewsurveyListActivity.this)) {
            // Creates Volley request
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utility.HideProgressDialog();
                    try {
                        // Re-parses the response text into a new JSONObject before reading it.
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        // Compared as text ignoring case, so "true" and "TRUE" both count as
                        // success, and any other value takes the Msg branch.
                        if (status.equalsIgnoreCase("true")) {

                            // Cleared first so a repeated fetch replaces the names instead of
                            // appending duplicates.
                            villmodal.clear();
                            vilseclist.clear();

                            Log.e("aa", "aa--> " + status);

                            // "Data" is read as text and parsed again as a JSONArray; a value that
                            // does not parse throws and goes to the catch below.
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);

                            // Each element adds its code to villmodal and its name to vilseclist
                            // at the same position; a missing key throws and stops the loop,
                            // leaving the lists partly filled.
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject jsonobject = js.getJSONObject(i);
                                String id = jsonobject.getString("Secretariat_Code");
                                String name = jsonobject.getString("Secretariat_Name");

                                VillSecModal model = new VillSecModal();
                                model.setId(id);
                                model.setVillsecname(name);
                                villmodal.add(model);

                                vilseclist.add(name);
                            }

                        } else {
                            // The server's Msg text is shown as the error; the previously cleared
                            // lists stay empty.
                            String msg = obj.getString("Msg");
                            utility.showErrorAlert(NewsurveyListActivity.this, msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");

                        }
                    } catch (JSONException e) {
                        // Parse failures show the exception text itself in the alert.
                        utility.showErrorAlert(NewsurveyListActivity.this, e.toString());
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");

                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    utility.HideProgressDialog();

                    utility.showErrorAlert(NewsurveyListActivity.this, error.toString());
                    Log.e("error", "error--> " + error);
                }
            });

            RequestQueue requestQueue = Utility.requestQueue(NewsurveyListActivity.this);
            // 180000 ms is 180 seconds per attempt, combined with Volley's default retry count and
            // backoff multiplier.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);


            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            // Without a connection only the dialog is closed and a log line written; nothing is
            // shown to the user and the lists keep their contents.
            utility.HideProgressDialog();

            Log.e("No Network", "No Network-->");
        }

    }

    //TO show the SpinnerData
    private void showVillSec(View view, final EditText editText) {
        // The popup is anchored to the tapped view and sized to its widest name.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        // Built over vilseclist as it is at tap time, so the popup is empty if the secretariat
        // fetch has not finished or failed.
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(NewsurveyListActivity.this, vilseclist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                Log.e("meas", "meas--->" + name);
                editText.setText(name);
                for (int i = 0; i < villmodal.size(); i++) {
                    // Maps the chosen name back to its code. The loop does not stop at the first
                    // match, so with duplicate names the last code wins; with no match sec_code
                    // keeps its previous value.
                    if (editText.getText().toString().equals(villmodal.get(i).getVillsecname())) {
                        Log.e("sec_code", "sec_code--->" + villmodal.get(i).getId());
                        sec_code = villmodal.get(i).getId();
                    }
                }
                // Each selection triggers a fresh pensioner fetch, even when the same secretariat
                // is picked again.
                getPensionerData();
                listPopupWindow.dismiss();
            }
        });


        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }

    //To Get Pensioners Data
    public void getPensionerData() {
        // Closes a dialog that may still be open, for instance from getVillSevData when onCreate
        // starts both fetches, before opening its own.
        if (utility.isShowing()) {
            utility.HideProgressDialog();
        }
        utility.ShowProgressDialog(this);
        String url = null;
        JSONObject jsonObject = new JSONObject();


        url = ConfigUrl.GetPensionersNewListBySec;
        try {

            jsonObject.put("Key", ConfigUrl.Key);
            // sec_code is whatever the popup or the incoming extra last set.
            jsonObject.put("Secretariat", sec_code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(NewsurveyListActivity.this)) {

            // Creates Volley request
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // Hidden first on every successful HTTP response, whatever the status
                        // field says.
                        utility.HideProgressDialog();

                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {

                            // A successful status shows the search box and list; any other status
                            // hides both.
                            searchlayout.setVisibility(View.VISIBLE);
                            ricecard_rec_view.setVisibility(View.VISIBLE);

                            // Cleared before parsing so rows from the previous secretariat never
                            // mix with the new ones.
                            surveylistmodallist.clear();
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);
                            for (int i = 0; i < js.length(); i++) {
                                // A missing Pension_Id or Name throws JSONException, which skips
                                // the adapter update below, so the screen keeps its previous
                                // adapter.
                                JSONObject object = (JSONObject) js.get(i);
                                surveylistModal item = new surveylistModal();
                                item.setPensionId(object.getString("Pension_Id"));
                                item.setPensionerName(object.getString("Name"));
                                surveylistmodallist.add(item);
                            }

                            Log.e("surveylistmodallist", "surveylistmodallist-->" + surveylistmodallist.size());
                            // An empty "Data" array sets an empty list, so no earlier rows stay.
                            adapter = new surveylist(NewsurveyListActivity.this, surveylistmodallist);
                            ricecard_rec_view.setLayoutManager(new LinearLayoutManager(NewsurveyListActivity.this));
                            ricecard_rec_view.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                        } else {
                            // Hiding the list and search box means stale rows from the last
                            // secretariat are not left visible under the error.
                            ricecard_rec_view.setVisibility(View.GONE);
                            searchlayout.setVisibility(View.GONE);
                            String Msg = obj.getString("Msg");

                            Log.e("Msg", "Msg---->>" + Msg);
                            utility.showErrorAlert(NewsurveyListActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");
                        }
                    } catch (JSONException e) {
                        utility.showErrorAlert(NewsurveyListActivity.this, e.toString());
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");

                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();

                    // Throwable.toString yields only the class name when the message is null, so a
                    // TimeoutError or ServerError without a message gets the friendly text; one
                    // with a message shows "name: message" through the else branch.
                    if (error.toString().trim().equals(TimeoutError.class.getName().trim()) || error.toString().trim().equals(ServerError.class.getName().trim())) {
                        utility.showErrorAlert(NewsurveyListActivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(NewsurveyListActivity.this, error.toString());
                    }
                    Log.e("error", "error--> " + error);
                }
            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            // 1800000 ms is 1800 seconds, thirty minutes per attempt, much longer than the 180
            // seconds used for the secretariat fetch.
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the home screen with a left slide instead of returning to whatever
        // screen came before.
        Intent intent = new Intent(NewsurveyListActivity.this, HomePensionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        // Called after finish, so the activity closes once and the home intent above is already
        // started.
        super.onBackPressed();

    }

    //RecyclerView Adapter to show recyclerView
    private class surveylist extends RecyclerView.Adapter<Myholder> {

        /**
         * Keeps the list it is given, not a copy, so later clear() or add() calls on that list
         * change what the adapter reports.
         */
        private ArrayList<surveylistModal> list;
        Context context;

        public surveylist(Context activity, ArrayList<surveylistModal> items) {
            context = activity;
            list = items;
        }

        @Override
        public Myholder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflated with the parent for layout params but not attached, as RecyclerView
            // attaches rows itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_recycle1, viewGroup, false);

            return new Myholder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull Myholder myholder, final int i) {
            // The row captures its own model object, so the click below uses this row's pension ID
            // even after the list is filtered.
            final surveylistModal item = list.get(i);
            myholder.idtxt.setText(item.getPensionId());
            myholder.nametxt.setText(item.getPensionerName());

            // A new listener is set on every bind, replacing the one from the row's earlier
            // position.
            myholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the pension ID plus sec_code and the shown secretariat name, so the
                    // next screen can send them back in the extras read by onCreate.
                    Intent intent = new Intent(NewsurveyListActivity.this, VerificationOfNewPensionActivity.class);
                    intent.putExtra("pensionid", item.getPensionId());
                    intent.putExtra("sec_code", sec_code);
                    intent.putExtra("spinertxt", villagesecspinredtxt.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Finishing removes this list from the back stack while the verification
                    // screen is open.
                    finish();

                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count always follows the current size of the list held by this adapter.
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the row id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is reported as its own view type, so RecyclerView does not hand a
            // holder from one position to another.
            return position;
        }
    }

    //To store the data into ViewHolder
    private class Myholder extends RecyclerView.ViewHolder {
        TextView idtxt, nametxt;
        CardView layout;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in the list_recycle1 layout that onCreateViewHolder inflates.
            idtxt = itemView.findViewById(R.id.idtxt);
            nametxt = itemView.findViewById(R.id.nametxt);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
