/*
 * Lists the pensioners of one secretariat for the December-2021 verification and opens a
 * verification screen for the pensioner that is picked. onCreate reads district, mandal and mobile
 * from the stored details and calls getVillSevData, which fills villmodal (code and name) and
 * vilseclist (names only) from the server. Picking a name in the showVillSec popup resolves
 * sec_code and calls getPensionerData. That call refills surveylistmodallist and binds it through
 * the inner surveylist adapter and Myholder. The search box filters that list by pension id, and a
 * row tap passes the pension id, sec_code and popup text on. When the activity is started with
 * those extras, onCreate loads the list for that sec_code directly.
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

public class December2021surveyListActivity extends AppCompatActivity {
    private surveylist adapter;
    Textview subtitle;
    RecyclerView ricecard_rec_view;
    /**
     * surveylistmodallist holds the last server result. search_modalarraylist is rebuilt from it
     * on each filtering keystroke and is what the adapter shows while a search is active.
     */
    ArrayList<surveylistModal> surveylistmodallist,search_modalarraylist;
    Utility utility;
    Toolbar toolbar;
    Textview versiontxt;
    SharedPreferenceManager pref;
    HashMap<String, String> map;
    String EntryUser;
    EditText villagesecspinredtxt;
    /**
     * sec_code is set from an intent extra or a popup pick. getPensionerData sends it as
     * Secretariat, and row taps forward it.
     */
    String dis_id, mnd_id, sec_code;
    /**
     * getVillSevData fills villmodal and vilseclist together in the same order, so index i names
     * the same secretariat in both. The popup shows vilseclist, and the code is looked up in
     * villmodal.
     */
    ArrayList<VillSecModal> villmodal;
    ArrayList<String> vilseclist;
    LinearLayout secrariatlayout,searchlayout;
    PackageInfo pInfo = null;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("Verification List (December-2021)");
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
        pref = new SharedPreferenceManager(December2021surveyListActivity.this);

        map = pref.getDetails();
        // Without stored details nothing is fetched, so the secretariat popup stays empty.
        if (map != null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("Mobile");
            // The request is asynchronous, so the popup can be opened before its names arrive. In
            // that case it shows whatever vilseclist holds at that moment.
            getVillSevData();
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }

        villagesecspinredtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVillSec(view, villagesecspinredtxt);
            }
        });

        // permitAll lifts the main-thread checks, such as disk and network access, for this
        // thread. The condition holds on every release after Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        String version = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, version is null and the text reads "Ver - null".
        versiontxt.setText("Ver - " + version);
        // Extras are present when this screen is opened with a secretariat already chosen, so the
        // stored text is shown and the list is fetched without a popup pick. If sec_code is
        // absent, JSONObject.put with a null value leaves Secretariat out of the request.
        if (getIntent().getExtras() != null) {
            sec_code = getIntent().getExtras().getString("sec_code");
            villagesecspinredtxt.setText(getIntent().getExtras().getString("spinertxt"));
            getPensionerData();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView. Filtering happens only
                // in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering starts at two characters, and one character or a cleared box shows the
                // full list again. The length is checked before trimming, so two spaces trim to an
                // empty pattern, which every id contains.
                if (newText.length() > 1) {
                    search_modalarraylist.clear();
                // Example: "AP12 " becomes "ap12" and matches an id such as "Ap1234" through the
                // lowercase contains test.
                String filterPattern = newText.toLowerCase().trim();
                for (surveylistModal item : surveylistmodallist) {
                    if (item.getPensionId().toLowerCase().contains(filterPattern)) {
                        search_modalarraylist.add(item);
                    }
                }
                    // When nothing matches, the empty result is set, so no rows stay on screen.
                    // This is not a copy. The adapter holds search_modalarraylist itself, so
                    // the next keystroke's clear() also changes the adapter's data.
                    adapter = new surveylist(December2021surveyListActivity.this, search_modalarraylist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(December2021surveyListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    // The full list is shown with a fresh adapter and layout manager, so the list
                    // starts again from the top.
                    adapter = new surveylist(December2021surveyListActivity.this, surveylistmodallist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(December2021surveyListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                  }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after the user returns from location settings the check
        // repeats. The dialog reappears if both providers are still off.
        checkGPSStatus();
    }

    private void checkGPSStatus() {
        LocationManager lm = null;
        boolean gps_enabled = false, network_enabled = false;
        if (lm == null)
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // An exception from either provider query is swallowed and leaves that flag false, which
        // counts as disabled.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        // The dialog appears only when both GPS and network location are off. One enabled provider
        // is enough to skip it.
        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("GPS not enabled");
            // The only button opens the system location settings screen. Nothing here switches
            // location on.
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                    dialog.dismiss();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    /**
     * Posts Key, District and Mandal to GetSecretariats and fills the two secretariat lists that
     * the popup reads.
     */
    public void getVillSevData() {
        String url = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District", dis_id);
            jsonObject.put("Mandal", mnd_id);
            url = ConfigUrl.GetSecretariats;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog is shown before the connection check, and the else branch below
        // hides it again when there is no connection.
        utility.ShowProgressDialog(December2021surveyListActivity.this);
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);

        if (utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            utility.HideProgressDialog();
                            try {
                                JSONObject obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                // status is compared ignoring case, so "True" also counts. Any
                                // other value shows the server's Msg.
                                if (status.equalsIgnoreCase("true")) {
                                    // Clearing first means a repeated call replaces the lists
                                    // rather than appending to them. If a later item lacks
                                    // Secretariat_Code or Secretariat_Name, getString throws and
                                    // the loop stops, while the entries added before it stay.
                                    villmodal.clear();
                                    vilseclist.clear();
                                    Log.e("aa", "aa--> " + status);
                                    String Data = obj.getString("Data");
                                    JSONArray js = new JSONArray(Data);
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
                                    String msg = obj.getString("Msg");
                                    utility.showErrorAlert(December2021surveyListActivity.this, msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> prog");
                                }
                            } catch (JSONException e) {
                                utility.showErrorAlert(December2021surveyListActivity.this, e.toString());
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
                    utility.showErrorAlert(December2021surveyListActivity.this,error.toString());
                    Log.e("error", "error--> " + error);
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(December2021surveyListActivity.this);
            // 180000 ms gives each attempt up to 180 seconds, with Volley's default retry count
            // and backoff multiplier.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            // Without a connection the lists stay as they were, and the user gets no alert, only a
            // log line.
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * Builds a new popup on each click from the current vilseclist, anchored to the clicked view.
     */
    private void showVillSec(View view, final EditText editText) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(December2021surveyListActivity.this);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(this, vilseclist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                Log.e("meas", "meas--->" + name);
                editText.setText(name);
                // Linear search from the chosen name back to its code. The loop does not stop at a
                // match, so with duplicate names the last one's code wins. With no match, sec_code
                // keeps its previous value.
                for (int i = 0; i < villmodal.size(); i++) {
                    if (editText.getText().toString().equals(villmodal.get(i).getVillsecname())) {
                        Log.e("sec_code", "sec_code--->" + villmodal.get(i).getId());
                        sec_code = villmodal.get(i).getId();
                    }
                }
                // The pensioner list is fetched on every pick, even when the same secretariat is
                // chosen again.
                getPensionerData();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }

    /**
     * Posts Key and sec_code to GetNewPenListDec21BySec and shows the pensioners it returns. It is
     * called from onCreate and from each popup pick.
     */
    public void getPensionerData() {
        // Calls can overlap, for example a second pick before the first reply arrives, so a dialog
        // that is still showing is hidden first.
        if (utility.isShowing()) {
            utility.HideProgressDialog();
        }
        utility.ShowProgressDialog(December2021surveyListActivity.this);
        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.GetNewPenListDec21BySec;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Secretariat", sec_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);

        if (utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                utility.HideProgressDialog();
                                JSONObject obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("true")) {
                                    // A true status makes the search box and list visible. A false
                                    // status hides both, so an earlier list does not stay on
                                    // screen beside the error.
                                    searchlayout.setVisibility(View.VISIBLE);
                                    ricecard_rec_view.setVisibility(View.VISIBLE);
                                    surveylistmodallist.clear();
                                    String Data = obj.getString("Data");
                                    JSONArray js = new JSONArray(Data);
                                    // Items are added in server order, and only Pension_Id and
                                    // Name are read. A missing field throws and ends the loop with
                                    // the items added so far.
                                    for (int i = 0; i < js.length(); i++) {
                                        JSONObject object = (JSONObject) js.get(i);
                                        surveylistModal item = new surveylistModal();
                                        item.setPensionId(object.getString("Pension_Id"));
                                        item.setPensionerName(object.getString("Name"));
                                        surveylistmodallist.add(item);
                                    }
                                    Log.e("surveylistmodallist", "surveylistmodallist-->" + surveylistmodallist.size());
                                    // With an empty Data array, an empty list is set, so no earlier
                                    // rows stay.
                                    adapter = new surveylist(December2021surveyListActivity.this, surveylistmodallist);
                                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(December2021surveyListActivity.this));
                                    ricecard_rec_view.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ricecard_rec_view.setVisibility(View.GONE);
                                    searchlayout.setVisibility(View.GONE);
                                    String Msg = obj.getString("Msg");
                                    Log.e("Msg", "Msg---->>" + Msg);
                                    utility.showErrorAlert(December2021surveyListActivity.this, Msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> prog");
                                }
                            } catch (JSONException e) {
                                utility.showErrorAlert(December2021surveyListActivity.this, e.toString());
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> prog");
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // Throwable.toString gives only the class name when the message is null, so
                    // this matches a Timeout or Server error without a message and shows a
                    // readable text. Any other error, or one that carries a message, is shown as
                    // is.
                    if (error.toString().trim().equals("com.android.volley.TimeoutError".trim()) || error.toString().trim().equals("com.android.volley.ServerError".trim())) {
                        utility.showErrorAlert(December2021surveyListActivity.this, "Server Error .. " + "Please try again after some time");
                    } else {
                        utility.showErrorAlert(December2021surveyListActivity.this, error.toString());
                    }
                    Log.e("error", "error--> " + error);
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(December2021surveyListActivity.this);
            // 1800000 ms is 30 minutes per attempt, ten times the timeout of the secretariat
            // request.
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
     * Holds the id, name and card views of one row. The lookups run in the constructor, so each
     * holder searches its row layout only once.
     */
    private class Myholder extends RecyclerView.ViewHolder {

        public Myholder(View itemView) {
            super(itemView);
            idtxt = itemView.findViewById(R.id.idtxt);
            nametxt = itemView.findViewById(R.id.nametxt);
            layout = itemView.findViewById(R.id.layout);
        }

        TextView idtxt, nametxt;
        CardView layout;
    }


    /**
     * Shows the pension id and name in each row and opens the verification screen on tap. It keeps
     * the list it is given, not a copy, so later changes to that list change what it reports.
     */
    private class surveylist extends RecyclerView.Adapter<Myholder> {

        private ArrayList<surveylistModal> list;
        Context context;

        public surveylist(Context activity, ArrayList<surveylistModal> items) {
            context = activity;
            list = items;
        }

        @Override
        public Myholder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_recycle1, viewGroup, false);
            return new Myholder(itemView);
        }

        @Override
        public void onBindViewHolder(Myholder myholder, int i) {
            final surveylistModal item = list.get(i);
            myholder.idtxt.setText(item.getPensionId());
            myholder.nametxt.setText(item.getPensionerName());
            myholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's pension id, the current sec_code and the popup text go along as
                    // extras. This activity then finishes, so it is not on the back stack.
                    Intent intent = new Intent(December2021surveyListActivity.this, December2021VerificationOfPensionActivity.class);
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
        public long getItemId(int position) {
            return position;

        }

        /**
         * Returning the position makes every row its own view type, so RecyclerView reuses a
         * holder only for the same position and otherwise inflates a new row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to HomePensionActivity with the reversed slide animation, not to the previous
        // screen.
        Intent intent = new Intent(December2021surveyListActivity.this, HomePensionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }
}
