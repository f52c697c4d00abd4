/*
 * Shows the pensioners of one secretariat, chosen within the district and mandal kept in shared
 * preferences. onCreate reads the saved details and posts for the secretariat list, which
 * getVillSevData stores as two parallel lists. Picking a name in the popup from showVillSec
 * resolves it to sec_code and calls getPensionerData, which posts for that secretariat's
 * pensioners and binds them through the inner adapter. The search listener then filters that same
 * list into a second list. When the activity is started with sec_code and spinertxt extras, it
 * skips the picker and loads that secretariat's pensioners straight away.
 */
package com.cyrira.pensionverificationproject.Activity.PensionVerification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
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
 * Lists the pensioners of one secretariat in the user's district and mandal. The secretariat is
 * picked from a popup, rows can be filtered by pension id, and tapping a row opens
 * PensionerDataActivity for that pensioner.
 */
public class surveyListActivity extends AppCompatActivity {

    Toolbar toolbar;
    Textview subtitle,versiontxt;
    /**
     * Only used in onCreate to read the app's version name for the toolbar.
     */
    PackageInfo pInfo = null;
    RecyclerView ricecard_rec_view;
    /**
     * Saved login details; only the District_Id, Mandal_Id and Mobile keys are read.
     */
    HashMap<String,String> map;
    /**
     * dis_id and mnd_id go into both requests; sec_code comes from the launch extras or the popup
     * choice, and is sent to the pensioner request and passed on when a row is opened.
     */
    String dis_id, mnd_id,sec_code,EntryUser;
    EditText villagesecspinredtxt;
    /**
     * Filled in step with vilseclist, so index i of both refers to the same secretariat; this list
     * maps a picked name back to its code.
     */
    ArrayList<VillSecModal> villmodal;
    /**
     * Names only, handed to the popup adapter as its rows.
     */
    ArrayList<String> vilseclist;
    /**
     * The first list holds the full server result; the second holds the current search matches,
     * which are the same item objects, not copies.
     */
    ArrayList<surveylistModal> surveylistmodallist,search_modalarraylist;
    /**
     * searchlayout is shown or hidden together with the recycler view, depending on the pensioner
     * request's status.
     */
    LinearLayout searchlayout,secrariatlayout;
    SearchView searchView;

