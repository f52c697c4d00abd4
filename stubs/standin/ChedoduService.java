// Part of the stand-in web services (stubs/): the Chedodu service (ChedoduServices.aspx on the chedodu server) -
// the old and new beneficiaries of a secretariat and their details, the reasons for "not eligible", the full saves
// and the shop-not-available saves, and the shop photo upload, which keeps the image with the record it names.
// The June secretariats that the Chedodu lists load come from PensionService.
package standin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChedoduService {
    private static final String PAGE = "/ChedoduServices/ChedoduServices.aspx";
    /** What the full save always sends (Key aside); the old form adds Rej_Remarks_Old. */
    private static final String[] FULL = {"District_Code", "Mandal_Code", "Secretariat_Code", "Uid_Num",
            "Application_Type", "Entry_User", "Latitude", "Longitude", "MapAddress", "Family_Income", "Family_Land",
            "Family_FourWheeler", "Family_GovtEmp", "Family_Electricity", "Family_MunLand", "Family_IncomeTax",
            "Member_Name", "Shop_Status", "Chedodu_recommend"};
    /** What the shop-not-available save always sends. */
    private static final String[] SHOP = {"Entry_User", "Latitude", "Longitude", "MapAddress", "District_Code",
            "Mandal_Code", "Secretariat_Code", "Application_Type", "Member_Name", "Uid_Num", "Shop_Status",
            "InEligible_Reason"};

    private ChedoduService() {
    }

    /** Serves the Chedodu routes; a test that overrides one of them calls this again to restore them. */
    public static void register(StandIn s) {
        for (String kind : new String[]{"Old", "New"}) {
            String table = "chedodu_" + kind.toLowerCase();
            s.on("chedodu", PAGE + "/GetChedoduListSec_" + kind, r -> {
                if (r.missing("Secretariat") != null) return StandIn.fail("Select the secretariat");
                List<Map<String, Object>> rows = s.rows(table, "Secretariat_Code", r.str("Secretariat"));
                return rows.isEmpty() ? StandIn.fail("No beneficiaries in this secretariat")
                        : StandIn.reply(true, "", rows);
            });
            s.on("chedodu", PAGE + "/GetChedoduMemDetails_" + kind, r -> {
                Map<String, Object> row = r.str("uida") == null ? null : s.row(table, "Uida", r.str("uida"));
                return row == null ? StandIn.fail("No beneficiary with this Aadhaar number")
                        : StandIn.reply(true, "", Collections.singletonList(row));
            });
            s.on("chedodu", PAGE + "/SaveChedodu" + kind + "Data", r -> save(s, kind, "SaveChedodu" + kind + "Data", FULL, r));
            s.on("chedodu", PAGE + "/SaveChedodu" + kind + "Data_ShopNotAvailable",
                    r -> save(s, kind, "SaveChedodu" + kind + "Data_ShopNotAvailable", SHOP, r));
        }
        s.on("chedodu", PAGE + "/GetInvalidReason", r -> StandIn.reply(true, "", s.table("chedodu_reasons")));
        s.on("chedodu", PAGE, r -> upload(s, r));
    }

    /** Checks the fields, decodes the Aadhaar fields, finds the beneficiary and the officer, keeps the record. */
    private static Object save(StandIn s, String kind, String service, String[] fields, StandIn.Request r) {
        String missing = r.missing(fields);
        if (missing == null && kind.equals("Old")) missing = r.missing("Rej_Remarks_Old");
        if (missing != null) return StandIn.fail(missing + " is missing");
        if (!kind.equals(r.str("Application_Type"))) return StandIn.fail("Application_Type must be " + kind);
        String uid = r.aes("Uid_Num");
        String officer = r.aes("Entry_User");
        Map<String, Object> ben = uid == null ? null : s.row("chedodu_" + kind.toLowerCase(), "Uida", uid);
        if (ben == null) return StandIn.fail("No such beneficiary");
        if (!ben.get("Secretariat_Code").equals(r.str("Secretariat_Code"))) {
            return StandIn.fail("The beneficiary is not of this secretariat");
        }
        if (officer == null || s.row("officers", "Uid_Num", officer) == null) return StandIn.fail("Unknown officer");
        Map<String, Object> record = new LinkedHashMap<>(r.json);
        record.remove("Key");
        record.put("Uid_Num", uid);
        record.put("Entry_User", officer);
        String id = s.save(service, record);
        if (fields == SHOP) return StandIn.reply(true, "Shop not available details saved successfully", null);
        Map<String, Object> reply = StandIn.reply(true, "Verification details saved successfully", null);
        reply.put("ImageId", id);
        return reply;
    }

    /** The shop photo, multipart: Image, Key and ImgId_Old or ImgId_New, the ImageId of the full save. */
    private static Object upload(StandIn s, StandIn.Request r) {
        String kind = r.str("ImgId_Old") != null ? "Old" : r.str("ImgId_New") != null ? "New" : null;
        if (kind == null) return StandIn.fail("No image id");
        byte[] image = r.files.get("Image");
        if (image == null || image.length == 0) return StandIn.fail("No image");
        String id = r.str("ImgId_" + kind);
        for (Map<String, Object> record : s.saved.getOrDefault("SaveChedodu" + kind + "Data",
                Collections.emptyList())) {
            if (id.equals(record.get("ImageId"))) {
                record.put("Image", image);
                return StandIn.reply(true, "Image saved", null);
            }
        }
        return StandIn.fail("Unknown image id");
    }
}
