/*
 * Holds one beneficiary's identity, location and social details as plain strings, with a getter
 * and setter per field and Serializable so Java serialization can write the object whole. Nothing
 * is parsed, validated or derived; each getter returns exactly what its setter last stored.
 */
package com.cyrira.pensionverificationproject.ModalClass;

import java.io.Serializable;

public class BeneficiarylistModal implements Serializable {
    /**
     * Every field is package-private and starts as null until its setter runs. Age stays text,
     * such as "65", so a caller must parse it before comparing. The upper-case fields keep their
     * exact spelling in accessor names, as in getSECRETARIAT_CODE.
     */
    String BeneficiaryAadhaarNo;
    String BeneficiaryName;
    String District;
    String Mandal;
    String SECRETARIAT_CODE;
    String SECRETARIAT_NAME;
    String Caste;
    String SUBCASTE;
    String Age;

    public String getBeneficiaryAadhaarNo() {
        return BeneficiaryAadhaarNo;
    }

    public void setBeneficiaryAadhaarNo(String beneficiaryAadhaarNo) {
        BeneficiaryAadhaarNo = beneficiaryAadhaarNo;
    }

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        BeneficiaryName = beneficiaryName;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getMandal() {
        return Mandal;
    }

    public void setMandal(String mandal) {
        Mandal = mandal;
    }

    public String getSECRETARIAT_CODE() {
        return SECRETARIAT_CODE;
    }

    public void setSECRETARIAT_CODE(String SECRETARIAT_CODE) {
        this.SECRETARIAT_CODE = SECRETARIAT_CODE;
    }

    public String getSECRETARIAT_NAME() {
        return SECRETARIAT_NAME;
    }

    public void setSECRETARIAT_NAME(String SECRETARIAT_NAME) {
        this.SECRETARIAT_NAME = SECRETARIAT_NAME;
    }

    public String getCaste() {
        return Caste;
    }

    public void setCaste(String caste) {
        Caste = caste;
    }

    public String getSUBCASTE() {
        return SUBCASTE;
    }

    public void setSUBCASTE(String SUBCASTE) {
        this.SUBCASTE = SUBCASTE;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }
}