    SharedPreferenceManager pref;
    Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);

        setSupportActionBar(toolbar);
        subtitle.setText("New ReVerification List");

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
        pref = new SharedPreferenceManager(surveyListActivity.this);
        // With no saved details, the secretariat request is not made and dis_id and mnd_id stay
        // unset.
        map = pref.getDetails();
        if (map != null)
        {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("Mobile");
            getVillSevData();
            Log.e("Mobile", "Mobile-->" + mnd_id +"--->"+dis_id);
        }
        // The popup is built afresh on every click from vilseclist as it is then, so a click
        // before the secretariat response arrives offers whatever the list holds, which is empty
        // at first.
        villagesecspinredtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVillSec(v,villagesecspinredtxt);
            }
        });

        // Relaxes the thread policy to permit everything on any release newer than Gingerbread, so
        // StrictMode does not flag work done on the main thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // If the package lookup fails, version stays null and the toolbar reads "Ver - null".
        String version = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);

        // Launch extras supply both the code and the shown name, so the list loads without a pick;
        // this call can follow getVillSevData within the same onCreate.
        if (getIntent().getExtras() != null) {
            sec_code = getIntent().getExtras().getString("sec_code");
            villagesecspinredtxt.setText(getIntent().getExtras().getString("spinertxt"));
            getPensionerData();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering starts at two characters; fewer than that restores the full list. The
                // length is taken before trimming, so "7 " passes and filters on "7". Matching
                // ignores case and looks for the text anywhere in the pension id, so "12" matches
                // "P0012". When nothing matches, the empty result is set and no rows show.
                if (newText.length() > 1) {
                    // The adapter keeps a reference to the list it was given, not a copy. Clearing
                    // this list therefore also clears the rows of a filter adapter already on
                    // screen, so a new adapter is always set below.
                    search_modalarraylist.clear();
                    String filterPattern = newText.toLowerCase().trim();

                    for (surveylistModal item : surveylistmodallist) {
                        if ((item.getPensionId().toLowerCase().contains(filterPattern))) {
                            search_modalarraylist.add(item);
                        }
                    }
                    // Every keystroke of two or more characters builds a new adapter and layout
                    // manager over the match list.
                    adapter = new surveylist(surveyListActivity.this, search_modalarraylist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(surveyListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }else {
                    // Under two characters the full list is shown again; before the pensioner
                    // response arrives, that list is empty.
                    adapter = new surveylist(surveyListActivity.this, surveylistmodallist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(surveyListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
                // Returning false leaves the SearchView's default handling in place; submit does
                // the same.
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the front, including on return from the settings
        // screen, so the prompt appears again while location stays off.
        checkGPSStatus();
    }
    /**
     * Asks about both the GPS and network providers. Each check sits in its own try, so an
     * exception leaves that flag false and counts as disabled. The prompt shows only when both are
     * off; either one being on is enough to skip it.
     */
    private void checkGPSStatus() {
        LocationManager locationManager = null;
        boolean gps_enabled = false;
        boolean network_enabled = false;
        if(locationManager == null)
        {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        try
        {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch(Exception ex) { }
        try
        {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch(Exception ex) { }
        if(!gps_enabled && !network_enabled)
        {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Ok opens the system location settings; the dialog has no other button.
                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                    startActivity(myIntent);
                    dialog.dismiss();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    // Request body for logging, without the service key
    private static String withoutKey(JSONObject jsonObject) {
        // Round-tripping through toString gives a separate object, so removing Key here leaves the
        // real request body intact; on a parse failure an empty string is logged instead.
        try {
            JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove("Key");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Posts Key, District and Mandal to the secretariat endpoint, then fills villmodal and
     * vilseclist from the Data array of Secretariat_Code and Secretariat_Name pairs.
     */
    public void getVillSevData() {
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District", dis_id);
            jsonObject.put("Mandal", mnd_id);

             url = ConfigUrl.Jun_GetSecretariats;

        } catch (Exception e) {
            e.printStackTrace();
        }

        utility.ShowProgressDialog(this);
        Log.e("jsonObject", "jsonObject-->" + withoutKey(jsonObject));
        Log.e("url", "url-->" + url);
        // Without a connection, the progress dialog is hidden and the event is only logged; the
        // user sees no message.
        if (Utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            utility.HideProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String status = jsonObject.getString("status");
                                // The status text must read "true", ignoring case; any other value
                                // shows the server's Msg.
                                if (status.equalsIgnoreCase("true")) {
                                    // Both lists are cleared only on success, so a failed status
                                    // or a parse error keeps the secretariats loaded earlier. Each
                                    // pair is added to both lists with no step between that can
                                    // throw, so their indices stay aligned.
                                    villmodal.clear();
                                    vilseclist.clear();
                                    Log.e("aa", "aa--> " + status);

                                    String Data = jsonObject.getString("Data");
                                    // Data is read as a string and parsed again, which works
                                    // whether the server sends an array or a string holding one.
                                    JSONArray js = new JSONArray(Data);
                                    for (int i = 0; i < js.length(); i++) {
                                        JSONObject jsonobject = js.getJSONObject(i);
                                        String id  = jsonobject.getString("Secretariat_Code");
                                        String name  = jsonobject.getString("Secretariat_Name");

                                        VillSecModal model = new VillSecModal();
                                        model.setId(id);
                                        model.setVillsecname(name);
                                        villmodal.add(model);
                                        vilseclist.add(name);
                                    }
                                } else {
                                    String msg = jsonObject.getString("Msg");
                                    utility.showErrorAlert(surveyListActivity.this, msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> prog");
                                }
                            } catch (JSONException e) {
                                utility.showErrorAlert(surveyListActivity.this, e.toString());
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
                    utility.showErrorAlert(surveyListActivity.this, error.toString());
                    Log.e("error", "error--> " + error);
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(surveyListActivity.this);
            // 180000 ms is three minutes for the first attempt. With Volley's default of one retry
            // and a backoff multiplier of 1, the retry gets 180000 + 180000 = 360000 ms, so up to
            // nine minutes in all.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }
    /**
     * Anchors the popup on the clicked view. A pick writes the name into the field, then scans
     * villmodal for that name; if names repeat the last match wins, and if none matches, sec_code
     * keeps its earlier value. getPensionerData runs in either case.
     */
    private void showVillSec(View v,EditText editText) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(v);

        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(surveyListActivity.this, vilseclist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                Log.e("meas", "meas--->" + name);
                editText.setText(name);
                for (int i = 0; i < villmodal.size(); i++) {
                    if (editText.getText().toString().equals(villmodal.get(i).getVillsecname())) {
                        Log.e("sec_code", "sec_code--->" + villmodal.get(i).getId());
                        sec_code = villmodal.get(i).getId();
                    }
                }
                getPensionerData();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }
    /**
     * Replaced on each list load and each search keystroke; only the newest one is attached to the
     * view.
     */
    private surveylist adapter;

    public void getPensionerData() {
        // When isShowing reports true, as after getVillSevData has called ShowProgressDialog from
        // onCreate, HideProgressDialog is called before ShowProgressDialog runs again.
        if (utility.isShowing()) {
            utility.HideProgressDialog();
        }

        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.Jun_GetPensionersInEListBySec;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District", dis_id);
            jsonObject.put("Mandal", mnd_id);
            // Sends the secretariat chosen last, from the popup or the launch extras.
            jsonObject.put("Secretariat", sec_code);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", "jsonObject-->" + withoutKey(jsonObject));
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(surveyListActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // Hidden first, so the dialog closes whether the parse that
                                // follows succeeds or throws.
                                utility.HideProgressDialog();

                                JSONObject jsonObject = new JSONObject(response.toString());
                                String status = jsonObject.getString("status");
                                if (status.equalsIgnoreCase("true")) {
                                    searchlayout.setVisibility(View.VISIBLE);
                                    ricecard_rec_view.setVisibility(View.VISIBLE);

                                    // Cleared before parsing. A missing key throws from getString,
                                    // which ends the loop and leaves only the rows read so far.
                                    // An empty Data array sets an empty list.
                                    surveylistmodallist.clear();
                                    String Data = jsonObject.getString("Data");
                                    JSONArray js = new JSONArray(Data);
                                    for (int i = 0; i < js.length(); i++) {

                                        JSONObject object = (JSONObject) js.get(i);
                                        surveylistModal ss1 = new surveylistModal();
                                        ss1.setPensionId(object.getString("pid"));
                                        ss1.setPensionerName(object.getString("PENSIONERNAME"));
                                        ss1.setAadhaar(object.getString("AADHARNUMBER"));
                                        surveylistmodallist.add(ss1);
                                    }
                                    Log.e("surveylistmodallist", "surveylistmodallist-->" + surveylistmodallist.size());
                                    // The new adapter always shows the full list, even when the
                                    // search box still holds text; the filter is applied again
                                    // only on the next query change.
                                    adapter = new surveylist(surveyListActivity.this, surveylistmodallist);
                                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(surveyListActivity.this));
                                    ricecard_rec_view.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    // A failed status hides the list and the search box, then
                                    // shows the server's Msg.
                                    ricecard_rec_view.setVisibility(View.GONE);
                                    searchlayout.setVisibility(View.GONE);
                                    String Msg = jsonObject.getString("Msg");
                                    Log.e("Msg", "Msg---->>" + Msg);
                                    utility.showErrorAlert(surveyListActivity.this, Msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> prog");
                                }
                            } catch (JSONException e) {
                                utility.showErrorAlert(surveyListActivity.this, e.toString());
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> prog");
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // Throwable.toString gives the bare class name only when the error has no
                    // message. So only a TimeoutError or ServerError without a message gets the
                    // try-again text; everything else shows its own toString.
                    if(error.toString().trim().equals("com.android.volley.TimeoutError".trim()) || error.toString().trim().equals("com.android.volley.ServerError".trim())){
                        utility.showErrorAlert(surveyListActivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(surveyListActivity.this, error.toString());
                    }
                    Log.e("error", "error--> " + error);
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(surveyListActivity.this);
            // 1800000 ms is thirty minutes for the first attempt; with the default single retry
            // and a multiplier of 1, the retry gets sixty minutes.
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
    /**
     * Binds whichever list it is given, the full one or the search matches, by reference, so later
     * changes to that list show up in its rows.
     */
    private class surveylist extends RecyclerView.Adapter<Myholder> {
        Context context;

        private ArrayList<surveylistModal> list;

        public surveylist(Context activity, ArrayList<surveylistModal> items) {
            this.context = activity;
            this.list = items;

        }

        @Override
        public Myholder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_recycle, viewGroup, false);
            return new Myholder(itemView);
        }

        @Override
        public void onBindViewHolder(Myholder myholder, int i) {
            // The item is captured for the click listener, so a tap sends the pension id bound at
            // this position.
            final surveylistModal item = list.get(i);
            myholder.idtxt.setText(item.getPensionId());
            myholder.nametxt.setText(item.getPensionerName());

            myholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                            // The extras sec_code and spinertxt use the same names onCreate reads,
                            // so an intent carrying them back reloads the same secretariat without
                            // a pick. This screen then finishes.
                            Intent intent = new Intent(surveyListActivity.this, PensionerDataActivity.class);
                            intent.putExtra("pensionid", item.getPensionId());
                            intent.putExtra("sec_code", sec_code);
                            intent.putExtra("spinertxt", villagesecspinredtxt.getText().toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();

                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int pos) {
            // Item ids are just positions, so they change whenever the list behind the adapter
            // changes.
            return pos;
        }

        @Override
        public int getItemViewType(int pos) {
            // Each position gets its own view type, so holders are never reused across positions;
            // onCreateViewHolder ignores the type and inflates the same layout for all.
            return pos;
        }
    }
    /**
     * Looks up the id and name text views and the card that serves as the row's click target.
     */
    private class Myholder extends RecyclerView.ViewHolder {
        TextView idtxt,nametxt;
        CardView layout;
        public Myholder(View itemView) {
            super(itemView);
            idtxt = itemView.findViewById(R.id.idtxt);
            nametxt = itemView.findViewById(R.id.nametxt);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back opens HomePensionActivity and finishes this screen, using the reverse of the row
        // click's slide animation.
        Intent intent = new Intent(this, HomePensionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }
}
