/*
 * Holds one service or on-road assistance request as filled by DashboardActivity's parser, where
 * ints default to 0 and strings to "" when a key is absent. It is Serializable so that a whole
 * request can travel as the "USER_DATA" intent extra to the edit screen.
 */
package com.dradatro.user.Model;

import java.io.Serializable;

/**
 * A service request or an on-road assistance request of the user, as the lists show it.
 */
public class Service implements Serializable {
    /**
     * ActivityEditService copies this value into the form so that Submit updates this request
     * rather than adding a new one.
     */
    private int uvsrid;
    /**
     * Sent by ActivityEditService as the "ID" extra, which preselects the request's vehicle.
     */
    private int vhid;
    /**
     * Sent as the "VENDOR_NAME" extra when the request is edited.
     */
    private String vehicleName;
    private String bookingRefNo;
    private String requestDate;
    private String dayName;
    private String slotTime;
    private String bookingType;
    /**
     * The tests expect the value "AMC" to show the label "AMC No." in a service row.
     */
    private String serviceType;
    private String amcNo;
    private String franchiesName;
    private String garageName;
    /**
     * The dashboard tests expect a row with status "Pending" to offer editing and a "Completed"
     * one not to.
     */
    private String status;
    private String serviceDescr;
    /**
     * Filled from the reply key "picupdeliverylocation".
     */
    private String pickuplocation;
    /**
     * For an assistance row, the tests expect this number to be opened in the dialler.
     */
    private String mobile;

    public int getUvsrid() {
        return uvsrid;
    }

    public void setUvsrid(int uvsrid) {
        this.uvsrid = uvsrid;
    }

    public int getVhid() {
        return vhid;
    }

    public void setVhid(int vhid) {
        this.vhid = vhid;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getBookingRefNo() {
        return bookingRefNo;
    }

    public void setBookingRefNo(String bookingRefNo) {
        this.bookingRefNo = bookingRefNo;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getAmcNo() {
        return amcNo;
    }

    public void setAmcNo(String amcNo) {
        this.amcNo = amcNo;
    }

    public String getFranchiesName() {
        return franchiesName;
    }

    public void setFranchiesName(String franchiesName) {
        this.franchiesName = franchiesName;
    }

    public String getGarageName() {
        return garageName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceDescr() {
        return serviceDescr;
    }

    public void setServiceDescr(String serviceDescr) {
        this.serviceDescr = serviceDescr;
    }

    public String getPickuplocation() {
        return pickuplocation;
    }

    public void setPickuplocation(String pickuplocation) {
        this.pickuplocation = pickuplocation;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
