/*
 * Loads the secretariats of the mandal stored in shared preferences and, once one is picked from a
 * popup, loads and lists that secretariat's beneficiaries. getVillSevData fills two parallel lists
 * that showVillSec uses to show names and turn the chosen name back into sec_code, and
 * getCheyuthaData then fetches rows for that code into beneficiarylistmodallist. The surveylist
 * adapter shows either that full list or a name-filtered copy built by the search box. Tapping a
 * row opens CheyuthaDetailsActivity with the row's fields plus the current secretariat, and
 * finishes this screen. A screen started with "sec_code" and "spinertxt" extras reloads that
 * secretariat straight away.
 */
package com.cyrira.pensionverificationproject.Activity.CheyuthaVerification;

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
import android.widget.Toast;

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
import com.cyrira.pensionverificationproject.ModalClass.BeneficiarylistModal;
import com.cyrira.pensionverificationproject.ModalClass.VillSecModal;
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

public class CheyuthaListActivity extends AppCompatActivity {
    RecyclerView ricecard_rec_view;
    /**
     * Rows from the last successful beneficiary reply; getCheyuthaData clears and refills it, and
     * the search only reads it.
     */
    ArrayList<BeneficiarylistModal> beneficiarylistmodallist;
    /**
     * Replaced by a new instance each time the list or the search result changes, rather than
     * updated in place.
     */
    private surveylist adapter;
    Utility utility;
    EditText villagesecspinredtxt;
    /**
     * Secretariat names for the popup, kept index-aligned with villmodal so a picked name can be
     * matched back to its code.
     */
    ArrayList<String> vilseclist;
    ArrayList<VillSecModal> villmodal;
    /**
     * Secretariat code sent as "SecCode"; set from the launch extras or from a popup pick, and
     * passed on to the details screen.
     */
    String sec_code;
    LinearLayout secrariatlayout;
    SharedPreferenceManager pref;
    HashMap<String, String> map;
    String dis_id, mnd_id, EntryUser;
    SearchView searchView;
    LinearLayout searchlayout;
    /**
     * Reused buffer for search hits; the adapter built from it holds this same list, so it is
     * cleared and refilled on each qualifying keystroke.
     */
    ArrayList<BeneficiarylistModal> search_modalarraylist;

