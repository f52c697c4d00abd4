/*
 * Lists pensioners for one secretariat and opens the reverification screen for the pensioner the
 * user taps. On creation it reads district, mandal and mobile from stored preferences and posts
 * them to fetch the secretariat list. That list fills a popup picker. Picking an entry sets
 * sec_code and posts it to fetch the pensioner list, which is shown in a RecyclerView and can be
 * filtered by pension id through the search box. The two network calls share one progress dialog
 * through the Utility instance, and onResume checks on each return whether a location provider is
 * switched on.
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

public class ReverificationListActivity extends AppCompatActivity {
    Toolbar toolbar;
    Textview subtitle,versiontxt;
    PackageInfo pInfo = null;
    RecyclerView ricecard_rec_view;
    /**
     * Replaced with a new instance each time the shown list changes: after a fetch, on each search
     * keystroke, and when the search is cleared.
     */
    private surveylist adapter;
    EditText villagesecspinredtxt;
    SharedPreferenceManager pref;
    Utility utility;
    LinearLayout secrariatlayout,searchlayout;
    HashMap<String, String> map;
    /**
     * sec_code is the secretariat sent to the pensioner-list request. It is set from intent extras
     * or from the popup, and is passed on to the reverification screen.
     */
    String sec_code,dis_id,mnd_id,EntryUser;
    /**
     * Parallel lists filled in the same loop, so index i in both refers to one secretariat.
     * villmodal holds code and name, and vilseclist holds only the names the popup displays.
     */
    ArrayList<VillSecModal> villmodal; ArrayList<String> vilseclist;
    /**
     * surveylistmodallist holds every pensioner from the last successful fetch.
     * search_modalarraylist is the filtered subset rebuilt on each search change and is never the
     * fetch target.
     */
    ArrayList<surveylistModal> surveylistmodallist,search_modalarraylist;
    SearchView searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverification_list);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("New Verification List");
        ricecard_rec_view=findViewById(R.id.ricecard_rec_view);
        villagesecspinredtxt=findViewById(R.id.villagesecspinredtxt);
        secrariatlayout=findViewById(R.id.secrariatlayout);
        searchlayout=findViewById(R.id.searchlayout);
        searchView=findViewById(R.id.searchView);
        villmodal = new ArrayList<>();
        vilseclist = new ArrayList<>();
        surveylistmodallist = new ArrayList<>();
        search_modalarraylist = new ArrayList<>();
        utility= new Utility();
        pref = new SharedPreferenceManager(ReverificationListActivity.this);
        // Keys District_Id, Mandal_Id and Mobile are read from this map below. District and mandal
        // become the body of the secretariat request.
        map = pref.getDetails();
        // getDetails never returns null. With no stored details, the district, mandal and user
        // are empty and the secretariat list is requested with them.
        if(map != null){
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("Mobile");
            // Starts the asynchronous secretariat fetch. Until it answers, the popup opened from
            // the secretariat field has no entries.
            getVillSevData();
            Log.e("Mobile","Mobile-->"+mnd_id+"--->"+dis_id);
        }
        // Tapping the secretariat field opens the popup anchored to the field itself.
        villagesecspinredtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVillSec(v, villagesecspinredtxt);
            }
        });
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // If the package lookup fails, version stays null and the label reads "Ver - null".
        String version = null;
        try {
            pInfo = ReverificationListActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - "+version);
        // When this screen is started with sec_code and spinertxt extras (the same keys the list
        // click sends onward), the chosen secretariat is restored and its pensioners are fetched
        // at once, without using the popup.
        if(getIntent().getExtras() != null){
            sec_code=getIntent().getExtras().getString("sec_code");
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
                // Filtering starts at two typed characters. Shorter input shows the full list
                // again, provided a fetch has filled it. For example, typing "12" keeps every
                // pension id containing "12", case-insensitively.
                if(newText.length()>1){
                    search_modalarraylist.clear();

                    // Trimming happens after the length test. Input of two spaces passes the test
                    // but becomes an empty pattern, which every pension id contains, so all items
                    // are kept.
                    String filterPattern = newText.toLowerCase().trim();

                    for (surveylistModal item : surveylistmodallist) {
                        if (item.getPensionId().toLowerCase().contains(filterPattern)) {
                            search_modalarraylist.add(item);
                        }
                    }
                    adapter = new surveylist(ReverificationListActivity.this,search_modalarraylist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ReverificationListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    // With an empty full list, nothing is rebuilt, and whatever adapter is set
                    // stays in place.
                    if (surveylistmodallist.size() > 0) {
                        adapter = new surveylist(ReverificationListActivity.this,surveylistmodallist);
                        ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ReverificationListActivity.this));
                        ricecard_rec_view.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the location settings screen. If
        // location is still off there, the dialog appears again.
        checkGPSStatus();
    }
    /**
     * A provider whose check throws counts as disabled, because each flag starts false and the
     * catch leaves it unchanged.
     */
    private void checkGPSStatus() {
        LocationManager locationManager = null;
        boolean gps_enabled = false;
        boolean network_enabled = false;
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // The prompt appears only when both GPS and network location are off. One of them being on
        // is enough to skip it.
        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(ReverificationListActivity.this);
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }
    /**
     * Posts Key, District and Mandal to the secretariat endpoint and rebuilds villmodal and
     * vilseclist from the reply. Both lists are cleared only on a "true" status, so a failed or
     * errored call leaves the previous entries in the popup.
     */
    public void getVillSevData(){
        JSONObject jsonObject = null;
        String url = null;

        jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District",dis_id);
            jsonObject.put("Mandal",mnd_id);
            url = ConfigUrl.Jun_GetSecretariats;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown before the connectivity check. The offline branch must therefore
        // hide it, or it would stay on screen.
        utility.ShowProgressDialog(ReverificationListActivity.this);
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url","url-->"+url);
        if (Utility.isInternetConnection(ReverificationListActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utility.HideProgressDialog();
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        // status is compared as text ignoring case. org.json getString turns a
                        // boolean true into "true", so either a JSON boolean or a string passes.
                        if (status.equalsIgnoreCase("true")) {
                            villmodal.clear();
                            vilseclist.clear();
                            Log.e("aa", "aa--> " + status);
                            // Reading Data as a string and parsing it again accepts either an
                            // array value or an array encoded inside a string. A missing key
                            // throws JSONException, which the catch below handles by hiding the
                            // dialog.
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
                            utility.showErrorAlert(ReverificationListActivity.this, msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");
                        }
                    } catch (JSONException e) {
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
                    utility.showErrorAlert(ReverificationListActivity.this, error.toString());
                    Log.e("error", "error--> " + error);
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(ReverificationListActivity.this);
            // 180000 ms is three minutes per attempt. DefaultRetryPolicy allows one retry, and its
            // timeout grows by the default backoff multiplier.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }
    /**
     * Builds a fresh popup on each tap, backed by the current vilseclist. Selecting a name writes
     * it into the field, maps it back to a code, fetches that secretariat's pensioners, then
     * closes the popup.
     */
    private void showVillSec(final View view, final EditText editText) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(ReverificationListActivity.this);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(ReverificationListActivity.this, vilseclist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                Log.e("meas", "meas--->" + name);
                editText.setText(name);
                // The name is matched against every entry without stopping. With duplicate names
                // the last match decides sec_code. With no match, sec_code keeps its previous
                // value, and the fetch below still runs with it.
                for(int i=0;i<villmodal.size();i++){
                    if(editText.getText().toString().equals(villmodal.get(i).getVillsecname())){
                        Log.e("sec_code","sec_code--->"+villmodal.get(i).getId());
                        sec_code=villmodal.get(i).getId();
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
     * Posts Key and Secretariat to the pensioner-list endpoint. On a "true" status it refills
     * surveylistmodallist from pid, PENSIONERNAME and AADHARNUMBER and shows the list and search
     * box. Any other status hides both and shows Msg.
     */
    public void getPensionerData(){
        // onCreate can call this right after getVillSevData has opened the shared progress dialog.
        // A visible dialog is hidden first, so a new one can be shown in its place.
        if(utility.isShowing()){
            utility.HideProgressDialog();
        }
        utility.ShowProgressDialog(ReverificationListActivity.this);
        JSONObject jsonObject = null;
        String url =ConfigUrl.Jun_GetPensionersNewListBySec;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            // When no secretariat has been set, sec_code is null. Android's org.json put with a
            // null value leaves Secretariat out of the body.
            jsonObject.put("Secretariat",sec_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url","url-->"+url);
        if (Utility.isInternetConnection(ReverificationListActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response","response===> "+response);
                    try {
                        utility.HideProgressDialog();
                        JSONObject obj=new JSONObject(response.toString());
                        String status=obj.getString("status");
                        if(status.equalsIgnoreCase("true"))
                        {
                            searchlayout.setVisibility(View.VISIBLE);
                            ricecard_rec_view.setVisibility(View.VISIBLE);
                            // Cleared only on success, so a failed fetch keeps the old items in
                            // memory while the list view is hidden.
                            surveylistmodallist.clear();
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject object = (JSONObject) js.get(i);
                                surveylistModal item=new surveylistModal();
                                String pensionid=object.getString("pid");
                                String PENSIONERNAME=object.getString("PENSIONERNAME");
                                String AADHARNUMBER=object.getString("AADHARNUMBER");
                                item.setPensionId(pensionid);
                                item.setPensionerName(PENSIONERNAME);
                                item.setAadhaar(AADHARNUMBER);
                                surveylistmodallist.add(item);
                            }
                            Log.e("surveylistmodallist","surveylistmodallist-->"+surveylistmodallist.size());
                            adapter = new surveylist(ReverificationListActivity.this, surveylistmodallist);
                            ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ReverificationListActivity.this));
                            ricecard_rec_view.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Hiding the search box here also stops filtering against the items of
                            // an earlier secretariat while nothing is shown.
                            ricecard_rec_view.setVisibility(View.GONE);
                            searchlayout.setVisibility(View.GONE);
                            String Msg=obj.getString("Msg");
                            Log.e("Msg","Msg---->>"+Msg);
                            utility.showErrorAlert(ReverificationListActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse","progelse===> prog");
                        }
                    } catch (JSONException e) {
                        utility.showErrorAlert(ReverificationListActivity.this, e.toString());
                        utility.HideProgressDialog();
                        Log.e("progcatch","progcatch===> prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // A Volley error with no message prints as its bare class name through
                    // Throwable.toString, so only message-less timeout and server errors get the
                    // friendly text. Everything else shows the raw error string.
                    if(error.toString().trim().equals("com.android.volley.TimeoutError") || error.toString().trim().equals("com.android.volley.ServerError")){
                        utility.showErrorAlert(ReverificationListActivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(ReverificationListActivity.this, error.toString());
                    }
                    Log.e("error", "error--> " + error);
                }
            });
            RequestQueue requestQueue= Utility.requestQueue(ReverificationListActivity.this);
            // 1800000 ms is thirty minutes per attempt, with one retry.
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }
    /**
     * Keeps the list object it is given, not a copy, and binds each item to a card showing pension
     * id and name. Tapping a card hands the pension id and current secretariat to
     * ReVerificationActivity.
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
            // item is final so the click listener created below captures the pensioner for this
            // position.
            final surveylistModal item = list.get(i);
            myholder.idtxt.setText(item.getPensionId());
            myholder.nametxt.setText(item.getPensionerName());
            myholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sec_code and the field text travel with the pension id, so a screen that
                    // sends them back here under the same keys can restore the selection.
                    Intent intent=new Intent(ReverificationListActivity.this,ReVerificationActivity.class);
                    intent.putExtra("pensionid",item.getPensionId());
                    intent.putExtra("sec_code",sec_code);
                    intent.putExtra("spinertxt",villagesecspinredtxt.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Finishing removes this screen from the back stack, so leaving the next
                    // screen does not return to this list instance.
                    finish();
                }
            });
        }
        @Override
        public int getItemCount() {
            return list.size();
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public int getItemViewType(int i) {
            return i;
        }
    }
    /**
     * Holds the id and name views and the CardView whose click opens the reverification screen.
     * All three are looked up once per inflated row.
     */
    private class Myholder extends RecyclerView.ViewHolder {
        TextView idtxt,nametxt;
        CardView layout;
        public Myholder(View itemView) {
            super(itemView);
            idtxt=itemView.findViewById(R.id.idtxt);
            nametxt=itemView.findViewById(R.id.nametxt);
            layout=itemView.findViewById(R.id.layout);
        }
    }
    @Override
    public void onBackPressed() {
        // Back always goes to HomePensionActivity with a left-slide animation and closes this
        // screen, whatever screen opened it.
        Intent intent=new Intent(ReverificationListActivity.this,HomePensionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }
}
