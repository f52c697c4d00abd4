/*
 * Lets the user pick a mandal and then a secretariat from server-fed popup lists, loads the
 * pensioners of that secretariat, and shows them in a list that can be filtered by pension id.
 * onCreate reads district, mandal and user from stored details and requests the mandal list.
 * Picking a mandal sets mnd_id and requests its secretariats, picking a secretariat sets sec_code,
 * and the submit card validates both fields before getPensionerData runs. The three requests are
 * Volley POSTs carrying ConfigUrl.Key, and their callbacks fill the activity's shared lists. A
 * tapped row hands its pension id, the secretariat and mandal codes and the secretariat name to
 * NewApplicationsReverification2022ACtivity.
 */
package com.cyrira.pensionverificationproject.Activity.PensionVerification.NewApplicationsJUN2022;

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
import com.cyrira.pensionverificationproject.Activity.PensionVerification.HomePensionActivity;
import com.cyrira.pensionverificationproject.ModalClass.MandalModal;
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
 * The screen runs in one of two modes: selection mode, with the submit card visible and the list
 * hidden, and list mode after pensioners load, with the list and search shown and submit hidden.
 */
public class ReVerificationList2022Activity extends AppCompatActivity {
    /**
     * Recycleviewlayout and submitlayout are switched against each other by showMandalList and
     * getPensionerData, so only one of them is visible after either runs.
     */
    LinearLayout Recycleviewlayout;
    CardView submitlayout;
    SharedPreferenceManager pref;
    /**
     * Only District_Id, Mandal_Id and Mobile are read from this map.
     */
    HashMap<String, String> map;
    Toolbar toolbar;
    Textview subtitle,versiontxt;
    RecyclerView ricecard_rec_view;
    private surveylist adapter;
    /**
     * villmodal and vilseclist are filled in the same order by getVillSevData: vilseclist feeds
     * the popup names and villmodal maps a picked name back to its code.
     */
    ArrayList<VillSecModal> villmodal;
    ArrayList<String> vilseclist;
    /**
     * surveylistmodallist is the full result of the last successful pensioner request;
     * search_modalarraylist is the filtered subset, rebuilt on every query change.
     */
    ArrayList<surveylistModal> surveylistmodallist;
    ArrayList<surveylistModal> search_modalarraylist;
    EditText villagesecspinredtxt,mandalcodespinredtxt;
    LinearLayout secrariatlayout,searchlayout;
    /**
     * mnd_id starts from the stored details and is replaced by the code of the picked mandal;
     * sec_code is set only by a secretariat pick and is sent with the pensioner request and with a
     * tapped row.
     */
    String dis_id, mnd_id, sec_code,EntryUser;
    SearchView searchView;
    PackageInfo pInfo = null;
    Utility utility;
    /**
     * Filled in matching order by geMandalData, which only appends to them; onCreate is its only
     * caller in this class.
     */
    ArrayList<MandalModal> mandalmodal = new ArrayList<>();
    ArrayList<String> mandallist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_verification_list2022);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("New Verification List");

        ricecard_rec_view = findViewById(R.id.ricecard_rec_view);
        villagesecspinredtxt = findViewById(R.id.villagesecspinredtxt);
        mandalcodespinredtxt = findViewById(R.id.mandalcodespinredtxt);
        submitlayout=findViewById(R.id.submitlayout);
        Recycleviewlayout=findViewById(R.id.Recycleviewlayout);
        secrariatlayout = findViewById(R.id.secrariatlayout);
        searchlayout=findViewById(R.id.searchlayout);
        searchView=findViewById(R.id.searchView);


        villmodal = new ArrayList<>();
        vilseclist = new ArrayList<>();
        surveylistmodallist = new ArrayList<>();
        search_modalarraylist=new ArrayList<>();
        utility = new Utility();

        // The activity doubles as the Context the preference manager reads from.
        pref = new SharedPreferenceManager(ReVerificationList2022Activity.this);
        map = pref.getDetails();

        // getDetails never returns null. With no stored details, district, mandal and user are
        // empty and the mandal list is requested with them.
        if(map!=null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("Mobile");
            // Must come after the three reads above, because the request body is built from dis_id
            // and mnd_id.
            geMandalData();
            Log.e("Mobile", "Mobile-->" +mnd_id + "--->" + dis_id);
        }

        // The popup shows whatever vilseclist holds at tap time, so it is empty until a mandal is
        // picked and its secretariat response has arrived.
        villagesecspinredtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVillSec(view, villagesecspinredtxt);
            }
        });

        // Picking from this popup also clears the secretariat field and starts a fresh secretariat
        // request.
        mandalcodespinredtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMandalList(v, mandalcodespinredtxt);
            }
        });

        // Pensioners are only requested from here, after both fields pass the check in
        // selectionvalidation.
        submitlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionvalidation();
            }
        });
        // The condition holds on any SDK newer than Gingerbread, and permitAll stops StrictMode
        // from flagging disk or network work done on the main thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // If the package lookup fails, version stays null and the toolbar reads "Ver - null".
        String version=null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - "+version);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to SearchView's default handling; filtering is
                // done in onQueryTextChange on each keystroke instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // The length is checked before trimming, but matching uses the trimmed lower-case
                // text as a substring of the pension id. For example "AB" filters ids containing
                // "ab", "a " filters by "a", and a single character restores the full list.
                if(text.length() > 1) {
                    // Cleared first so the matches of earlier keystrokes do not pile up in the
                    // result.
                    search_modalarraylist.clear();
                    String charText = text.toLowerCase().trim();
                    for (surveylistModal surveymodal : surveylistmodallist) {
                        if (surveymodal.getPensionId().toLowerCase().contains(charText)) {

                            search_modalarraylist.add(surveymodal);
                        }
                    }
                    // When nothing matches, the empty result is shown, so no rows stay from the
                    // keystroke before.
                    adapter = new surveylist(ReVerificationList2022Activity.this, search_modalarraylist);
                    // A new adapter and layout manager are set on every qualifying keystroke
                    // rather than updating one adapter.
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ReVerificationList2022Activity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else if(surveylistmodallist.size() > 0) {
                    adapter = new surveylist(ReVerificationList2022Activity.this, surveylistmodallist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ReVerificationList2022Activity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });

    }

    /**
     * Checking on every resume brings the prompt back when the user returns from settings with
     * location still off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkGPSStatus();
    }

    private void checkGPSStatus(){
        LocationManager locationManager = null;
        boolean gps_enabled = false;
        boolean network_enabled = false;

        if( locationManager == null ){
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        // An exception from either provider check is swallowed and leaves its flag false, which
        // counts as disabled.
        try{
            gps_enabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        }catch(Exception ex){}

        try{
            network_enabled = locationManager.isProviderEnabled(  LocationManager.NETWORK_PROVIDER );
        }catch(Exception ex){}

        // The prompt appears only when both providers are off; either GPS or network location
        // alone is enough.
        if( !gps_enabled && !network_enabled ){
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK opens the system location settings screen; the user returns here through
                    // onResume, which checks again.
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
     * Posts Key, District and Mandal to the mandal service and appends each returned Mandal_Code
     * and Mandal_Name to mandalmodal and mandallist at the same index, which showMandalList relies
     * on to turn a picked name back into a code.
     */
    public void geMandalData() {
        JSONObject jsonObject = new JSONObject();
        String url = null;

        try {
            jsonObject.put("Key", ConfigUrl.Key);
            // JSONObject.put with a null value removes the key, so a null dis_id or mnd_id leaves
            // that field out of the body.
            jsonObject.put("District",dis_id);
            jsonObject.put("Mandal",mnd_id);

            url = ConfigUrl.GetPenMandals;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before the connectivity check, so each exit path below, the offline branch
        // included, has to hide it.
        utility.ShowProgressDialog(ReVerificationList2022Activity.this);
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ReVerificationList2022Activity.this)) {
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            utility.HideProgressDialog();
                            try {
                                // The response is re-parsed from its text, and the status check
                                // ignores case, so "True" and "TRUE" both count as success.
                                JSONObject obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("true")) {
                                    villmodal.clear();
                                    vilseclist.clear();
                                    Log.e("aa", "aa--> " + status);
                                    // Data is read as a string and parsed again as an array. A
                                    // missing key in any entry throws JSONException, ending the
                                    // loop with only the entries before it added.
                                    String Data = obj.getString("Data");
                                    JSONArray js = new JSONArray(Data);
                                    for (int i = 0; i < js.length(); i++) {
                                        JSONObject jsonobject = js.getJSONObject(i);
                                        String id = jsonobject.getString("Mandal_Code");
                                        String name = jsonobject.getString("Mandal_Name");

                                        MandalModal model = new MandalModal();
                                        model.setId(id);
                                        model.setMandalName(name);
                                        mandalmodal.add(model);
                                        mandallist.add(name);
                                    }
                                } else {
                                    // On a status other than true, the server's Msg text is shown;
                                    // a response without Msg throws and falls to the catch below.
                                    String msg = obj.getString("Msg");
                                    utility.showErrorAlert(ReVerificationList2022Activity.this, msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> prog");
                                }
                            } catch (JSONException e) {
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> prog");
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            utility.HideProgressDialog();
                            utility.showErrorAlert(ReVerificationList2022Activity.this, error.toString());
                            Log.e("error", "error--> " + error);
                        }
                    }
            );
            RequestQueue requestQueue = Utility.requestQueue(ReVerificationList2022Activity.this);
            // With DefaultRetryPolicy(180000, 1, 1.0f) the first attempt waits 3 minutes; the one
            // retry waits 180000 + 180000 × 1.0 = 360000 ms, so the worst case is about 9 minutes.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            // Offline, the dialog is hidden and the state is only logged; no message reaches the
            // user.
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }
    /**
     * Same request shape as geMandalData but sent to the secretariat service with the mnd_id of
     * the picked mandal, and on a true status it empties both secretariat lists before refilling
     * them, so the popup offers only that mandal's secretariats.
     */
    public void getVillSevData() {
        JSONObject jsonObject = new JSONObject();
        String url = null;

        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District",dis_id);
            jsonObject.put("Mandal",mnd_id);

            url = ConfigUrl.Jun_GetSecretariats;

        } catch (Exception e) {
            e.printStackTrace();
        }
        utility.ShowProgressDialog(ReVerificationList2022Activity.this);
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ReVerificationList2022Activity.this)) {
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            utility.HideProgressDialog();
                            try {
                                JSONObject obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("true")) {
                                    villmodal.clear();
                                    vilseclist.clear();
                                    Log.e("aa", "aa--> " + status);
                                    String Data = obj.getString("Data");
                                    JSONArray js = new JSONArray(Data);
                                    for (int i = 0; i < js.length(); i++) {
                                        JSONObject jsonobject = js.getJSONObject(i);
                                        // Secretariat_Code becomes the id that showVillSec stores
                                        // in sec_code, and Secretariat_Name is the text listed in
                                        // the popup.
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
                                    utility.showErrorAlert(ReVerificationList2022Activity.this, msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> prog");
                                }
                            } catch (JSONException e) {
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> prog");
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            utility.HideProgressDialog();
                            utility.showErrorAlert(ReVerificationList2022Activity.this, error.toString());
                            Log.e("error", "error--> " + error);
                        }
                    }
            );
            RequestQueue requestQueue = Utility.requestQueue(ReVerificationList2022Activity.this);
            // Same timeout as the mandal request: 3 minutes, then one retry of 6 minutes.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * Builds a new popup anchored to the tapped view on every tap, over the current vilseclist.
     */
    private void showVillSec(View view,final EditText editText) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(ReVerificationList2022Activity.this);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(ReVerificationList2022Activity.this, vilseclist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final String name) {
                Log.e("meas", "meas--->" + name);
                editText.setText(name);

                // The loop scans every entry without breaking, so if two secretariats share a name
                // the last one's code wins; if none matches, sec_code keeps its earlier value.
                for (int i = 0; i < villmodal.size(); i++) {
                    if (editText.getText().toString().equals(villmodal.get(i).getVillsecname())) {
                        Log.e("sec_code", "sec_code--->" + villmodal.get(i).getId());
                        sec_code = villmodal.get(i).getId();
                    }
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }
    /**
     * Works like showVillSec over the mandal lists, but a pick also resets the secretariat choice
     * and fetches the new mandal's secretariats.
     */
    private void showMandalList(View view,final EditText editText) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(ReVerificationList2022Activity.this);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(ReVerificationList2022Activity.this, mandallist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final String name) {
                Log.e("meas", "meas--->" + name);
                editText.setText(name);

                // As in showVillSec, the last entry whose name equals the pick sets mnd_id; for
                // names appearing at indices 2 and 5, index 5's code is kept.
                for (int i = 0; i < mandalmodal.size(); i++) {
                    if (editText.getText().toString().equals(mandalmodal.get(i).getMandalName())) {
                        Log.e("sec_code", "sec_code--->" + mandalmodal.get(i).getId());
                        mnd_id = mandalmodal.get(i).getId();
                    }
                }
                // Clearing the field means selectionvalidation blocks submit until a secretariat
                // of the new mandal is picked.
                villagesecspinredtxt.setText("");
                // Returns to selection mode, so pensioners of the previous secretariat stay hidden
                // after a mandal change.
                submitlayout.setVisibility(View.VISIBLE);
                Recycleviewlayout.setVisibility(View.GONE);
                // Must run after the loop above, because the request body takes the freshly set
                // mnd_id.
                getVillSevData();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }

    /**
     * Posts Key and sec_code and, on success, replaces surveylistmodallist with the returned
     * pensioners and switches the screen to list mode; on a false status it returns to selection
     * mode.
     */
    public void getPensionerData() {
        // A progress dialog still up from an earlier request is hidden before this request shows
        // its own.
        if(utility.isShowing()){
            utility.HideProgressDialog();
        }

        utility.ShowProgressDialog(ReVerificationList2022Activity.this);
        JSONObject jsonObject = new JSONObject();
        String  url = ConfigUrl.GetPensionersNewListBySecRev;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Secretariat",sec_code);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ReVerificationList2022Activity.this)) {
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try{
                                // Hidden as the first step, so the dialog also goes away when the
                                // parsing below throws.
                                utility.HideProgressDialog();
                            JSONObject obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("true")) {
                                    searchlayout.setVisibility(View.VISIBLE);
                                    submitlayout.setVisibility(View.GONE);
                                    Recycleviewlayout.setVisibility(View.VISIBLE);
                                    // The list is replaced, not appended to, and since the adapter
                                    // and search read it in place, both see only this
                                    // secretariat's pensioners.
                                    surveylistmodallist.clear();
                                    String Data = obj.getString("Data");
                                    JSONArray js = new JSONArray(Data);
                                    for (int i = 0; i < js.length(); i++) {
                                        // Every item must carry pid, PENSIONERNAME and uidno; if
                                        // one is missing, JSONException skips the adapter update
                                        // and the exception text is shown.
                                        JSONObject object = (JSONObject) js.get(i);
                                        surveylistModal item = new surveylistModal();
                                        item.setPensionId(object.getString("pid"));
                                        item.setPensionerName(object.getString("PENSIONERNAME"));
                                        item.setAadhaar(object.getString("uidno"));
                                        surveylistmodallist.add(item);
                                    }
                                    // An empty Data array shows an empty list, so no rows of the
                                    // earlier secretariat stay.
                                    adapter = new surveylist(ReVerificationList2022Activity.this, surveylistmodallist);
                                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ReVerificationList2022Activity.this));
                                    ricecard_rec_view.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A false status puts the screen back in selection mode and
                                    // hides search before showing the server's Msg.
                                    submitlayout.setVisibility(View.VISIBLE);
                                    Recycleviewlayout.setVisibility(View.GONE);
                                    searchlayout.setVisibility(View.GONE);
                                    String msg = obj.getString("Msg");
                                    Log.e("Msg", "Msg---->>" + msg);
                                    utility.showErrorAlert(ReVerificationList2022Activity.this, msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> prog");

                                }
                            }
                            catch (JSONException e) {
                                utility.showErrorAlert(ReVerificationList2022Activity.this, e.toString());
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> prog");
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            utility.HideProgressDialog();
                            // Throwable.toString gives only the class name when there is no
                            // message, so a timeout or server error without one gets the friendly
                            // text; any other error shows its raw string.
                            if (error.toString().trim().equals("com.android.volley.TimeoutError") || error.toString().trim().equals("com.android.volley.ServerError")) {
                                utility.showErrorAlert(ReVerificationList2022Activity.this, "Server Error .. Please try again after some time");
                            }
                            else {
                                utility.showErrorAlert(ReVerificationList2022Activity.this, error.toString());
                            }
                            Log.e("error", "error--> " + error);
                        }
                    }
            );

            RequestQueue requestQueue = Utility.requestQueue(ReVerificationList2022Activity.this);
            // 1800000 ms is 30 minutes for the first attempt; the one retry waits 1800000 +
            // 1800000 × 1.0 = 3600000 ms, so the worst case is 90 minutes.
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);

            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }

    }
    /**
     * Checks the visible text rather than the stored codes; trimming makes a whitespace-only field
     * count as empty. With both fields empty, only "Select Mandal " is shown, since the mandal
     * check comes first.
     */
    private void selectionvalidation() {
        if (!mandalcodespinredtxt.getText().toString().trim().isEmpty() && !villagesecspinredtxt.getText().toString().trim().isEmpty()) {
            getPensionerData();
        } else {
            if (mandalcodespinredtxt.getText().toString().trim().isEmpty()) {
                utility.showErrorAlert(ReVerificationList2022Activity.this, "Select Mandal ");
            }
            else if (villagesecspinredtxt.getText().toString().trim().isEmpty()) {
                utility.showErrorAlert(ReVerificationList2022Activity.this, "Select Secretariat name");
            }
        }
    }

    /**
     * Keeps the list reference it is given, so refilling surveylistmodallist in place changes what
     * an adapter built on it shows.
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
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_recycle2, viewGroup, false);
            return new Myholder(itemView);
        }
        @Override
        public void onBindViewHolder(Myholder myholder, int i) {
            // Each row shows the pension id and name; the Aadhaar value parsed into the item is
            // not bound here.
            final surveylistModal item = list.get(i);
            myholder.idtxt.setText(item.getPensionId());
            myholder.nametxt.setText(item.getPensionerName());

            // The listener is set on every bind, replacing the one a reused holder carried for an
            // earlier item.
            myholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // sec_code, mnd_id and the secretariat text are read at click time, so they
                    // reflect the current selection, not the one in force when the list loaded.
                    Intent intent = new Intent(ReVerificationList2022Activity.this, NewApplicationsReverification2022ACtivity.class);
                    intent.putExtra("pensionid", item.getPensionId());
                    intent.putExtra("sec_code", sec_code);
                    intent.putExtra("mandal_code", mnd_id);
                    intent.putExtra("spinertxt", villagesecspinredtxt.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // finish removes this screen, so backing out of the next screen does not
                    // return to this list.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * The id is just the row position, so it does not follow an item when the list changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position makes every row its own view type, so RecyclerView never reuses a
         * holder between different positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Holds the id, name and card views of list_recycle2, looked up once when the holder is
     * created.
     */
    private class Myholder extends RecyclerView.ViewHolder {
        TextView idtxt, nametxt;
        CardView layout;

        public Myholder(View itemView) {
            super(itemView);

            idtxt = itemView.findViewById(R.id.idtxt);
            nametxt = itemView.findViewById(R.id.nametxt);
            layout = itemView.findViewById(R.id.layout);

        }
    }
    /**
     * Back always leads to HomePensionActivity with a reverse slide, whatever screen started this
     * one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, HomePensionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }
}
