/*
 * Serializable record of one survey list entry: pension id, pensioner name and Aadhaar number.
 * Each is held as a plain string with no parsing or checks, so digits such as leading zeros
 * survive unchanged.
 */
package com.cyrira.pensionverificationproject.ModalClass;

import java.io.Serializable;

public class surveylistModal implements Serializable {
    String pensionId;
    String pensionerName;
    String aadhaar;

    public String getPensionId() {
        return pensionId;
    }

    public void setPensionId(String pensionId) {
        this.pensionId = pensionId;
    }

    public String getPensionerName() {
        return pensionerName;
    }

    public void setPensionerName(String pensionerName) {
        this.pensionerName = pensionerName;
    }

    public String getAadhaar() {
        return aadhaar;
    }

    public void setAadhaar(String aadhaar) {
        this.aadhaar = aadhaar;
    }
}
