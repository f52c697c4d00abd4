package com.cyrira.pensionverificationproject.ModalClass;

import java.io.Serializable;

public class MandalModal implements  Serializable{
    String Id;
    String villsecname;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVillsecname() {
        return villsecname;
    }

    public void setVillsecname(String villsecname) {
        this.villsecname = villsecname;
    }
}
