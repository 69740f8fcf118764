/*
 * Holds one entry for a SpinnerDialog or a vehicle row. Only the fields its kind needs are filled,
 * and the rest keep 0 or null. It is Serializable so that a picked vehicle can be sent as the
 * "USER_DATA" extra.
 */
package com.dradatro.user.Utils.dialog;

import java.io.Serializable;

/**
 * One item of a SpinnerDialog: a vehicle, franchise, day or slot. Only the fields its kind
 * needs are set.
 */
public class ListModel implements Serializable {
    /**
     * For a vehicle, the tests expect this ID to reach ActivityAddService when its row is tapped.
     */
    private int ID;
    private String name;
    private String company;
    private String imgPath;
    private int fId;
    private int fgId;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public int getFgId() {
        return fgId;
    }

    public void setFgId(int fgId) {
        this.fgId = fgId;
    }
}
