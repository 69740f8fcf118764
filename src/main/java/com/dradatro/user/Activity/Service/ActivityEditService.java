package com.dradatro.user.Activity.Service;

import android.os.Bundle;
import android.widget.TextView;

import com.dradatro.user.Model.Service;
import com.dradatro.user.R;

/**
 * Edits a pending service request through ActivityAddService's form: the request's vehicle is
 * already chosen, and Submit sends the request's own uvsrid so that it is updated.
 */
public class ActivityEditService extends ActivityAddService {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Service service = (Service) getIntent().getSerializableExtra("USER_DATA");
        getIntent().putExtra("IS_DELIVERY_AVAILABLE", true);
        getIntent().putExtra("ID", service.getVhid());
        getIntent().putExtra("VENDOR_NAME", service.getVehicleName());
        uvsrid = service.getUvsrid();
        super.onCreate(savedInstanceState);
        TextView title = getSupportActionBar().getCustomView().findViewById(R.id.title);
        title.setText("Edit Service Request");
    }
}
