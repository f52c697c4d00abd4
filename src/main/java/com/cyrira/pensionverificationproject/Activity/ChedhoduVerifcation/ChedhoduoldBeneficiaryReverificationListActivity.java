/*
 * Loads one secretariat's beneficiaries and shows them as a searchable list of names with masked
 * Aadhaar numbers. onCreate reads the district, mandal and mobile number from the saved login
 * details, then fetches that mandal's secretariats into two parallel lists. Picking a secretariat
 * in the popup sets sec_code, and getChedoduData posts it to listUrl() and rebuilds the adapter.
 * sec_code can also arrive in the extras, which loads the list straight away. The search box
 * filters the last loaded list into a second list and leaves the loaded list unchanged. Subclasses
 * change only title(), listUrl() and detailsScreen().
 */
package com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation;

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

/**
 * Lists the old Chedodu beneficiaries of one secretariat of the officer's mandal. The secretariat is
 * picked from a popup filled by getVillSevData, or it arrives in the "sec_code" and "spinertxt" extras
 * (ChedhoduOldApplicationDetailsActivity sends them on Back). Tapping a row opens
 * ChedhoduOldApplicationDetailsActivity and finishes this screen. The new beneficiaries' list is this screen with
 * its own title, service and form.
 */
public class ChedhoduoldBeneficiaryReverificationListActivity extends AppCompatActivity {
    /**
     * Gets a new adapter and layout manager on every load and on every change to the search text.
     */
    RecyclerView ricecard_rec_view;
    /**
     * Rows from the last successful load, cleared at the start of each refill; the search filters
     * from this list and falls back to it.
     */
    ArrayList<BeneficiarylistModal> beneficiarylistmodallist;
    /**
     * Replaced with a new instance on each load and each search change, never updated in place.
     */
    private surveylist adapter;
    Utility utility;
    /**
     * Shows the picked secretariat name; tapping it opens the popup, and its text goes to the
     * details screen as "spinertxt".
     */
    EditText villagesecspinredtxt;
    /**
     * Popup labels, in the same order as villmodal because both are filled in one loop.
     */
    ArrayList<String> vilseclist;
    ArrayList<VillSecModal> villmodal;
    /**
     * Null until a popup pick or the "sec_code" extra sets it; sent as "Secretariat" and passed on
     * to the details screen.
     */
    String sec_code;
    LinearLayout secrariatlayout;
    SharedPreferenceManager pref;
    /**
     * When getDetails returns null, nothing is fetched, the ids stay null and the popup stays
     * empty.
     */
    HashMap<String, String> map;
    String dis_id, mnd_id, EntryUser;
    SearchView searchView;
    LinearLayout searchlayout;
    /**
     * Reused by the search: cleared and refilled whenever the query has two or more characters.
     */
    ArrayList<BeneficiarylistModal> search_modalarraylist;

    Toolbar toolbar;
    Textview subtitle, versiontxt;
    PackageInfo pInfo = null;

    /**
     * Overridden by subclasses; onCreate shows it as the toolbar subtitle.
     */
    protected String title() {
        return "Chedodu Old Beneficiary ReVerification List";
    }

    /**
     * Read on every getChedoduData call, so a subclass only has to return its own service address.
     */
    protected String listUrl() {
        return ConfigUrl.GetChedoduListSec_Old;
    }

    /**
     * Screen that a row tap opens, with the Aadhaar number, secretariat code and name as extras.
     */
    protected Class<?> detailsScreen() {
        return ChedhoduOldApplicationDetailsActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheyutha_list);

