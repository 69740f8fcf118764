/*
 * Collects a service booking for one vehicle through a chain of choices and posts it to the
 * server. On creation it loads the user's vehicle list, starts location updates if fine-location
 * permission is held, and fills the header from intent extras or from a ListModel passed as
 * "USER_DATA". Picking a booking type loads franchises for the device fix or a map-picked point. A
 * franchise unlocks the day list, a day fetches that franchise's slots, and a slot reveals the
 * service-type toggle, where AMC adds a delayed coupon check. Each step writes fields (vhId, fId,
 * fgId, dayNo, serviceNo, coordinates) that Register reads once validateFields passes.
 */
package com.dradatro.user.Activity.Service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.easywaylocation.EasyWayLocation;
import com.example.easywaylocation.GetLocationDetail;
import com.example.easywaylocation.Listener;
import com.example.easywaylocation.LocationData;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dradatro.user.API.API;
import com.dradatro.user.Activity.Map.ActivityMap2;
import com.dradatro.user.App.DradaTroApp;
import com.dradatro.user.R;
import com.dradatro.user.Utils.AppConstants;
import com.dradatro.user.Utils.AppUtils;
import com.dradatro.user.Utils.dialog.ListModel;
import com.dradatro.user.Utils.dialog.OnSpinerItemClick;
import com.dradatro.user.Utils.dialog.SpinnerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nl.bryanderidder.themedtogglebuttongroup.ThemedButton;
import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives location fixes through Listener and address results through AddressCallBack; both
 * arrive from the location helper objects created in getViews.
 */
public class ActivityAddService extends AppCompatActivity implements Listener, LocationData.AddressCallBack {

    /**
     * Used as the log tag in every Volley error listener.
     */
    private static String TAG = "ActivityAddService";
    /**
     * Form sections that are shown or hidden as each step completes; relVehicle is bound to the
     * R.id.relCity view.
     */
    private RelativeLayout relServiceType, relPickDrop, relSlot, relServiceNo, relDay, relFranchies,
            relHeader, relamcCode, relVehicle, relBooking, relBookingType;
    /**
     * The text of tvVehical, tvFranchies, tvDay, tvSlot and tvAddress doubles as state:
     * validateFields treats empty text as "not chosen yet", and Register sends the day, slot and
     * address text as they stand.
     */
    private TextView tvCompany, tvVehical, tvFranchies, tvDay, tvAddress, tvSlot, tvVehicalName, tvServiceNo;
    private ImageView imgVehicle;
    private EditText etAmcCode, etDescr;
    private Button mBtn;
    private ImageLoader imageLoader;
    /**
     * franchiesList and slotList are filled from server responses, and are cleared when the
     * booking type or pickup point changes; dayList is rebuilt from fixed names.
     */
    private ArrayList<String> dayList;
    private ArrayList<ListModel> slotList, franchiesList;
    /**
     * Each dialog is rebuilt whenever its list loads, and the layout click listeners read these
     * fields at click time, so they always open the latest dialog.
     */
    private SpinnerDialog spDay, spSlot, spVehicle, spFranchies;
    /**
     * dayNo runs 1 (Monday) to 7 (Sunday); serviceNo is the coupon's use count plus one; fId and
     * fgId come from the chosen franchise; bkngType is 0 for self and 1 for pickup and drop; vhId
     * is the chosen vehicle's id.
     */
    private int dayNo, serviceNo, fId, fgId, bkngType, vhId;
    /**
     * serviceType is "AMC", "PAID", "FREE" or "WASHING"; bookingType is "Self" or "PickUp and
     * Drop". Both stay null until their toggle is used, which validateFields checks.
     */
    private String serviceType, bookingType;
    /**
     * latitude and longitude hold the last device fix; newLatitude and newLongitude hold the point
     * returned by the map screen. As boxed Doubles they stay null until set.
     */
    private Double latitude, longitude, newLatitude, newLongitude;
    /**
     * isNewLatiLong decides which coordinate pair Register sends; isAMCValid holds the result of
     * the most recent coupon check.
     */
    private boolean vehicleFromExtras, isNewLatiLong = false, isAMCValid = false;
    protected ThemedToggleButtonGroup themedButtonGroup, themedButtonType;
    private CircularProgressView progressView;
    private EasyWayLocation easyWayLocation;
    /**
     * Resolves an address for each fix; its result comes back through locationData.
     */
    GetLocationDetail getLocationDetail;
    /**
     * Vehicle handed in by the caller when the boolean extra is false.
     */
    private ListModel mDao;
    /**
     * Message of the last rejected coupon, shown when Submit is pressed with an AMC code that
     * failed its check.
     */
    private String msg;
    /**
     * The request that Submit updates; 0 saves a new one.
     */
    protected int uvsrid;

