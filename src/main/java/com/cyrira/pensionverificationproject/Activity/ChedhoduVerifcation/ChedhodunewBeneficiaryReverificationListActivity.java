package com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation;

import com.cyrira.pensionverificationproject.Utility.ConfigUrl;

/**
 * Lists the new Chedodu beneficiaries of one secretariat of the officer's mandal, as the old beneficiaries' list
 * does; tapping a row opens ChedhoduNewApplicationDetailsActivity (which sends sec_code and spinertxt on Back).
 */
public class ChedhodunewBeneficiaryReverificationListActivity extends ChedhoduoldBeneficiaryReverificationListActivity {
    @Override
    protected String title() {
        return "Chedodu New Beneficiary Verification List";
    }

    @Override
    protected String listUrl() {
        return ConfigUrl.GetChedoduListSec_New;
    }

    @Override
    protected Class<?> detailsScreen() {
        return ChedhoduNewApplicationDetailsActivity.class;
    }
}