        toolbar = findViewById(R.id.toolbar);
        // The subtitle and version views live inside the toolbar layout, so they are looked up on
        // the toolbar.
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);

        subtitle.setText(title());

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
        map = pref.getDetails();
        if (map != null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("Mobile");

            // Must run after dis_id and mnd_id are read, because the request body is built from them.
            getVillSevData();
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }

        villagesecspinredtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVillSec(view, villagesecspinredtxt);
            }
        });

        // Lets this thread do any operation without StrictMode penalties; this applies from API 10
        // up, because the test is strictly greater than GINGERBREAD.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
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

        // The same two extras this screen sends to the details screen, which sends them back on Back:
        // the list is reloaded for that secretariat without going through the popup.
        if (getIntent().getExtras() != null) {
            sec_code = getIntent().getExtras().getString("sec_code");
            villagesecspinredtxt.setText(getIntent().getExtras().getString("spinertxt"));
            // getVillSevData has already shown the progress dialog; getChedoduData hides it and
            // shows its own, and both responses then hide that same dialog.
            getChedoduData();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                // Filtering already runs on each keystroke, so submitting adds nothing and the
                // default handling is kept.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering by name starts at two characters; fewer bring back the full list.
                if (newText.length() > 1) {
                    search_modalarraylist.clear();
                    // The length is checked before trimming, so "a " passes the check and filters
                    // on "a", while two spaces filter on "" and match every name; " Ra" matches
                    // "RAMU".
                    String filterPattern = newText.toLowerCase().trim();

                    for (BeneficiarylistModal items : beneficiarylistmodallist) {
                        // Case-insensitive substring match on the name only; the Aadhaar number is
                        // not searched.
                        if (items.getBeneficiaryName().toLowerCase().contains(filterPattern)) {
                            search_modalarraylist.add(items);
                        }
                    }
                    // The adapter holds a reference to search_modalarraylist, so the next
                    // keystroke that clears and refills that list also changes what this adapter
                    // holds.
                    adapter = new surveylist(ChedhoduoldBeneficiaryReverificationListActivity.this, search_modalarraylist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ChedhoduoldBeneficiaryReverificationListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // One character or an empty box shows the full loaded list again.
                    adapter = new surveylist(ChedhoduoldBeneficiaryReverificationListActivity.this, beneficiarylistmodallist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ChedhoduoldBeneficiaryReverificationListActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the SearchView's default handling of the change in place.
                return false;
            }
        });
    }

    /**
     * Holds the Aadhaar text, the name text and the clickable card of one row.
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
     * Binds a list of BeneficiarylistModal to rows; it keeps the list it is given by reference,
     * not a copy.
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
            // Final so that the click listener below can capture the row's own item.
            final BeneficiarylistModal item = list.get(i);

            myholder.idtxt.setText(item.getBeneficiaryAadhaarNo());
            myholder.nametxt.setText(item.getBeneficiaryName());
            // The Aadhaar is shown masked; the view still holds the full number.
            myholder.idtxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());

            myholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly the extras the details screen reads: the Aadhaar in plain text, the
                    // secretariat code and the name shown.
                    Intent intent = new Intent(ChedhoduoldBeneficiaryReverificationListActivity.this, detailsScreen());
                    intent.putExtra("beneficiaryAadhaarNo", item.getBeneficiaryAadhaarNo());
                    intent.putExtra("sec_code", sec_code);
                    intent.putExtra("spinertxt", villagesecspinredtxt.getText().toString());
                    // The extras are read when the row is tapped, so they carry the secretariat
                    // shown at that moment.
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // This screen is closed; the details screen's Back starts it again with the
                    // extras, which reload the same secretariat.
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
            // The row position is used as its id, so ids are not tied to a beneficiary and change
            // when the list changes.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is reused only for the same
            // position and every row inflates its own view.
            return position;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from location settings, so the alert comes
        // back while both providers stay off.
        checkGPSStatus();
    }

    /**
     * Alerts only when both the GPS and the network provider are off; the Ok button opens the
     * system location settings.
     */
    private void checkGPSStatus() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // An exception from either check leaves its flag false, so that provider counts as
            // off.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("GPS not enabled");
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

    /** Fetches the secretariats of the officer's district and mandal; villmodal and vilseclist share their order. */
    public void getVillSevData() {
        String url = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District", dis_id);
            jsonObject.put("Mandal", mnd_id);

            // url is set inside the try, so it stays null only if a put above it throws.
            url = ConfigUrl.Jun_GetSecretariats;
        } catch (Exception e) {
            e.printStackTrace();
        }
        utility.ShowProgressDialog(this);
        Log.e("jsonObject", "District-->" + dis_id + " Mandal-->" + mnd_id);
        Log.e("url", "url-->" + url);
        // Offline, the dialog is hidden and the event is only logged, so the popup has no entries
        // to offer.
        if (Utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utility.HideProgressDialog();
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        // status is compared as text, ignoring case: "true" and "TRUE" both count
                        // as success.
                        if (status.equalsIgnoreCase("true")) {
                            // Both lists are cleared together before the refill so that their
                            // positions keep matching.
                            villmodal.clear();
                            vilseclist.clear();
                            // Data is read as a string and parsed again, which works whether the
                            // server sends an array or a string holding one.
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject jsonobject = js.getJSONObject(i);
                                // A missing key throws JSONException; the catch hides the dialog,
                                // and the secretariats added before the failing entry stay in the
                                // lists.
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
                            utility.showErrorAlert(ChedhoduoldBeneficiaryReverificationListActivity.this, msg);
                            utility.HideProgressDialog();
                        }
                    } catch (JSONException e) {
                        utility.HideProgressDialog();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    utility.HideProgressDialog();
                    utility.showErrorAlert(ChedhoduoldBeneficiaryReverificationListActivity.this, error.toString());
                    Log.e("error", "error--> " + error);
                }
            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            int socketTimeout = 180000;
            // Volley waits 180 s, then makes one retry whose timeout is doubled by the 1.0
            // multiplier to 360 s, so a request can take up to 540 s in all.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /** Maps the picked name back to its secretariat code and reloads the list. */
    private void showVillSec(View view, EditText editText) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        // The popup lists vilseclist as it stands; it is empty until getVillSevData has succeeded.
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(this, vilseclist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                editText.setText(name);

                // The loop has no break, so with duplicate names the last match wins; if nothing
                // matches, sec_code keeps its previous value.
                for (int i = 0; i < villmodal.size(); i++) {
                    if (editText.getText().toString().equals(villmodal.get(i).getVillsecname())) {
                        sec_code = villmodal.get(i).getId();
                    }
                }

                // Reloads straight away for the new secretariat.
                getChedoduData();

                listPopupWindow.dismiss();
            }
        });

        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }

    /**
     * Posts Key and sec_code to listUrl() and replaces the list with the answer; if sec_code is
     * null, org.json leaves the Secretariat key out of the body.
     */
    public void getChedoduData() {
        // Hides a dialog that is already showing, for example the one from getVillSevData, before
        // showing a new one.
        if (utility.isShowing())
            utility.HideProgressDialog();
        utility.ShowProgressDialog(this);

        JSONObject jsonObject = new JSONObject();
        String url = listUrl();

        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Secretariat", sec_code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("jsonObject", "Secretariat-->" + sec_code);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        utility.HideProgressDialog();
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {

                            // The search bar and the list appear only after a successful answer; a
                            // false status hides them again.
                            searchlayout.setVisibility(View.VISIBLE);
                            ricecard_rec_view.setVisibility(View.VISIBLE);
                            // Cleared only on success, so a failed or offline reload keeps the old
                            // rows in memory.
                            beneficiarylistmodallist.clear();
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);

                            for (int i = 0; i < js.length(); i++) {
                                JSONObject object = (JSONObject) js.get(i);
                                BeneficiarylistModal item = new BeneficiarylistModal();
                                // The server field "Uida" becomes the Aadhaar number and
                                // "Member_Name" becomes the name.
                                item.setBeneficiaryAadhaarNo(object.getString("Uida"));
                                item.setBeneficiaryName(object.getString("Member_Name"));
                                beneficiarylistmodallist.add(item);
                            }

                            // Any text left in the search box is not applied to the new list until
                            // it changes.
                            adapter = new surveylist(ChedhoduoldBeneficiaryReverificationListActivity.this, beneficiarylistmodallist);
                            ricecard_rec_view.setLayoutManager(new LinearLayoutManager(ChedhoduoldBeneficiaryReverificationListActivity.this));
                            ricecard_rec_view.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } else {
                            ricecard_rec_view.setVisibility(View.GONE);
                            searchlayout.setVisibility(View.GONE);
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(ChedhoduoldBeneficiaryReverificationListActivity.this, Msg);
                            utility.HideProgressDialog();
                        }
                    } catch (JSONException e) {
                        // A malformed answer shows the exception text, and the list keeps whatever
                        // rows were parsed before the error.
                        utility.showErrorAlert(ChedhoduoldBeneficiaryReverificationListActivity.this, e.toString());
                        utility.HideProgressDialog();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // Throwable.toString gives only the class name when there is no message, so
                    // these branches match only a timeout or server error without a message; all
                    // other errors show their full text.
                    if (error.toString().trim().equals("com.android.volley.TimeoutError") || error.toString().trim().equals("com.android.volley.ServerError")) {
                        utility.showErrorAlert(ChedhoduoldBeneficiaryReverificationListActivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(ChedhoduoldBeneficiaryReverificationListActivity.this, error.toString());
                    }
                    Log.e("error", "error--->" + error.toString());
                }
            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            int socketTimeout = 1800000;
            // Waits 1,800,000 ms, which is 30 minutes, and the one retry waits twice that, so a
            // request can take up to 90 minutes.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
        } else {
            // Offline, nothing is requested and the rows already shown stay in place.
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to HomeChedoduActivity, whatever screen started this one.
        Intent intent = new Intent(ChedhoduoldBeneficiaryReverificationListActivity.this, HomeChedoduActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }
}
