/*
 * Builds every server address the app calls as public static strings, alongside the names of the
 * AES cipher settings. Three host bases are read from system properties when the class
 * initializes. Each page base (Online_Link, Online_Link_chedodu, Jun_pensions) appends a service
 * page path ending in a slash, and each method constant appends a web-method name to its base.
 * Strings are concatenated once, top to bottom, during initialization, so changing a property or
 * reassigning a base field later leaves every derived constant unchanged.
 */
package com.cyrira.pensionverificationproject.Utility;

public class ConfigUrl {
    /**
     * cipherTransformation uses the algorithm/mode/padding form that
     * javax.crypto.Cipher.getInstance accepts, here AES with CBC chaining and PKCS#5 padding.
     * aesEncryptionAlgorithm is the bare algorithm name, and characterEncoding is a charset name
     * for converting text to bytes.
     */
    static public String characterEncoding = "UTF-8";
    static public String cipherTransformation = "AES/CBC/PKCS5Padding";
    static public String aesEncryptionAlgorithm = "AES";
    public static String DEFALUT_KEY1 = "YOUR_DEFAULT_KEY";
    public static String Key = "YOUR_KEY";
    // the three servers are settings (Java system properties), each defaulting to its given address
    static String PENSION_SERVER = System.getProperty("pension.server", "http://203.0.113.10");
    /**
     * getProperty runs only during class initialization, so a june.server value must be set before
     * ConfigUrl is first touched. After that point it has no effect.
     */
    static String JUNE_SERVER = System.getProperty("june.server", "http://203.0.113.20");
    static String CHEDODU_SERVER = System.getProperty("chedodu.server", "http://services.example");

    /**
     * Must stay below the server fields, because static initializers run in textual order. A base
     * read before its server field was assigned would embed null, producing a string that starts
     * with "null/PensionServices".
     */
    public static String Online_Link = PENSION_SERVER + "/PensionServices/PensionService.aspx/";
    /**
     * Points at a static JSON file rather than a web method, so it is built from JUNE_SERVER
     * directly instead of from a page base.
     */
    public static String CHECK_VERSON = JUNE_SERVER + "/PensionServices/Check.json";
    /**
     * Example: Online_Link ends in "/PensionServices/PensionService.aspx/", so appending "GetOtp"
     * yields ".../PensionService.aspx/GetOtp". The two mobile OTP constants below use the separate
     * PensionLoginService.aspx page instead.
     */
    public static String GET_OTP = Online_Link + "GetOtp";
    public static String GET_Mobile_OTP = PENSION_SERVER + "/PensionServices/PensionLoginService.aspx/GetOtp";
    public static String CHECK_Mobile_VerifyOTP =PENSION_SERVER + "/PensionServices/PensionLoginService.aspx/VerifyOTP";
    /**
     * Spelled out in full, but the result equals Online_Link + "VerifyOTP", since both start from
     * PENSION_SERVER and share the same page path.
     */
    public static String CHECK_OTP = PENSION_SERVER + "/PensionServices/PensionService.aspx/VerifyOTP";

    public static String GetPensionersList = Online_Link + "GetPensionersList";
    public static String GetPensionerData = Online_Link + "GetPensionerData";
    public static String GetNewPensionerData = Online_Link + "GetNewPensionerData";
    public static String GetNewPensionerDatadec21 = Online_Link + "GetNewPensionerDatadec21";
    public static String SaveNewPensionerVerification = Online_Link + "SaveNewPensionerVerification";
    public static String SaveNewPenVerDec21 = Online_Link + "SaveNewPenVerDec21";
    public static String SaveNewPensionerDeathData = Online_Link + "SaveNewPensionerDeathData";
    public static String SaveNewPenDDDec21= Online_Link + "SaveNewPenDDDec21";
    public static String GetSecretariats = Online_Link + "GetSecretariats";
    public static String GetPensionersListBySec = Online_Link + "GetPensionersListBySec";
    public static String GetPensionersNewListBySec = Online_Link + "GetPensionersNewListBySec";
    public static String GetNewPenListDec21BySec = Online_Link + "GetNewPenListDec21BySec";
    public static String GetOccupation = Online_Link + "GetOccupation";
    public static String GetPensionerElictricityData = Online_Link + "GetPensionerElictricityData";
    public static String SavePensionerVerification = Online_Link + "SavePensionerVerification";
    public static String SavePensionerDeathData = Online_Link + "SavePensionerDeathData";
    /**
     * Bare page address with no trailing slash or method name, unlike the Online_Link constants.
     * ImageUpload_chedodu and image follow the same shape on their own hosts.
     */
    public static String ImageUpload = PENSION_SERVER + "/PensionServices/PensionService.aspx";
    public static String GetPensionersNewReVerifyListBySec = Online_Link+ "GetPensionersNewReVerifyListBySec";
    public static String GetNewPensionerReVerifyData = Online_Link + "GetNewPensionerReVerifyData";
    public static String SaveNewPensionerReVerifyDeathData = Online_Link + "SaveNewPensionerReVerifyDeathData";
    public static String SaveNewPensionerReVerification = Online_Link + "SaveNewPensionerReVerification";


