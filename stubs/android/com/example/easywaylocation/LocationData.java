/*
 * Stand-in for the easywaylocation library's LocationData (no registry serves the library): the
 * address that GetLocationDetail found for a point.
 */
package com.example.easywaylocation;

public class LocationData {
    private final String full_address;

    public LocationData(String fullAddress) {
        this.full_address = fullAddress;
    }

    public String getFull_address() {
        return full_address;
    }

    public interface AddressCallBack {
        void locationData(LocationData locationData);
    }
}
