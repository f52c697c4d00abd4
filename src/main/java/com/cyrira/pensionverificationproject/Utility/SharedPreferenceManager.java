/*
 * Keeps the logged-in user's details, a work status with its message, and the latest version
 * numbers in one private SharedPreferences file named by shared_pref_name, under the key constants
 * declared here. The constructor opens the file and a single editor. Every setter writes through
 * that editor and commits immediately, and the getters read back with fixed defaults. Callers must
 * construct an instance before calling saveDetails or getDetails, which reopen the file through
 * the static context.
 */
package com.cyrira.pensionverificationproject.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class SharedPreferenceManager {
    public static String shared_pref_name = "Pension Verification";
    public static final String Name = "Name";
    public static final String Id = "Id";
    public static final String Mobile = "Mobile";
    public static final String AadhaarNumber = "AadhaarNumber";
    public static final String Mandal_Id = "Mandal_Id";
    public static final String District_Id = "District_Id";
    public static final String Latest_VersionCode = "Latest_VersionCode";
    public static final String Latest_VersionName = "Latest_VersionName";
    public static final String WORK_STATUS = "WORK_STATUS";
    public static final String WORK_MSG = "WORK_MSG";
    public SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Static, so every instance shares the context from the most recent constructor call.
     */
    private static Context mcontext;

    public SharedPreferenceManager(Context ctx) {
        mcontext = ctx;
        sharedPreferences = ctx.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE);
        // One editor per instance is reused by every setter. Each setter ends with commit, which
        // writes synchronously and returns a boolean success flag that is ignored here.
        editor = sharedPreferences.edit();
    }

    /**
     * Returns the Name argument unchanged, not a value read back. All puts go through the
     * constructor's editor, which targets the same file name the refetched preferences do.
     */
    public String saveDetails(String Name, String Mobile, String AadhaarNumber, String District_Id, String Mandal_Id) {
        sharedPreferences = mcontext.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE);
        editor.putString(SharedPreferenceManager.Name, Name);
        editor.putString(SharedPreferenceManager.Mobile, Mobile);
        editor.putString(SharedPreferenceManager.AadhaarNumber, AadhaarNumber);
        editor.putString(SharedPreferenceManager.District_Id, District_Id);
        editor.putString(SharedPreferenceManager.Mandal_Id, Mandal_Id);
        editor.commit();
        // Logs the saved name at error level on every call.
        Log.e(SharedPreferenceManager.class.getName(), "name-->" + Name);
        return Name;
    }

    public HashMap<String, String> getDetails() {

        // Keys never saved come back as empty strings, so a caller cannot tell an unsaved field
        // from one saved as "".
        sharedPreferences = mcontext.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE);
        HashMap<String, String> details = new HashMap<>();
        details.put(SharedPreferenceManager.Name, sharedPreferences.getString(SharedPreferenceManager.Name, ""));
        details.put(SharedPreferenceManager.Mobile, sharedPreferences.getString(SharedPreferenceManager.Mobile, ""));
        details.put(SharedPreferenceManager.AadhaarNumber, sharedPreferences.getString(SharedPreferenceManager.AadhaarNumber, ""));
        details.put(SharedPreferenceManager.District_Id, sharedPreferences.getString(SharedPreferenceManager.District_Id, ""));
        details.put(SharedPreferenceManager.Mandal_Id, sharedPreferences.getString(SharedPreferenceManager.Mandal_Id, ""));
        return details;
    }

    public void setWorkstatus(int wstatus, String msg) {
        editor.putInt(SharedPreferenceManager.WORK_STATUS, wstatus);
        editor.putString(SharedPreferenceManager.WORK_MSG, msg);
        editor.commit();
    }

    /**
     * vername is an int here, so the Latest_VersionName entry holds a number, read back by
     * getVersionname.
     */
    public void setVersioncode(int vercode, int vername) {
        editor.putInt(SharedPreferenceManager.Latest_VersionCode, vercode);
        editor.putInt(SharedPreferenceManager.Latest_VersionName, vername);
        editor.commit();
        Log.e("spmvercode","vercode--->"+vercode);
    }

    /**
     * Unset entries read as 0 in the int getters, while getWorkmsg returns null when no message
     * has been saved.
     */
    public int getWorkstatus(){
        return sharedPreferences.getInt(SharedPreferenceManager.WORK_STATUS,0);
    }
    public int getVersioncode(){
        return sharedPreferences.getInt(SharedPreferenceManager.Latest_VersionCode,0);
    }
    public int getVersionname(){
        return sharedPreferences.getInt(SharedPreferenceManager.Latest_VersionName,0);
    }
    public String getWorkmsg(){
        return sharedPreferences.getString(SharedPreferenceManager.WORK_MSG,null);
    }



}
