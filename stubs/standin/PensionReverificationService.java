// Part of the stand-in web services (stubs/), on the june server (PensionService.aspx): the June verification of
// new applicants (data key june_new_applicants), the June-2022 re-verification (mandals, then secretariats, then
// june2022_applicants) and the search of the June-2022 applicants by Aadhaar. The secretariats come from
// PensionService.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PensionReverificationService {
    private static final String BASE = "/PensionServices/PensionService.aspx/";
    /** What every save sends, whatever the outcome. */
    private static final String[] SENT = {"Entry_User", "Latitude", "Longitude", "MapAddress", "District_Code",
            "Mandal_Code", "Secretariat_Code", "PId", "Pension_Id", "Pensioner_Name", "Uid_Num", "Pension_Type",
            "Death_Conformation"};
    /** The eight answers: Yes or No for a live applicant, NA otherwise. */
    private static final String[] ANSWERS = {"Income_Availability_Below", "Land_Availability_Below",
            "FourWheeler_Availability", "Government_Employee", "ElectricityBill_Availability_Below",
            "Land_Availability_City", "Gst_Conformation", "Pensioner_Conformation"};
    private static final List<String> JUNE = Arrays.asList("Live", "Death");
    private static final List<String> JUNE_2022 = Arrays.asList("Live", "Death", "Not Available",
            "Not Belongs to this Secretariat");

    private PensionReverificationService() {
    }

    /** Serves these routes; a test that overrides one of them calls this again to restore them. */
    public static void register(StandIn s) {
        s.on("june", BASE + "GetPensionersNewListBySec", r -> list(s, "june_new_applicants", "AADHARNUMBER", r));
        s.on("june", BASE + "GetNewPensionerData", r -> record(s, "june_new_applicants", "AADHARNUMBER", r));
        s.on("june", BASE + "SaveNewPensionerVerification",
                r -> save(s, "june_new_applicants", "SaveNewPensionerVerification", JUNE, r));
        s.on("june", BASE + "GetPenMandals", r -> mandals(s, r));
        s.on("june", BASE + "GetPensionersNewListBySecRev", r -> list(s, "june2022_applicants", "uidno", r));
        s.on("june", BASE + "GetNewPensionerDataRev", r -> record(s, "june2022_applicants", "aadhaarno", r));
        s.on("june", BASE + "SaveNewPensionerReVerify",
                r -> save(s, "june2022_applicants", "SaveNewPensionerReVerify", JUNE_2022, r));
        s.on("june", BASE + "Pension_Search_BYUidNew", r -> search(s, r));
    }

    private static Object mandals(StandIn s, StandIn.Request r) {
        if (r.missing("District") != null) return StandIn.fail("Select the district");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : s.rows("mandals", "District_Id", r.str("District"))) {
            out.add(StandIn.fields("Mandal_Code", m.get("Mandal_Id"), "Mandal_Name", m.get("Mandal_Name")));
        }
        return out.isEmpty() ? StandIn.fail("No mandals in this district") : StandIn.reply(true, "", out);
    }

    private static Object list(StandIn s, String table, String aadhaarKey, StandIn.Request r) {
        if (r.missing("Secretariat") != null) return StandIn.fail("Select the secretariat");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : s.rows(table, "Secretariat_Code", r.str("Secretariat"))) {
            out.add(StandIn.fields("pid", a.get("pid"), "PENSIONERNAME", a.get("Name"), aadhaarKey, a.get("Aadhaar")));
        }
        return out.isEmpty() ? StandIn.fail("No applicants in this secretariat") : StandIn.reply(true, "", out);
    }

    private static Object record(StandIn s, String table, String aadhaarKey, StandIn.Request r) {
        Map<String, Object> a = r.missing("PensionId") != null ? null : s.row(table, "pid", r.str("PensionId"));
        if (a == null) return StandIn.fail("No applicant with this pension id");
        return StandIn.reply(true, "", List.of(details(s, a, aadhaarKey)));
    }

    private static Object search(StandIn s, StandIn.Request r) {
        String aadhaar = r.aes("SUIDA");
        Map<String, Object> a = aadhaar == null ? null : s.row("june2022_applicants", "Aadhaar", aadhaar.trim());
        if (a == null) return StandIn.fail("No application found for this Aadhaar number");
        Map<String, Object> found = details(s, a, "aadhaarno");
        found.put("eligibleStatus", a.get("eligibleStatus"));
        return StandIn.reply(true, "", List.of(found));
    }

    /** The applicant as the forms read it, with the names of its secretariat, mandal and district. */
    private static Map<String, Object> details(StandIn s, Map<String, Object> a, String aadhaarKey) {
        Map<String, Object> sec = s.row("secretariats", "Secretariat_Code", (String) a.get("Secretariat_Code"));
        Map<String, Object> mandal = s.row("mandals", "Mandal_Id", (String) sec.get("Mandal_Id"));
        Map<String, Object> district = s.row("districts", "District_Id", (String) sec.get("District_Id"));
        return StandIn.fields("DistrictName", district.get("District_Name"), "MandalName", mandal.get("Mandal_Name"),
                "SECRETERIATCODE", sec.get("Secretariat_Code"), "SecretariatName", sec.get("Secretariat_Name"),
                "PID", a.get("pid"), "PensionID", a.get("PensionID"), "PENSIONERNAME", a.get("Name"),
                "PENSIONCATEGORY", a.get("Category"), aadhaarKey, a.get("Aadhaar"));
    }

    private static Object save(StandIn s, String table, String service, List<String> outcomes, StandIn.Request r) {
        boolean june2022 = outcomes == JUNE_2022;
        String missing = r.missing(SENT);
        if (missing == null && june2022) missing = r.missing("disabledq");
        if (missing != null) return StandIn.fail(missing + " is required");
        String officer = r.aes("Entry_User");
        if (officer == null || s.row("officers", "Uid_Num", officer) == null) return StandIn.fail("Unknown entry user");
        Map<String, Object> a = s.row(table, "pid", r.str("PId"));
        if (a == null) return StandIn.fail("No applicant with this pension id");
        if (!a.get("Aadhaar").equals(r.aes("Uid_Num"))) return StandIn.fail("The Aadhaar number is not the applicant's");
        String outcome = r.str("Death_Conformation");
        if (!outcomes.contains(outcome)) return StandIn.fail("Unknown pensioner status: " + outcome);
        boolean live = outcome.equals("Live");
        List<String> answers = new ArrayList<>(Arrays.asList(ANSWERS));
        if (june2022 && "Disabled".equals(a.get("Category"))) answers.add("disabledq");
        for (String k : answers) {
            String v = r.str(k);
            if (live ? !"Yes".equals(v) && !"No".equals(v) : !"NA".equals(v)) {
                return StandIn.fail(k + (live ? " must be Yes or No" : " must be NA"));
            }
        }
        Map<String, Object> record = new LinkedHashMap<>(r.json);
        record.remove("Key");
        record.put("Entry_User", officer);
        record.put("Uid_Num", r.aes("Uid_Num"));
        String id = s.save(service, record);
        Map<String, Object> reply = StandIn.reply(true, "Verification details saved successfully", null);
        if (live) reply.put("ImageId", id);
        return reply;
    }
}