    // Chedodu services

    public static String Online_Link_chedodu = CHEDODU_SERVER + "/ChedoduServices/ChedoduServices.aspx/";
    /**
     * All Chedodu constants share one page base on CHEDODU_SERVER. The _New and _Old groups differ
     * only in the method name appended.
     */
    public static String GetChedoduListSec_New = Online_Link_chedodu+"GetChedoduListSec_New";
    public static String GetChedoduMemDetails_New =Online_Link_chedodu+"GetChedoduMemDetails_New";
    public static String SaveChedoduNewData =Online_Link_chedodu+"SaveChedoduNewData";
    public static String SaveChedoduNewData_ShopNotAvailable =Online_Link_chedodu+"SaveChedoduNewData_ShopNotAvailable";


    public static String GetChedoduListSec_Old = Online_Link_chedodu+"GetChedoduListSec_Old";
    public static String GetChedoduMemDetails_Old = Online_Link_chedodu+"GetChedoduMemDetails_Old";
    public static String SaveChedoduOldData = Online_Link_chedodu+"SaveChedoduOldData";
    public static String GetInvalidReason = Online_Link_chedodu+"GetInvalidReason";
    public static String SaveChedoduOldData_ShopNotAvailable = Online_Link_chedodu+"SaveChedoduOldData_ShopNotAvailable";


    public static String ImageUpload_chedodu = CHEDODU_SERVER + "/ChedoduServices/ChedoduServices.aspx";

    // June pensions and Cheyutha services
    public static String Jun_pensions = JUNE_SERVER + "/PensionServices/PensionService.aspx/";
    public static String Jun_GET_OTP = Jun_pensions + "GetOtp";
    public static String Jun_VerifyOTP = Jun_pensions + "VerifyOTP";
    public static String Jun_GetSecretariats = Jun_pensions + "GetSecretariats";
    public static String Jun_GetPensionersInEListBySec = Jun_pensions + "GetPensionersInEListBySec";
    /**
     * Same method name as GetPensionersNewListBySec, but on the June host, so the two strings
     * differ only in their server part. The same holds for Jun_GetNewPensionerData and
     * Jun_GetPensionerElictricityData.
     */
    public static String Jun_GetPensionersNewListBySec= Jun_pensions + "GetPensionersNewListBySec";
    public static String Jun_GetNewPensionerData = Jun_pensions + "GetNewPensionerData";
    public static String Jun_SaveNewPensionerVerification = Jun_pensions + "SaveNewPensionerVerification";
    public static String Jun_GetNewPensionerInEData = Jun_pensions + "GetNewPensionerInEData";
    public static String Jun_GetPensionerElictricityData = Jun_pensions + "GetPensionerElictricityData";
    public static String Jun_Pension_Search_BYUid = Jun_pensions + "Pension_Search_BYUid";

    public static String GetPenMandals = Jun_pensions + "GetPenMandals";
    public static String GetPensionersNewListBySecRev = Jun_pensions + "GetPensionersNewListBySecRev";
    public static String GetNewPensionerDataRev = Jun_pensions + "GetNewPensionerDataRev";
    public static String SaveNewPensionerReVerify = Jun_pensions + "SaveNewPensionerReVerify";

    public static String Pension_Search_BYUidNew= Jun_pensions + "Pension_Search_BYUidNew";

    /**
     * Written out from JUNE_SERVER, but each of these equals Jun_pensions plus the method name, so
     * either spelling gives the same string.
     */
    public static String GetCheySec= JUNE_SERVER + "/PensionServices/PensionService.aspx/GetCheySec";
    public static String GetCheyData = JUNE_SERVER + "/PensionServices/PensionService.aspx/GetCheyData";
    public static String SaveCheyuthaVerification = JUNE_SERVER + "/PensionServices/PensionService.aspx/SaveCheyuthaVerification";
    public static String image = JUNE_SERVER + "/PensionServices/PensionService.aspx";

}
