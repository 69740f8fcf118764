/*
 * Holds one vehicle record. It covers the vhId and name, registration number, year and place,
 * manufacturer company and year, model, engine and chasis numbers, insurance company and validity,
 * CC and an image. Each getter and setter stores and returns the value unchanged, and the class is
 * Serializable so a vehicle can be passed through Java serialization.
 */
package com.dradatro.user.Model;

import java.io.Serializable;

public class Vehicle implements Serializable {
    /**
     * vhId is the only numeric field and defaults to 0. Nothing here checks that it is positive or
     * unique.
     */
    private int vhId;
    private String vehicleName;
    private String registrationNo;
    private String manufacturerCompany;
    private String insuranceCompany;
    /**
     * Years, the insurance validity and the CC value are all Strings, stored exactly as the caller
     * gave them with no parsing or range check. Comparing or ordering two of these values
     * therefore needs parsing by the caller first.
     */
    private String manufacturerYear;
    private String registrationYear;
    private String registrationPlace;
    private String model;
    private String engineNo;
    private String chasisNo;
    private String insuranceValidUpto;
    private String vehicleCC;
    /**
     * vehicleImage is a String, so any image reference or content travels as text.
     */
    private String vehicleImage;

    public int getVhId() {
        return vhId;
    }

    public void setVhId(int vhId) {
        this.vhId = vhId;
    }
    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getManufacturerCompany() {
        return manufacturerCompany;
    }

    public void setManufacturerCompany(String manufacturerCompany) {
        this.manufacturerCompany = manufacturerCompany;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getManufacturerYear() {
        return manufacturerYear;
    }

    public void setManufacturerYear(String manufacturerYear) {
        this.manufacturerYear = manufacturerYear;
    }

    public String getRegistrationYear() {
        return registrationYear;
    }

    public void setRegistrationYear(String registrationYear) {
        this.registrationYear = registrationYear;
    }

    public String getRegistrationPlace() {
        return registrationPlace;
    }

    public void setRegistrationPlace(String registrationPlace) {
        this.registrationPlace = registrationPlace;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getChasisNo() {
        return chasisNo;
    }

    public void setChasisNo(String chasisNo) {
        this.chasisNo = chasisNo;
    }

    public String getInsuranceValidUpto() {
        return insuranceValidUpto;
    }

    public void setInsuranceValidUpto(String insuranceValidUpto) {
        this.insuranceValidUpto = insuranceValidUpto;
    }

    public String getVehicleCC() {
        return vehicleCC;
    }

    public void setVehicleCC(String vehicleCC) {
        this.vehicleCC = vehicleCC;
    }

    public String getVehicleImage() {
        return vehicleImage;
    }

    public void setVehicleImage(String vehicleImage) {
        this.vehicleImage = vehicleImage;
    }

    /**
     * getModel and setModel come last among the accessors even though model is declared mid-list.
     * The order has no effect on behaviour.
     */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
