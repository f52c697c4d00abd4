// Part of the stand-in web services (stubs/): the pension verification of ineligible pensioners (June InE list,
// GetPensionerData, SavePensionerVerification), of new applications and of the December-2021 applications, with the
// secretariats of a mandal (pension and june servers) and the occupations. Answers come from stubs/data.json.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class PensionService {
    private static final String P = "/PensionServices/PensionService.aspx/";
    private static final String[] ANSWERS = {"Income_Availability_Below", "Land_Availability_Below",
            "FourWheeler_Availability", "Government_Employee", "ElectricityBill_Availability_Below",
            "Land_Availability_City", "Gst_Conformation", "Pensioner_Conformation"};
    /** The answer that each Ineligible_Type asks for. */
    private static final Map<String, String> TYPE_ANSWER = Map.of("6", "FourWheeler_Availability",
            "8", "Land_Availability", "11", "ElectricityBill_Conformation", "12", "Ricecard_Availability",
            "13", "Gst_Conformation");

    private PensionService() {
    }

    public static void register(StandIn s) {
        s.on("pension", P + "GetSecretariats", r -> secretariats(s, r));
        s.on("june", P + "GetSecretariats", r -> secretariats(s, r));
        s.on("june", P + "GetPensionersInEListBySec", r -> list(s, r, "ineligiblePensioners",
                p -> StandIn.fields("pid", p.get("Pension_Id"), "PENSIONERNAME", p.get("Pensioner_Name"),
                        "AADHARNUMBER", p.get("AAdhar_Number"))));
        s.on("pension", P + "GetPensionerData", r -> details(s, r, "ineligiblePensioners"));
        s.on("pension", P + "GetOccupation", r -> StandIn.reply(true, "", s.table("occupations")));
        s.on("pension", P + "SavePensionerVerification", r -> saveIneligible(s, r));
        newApplications(s, "newApplicants", "GetPensionersNewListBySec", "GetNewPensionerData",
                "SaveNewPensionerVerification", "SaveNewPensionerDeathData");
        newApplications(s, "dec21Applicants", "GetNewPenListDec21BySec", "GetNewPensionerDatadec21",
                "SaveNewPenVerDec21", "SaveNewPenDDDec21");
    }

    private static void newApplications(StandIn s, String table, String list, String data, String live, String death) {
        s.on("pension", P + list, r -> list(s, r, table,
                p -> StandIn.fields("Pension_Id", p.get("Pension_Id"), "Name", p.get("Name"))));
        s.on("pension", P + data, r -> details(s, r, table));
        s.on("pension", P + live, r -> saveNew(s, r, table, live, "Live"));
        s.on("pension", P + death, r -> saveNew(s, r, table, death, "Death"));
    }

    private static Object secretariats(StandIn s, StandIn.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sec : s.rows("secretariats", "District_Id", r.str("District"), "Mandal_Id", r.str("Mandal"))) {
            out.add(StandIn.fields("Secretariat_Code", sec.get("Secretariat_Code"), "Secretariat_Name", sec.get("Secretariat_Name")));
        }
        return out.isEmpty() ? StandIn.fail("No secretariats in this mandal") : StandIn.reply(true, "", out);
    }

    private static Object list(StandIn s, StandIn.Request r, String table, Function<Map<String, Object>, Object> row) {
        String sec = r.str("Secretariat");
        if (sec == null || s.row("secretariats", "Secretariat_Code", sec) == null) return StandIn.fail("Invalid Secretariat");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : s.rows(table, "Secretariat_Code", sec)) out.add(row.apply(p));
        return out.isEmpty() ? StandIn.fail("No records found in this secretariat") : StandIn.reply(true, "", out);
    }

    /** The person's record with the names of their district, mandal and secretariat. */
    private static Object details(StandIn s, StandIn.Request r, String table) {
        Map<String, Object> p = s.row(table, "Pension_Id", String.valueOf(r.str("PensionId")));
        if (p == null) return StandIn.fail("Invalid Pension Id");
        Map<String, Object> sec = s.row("secretariats", "Secretariat_Code", (String) p.get("Secretariat_Code"));
        Map<String, Object> out = new LinkedHashMap<>(p);
        out.put("Secretariat_Name", sec.get("Secretariat_Name"));
        out.put("Mandal_Name", s.row("mandals", "Mandal_Id", (String) sec.get("Mandal_Id")).get("Mandal_Name"));
        out.put("District_Name", s.row("districts", "District_Id", (String) sec.get("District_Id")).get("District_Name"));
        return StandIn.reply(true, "", List.of(out));
    }

    /** Checks what every save of this person carries; null when it is right, else the refusal. */
    private static Map<String, Object> check(StandIn s, StandIn.Request r, String table, String aadhaarField,
                                             Map<String, Object> officer) {
        String m = r.missing("Entry_User", "Latitude", "Longitude", "District_Code", "Mandal_Code", "Secretariat_Code",
                "Pension_Id", "Pensioner_Name", "Uid_Num", "Pension_Type");
        if (m != null) return StandIn.fail(m + " is missing");
        if (officer == null) return StandIn.fail("Unknown officer");
        Map<String, Object> p = s.row(table, "Pension_Id", r.str("Pension_Id"));
        if (p == null) return StandIn.fail("Invalid Pension Id");
        if (!p.get("Secretariat_Code").equals(r.str("Secretariat_Code"))) return StandIn.fail("Invalid Secretariat");
        if (!p.get(aadhaarField).equals(r.aes("Uid_Num"))) return StandIn.fail("Aadhaar does not match the pension id");
        return null;
    }

    private static Map<String, Object> record(StandIn.Request r) {
        Map<String, Object> rec = new LinkedHashMap<>(r.json);
        rec.remove("Key");
        rec.put("Uid_Num", r.aes("Uid_Num"));
        return rec;
    }

    private static boolean yesNo(String v) {
        return "Yes".equals(v) || "No".equals(v);
    }

    private static Object saveIneligible(StandIn s, StandIn.Request r) {
        Map<String, Object> refused = check(s, r, "ineligiblePensioners", "AAdhar_Number",
                s.row("officers", "Mobile", String.valueOf(r.str("Entry_User"))));
        if (refused != null) return refused;
        String m = r.missing("Feedback", "Income_Availability", "Pensioner_Conformation");
        if (m != null) return StandIn.fail(m + " is missing");
        String answer = TYPE_ANSWER.get(String.valueOf(s.row("ineligiblePensioners", "Pension_Id",
                r.str("Pension_Id")).get("Ineligible_Type")));
        if (!yesNo(r.str(answer))) return StandIn.fail(answer + " must be Yes or No");
        s.save("SavePensionerVerification", record(r));
        return StandIn.reply(true, "Pensioner verification saved", null);
    }

    private static Object saveNew(StandIn s, StandIn.Request r, String table, String service, String death) {
        Map<String, Object> refused = check(s, r, table, "Uid_Num",
                s.row("officers", "Uid_Num", String.valueOf(r.aes("Entry_User"))));
        if (refused != null) return refused;
        if (!death.equals(r.str("Death_Conformation"))) return StandIn.fail("Death_Conformation must be " + death);
        if (death.equals("Death")) {
            s.save(service, record(r));
            return StandIn.reply(true, "Death details saved", null);
        }
        for (String a : ANSWERS) {
            if (!yesNo(r.str(a))) return StandIn.fail(a + " must be Yes or No");
        }
        Map<String, Object> reply = StandIn.reply(true, "Verification saved", null);
        reply.put("ImageId", s.save(service, record(r)));
        return reply;
    }
}