    Toolbar toolbar;
    Textview subtitle, versiontxt;
    PackageInfo pInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheyutha_list);

        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);

        subtitle.setText("Verification List [ Cheyutha ] ");

        ricecard_rec_view = findViewById(R.id.ricecard_rec_view);
        villagesecspinredtxt = findViewById(R.id.villagesecspinredtxt);
        secrariatlayout = findViewById(R.id.secrariatlayout);
        searchlayout = findViewById(R.id.searchlayout);
        searchView = findViewById(R.id.searchView);

        villmodal = new ArrayList<VillSecModal>();
        vilseclist = new ArrayList<String>();
        beneficiarylistmodallist = new ArrayList<BeneficiarylistModal>();
        search_modalarraylist = new ArrayList<BeneficiarylistModal>();

        utility = new Utility();
        pref = new SharedPreferenceManager(this);
        // Without stored details the secretariat list is never requested, so the popup opens with
        // no entries.
        map = pref.getDetails();
        if (map!=null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("Mobile");

            // Runs before the extras check below, so on a relaunch both requests can be in flight
            // at once.
            getVillSevData();
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }

        villagesecspinredtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVillSec(view, villagesecspinredtxt);
            }
        });

        // The thread policy is set to permit all operations on the main thread for every device
        // above that old platform level.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Stays null if the package lookup fails, in which case the label reads "Ver - null".
        String version = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versiontxt.setText("Ver - " + version);

        // The keys match those put by the row click handler, so a screen that relaunches this one
        // with them restores the chosen name and reloads that secretariat's rows.
        if (getIntent().getExtras() != null) {
            sec_code = getIntent().getExtras().getString("sec_code");
            villagesecspinredtxt.setText(getIntent().getExtras().getString("spinertxt"));
            getCheyuthaData();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering starts at two characters. With zero or one character the full list is
                // shown again. When nothing matches, the list shows no rows.
                if (newText.length() > 1) {
                    search_modalarraylist.clear();
                    // The length test uses the untrimmed text, so "a " (length 2) passes and
                    // filters on "a".
                    String filterPattern = newText.toLowerCase().trim();

                    for (BeneficiarylistModal items : beneficiarylistmodallist) {
                        if (items.getBeneficiaryName().toLowerCase().contains(filterPattern)) {
                            search_modalarraylist.add(items);
                        }
                    }

                    // An empty hit list yields an adapter with zero rows, which is how "nothing
                    // matches" clears the view.
                    adapter = new surveylist(CheyuthaListActivity.this, search_modalarraylist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(CheyuthaListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (beneficiarylistmodallist.size() > 0) {

                    // Reached only when the full list has rows; with an empty full list and a
                    // short query, whatever adapter was last attached, possibly a filtered one,
                    // stays in place.
                    adapter = new surveylist(CheyuthaListActivity.this, beneficiarylistmodallist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(CheyuthaListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    /**
     * Holds the row's two text views and the card that takes the click.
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
     * Shows whichever list it is given; the activity builds one over the full list or over search
     * hits.
     */
    private class surveylist extends RecyclerView.Adapter<Myholder> {
        private ArrayList<BeneficiarylistModal> list;
        Context context;

        public surveylist(Context activity, ArrayList<BeneficiarylistModal> items) {
            context = activity;
            list = items;
        }

        @Override

        public Myholder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.list_recycle_cheyutha, viewGroup, false);
            return new Myholder(itemView);

        }

        @Override

        public void onBindViewHolder(Myholder myholder, int i) {
            // Captured as final so the click handler below opens the details of this exact row
            // even after later binds.
            final BeneficiarylistModal item = list.get(i);

            myholder.idtxt.setText(item.getBeneficiaryAadhaarNo());
            myholder.nametxt.setText(item.getBeneficiaryName());
            // The id text is shown through Utility.CustomPasswordTransformationMethod, so what
            // appears depends on that method, not just on the stored value.
            myholder.idtxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());


            myholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every field the details screen needs travels as a string extra, so nothing
                    // is fetched again there for this row.
                    Intent intent = new Intent(CheyuthaListActivity.this, CheyuthaDetailsActivity.class);
                    intent.putExtra("name", item.getBeneficiaryName());
                    intent.putExtra("aadhaar", item.getBeneficiaryAadhaarNo());
                    intent.putExtra("dis", item.getDistrict());
                    intent.putExtra("mnd", item.getMandal());
                    intent.putExtra("seccode", item.getSECRETARIAT_CODE());
                    intent.putExtra("secname", item.getSECRETARIAT_NAME());
                    intent.putExtra("caste",  item.getCaste());
                    intent.putExtra("subcaste",  item.getSUBCASTE());
                    intent.putExtra("age", item.getAge());
                    // The selection is passed on under the keys onCreate reads, so the list can be
                    // reloaded for the same secretariat.
                    intent.putExtra("sec_code", sec_code);
                    intent.putExtra("spinertxt", villagesecspinredtxt.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Finishing removes this screen from the back stack; returning to it means
                    // starting it anew.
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
         * Returning the position makes every row its own view type, so a holder is only reused for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from the location settings screen, so the
        // dialog reappears until a provider is enabled.
        checkGPSStatus();
    }

    private void checkGPSStatus() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager lm = null;
        // Each provider check is wrapped separately; one that throws leaves its flag false, which
        // counts as disabled.
        if (lm == null) {
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        // The dialog appears only when both GPS and network location are off; either one alone is
        // enough to pass.
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings; the check repeats in onResume when the
                    // user comes back.
                    startActivity(myIntent);
                    dialog.dismiss();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    public void getVillSevData() {
        String url = null;

        JSONObject jsonObject = new JSONObject();

        try {

            // The body carries the service key and the mandal id read from preferences.
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Mandal", mnd_id);

            url = ConfigUrl.GetCheySec;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is hidden on success, on a non-true status, on bad JSON, on a network error,
        // and when offline.
        utility.ShowProgressDialog(this);
        // the request body carries the service key, so only the mandal is logged
        Log.e("jsonObject", "Mandal-->" + mnd_id);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utility.HideProgressDialog();
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        // Only the text "true" in any letter case counts as success; a missing
                        // "status" key throws and lands in the JSONException branch.
                        String status = obj.getString("status");

                        if (status.equalsIgnoreCase("true")) {

                            // Both lists are cleared together so their indices stay aligned; a
                            // failed reply leaves the previous entries untouched.
                            villmodal.clear();
                            vilseclist.clear();
                            Log.e("aa", "aa--> " + status);
                            String Data = obj.getString("Data");
                            // "Data" is read as a string and parsed again, which accepts either a
                            // JSON array or a string holding one.
                            JSONArray js = new JSONArray(Data);
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject jsonobject = js.getJSONObject(i);
                                String id = jsonobject.getString("SECRETARIAT_CODE");
                                String name = jsonobject.getString("SECRETARIAT_Name");

                                VillSecModal model = new VillSecModal();
                                model.setId(id);
                                model.setVillsecname(name);
                                villmodal.add(model);
                                vilseclist.add(name);
                            }

                        } else {
                            // A failed reply must carry "Msg"; if it is missing, getString throws
                            // and the catch below runs.
                            String msg = obj.getString("Msg");
                            utility.showErrorAlert(CheyuthaListActivity.this, msg);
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
                    utility.showErrorAlert(CheyuthaListActivity.this, error.toString());
                    Log.e("error", "error--> " + error);
                }
            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            // 180000 ms is 180 seconds; with one retry and a 1.0 backoff multiplier Volley doubles
            // the timeout for the retry, so the worst case is 180 + 360 = 540 seconds.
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
     * The popup lists the names from vilseclist and writes the pick into the given field before
     * looking up its code.
     */
    private void showVillSec(View view, EditText editText) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(this, vilseclist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                Log.e("meas", "meas--->" + name);
                editText.setText(name);

                // Every entry is compared, so with duplicate names the last match sets sec_code;
                // with no match sec_code keeps its earlier value.
                for (int i = 0; i < villmodal.size(); i++) {
                    if (editText.getText().toString().equals(villmodal.get(i).getVillsecname())) {
                        Log.e("sec_code", "sec_code--->" + villmodal.get(i).getId());
                        sec_code = villmodal.get(i).getId();
                    }
                }

                // The reload runs even when no code matched, so it then asks for the previous
                // secretariat or a null code.
                getCheyuthaData();

                listPopupWindow.dismiss();

            }
        });

        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }

    public void getCheyuthaData() {
        // Hides any dialog still showing, such as the one from a secretariat request started in
        // onCreate, before showing its own.
        if (utility.isShowing())
            utility.HideProgressDialog();
        utility.ShowProgressDialog(this);

        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.GetCheyData;

        try {
            jsonObject.put("Key", ConfigUrl.Key);
            // A null sec_code is put as-is; the reply then decides whether anything is listed.
            jsonObject.put("SecCode", sec_code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // the request body carries the service key, so only the secretariat code is logged
        Log.e("jsonObject", "SecCode-->" + sec_code);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        utility.HideProgressDialog();
                        String s = response.toString();
                        JSONObject obj = new JSONObject(s);
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {

                            // The search box and list become visible only after a successful
                            // reply; a failed one hides both again.
                            searchlayout.setVisibility(View.VISIBLE);
                            ricecard_rec_view.setVisibility(View.VISIBLE);
                            // The previous rows are dropped before parsing; if a row lacks a key,
                            // parsing stops and the rows read so far stay in the list without a
                            // new adapter.
                            beneficiarylistmodallist.clear();
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);

                            for (int i = 0; i < js.length(); i++) {

                                JSONObject object = (JSONObject) js.get(i);
                                BeneficiarylistModal item = new BeneficiarylistModal();
                                item.setBeneficiaryAadhaarNo(object.getString("UIDNUM"));
                                item.setBeneficiaryName(object.getString("BeneficiaryName"));
                                item.setDistrict(object.getString("District"));
                                item.setMandal(object.getString("Mandal"));
                                item.setSECRETARIAT_CODE(object.getString("SECRETARIAT_CODE"));
                                item.setSECRETARIAT_NAME(object.getString("SECRETARIAT_NAME"));
                                item.setCaste(object.getString("Caste"));
                                item.setSUBCASTE(object.getString("SUBCASTE"));
                                item.setAge(object.getString("Age"));

                                beneficiarylistmodallist.add(item);
                            }


                            // A new adapter is attached for every successful reply, so a reply
                            // with no rows shows an empty list.
                            adapter = new surveylist(CheyuthaListActivity.this, beneficiarylistmodallist);
                            ricecard_rec_view.setLayoutManager(new LinearLayoutManager(CheyuthaListActivity.this));
                            ricecard_rec_view.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } else {
                            // Hiding the list on failure keeps earlier rows from showing under the
                            // new secretariat name.
                            ricecard_rec_view.setVisibility(View.GONE);
                            searchlayout.setVisibility(View.GONE);
                            String Msg = obj.getString("Msg");
                            Log.e("Msg", "Msg---->>" + Msg);
                            utility.showErrorAlert(CheyuthaListActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");
                        }
                    } catch (JSONException e) {
                        utility.showErrorAlert(CheyuthaListActivity.this, e.toString());
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    error.printStackTrace();

                    Log.e("error", "error--->" + error.toString());

                    // Matches Volley error class names inside error.toString(), for example
                    // "com.android.volley.TimeoutError", to pick a message.
                    if (error.toString().contains("NoConnectionError")) {
                        Toast.makeText(CheyuthaListActivity.this, "Internet Not Available!", Toast.LENGTH_LONG).show();
                    } else if (error.toString().contains("ServerError")) {
                        Toast.makeText(CheyuthaListActivity.this, "Please Go Back and Try Again", Toast.LENGTH_LONG).show();
                    } else if (error.toString().contains("TimeoutError")) {
                        Toast.makeText(CheyuthaListActivity.this, "Webservice not responding!Time out", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CheyuthaListActivity.this, "Webservice not responding!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            // 1800000 ms is 30 minutes; with one retry and a 1.0 backoff the retry waits 60
            // minutes, up to 90 minutes in total.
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

    @Override
    public void onBackPressed() {
        // Back always opens HomeCheyuthaActivity with a reverse slide and finishes this screen,
        // whatever screen came before it.
        Intent intent = new Intent(CheyuthaListActivity.this,HomeCheyuthaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        // The default back handling runs after the explicit finish, on an activity that is already
        // finishing.
        super.onBackPressed();
    }
}
