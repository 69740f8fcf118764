/*
 * Stand-in for the easywaylocation library's GetLocationDetail (no registry serves the library):
 * looks up the address of a point with android.location.Geocoder off the main thread and hands
 * it to the callback on the main thread. The key is the map service's key of the real library,
 * which Geocoder does not need.
 */
package com.example.easywaylocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class GetLocationDetail {
    private final LocationData.AddressCallBack callBack;
    private final Context context;

    public GetLocationDetail(LocationData.AddressCallBack callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }

    public void getAddress(final double latitude, final double longitude, String key) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = "";
                try {
                    List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    if (found != null && !found.isEmpty()) {
                        address = found.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final LocationData data = new LocationData(address);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.locationData(data);
                    }
                });
            }
        }).start();
    }

}
