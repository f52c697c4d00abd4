// Part of the stand-in web services (stubs/): Cheyutha verification on the june server (PensionService.aspx):
// the secretariats of a mandal, the beneficiaries of a secretariat (data.json "cheyutha"), the save of a
// verification, and the selfie upload to the bare page, which keeps the image with the saved record it names.
// register is public so that a test which answers one of these routes its own way can put them back.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CheyuthaService {
    static final String SAVED = "Cheyutha";
    private static final String PAGE = "/PensionServices/PensionService.aspx";

    private CheyuthaService() {
    }

    public static void register(StandIn s) {
        s.on("june", PAGE + "/GetCheySec", r -> secretariats(s, r));
        s.on("june", PAGE + "/GetCheyData", r -> beneficiaries(s, r));
        s.on("june", PAGE + "/SaveCheyuthaVerification", r -> save(s, r));
        s.on("june", PAGE, r -> upload(s, r));
    }

    private static Object secretariats(StandIn s, StandIn.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sec : s.rows("secretariats", "Mandal_Id", String.valueOf(r.str("Mandal")))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SECRETARIAT_CODE", sec.get("Secretariat_Code"));
            m.put("SECRETARIAT_Name", sec.get("Secretariat_Name"));
            out.add(m);
        }
        return out.isEmpty() ? StandIn.fail("No secretariats found for this mandal") : StandIn.reply(true, "", out);
    }

    private static Object beneficiaries(StandIn s, StandIn.Request r) {
        Map<String, Object> sec = s.row("secretariats", "Secretariat_Code", String.valueOf(r.str("SecCode")));
        if (sec == null) return StandIn.fail("Select a secretariat");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : s.rows("cheyutha", "Secretariat_Code", (String) sec.get("Secretariat_Code"))) {
            out.add(beneficiary(s, sec, b));
        }
        return out.isEmpty() ? StandIn.fail("No beneficiaries to verify in this secretariat") : StandIn.reply(true, "", out);
    }

    /** A list row: the beneficiary with the names of her district, mandal and secretariat. */
    private static Map<String, Object> beneficiary(StandIn s, Map<String, Object> sec, Map<String, Object> b) {
        String mandal = (String) sec.get("Mandal_Id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UIDNUM", b.get("UIDNUM"));
        m.put("BeneficiaryName", b.get("BeneficiaryName"));
        m.put("District", s.row("districts", "District_Id", (String) sec.get("District_Id")).get("District_Name"));
        m.put("Mandal", s.row("mandals", "Mandal_Id", mandal).get("Mandal_Name"));
        m.put("SECRETARIAT_CODE", sec.get("Secretariat_Code"));
        m.put("SECRETARIAT_NAME", sec.get("Secretariat_Name"));
        m.put("Caste", b.get("Caste"));
        m.put("SUBCASTE", b.get("SUBCASTE"));
        m.put("Age", b.get("Age"));
        return m;
    }

    private static Object save(StandIn s, StandIn.Request r) {
        String missing = r.missing("Entry_User", "Latitude", "Longitude", "District_Name", "Mandal_Name",
                "Secretariat_Code", "Ben_Name", "Uid_Num", "Ineligible_Old", "Ineligible_New", "CHStatus");
        if (missing != null) return StandIn.fail(missing + " is required");
        String officer = r.aes("Entry_User");
        if (officer == null || s.row("officers", "Uid_Num", officer) == null) {
            return StandIn.fail("You are not registered for verification");
        }
        String uid = r.aes("Uid_Num");
        if (uid == null || s.row("cheyutha", "UIDNUM", uid, "Secretariat_Code", r.str("Secretariat_Code")) == null) {
            return StandIn.fail("No such beneficiary in this secretariat");
        }
        if (!r.str("CHStatus").equals("Eligible") && !r.str("CHStatus").equals("Not Eligible")) {
            return StandIn.fail("Unknown status " + r.str("CHStatus"));
        }
        Map<String, Object> record = new LinkedHashMap<>(r.json);
        record.remove("Key");
        record.put("Entry_User", officer);
        record.put("Uid_Num", uid);
        String id = s.save(SAVED, record);
        Map<String, Object> out = StandIn.reply(true, "Cheyutha verification saved", null);
        out.put("ImageId", id);
        return out;
    }

    private static Object upload(StandIn s, StandIn.Request r) {
        byte[] image = r.files.get("Image");
        if (image == null || image.length == 0) return StandIn.fail("Image is required");
        String id = r.str("CheyImg_Id");
        for (Map<String, Object> record : s.saved.getOrDefault(SAVED, new ArrayList<>())) {
            if (String.valueOf(record.get("ImageId")).equals(id)) {
                record.put("Image", image);
                return StandIn.reply(true, "Image uploaded", null);
            }
        }
        return StandIn.fail("No saved verification " + id);
    }
}