    /**
     * Sets up the action bar with a custom title view, prepares the shared image loader, then
     * builds the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_request);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME | android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        TextView title = getSupportActionBar().getCustomView().findViewById(R.id.title);
        title.setText("Service Request");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.actionbar_indicator);
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so it is configured only on first use. The disk
        // cache keeps files under "icons" in the app cache for 30L * 24 * 60 * 60 = 2,592,000
        // seconds (30 days); the memory cache is capped at 8 * 1024 * 1024 bytes (8 MB) with LRU
        // eviction.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .threadPoolSize(3)
                    .threadPriority(Thread.MIN_PRIORITY)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(StorageUtils.getCacheDirectory(getApplicationContext()), "icons"), null, 30L * 24 * 60 * 60))
                    .build();
            ImageLoader.getInstance().init(config);
        }
        // The keyboard starts hidden and the window resizes when it opens.
        hideKeyPad();
        getViews();
    }

    public void hideKeyPad() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Order matters here: progressView must be found before addDataInListState hides it, and the
     * lists must exist before any toggle or result callback clears them. The vehicle request is
     * queued before the header is filled, but its response is delivered later on the main thread.
     */
    private void getViews() {
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        getLocationDetail = new GetLocationDetail(this,this);
        easyWayLocation = new EasyWayLocation(this, false, this);
        // Without fine-location permission no updates start, so latitude and longitude stay null,
        // and String.valueOf turns them into "null" in the franchise request.
        if (permissionIsGranted()) {
            doLocationWork();
        }
        relBooking = (RelativeLayout) findViewById(R.id.relBooking);
        relBookingType = (RelativeLayout) findViewById(R.id.relBookingType);
        relPickDrop = (RelativeLayout) findViewById(R.id.relPickDrop);
        relamcCode = (RelativeLayout) findViewById(R.id.relamcCode);
        relFranchies = (RelativeLayout) findViewById(R.id.relFranchies);
        relDay = (RelativeLayout) findViewById(R.id.relDay);
        relSlot = (RelativeLayout) findViewById(R.id.relSlot);
        relServiceNo = (RelativeLayout) findViewById(R.id.relServiceNo);
        relVehicle = (RelativeLayout) findViewById(R.id.relCity);
        relServiceType = (RelativeLayout) findViewById(R.id.relServiceType);
        relHeader = (RelativeLayout) findViewById(R.id.relHeader);
        imgVehicle = (ImageView) findViewById(R.id.personal_image);
        tvVehicalName = (TextView) findViewById(R.id.txt_VehicleName);
        tvCompany = (TextView) findViewById(R.id.txt_company);
        tvVehical = (TextView) findViewById(R.id.txt_vehical);
        tvFranchies = (TextView) findViewById(R.id.txt_franchies);
        tvDay = (TextView) findViewById(R.id.txt_day);
        tvSlot = (TextView) findViewById(R.id.txt_Slot);
        tvServiceNo = (TextView) findViewById(R.id.tv_ServiceNo);
        tvAddress = (TextView) findViewById(R.id.et_address);
        tvAddress.setSelected(true);
        etAmcCode = (EditText) findViewById(R.id.et_amcCode);
        etDescr = (EditText) findViewById(R.id.et_descr);
        themedButtonGroup = findViewById(R.id.order_status);
        themedButtonType = findViewById(R.id.service_type);
        dayList = new ArrayList<>();
        slotList= new ArrayList<>();
        franchiesList= new ArrayList<>();
        // Loads the vehicle list that backs the vehicle dialog and, when non-empty, enables the
        // booking-type toggle.
        addDataInListState();
        // The boolean extra chooses where the preselected vehicle comes from: plain extras
        // (setData) or a serialized ListModel (setData2).
        vehicleFromExtras = getIntent().getBooleanExtra("IS_DELIVERY_AVAILABLE", false);
        if (vehicleFromExtras) {
            setData();
        } else {
            mDao = (ListModel) getIntent().getSerializableExtra("USER_DATA");
            setData2(mDao);
        }
        mBtn = (Button) findViewById(R.id.btn_submit);
        // Submit only validates; the request itself starts from validateFields through Register.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();
            }
        });
    }

    /**
     * Fills the header from the passed ListModel. An empty image path shows the placeholder;
     * otherwise the bitmap is loaded asynchronously.
     */
    private void setData2(ListModel mDao) {
        relHeader.setVisibility(View.VISIBLE);
        vhId = mDao.getID();
        tvVehical.setText(mDao.getName());
        tvVehicalName.setText(mDao.getName());
        tvCompany.setText(mDao.getCompany());
        String imgPath = mDao.getImgPath();
        if (TextUtils.isEmpty(imgPath)){
            imgVehicle.setImageResource(R.drawable.ic_add_vehicle);
        }else {
            // loadImage is not bound to a view, so the loaded bitmap is set on imgVehicle in the
            // completion callback.
            imageLoader.loadImage(imgPath, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imgVehicle.setImageBitmap(loadedImage);
                }
            });
        }
    }

    /**
     * Fills the header from the "ID", "VENDOR_NAME", "COMPANY_NAME" and "IMAGE_PATH" extras; a
     * missing "ID" leaves vhId at 0. Unlike setData2, it also reveals the booking section.
     */
    private void setData() {
        relHeader.setVisibility(View.VISIBLE);
        vhId = getIntent().getIntExtra("ID", 0);
        tvVehical.setText(getIntent().getStringExtra("VENDOR_NAME"));
        tvVehicalName.setText(getIntent().getStringExtra("VENDOR_NAME"));
        tvCompany.setText(getIntent().getStringExtra("COMPANY_NAME"));
        relBooking.setVisibility(View.VISIBLE);
        String imgPath = getIntent().getStringExtra("IMAGE_PATH");
        if (TextUtils.isEmpty(imgPath)){
            imgVehicle.setImageResource(R.drawable.ic_add_vehicle);
        }else {
            imageLoader.loadImage(imgPath, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imgVehicle.setImageBitmap(loadedImage);
                }
            });
        }
    }


    /**
     * Checks the choices in form order and stops at the first missing one with a toast. For
     * example, with booking type "Self", everything picked and serviceType "PAID", all checks pass
     * and Register runs. With "AMC", the typed coupon must also have passed its last server check.
     */
    private void validateFields() {
        if (TextUtils.isEmpty(tvVehical.getText().toString())) {
            showToast("Please Select Vehicle");
        } else if (TextUtils.isEmpty(bookingType)) {
            showToast("Please Select Booking Type");
        } else if (TextUtils.isEmpty(tvFranchies.getText().toString())) {
            showToast("Please Select Franchies");
        } else if (TextUtils.isEmpty(tvDay.getText().toString())) {
            showToast("Please Select Day");
        } else if (TextUtils.isEmpty(tvSlot.getText().toString())) {
            showToast("Please Select Time Slot");
        } else if (TextUtils.isEmpty(serviceType)) {
            showToast("Please Select Service Type");
        } else if (serviceType.equalsIgnoreCase("AMC") && TextUtils.isEmpty(etAmcCode.getText().toString())) {
            showToast("Please Enter Service AMC Coupon");
        } else if (bkngType == 1 && TextUtils.isEmpty(tvAddress.getText().toString())) {
            showToast("Please Select Pickup and drop location");
        } else {
            // isAMCValid reflects the latest finished check, which arrives 600 ms after typing
            // stops plus network time, so a quick Submit uses the result for the previous text.
            if (serviceType.equalsIgnoreCase("AMC")){
                if (isAMCValid){
                    new Register().execute();
                }else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }else {
                new Register().execute();
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(ActivityAddService.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Only fine location is checked; coarse permission alone counts as not granted.
     */
    public boolean permissionIsGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            return false;
        } else {

            return true;
        }

    }

    /**
     * Starts updates that arrive in currentLocation.
     */
    private void doLocationWork() {
        easyWayLocation.startLocation();
    }

    /**
     * Binds the vehicle dialog to the loaded list and reveals the booking-type toggle, whose
     * listener starts the franchise, day, slot and service-type chain.
     */
    private void setBookingData(ArrayList<ListModel> orderList) {
        if (orderList != null || orderList.size() > 0) {
            relVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spVehicle.showSpinerDialog();
                }
            });
        }
        // The click listener above reads spVehicle only when clicked, so assigning it after the
        // listener is set still works.
        spVehicle = new SpinnerDialog(ActivityAddService.this, orderList, "Select Vehicle");
        spVehicle.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(ListModel item) {
                // A new vehicle replaces the header and vhId but leaves franchise, day and slot
                // choices as they were.
                relHeader.setVisibility(View.VISIBLE);
                relBooking.setVisibility(View.VISIBLE);
                tvVehicalName.setText(item.getName());
                tvCompany.setText(item.getCompany());
                tvVehical.setText(item.getName());
                vhId = item.getID();
                String imgPath = item.getImgPath();
                if (TextUtils.isEmpty(imgPath)){
                    imgVehicle.setImageResource(R.drawable.ic_add_vehicle);
                }else {
                    imageLoader.loadImage(imgPath, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            imgVehicle.setImageBitmap(loadedImage);
                        }
                    });
                }
            }
        });

        relBookingType.setVisibility(View.VISIBLE);
        // The toggle group takes a Kotlin Function1, so the listener must return Unit.INSTANCE.
        themedButtonGroup.setOnSelectListener(new Function1<ThemedButton, Unit>() {
            @Override
            public Unit invoke(ThemedButton themedButton) {
                if (themedButton.getText().equalsIgnoreCase("SELF")) {
                    // Self goes back to the device fix: isNewLatiLong is reset so Register sends
                    // latitude/longitude, and franchises are requested for those coordinates.
                    isNewLatiLong = false;
                    bookingType = "Self";
                    bkngType = 0;
                    relPickDrop.setVisibility(View.GONE);
                    tvFranchies.setHint("Select Franchies");
                    // The request is queued before setSelfEmptyData clears franchiesList. Its
                    // response is delivered on the main thread only after this listener returns,
                    // so the items are added to the freshly cleared list.
                    addDataInFranchise(latitude,longitude);
                    setSelfEmptyData();
                } else if (themedButton.getText().equalsIgnoreCase("PICKUP & DROP")) {
                    bookingType = "PickUp and Drop";
                    bkngType = 1;
                    relPickDrop.setVisibility(View.VISIBLE);
                    // Earlier choices are cleared only when no map point has been picked since the
                    // last switch to Self. Franchises for pickup and drop load only after a point
                    // comes back from the map screen.
                    if (!isNewLatiLong) {
                        setEmptyData();
                    }
                    tvAddress.setHint("Pick & Drop Address");
                    // The listener is set again on each selection and replaces the previous one.
                    tvAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActivityAddService.this, ActivityMap2.class);
                            // The device fix is passed as the map's starting point and may still
                            // be null.
                            intent.putExtra("CURRENT_LATITUDE", latitude);
                            intent.putExtra("CURRENT_LONGITUDE", longitude);
                            // The request code is matched in onActivityResult to read the picked
                            // point.
                            startActivityForResult(intent, AppConstants.REQUEST_LOCATION);
                        }
                    });
                }
                return Unit.INSTANCE;
            }
        });
    }


    /**
     * Clears the day, slot and franchise steps and hides the service-type section, keeping the
     * pickup address; setEmptyData does the same and also clears the address.
     */
    private void setSelfEmptyData() {
        dayList.clear();
        tvDay.setText("");
        tvDay.setHint("Select Day");
        slotList.clear();
        tvSlot.setText("");
        tvSlot.setHint("Select Slot");
        franchiesList.clear();
        tvFranchies.setText("");
        tvFranchies.setHint("Select Franchies");
        relServiceType.setVisibility(View.GONE);
    }

    private void setEmptyData() {
        dayList.clear();
        tvDay.setText("");
        tvDay.setHint("Select Day");
        slotList.clear();
        tvSlot.setText("");
        tvSlot.setHint("Select Slot");
        franchiesList.clear();
        tvFranchies.setText("");
        tvFranchies.setHint("Select Franchies");
        tvAddress.setText("");
        relServiceType.setVisibility(View.GONE);
    }

    /**
     * Each fix overwrites latitude and longitude and requests its address; the address comes back
     * through locationData, which only logs it.
     */
    @Override
    public void currentLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        getLocationDetail.getAddress(location.getLatitude(), location.getLongitude(), "xyz");
    }

    @Override
    public void locationCancelled() {
        Toast.makeText(this, "Location Cancelled", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void locationData(LocationData locationData) {
        Log.e("locationData", "" + locationData.getFull_address());
    }

    @Override
    public void locationOn() {

    }

    /**
     * Stops location updates when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        easyWayLocation.endUpdates();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    /**
     * The up arrow finishes without calling setResult, so the caller gets RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only RESULT_OK results are handled. A map result sets the pickup point and address, marks
     * isNewLatiLong, reloads franchises for that point and clears the day and slot; a result for
     * request code 5 is forwarded to the location helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_LOCATION) {
                // getDouble returns 0.0 if the map screen left a key out.
                newLatitude = data.getExtras().getDouble("CURRENT_LATITUDE");
                newLongitude = data.getExtras().getDouble("CURRENT_LONGITUDE");
                tvAddress.setText(data.getExtras().getString("DELIVERY_ADDRESS"));
                isNewLatiLong= true;
                // The franchises found and chosen for the previous location are dropped.
                franchiesList.clear();
                tvFranchies.setText("");
                tvFranchies.setHint("Select Franchies");
                addDataInFranchise(newLatitude,newLongitude);
                // The day and slot chosen for the previous location are reset too.
                dayList.clear();
                tvDay.setText("");
                tvDay.setHint("Select Day");
                slotList.clear();
                tvSlot.setText("");
                tvSlot.setHint("Select Slot");
            } else if (requestCode == 5) {
                easyWayLocation.onActivityResult(resultCode);
            }
        }
    }

    /**
     * GETs the vehicle list with the bearer token. An empty array hides the booking section with a
     * toast; otherwise the parsed list feeds setBookingData.
     */
    private void addDataInListState() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressView.stopAnimation();
            progressView.setVisibility(View.GONE);
            final String url = API.GET_ADDRESS_LIST;
            Log.e("url", url);
            StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("response", response);
                    try {
                        progressView.stopAnimation();
                        progressView.setVisibility(View.GONE);
                        JSONArray res = new JSONArray(response);
                        Log.e("response", response);
                        if (res.length() == 0) {
                            Toast.makeText(getApplicationContext(), "No Vehicle Found. First add Vehicle then Request for Service.", Toast.LENGTH_SHORT).show();
                            relBooking.setVisibility(View.GONE);
                        } else {
                            setBookingData(vehicles(res));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong. please try again later.", Toast.LENGTH_SHORT).show();
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                }
            }) {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();
                    // The token is read from preferences for each request; with no stored token
                    // the header is just "bearer ".
                    headers.put("Authorization", "bearer " + DradaTroApp.getPreference().getString("ACCESS_TOKEN", ""));
                    return headers;
                }
            };
            // Queued on the application's shared Volley queue, which delivers responses on the
            // main thread, so the callbacks may touch views.
            DradaTroApp.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            Toast.makeText(getApplicationContext(), "Error! Please check your net connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The user's vehicles from API.GET_ADDRESS_LIST, as the vehicle dialog and the dashboard list
     * them.
     */
    public static ArrayList<ListModel> vehicles(JSONArray res) throws JSONException {
        ArrayList<ListModel> vehicleList = new ArrayList<>();
        for (int i = 0; i < res.length(); i++) {
            JSONObject json = res.getJSONObject(i);
            ListModel pDao = new ListModel();
            pDao.setCompany(json.getString("manufacturercompany"));
            pDao.setImgPath(json.getString("vehicleimage"));
            pDao.setID(json.getInt("vhid"));
            pDao.setName(json.getString("vehiclename") + " - " + json.getString("registrationno"));
            vehicleList.add(pDao);
        }
        return vehicleList;
    }

    /**
     * POSTs form parameters userlatitude and userlongitude and adds each returned franchise to
     * franchiesList, then rebuilds the franchise dialog. The parameters shadow the fields, and
     * getParams captures these arguments, so each caller decides whether the device fix or the map
     * point is sent.
     */
    private void addDataInFranchise(Double latitude, Double longitude) {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressView.stopAnimation();
            progressView.setVisibility(View.GONE);
            final String url = API.GET_FRANCHISEE;
            Log.e("url", url);
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        progressView.stopAnimation();
                        progressView.setVisibility(View.GONE);
                        JSONArray res = new JSONArray(response);
                        Log.e("response", response);
                        if (res.length() == 0) {
                            Toast.makeText(getApplicationContext(), "No Franchise Found", Toast.LENGTH_SHORT).show();
                        } else {
                            // Items are appended, not replaced, so callers clear franchiesList
                            // before queuing the request.
                            for (int i = 0; i < res.length(); i++) {
                                JSONObject json = res.getJSONObject(i);
                                ListModel pDao = new ListModel();
                                pDao.setName(json.getString("franchisee"));
                                pDao.setFgId(json.getInt("fgid"));
                                pDao.setfId(json.getInt("fid"));
                                franchiesList.add(pDao);
                            }
                            setFranchiseData(franchiesList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong. please try again later.", Toast.LENGTH_SHORT).show();
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                }
            }) {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();
                    headers.put("Authorization", "bearer " + DradaTroApp.getPreference().getString("ACCESS_TOKEN", ""));
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // String.valueOf gives "null" for a null Double.
                    params.put("userlatitude", String.valueOf(latitude));
                    params.put("userlongitude", String.valueOf(longitude));
                    Log.e("params",""+params);
                    return params;
                }

            };
            DradaTroApp.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            Toast.makeText(getApplicationContext(), "Error! Please check your net connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the franchise dialog. Picking a franchise hides the slot section, stores fId and fgId,
     * and builds the day list.
     */
    private void setFranchiseData(ArrayList<ListModel> orderList) {
        Log.e("orderList", "" + orderList.size());
        if (orderList != null || orderList.size() > 0) {
            relFranchies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spFranchies.showSpinerDialog();
                }
            });
        }
        spFranchies = new SpinnerDialog(ActivityAddService.this, orderList, "Select Franchies");
        spFranchies.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(ListModel item) {
                relSlot.setVisibility(View.GONE);
                tvFranchies.setText(item.getName());
                fId = item.getfId();
                fgId = item.getFgId();
                addDataInDay();
            }
        });
    }

    /**
     * Builds the fixed week list with IDs starting at 1, so Monday is 1 and Sunday 7. For example,
     * Wednesday at index 2 gets ID 3, which becomes dayNo and the day part of the slot URL.
     */
    private void addDataInDay() {
        dayList.clear();
        dayList.add("Monday");
        dayList.add("Tuesday");
        dayList.add("Wednesday");
        dayList.add("Thursday");
        dayList.add("Friday");
        dayList.add("Saturday");
        dayList.add("Sunday");
        ArrayList<ListModel> dayAllList = new ArrayList<>();
        for (int i = 0; i < dayList.size(); i++) {
            ListModel listModel = new ListModel();
            listModel.setName(dayList.get(i));
            listModel.setID(i + 1);
            dayAllList.add(listModel);
        }
        // Set again each time a franchise is picked; it always opens the current spDay.
        relDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spDay.showSpinerDialog();
            }
        });
        spDay = new SpinnerDialog(ActivityAddService.this, dayAllList, "Select Day");
        spDay.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(ListModel item) {
                // dayNo is what Register sends as "dayno".
                dayNo = item.getID();
                tvDay.setText(item.getName());
                relSlot.setVisibility(View.VISIBLE);
                addDataInSlot(item.getID());
            }
        });
    }

    /**
     * GETs the slots for the chosen franchise group and day, e.g. fgId 4 and Wednesday give
     * GET_BOOKING_TIMING + "4/3". An empty array only shows a toast and leaves the previous slot
     * dialog and slotList unchanged.
     */
    private void addDataInSlot(int id) {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressView.stopAnimation();
            progressView.setVisibility(View.GONE);
            final String url = API.GET_BOOKING_TIMING + fgId + "/" + id;
            Log.e("url", url);
            StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        progressView.stopAnimation();
                        progressView.setVisibility(View.GONE);
                        JSONArray res = new JSONArray(response);
                        Log.e("response", response);
                        if (res.length() == 0) {
                            Toast.makeText(getApplicationContext(), "No Booking Slot Found.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Cleared only on a non-empty response, so the new day's slots replace
                            // the previous day's.
                            slotList.clear();
                            for (int i = 0; i < res.length(); i++) {
                                JSONObject json = res.getJSONObject(i);
                                ListModel pDao = new ListModel();
                                // Only "bookingslots" is read; it is both the text shown and the
                                // "slottime" sent.
                                pDao.setName(json.getString("bookingslots"));
                                slotList.add(pDao);
                            }
                            setBookingSlot(slotList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong. please try again later.", Toast.LENGTH_SHORT).show();
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                }
            }) {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();
                    headers.put("Authorization", "bearer " + DradaTroApp.getPreference().getString("ACCESS_TOKEN", ""));
                    return headers;
                }
            };
            DradaTroApp.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            Toast.makeText(getApplicationContext(), "Error! Please check your net connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the slot dialog; picking a slot fills tvSlot and reveals the service-type step.
     */
    private void setBookingSlot(ArrayList<ListModel> orderList) {
        Log.e("orderList", "" + orderList.size());
        if (orderList != null || orderList.size() > 0) {
            relSlot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spSlot.showSpinerDialog();
                }
            });
        }
        spSlot = new SpinnerDialog(ActivityAddService.this, orderList, "Select Booking Time");
        spSlot.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(ListModel item) {
                tvSlot.setText(item.getName());
                setAmcCodeRequest();
            }
        });
    }

    /**
     * Shows the service-type toggle, where only AMC reveals the coupon field, and attaches a
     * watcher that checks the typed coupon on the server. Changing type hides the service-number
     * line until a coupon check succeeds.
     */
    private void setAmcCodeRequest() {
        relServiceType.setVisibility(View.VISIBLE);
        themedButtonType.setOnSelectListener(new Function1<ThemedButton, Unit>() {
            @Override
            public Unit invoke(ThemedButton themedButton) {
                if (themedButton.getText().equalsIgnoreCase("AMC")) {
                    serviceType = "AMC";
                    relamcCode.setVisibility(View.VISIBLE);
                    relServiceNo.setVisibility(View.GONE);
                } else if (themedButton.getText().equalsIgnoreCase("PAID")) {
                    serviceType = "PAID";
                    relamcCode.setVisibility(View.GONE);
                    relServiceNo.setVisibility(View.GONE);
                } else if (themedButton.getText().equalsIgnoreCase("FREE")) {
                    serviceType = "FREE";
                    relamcCode.setVisibility(View.GONE);
                    relServiceNo.setVisibility(View.GONE);
                } else if (themedButton.getText().equalsIgnoreCase("WASHING")) {
                    serviceType = "WASHING";
                    relamcCode.setVisibility(View.GONE);
                    relServiceNo.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
        });
        etAmcCode.addTextChangedListener(new TextWatcher() {
            // One pending Timer per watcher, replaced on every edit.
            private Timer timer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Check the code only after typing has paused
                timer = new Timer();
                final Timer scheduled = timer;
                // Each keystroke cancels the pending Timer in onTextChanged and schedules a new
                // one here, so the server check runs 600 ms after the last change. An empty field
                // never triggers a check. The task runs on the Timer's own thread, which ends
                // after it, and hands the check to the main thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        scheduled.cancel();
                        if (s.length() > 0) {
                            final String amcCode = s.toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkAmcRequest(amcCode);
                                }
                            });

                        }
                    }
                }, 600);
            }
        });
    }

    /**
     * GETs CHECK_AMC_CODE with the code appended. The "message" is compared, ignoring case,
     * against two rejection texts, which set isAMCValid false and store msg; any other message is
     * parsed as the coupon's use count. For example, "2" gives serviceNo 3 and shows "Service No.
     * - 3".
     */
    private void checkAmcRequest(String amcCode) {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            final String url = API.CHECK_AMC_CODE + amcCode;
            Log.e("url", url);
            StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("response", response);
                    try {
                        JSONObject json = new JSONObject(response);
                        String data= json.getString("message");
                        if (data.equalsIgnoreCase("invalid amc no")) {
                            Toast.makeText(getApplicationContext(), "Invalid AMC Coupon., Please Enter Valid AMC Coupon." , Toast.LENGTH_SHORT).show();
                            relServiceNo.setVisibility(View.GONE);
                            msg = "Invalid AMC Coupon., Please Enter Valid AMC Coupon.";
                            isAMCValid = false;
                        }else if (data.equalsIgnoreCase("amc coupon is already used")) {
                            Toast.makeText(getApplicationContext(), "AMC Coupon is already used, Please Enter Other AMC Coupon." , Toast.LENGTH_SHORT).show();
                            relServiceNo.setVisibility(View.GONE);
                            msg = "AMC Coupon is already used, Please Enter Other AMC Coupon.";
                            isAMCValid = false;
                        }else {
                            // isAMCValid is set before the count is parsed.
                            isAMCValid = true;
                            relServiceNo.setVisibility(View.VISIBLE);
                            serviceNo = Integer.parseInt(json.getString("message")) + 1;
                            tvServiceNo.setText("Service No. - "+serviceNo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong. please try again later.", Toast.LENGTH_SHORT).show();
                }
            }) {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();
                    headers.put("Authorization", "bearer " + DradaTroApp.getPreference().getString("ACCESS_TOKEN", ""));
                    return headers;
                }
            };
            DradaTroApp.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            Toast.makeText(getApplicationContext(), "Error! Please check your net connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the progress view, builds the request body from the shared fields in doInBackground
     * and queues it; the response callback hides the progress view and, on success, finishes with
     * RESULT_OK.
     */
    private class Register extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.startAnimation();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uvsrid", uvsrid);
                jsonObject.put("amcno", etAmcCode.getText().toString());
                jsonObject.put("bookingtype", bookingType);
                // A map-picked point takes precedence over the device fix, unless Self was chosen
                // after it, which reset isNewLatiLong.
                if (isNewLatiLong) {
                    jsonObject.put("currentlatitude", newLatitude);
                    jsonObject.put("currentlongitude", newLongitude);
                } else {
                    jsonObject.put("currentlatitude", latitude);
                    jsonObject.put("currentlongitude", longitude);
                }
                // The day and slot are sent as their displayed text, alongside the numeric dayno.
                jsonObject.put("dayname", tvDay.getText().toString());
                jsonObject.put("dayno", dayNo);
                jsonObject.put("fgid", fgId);
                jsonObject.put("fid", fId);
                // serviceNo is 0 until a coupon check succeeds and keeps its last value after
                // that, whatever serviceType is.
                jsonObject.put("serviceno", serviceNo);
                jsonObject.put("servicetype", serviceType);
                jsonObject.put("slottime", tvSlot.getText().toString());
                jsonObject.put("servicedesc", etDescr.getText().toString());
                jsonObject.put("vhid", vhId);
                // Empty for self bookings, since the address is cleared when switching to pickup
                // and only set from the map result.
                jsonObject.put("picupdeliverylocation", tvAddress.getText().toString());
                Log.e("params",""+jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = API.ADD_SERVICE;
            // JsonObjectRequest with a body sends a POST.
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG, "response: " + response);
                            try {
                                progressView.stopAnimation();
                                progressView.setVisibility(View.GONE);
                                // The response must contain "message", though its value is not
                                // inspected; without it the catch shows an error and the screen
                                // stays open.
                                response.getString("message");
                                Toast.makeText(getApplicationContext(), "Service Request Submited Successfully.", Toast.LENGTH_SHORT).show();
                                // Tells the caller a request was submitted before closing.
                                setResult(RESULT_OK);
                                finish();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong. please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong. please try again later.", Toast.LENGTH_SHORT).show();
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "bearer " + DradaTroApp.getPreference().getString("ACCESS_TOKEN", ""));
                    return headers;
                }
            };
            DradaTroApp.getInstance().addToRequestQueue(jsObjRequest);
            // The result is unused; completion is handled in the Volley callbacks, not in
            // onPostExecute.
            return null;
        }
    }
}
