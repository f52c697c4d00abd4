/*
 * Holds one meter number and six monthly readings, all as strings. It has getters only and no
 * setters. Being Serializable, it can be carried in an Intent or Bundle.
 */
package com.cyrira.pensionverificationproject.ModalClass;

import java.io.Serializable;

/** An electricity meter and its units for six months. */
public class ElectricityModal implements Serializable {
    String MeterNo, Mon1, Mon2, Mon3, Mon4, Mon5, Mon6;

    public String getMeterNo() {
        return MeterNo;
    }

    public String getMon1() {
        return Mon1;
    }

    public String getMon2() {
        return Mon2;
    }

    public String getMon3() {
        return Mon3;
    }

    public String getMon4() {
        return Mon4;
    }

    public String getMon5() {
        return Mon5;
    }

    public String getMon6() {
        return Mon6;
    }
}
