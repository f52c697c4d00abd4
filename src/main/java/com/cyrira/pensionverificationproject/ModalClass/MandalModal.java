/*
 * Serializable pair of a mandal id and its name, both strings that stay null until set and are
 * stored without checks.
 */
package com.cyrira.pensionverificationproject.ModalClass;

import java.io.Serializable;

public class MandalModal implements  Serializable{
    String Id;
    String mandalName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMandalName() {
        return mandalName;
    }

    public void setMandalName(String mandalName) {
        this.mandalName = mandalName;
    }
}
