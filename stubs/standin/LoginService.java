// Part of the stand-in web services (stubs/): OTP login by Aadhaar (PensionService.aspx) and by mobile
// (PensionLoginService.aspx), and the version file Check.json. The OTP is printed on the console (the SMS stand-in).
package standin;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class LoginService {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginService() {
    }

    static void register(StandIn s) {
        String aadhaar = "/PensionServices/PensionService.aspx/";
        String mobile = "/PensionServices/PensionLoginService.aspx/";
        s.on("pension", aadhaar + "GetOtp", r -> getOtp(s, "Uid_Num", r.aes("aadhaarno")));
        s.on("pension", mobile + "GetOtp", r -> getOtp(s, "Mobile", r.str("Mobile")));
        s.on("pension", aadhaar + "VerifyOTP", r -> verify(s, "Uid_Num", r.aes("aadhaarno"), r.str("Otp"), "Msg"));
        // the mobile screen reads a refusal's reason as "msg"
        s.on("pension", mobile + "VerifyOTP", r -> verify(s, "Mobile", r.str("Mobile"), r.str("Otp"), "msg"));
        s.on("june", "/PensionServices/Check.json", r -> s.data.get("version"));
    }

    private static Object getOtp(StandIn s, String field, String id) {
        if (id == null || s.row("officers", field, id.trim()) == null) {
            return StandIn.fail("You are not registered for verification");
        }
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.otps.put(id.trim(), otp);
        System.out.println("[stand-in SMS] OTP for " + id.trim() + ": " + otp);
        return StandIn.reply(true, "OTP sent", null);
    }

    private static Object verify(StandIn s, String field, String id, String otp, String msgKey) {
        Map<String, Object> officer = id == null ? null : s.row("officers", field, id.trim());
        String reason = officer == null ? "You are not registered for verification"
                : otp == null || !otp.equals(s.otps.get(id.trim())) ? "Invalid OTP" : null;
        if (reason != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", false);
            m.put(msgKey, reason);
            return m;
        }
        s.otps.remove(id.trim());
        return StandIn.reply(true, "Login successful", Collections.singletonList(officer));
    }
}
