/*
 * Carries one service line of a job card: id, name, code, description, base amount, discount,
 * discounted amount, GST rate and amount, total, quantity and the jctId it belongs to. Each getter
 * and setter passes its value through unchanged, and the class is Serializable so a line can
 * travel through Java serialization.
 */
package com.dradatro.user.Model;

import java.io.Serializable;

public class JobService implements Serializable {
    private int smId;
    private String serviceName;
    private String serviceCode;
    private String serviceDescr;
    /**
     * The monetary doubles are stored independently. Nothing here derives servicediscountedAmount,
     * serviceGstAmount or serviceTotalAmount from the others or from quantity, so a caller that
     * changes one must update the dependent ones itself.
     */
    private double serviceAmount;
    private double serviceDiscount;
    private double servicediscountedAmount;
    /**
     * serviceGstRate is a bare double with no scale fixed by this class, so whether a rate is
     * stored as a whole number or a fraction is up to the caller.
     */
    private double serviceGstRate;
    private double serviceGstAmount;
    private double serviceTotalAmount;
    private int jctId;
    /**
     * quantity is an int defaulting to 0, and nothing prevents zero or negative values from being
     * set.
     */
    private int quantity;

    public int getSmId() {
        return smId;
    }

    public void setSmId(int smId) {
        this.smId = smId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceDescr() {
        return serviceDescr;
    }

    public void setServiceDescr(String serviceDescr) {
        this.serviceDescr = serviceDescr;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public double getServiceDiscount() {
        return serviceDiscount;
    }

    public void setServiceDiscount(double serviceDiscount) {
        this.serviceDiscount = serviceDiscount;
    }

    public double getServicediscountedAmount() {
        return servicediscountedAmount;
    }

    public void setServicediscountedAmount(double servicediscountedAmount) {
        this.servicediscountedAmount = servicediscountedAmount;
    }

    public double getServiceGstRate() {
        return serviceGstRate;
    }

    public void setServiceGstRate(double serviceGstRate) {
        this.serviceGstRate = serviceGstRate;
    }

    public double getServiceGstAmount() {
        return serviceGstAmount;
    }

    public void setServiceGstAmount(double serviceGstAmount) {
        this.serviceGstAmount = serviceGstAmount;
    }

    public double getServiceTotalAmount() {
        return serviceTotalAmount;
    }

    public void setServiceTotalAmount(double serviceTotalAmount) {
        this.serviceTotalAmount = serviceTotalAmount;
    }

    public int getJctId() {
        return jctId;
    }

    public void setJctId(int jctId) {
        this.jctId = jctId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
