/*
 * Lets the user fix a pickup and drop point as coordinates plus an address. The starting
 * coordinates, when given, are reverse-looked-up to fill the address field. A typed address is
 * forward-geocoded on a worker thread, and a match replaces both the coordinates and the address
 * text. Done requires both an address and coordinates and returns them with RESULT_OK. Latitude
 * and longitude are boxed so that null can mean no point yet, and they are set together.
 */
package com.dradatro.user.Activity.Map;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.easywaylocation.GetLocationDetail;
import com.example.easywaylocation.LocationData;
import com.dradatro.user.R;

import java.util.List;
import java.util.Locale;

/**
 * Picks the pickup and drop point: it opens at CURRENT_LATITUDE / CURRENT_LONGITUDE (null before
 * the device has a fix) with that point's address; a typed address is looked up to move the
 * point. Done hands the point and the address shown back to the caller.
 */
public class ActivityMap2 extends AppCompatActivity implements LocationData.AddressCallBack {
    private Double latitude, longitude;
    private TextView tvPoint;
    private EditText etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map2);
        tvPoint = (TextView) findViewById(R.id.txt_point);
        etAddress = (EditText) findViewById(R.id.et_address);
        // Missing extras give null, which the null checks below treat as no point yet.
        latitude = (Double) getIntent().getSerializableExtra("CURRENT_LATITUDE");
        longitude = (Double) getIntent().getSerializableExtra("CURRENT_LONGITUDE");
        showPoint();
        if (latitude != null && longitude != null) {
            // The reverse lookup answers through locationData, which fills the address field. It
            // is skipped when either coordinate is missing.
            new GetLocationDetail(this, this).getAddress(latitude, longitude, "");
        }
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findAddress(etAddress.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = etAddress.getText().toString().trim();
                // An empty address is rejected before the coordinates are checked. With a typed
                // address but no point, the user is asked to search first.
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(ActivityMap2.this, "Please Enter Pickup and drop address", Toast.LENGTH_SHORT).show();
                } else if (latitude == null || longitude == null) {
                    Toast.makeText(ActivityMap2.this, "Please find the address first", Toast.LENGTH_SHORT).show();
                } else {
                    Intent data = new Intent();
                    // The point is returned as primitive doubles under the same keys the screen
                    // reads on opening.
                    data.putExtra("CURRENT_LATITUDE", latitude.doubleValue());
                    data.putExtra("CURRENT_LONGITUDE", longitude.doubleValue());
                    data.putExtra("DELIVERY_ADDRESS", address);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    private void showPoint() {
        // Locale.US keeps a dot as the decimal mark on every device. For example, 12.9716 and
        // 77.5946 show as "12.971600, 77.594600".
        tvPoint.setText(latitude == null || longitude == null ? "No location yet: find an address"
                : String.format(Locale.US, "%.6f, %.6f", latitude, longitude));
    }

    @Override
    public void locationData(LocationData locationData) {
        // An empty address from the reverse lookup leaves whatever the user has already typed.
        if (!TextUtils.isEmpty(locationData.getFull_address())) {
            etAddress.setText(locationData.getFull_address());
        }
    }

    /** Looks the typed address up off the main thread; one not found keeps the point. */
    private void findAddress(final String typed) {
        if (TextUtils.isEmpty(typed)) {
            Toast.makeText(this, "Please Enter Pickup and drop address", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address found = null;
                try {
                    // Geocoder's lookup blocks on a network call, hence the separate thread. At
                    // most one match is asked for.
                    List<Address> list = new Geocoder(ActivityMap2.this, Locale.getDefault()).getFromLocationName(typed, 1);
                    // A first match without coordinates counts as not found.
                    if (list != null && !list.isEmpty() && list.get(0).hasLatitude()) {
                        found = list.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Address address = found;
                // Views and the point fields are changed only on the UI thread, which is also
                // where Done reads them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (address == null) {
                            Toast.makeText(ActivityMap2.this, "Address not found", Toast.LENGTH_SHORT).show();
                        } else {
                            latitude = address.getLatitude();
                            longitude = address.getLongitude();
                            showPoint();
                            // The text field is replaced by the geocoder's first address line, so
                            // Done returns that form rather than what was typed.
                            etAddress.setText(address.getAddressLine(0));
                        }
                    }
                });
            }
        }).start();
    }
}
