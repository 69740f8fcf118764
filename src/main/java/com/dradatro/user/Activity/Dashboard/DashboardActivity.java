/*
 * Shows one of three lists from the backend in a single RecyclerView, chosen by three buttons.
 * loadList picks an endpoint for the list, sends an authorised GET through the application's
 * shared Volley queue, and on reply swaps in a new adapter and an empty-list message. A result
 * from a started screen that added or edited a request reloads the service requests. Each load
 * replaces the whole adapter, so no rows are kept between lists.
 */
package com.dradatro.user.Activity.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.dradatro.user.API.API;
import com.dradatro.user.Activity.Assistance.adapter.AssistanceAdapter;
import com.dradatro.user.Activity.Service.ActivityAddService;
import com.dradatro.user.Activity.Service.Adapter.AllServiceAdapter;
import com.dradatro.user.Activity.Service.Adapter.UserVehicleAdapter;
import com.dradatro.user.App.DradaTroApp;
import com.dradatro.user.Model.Service;
import com.dradatro.user.R;
import com.dradatro.user.Utils.AppConstants;
import com.dradatro.user.Utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's home: one list that shows the vehicles, the service requests or the
 * on-road assistance requests, as its three buttons choose. It opens on the vehicles.
 */
public class DashboardActivity extends AppCompatActivity {
    private static final String TAG = "DashboardActivity";
    /**
     * Selectors passed to loadList: each picks both the endpoint and the adapter and parser used
     * on the reply.
     */
    private static final int VEHICLES = 0, SERVICES = 1, ASSISTANCE = 2;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private CircularProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvEmpty = (TextView) findViewById(R.id.txt_empty);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        findViewById(R.id.btn_vehicles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList(VEHICLES);
            }
        });
        findViewById(R.id.btn_services).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList(SERVICES);
            }
        });
        findViewById(R.id.btn_assistance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList(ASSISTANCE);
            }
        });
        // The first load starts here, before any button is tapped.
        loadList(VEHICLES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request added from a vehicle (91) or edited from the list shows in the reloaded
        // service requests.
        if (resultCode == RESULT_OK && (requestCode == 91 || requestCode == AppConstants.REQUEST_UPDATE_ITEM)) {
            loadList(SERVICES);
        }
    }

    private void loadList(final int list) {
        // When offline, only a toast is shown and the current list and empty message stay as they
        // were.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressView.setVisibility(View.VISIBLE);
            progressView.startAnimation();
            // Maps the selector to a URL: 0 gives GET_ADDRESS_LIST and 1 gives GET_SERVICE_LIST.
            // Any other value, ASSISTANCE included, falls through to GET_ASSISTANCE_LIST.
            final String url = list == VEHICLES ? API.GET_ADDRESS_LIST
                    : list == SERVICES ? API.GET_SERVICE_LIST : API.GET_ASSISTANCE_LIST;
            // Each tap sends its own request, so with several in flight the adapter shown is the
            // one from the response handled last.
            StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        // The spinner is stopped before parsing, so a reply that fails to parse
                        // does not leave it running.
                        progressView.stopAnimation();
                        progressView.setVisibility(View.GONE);
                        // The reply must be a JSON array at top level. An object or other text
                        // throws JSONException, which leads to a toast and leaves the old adapter
                        // in place.
                        JSONArray res = new JSONArray(response);
                        // The empty message shows only when the array has no items. Its text is
                        // set in the branch below on every load, so it always matches the list
                        // just loaded.
                        tvEmpty.setVisibility(res.length() == 0 ? View.VISIBLE : View.GONE);
                        if (list == VEHICLES) {
                            tvEmpty.setText("No Vehicle Found.");
                            // Vehicles are parsed by ActivityAddService's static vehicles helper
                            // into the list items that UserVehicleAdapter shows.
                            recyclerView.setAdapter(new UserVehicleAdapter(DashboardActivity.this, ActivityAddService.vehicles(res)));
                        } else if (list == SERVICES) {
                            tvEmpty.setText("No Service Request Found.");
                            recyclerView.setAdapter(new AllServiceAdapter(DashboardActivity.this, services(res)));
                        } else {
                            tvEmpty.setText("No On-Road Assistance Request Found.");
                            // Assistance requests reuse the service parser and the Service model
                            // but get their own adapter.
                            recyclerView.setAdapter(new AssistanceAdapter(DashboardActivity.this, services(res)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure, such as a timeout or an error status, ends here. Only
                    // the spinner changes; the previous list stays on screen.
                    Log.e(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong. please try again later.", Toast.LENGTH_SHORT).show();
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The token saved at sign-in is sent as "bearer <token>". With no token saved
                    // the header is just "bearer ".
                    headers.put("Authorization", "bearer " + DradaTroApp.getPreference().getString("ACCESS_TOKEN", ""));
                    return headers;
                }
            };
            // Uses the application-wide queue, so the request outlives a tap and its reply still
            // reaches this activity's listeners.
            DradaTroApp.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            Toast.makeText(getApplicationContext(), "Error! Please check your net connection.", Toast.LENGTH_LONG).show();
        }
    }

    /** Service requests and assistance requests share their keys; each sends those it has. */
    private ArrayList<Service> services(JSONArray res) throws JSONException {
        // Builds one Service per array element, in the reply's order.
        ArrayList<Service> list = new ArrayList<>();
        for (int i = 0; i < res.length(); i++) {
            JSONObject json = res.getJSONObject(i);
            Service service = new Service();
            // optInt gives 0 and optString gives "" for a missing key, so an item lacking a field
            // still produces a row, with blanks in it.
            service.setUvsrid(json.optInt("uvsrid"));
            service.setVhid(json.optInt("vhid"));
            service.setVehicleName(json.optString("vehiclename"));
            service.setBookingRefNo(json.optString("bookingrefno"));
            service.setRequestDate(json.optString("requestdate"));
            service.setDayName(json.optString("dayname"));
            service.setSlotTime(json.optString("slottime"));
            service.setBookingType(json.optString("bookingtype"));
            service.setServiceType(json.optString("servicetype"));
            service.setAmcNo(json.optString("amcno"));
            // The reply's "franchisee" key fills the model's franchise name.
            service.setFranchiesName(json.optString("franchisee"));
            service.setGarageName(json.optString("garagename"));
            service.setStatus(json.optString("status"));
            service.setServiceDescr(json.optString("servicedesc"));
            // The pickup location comes from the key "picupdeliverylocation", spelled exactly as
            // the reply sends it.
            service.setPickuplocation(json.optString("picupdeliverylocation"));
            service.setMobile(json.optString("mobile"));
            list.add(service);
        }
        return list;
    }
}
