/*
 * Pairs an id with a name, both strings, behind plain getters and setters; being Serializable, it
 * can be passed in an Intent.
 */
package com.cyrira.pensionverificationproject.ModalClass;

import java.io.Serializable;

public class OccupationModal implements Serializable {
    String Id;
    String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
