/*
 * Carries one spare part line of a job card, in the same shape as the service line. It holds an
 * id, name, code, description, base amount, discount, discounted amount, GST rate and amount,
 * total, quantity and the owning jctId. All accessors store and return values unchanged, and the
 * class is Serializable so a line can pass through Java serialization.
 */
package com.dradatro.user.Model;

import java.io.Serializable;

public class Sparepart implements Serializable {
    private int spmId;
    private String sparepartName;
    private String sparepartCode;
    private String sparepartDescr;
    /**
     * None of the amount fields is computed here. sparepartdiscountedAmount, sparepartGstAmount
     * and spareparttotalAmount keep whatever was last set, 0.0 by default, even after
     * sparepartAmount, the discount or quantity changes.
     */
    private double sparepartAmount;
    private double sparepartDiscount;
    private double sparepartdiscountedAmount;
    private double sparepartGstRate;
    private double sparepartGstAmount;
    private double spareparttotalAmount;
    /**
     * jctId links this line to another record by value only. It is an int defaulting to 0, so an
     * unlinked part reports 0.
     */
    private int jctId;
    private int quantity;

    public int getSpmId() {
        return spmId;
    }

    public void setSpmId(int spmId) {
        this.spmId = spmId;
    }

    public String getSparepartName() {
        return sparepartName;
    }

    public void setSparepartName(String sparepartName) {
        this.sparepartName = sparepartName;
    }

    public String getSparepartCode() {
        return sparepartCode;
    }

    public void setSparepartCode(String sparepartCode) {
        this.sparepartCode = sparepartCode;
    }

    public String getSparepartDescr() {
        return sparepartDescr;
    }

    public void setSparepartDescr(String sparepartDescr) {
        this.sparepartDescr = sparepartDescr;
    }

    public double getSparepartAmount() {
        return sparepartAmount;
    }

    public void setSparepartAmount(double sparepartAmount) {
        this.sparepartAmount = sparepartAmount;
    }

    public double getSparepartDiscount() {
        return sparepartDiscount;
    }

    public void setSparepartDiscount(double sparepartDiscount) {
        this.sparepartDiscount = sparepartDiscount;
    }

    /**
     * Getter names follow the fields' mixed casing, as in getSparepartdiscountedAmount and
     * getSpareparttotalAmount, so any code keyed on property names has to use these exact
     * spellings.
     */
    public double getSparepartdiscountedAmount() {
        return sparepartdiscountedAmount;
    }

    public void setSparepartdiscountedAmount(double sparepartdiscountedAmount) {
        this.sparepartdiscountedAmount = sparepartdiscountedAmount;
    }

    public double getSparepartGstRate() {
        return sparepartGstRate;
    }

    public void setSparepartGstRate(double sparepartGstRate) {
        this.sparepartGstRate = sparepartGstRate;
    }

    public double getSparepartGstAmount() {
        return sparepartGstAmount;
    }

    public void setSparepartGstAmount(double sparepartGstAmount) {
        this.sparepartGstAmount = sparepartGstAmount;
    }

    public double getSpareparttotalAmount() {
        return spareparttotalAmount;
    }

    public void setSpareparttotalAmount(double spareparttotalAmount) {
        this.spareparttotalAmount = spareparttotalAmount;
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
