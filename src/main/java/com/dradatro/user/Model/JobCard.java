/*
 * Holds one job card record as a mutable bean. It covers a booking identified by jcmid and
 * bookingrefNo, the customer's contact and pickup details, the chosen day and slot, the garage and
 * franchisee names, and the spare part, service and total amounts. Every property is a private
 * field whose getter and setter store and return the value unchanged, with no validation and no
 * derived values. No serialVersionUID is declared, so adding, removing or retyping a field changes
 * the computed one, and previously serialized instances then fail to load.
 */
package com.dradatro.user.Model;

import java.io.Serializable;

public class JobCard implements Serializable {
    /**
     * The two int ids, jcmid and uvsrid, read 0 until set, so 0 is what an unfilled card reports,
     * and nothing here rejects zero or negative values.
     */
    private int jcmid;
    private String bookingrefNo;
    private String requestDate;
    private String name;
    private String mobile;
    private String address;
    private String pickupdeliverylocation;
    private int uvsrid;
    /**
     * The three amounts are independent doubles. totalAmt is never computed from sparepartAmt and
     * serviceAmt in this class, so whoever fills the card keeps them consistent. Being binary
     * floating point, a sum like 0.1 + 0.2 does not come out exactly 0.3.
     */
    private double sparepartAmt;
    private double serviceAmt;
    private double totalAmt;
    private String vehicleName;
    private String jobCardNo;

    /**
     * These accessors read serviceNo and amcNo, which are declared further down. Java lets method
     * bodies use fields declared later in the class, so moving declarations around changes
     * nothing.
     */
    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getAmcNo() {
        return amcNo;
    }

    public void setAmcNo(String amcNo) {
        this.amcNo = amcNo;
    }

    private String amcNo;
    /**
     * Day name, slot time and requestDate are plain Strings, so their format is whatever the
     * caller supplies, and no parsing or range check happens here.
     */
    private String dayName;
    private String slotTime;
    private String paymentMode;
    private String serviceType;
    private String serviceNo;
    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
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
    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public double getSparepartAmt() {
        return sparepartAmt;
    }

    public void setSparepartAmt(double sparepartAmt) {
        this.sparepartAmt = sparepartAmt;
    }

    public double getServiceAmt() {
        return serviceAmt;
    }

    public void setServiceAmt(double serviceAmt) {
        this.serviceAmt = serviceAmt;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(double totalAmt) {
        this.totalAmt = totalAmt;
    }

    public int getJcmid() {
        return jcmid;
    }

    public void setJcmid(int jcmid) {
        this.jcmid = jcmid;
    }

    public String getBookingrefNo() {
        return bookingrefNo;
    }

    public void setBookingrefNo(String bookingrefNo) {
        this.bookingrefNo = bookingrefNo;
    }
    /**
     * franchiseeName and garageName sit among the accessors rather than with the other fields,
     * which has no effect at runtime. Like every String field here they are null until set.
     */
    private String franchiseeName;

    public String getFranchiseeName() {
        return franchiseeName;
    }

    public void setFranchiseeName(String franchiseeName) {
        this.franchiseeName = franchiseeName;
    }

    public String getGarageName() {
        return garageName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    private String garageName;
    private String bookingType;


    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }
    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPickupdeliverylocation() {
        return pickupdeliverylocation;
    }

    public void setPickupdeliverylocation(String pickupdeliverylocation) {
        this.pickupdeliverylocation = pickupdeliverylocation;
    }

    public int getUvsrid() {
        return uvsrid;
    }

    public void setUvsrid(int uvsrid) {
        this.uvsrid = uvsrid;
    }

    public String getJobCardNo() {
        return jobCardNo;
    }

    public void setJobCardNo(String jobCardNo) {
        this.jobCardNo = jobCardNo;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }
}
