/*
 * Holds the details gathered about a user: Name, Mobile, EmailId, Passowrd, oTpValue, SPONSERCODE,
 * two image strings, state, city, pin code, coordinates and vfcId. Every property is a private
 * field whose getter and setter pass values through unchanged, and the class is Serializable for
 * Java serialization.
 */
package com.dradatro.user.Model;

import java.io.Serializable;

public class UserDao implements Serializable {
    /**
     * These fields are declared together with capitalised names. Their accessors keep the field
     * spelling, such as getPassowrd, getoTpValue and getSPONSERCODE, so callers must use those
     * exact method names.
     */
    private String Name,Mobile,EmailId,Passowrd,oTpValue,SPONSERCODE;
    /**
     * Both image fields are typed String rather than byte[], so any image content has to be
     * carried as text by whoever sets it.
     */
    private String imgByteFront;
    private String imgByteBack;
    private String stateName,cityName;
    private int vfcId;
    private String pinCode;
    /**
     * Latitude and longitude are Strings behind getLatitude and getLongitude. No numeric range
     * check applies, and the getters return null until set.
     */
    private String mLatitude;
    private String mLongitude;

    public String getoTpValue() {
        return oTpValue;
    }

    public void setoTpValue(String oTpValue) {
        this.oTpValue = oTpValue;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPassowrd() {
        return Passowrd;
    }

    public void setPassowrd(String passowrd) {
        Passowrd = passowrd;
    }

    public String getSPONSERCODE() {
        return SPONSERCODE;
    }

    public void setSPONSERCODE(String sponserCode) {
        this.SPONSERCODE = sponserCode;
    }

    public String getImgByteFront() {
        return imgByteFront;
    }

    public void setImgByteFront(String imgByteFront) {
        this.imgByteFront = imgByteFront;
    }

    public String getImgByteBack() {
        return imgByteBack;
    }

    public void setImgByteBack(String imgByteBack) {
        this.imgByteBack = imgByteBack;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getVfcId() {
        return vfcId;
    }

    public void setVfcId(int vfcId) {
        this.vfcId = vfcId;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }
}
