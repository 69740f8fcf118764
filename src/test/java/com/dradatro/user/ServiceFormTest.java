/*
 * Drives the service request forms through their UI under Robolectric, against BackendStub. Each
 * test signs in through Host, opens ActivityAddService or ActivityEditService with a USER_DATA
 * extra, and waits until the booking type row shows. It then taps labels and picks dialog items in
 * the form's own order: booking type, franchise, day, slot, service type. Each step waits for the
 * backend-filled list it needs. Results are checked on screen through visibility, texts, toasts
 * and the result code, and in what BackendStub stored for the account.
 */
package com.dradatro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradatro.user.Activity.Map.ActivityMap2;
import com.dradatro.user.Activity.Service.ActivityAddService;
import com.dradatro.user.Activity.Service.ActivityEditService;
import com.dradatro.user.Model.Service;
import com.dradatro.user.Utils.dialog.ListModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStub;

/** Jobs 4, 5 and 7: requesting a service, picking the pickup point, editing a pending request. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFormTest {
    /**
     * Started fresh before each test; read before and after a submit to count and inspect the
     * account's saved service requests.
     */
    private BackendStub backend;

    @Before
    public void signInNearMgRoad() throws Exception {
        // Started before signing in, since Host.signIn goes through ActivitySplash, which waits
        // for the backend's login reply.
        backend = BackendStub.start();
        Host.signIn("alice", "alice123");
        Context context = RuntimeEnvironment.getApplication();
        // Permission and a simulated GPS fix are set before any form opens, so a form asking for
        // the device location gets this point; the map test expects ActivityMap2 to print it as
        // 12.971600, 77.594600.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The form as UserVehicleAdapter opens it, once the user's vehicles have loaded. */
    private static ActivityAddService openFromVehicle() {
        // Vehicle id 11 is expected back from the backend as the saved request's vhid.
        ListModel swift = new ListModel();
        swift.setID(11);
        swift.setName("Swift - KA01AB1234");
        swift.setCompany("Maruti Suzuki");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddService.class)
                .putExtra("USER_DATA", swift).putExtra("IS_DELIVERY_AVAILABLE", false);
        return loaded(Robolectric.buildActivity(ActivityAddService.class, intent).setup().get());
    }

    private static <T extends Activity> T loaded(T form) {
        // Takes a visible relBookingType as the sign that the form has finished loading; if that
        // does not happen within Host.idleUntil's 5 s, assertTrue fails the test. It is generic so
        // callers keep the concrete activity type.
        assertTrue(Host.idleUntil(() -> form.findViewById(R.id.relBookingType).getVisibility() == View.VISIBLE));
        return form;
    }

    private static void tap(Activity form, int group, String label) {
        ViewGroup buttons = form.findViewById(group);
        // Clicks every child whose text equals the label; the cast needs each child to be a
        // TextView or subclass. No match clicks nothing and does not fail, so a wrong label only
        // shows up in a later assertion.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(label)) buttons.getChildAt(i).performClick();
        }
    }

    /** Opens the row's dialog once its list has loaded, and picks the item (null: the first). */
    private static void choose(Activity form, int row, String item) {
        View view = form.findViewById(row);
        // The row is ready only once visible with a click listener, because its list comes from
        // the backend; clicking earlier opens no dialog and Host.pick would fail on a missing
        // item.
        assertTrue(Host.idleUntil(() -> view.getVisibility() == View.VISIBLE && shadowOf(view).getOnClickListener() != null));
        view.performClick();
        Host.pick(item);
    }

    /** How many franchises the franchise row's dialog lists now. */
    private static int franchisesShown(Activity form) {
        // Opens the row's dialog, dismisses it so it stays off screen, then reads how many items
        // its list view holds.
        form.findViewById(R.id.relFranchies).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return dialog.getListView().getCount();
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Self at the nearest franchise on that day, at the first free slot; returns the slot. */
    private static String selfUpToSlot(Activity form, String day) {
        // Booking type is tapped first because submit checks it before the franchise; the day is
        // chosen before the slot, and once a slot is set the service type row must be visible.
        tap(form, R.id.order_status, "Self");
        choose(form, R.id.relFranchies, "Speed Motors - MG Road Garage");
        choose(form, R.id.relDay, day);
        choose(form, R.id.relSlot, null);
        assertEquals(View.VISIBLE, form.findViewById(R.id.relServiceType).getVisibility());
        // The slot text is returned because the backend stores it as slottime, which is how the
        // tests find the saved request.
        return text(form, R.id.txt_Slot);
    }

    private static JSONObject saved(JSONArray requests, String slot) throws Exception {
        for (int i = 0; i < requests.length(); i++) {
            // Finds the request by slottime, throwing AssertionError when none matches; edits keep
            // the list length, so position alone can't identify them.
            if (requests.getJSONObject(i).getString("slottime").equals(slot)) return requests.getJSONObject(i);
        }
        throw new AssertionError("not saved: " + slot);
    }

    @Test
    public void formFromVehicleShowsItAndRevealsPickupRow() {
        ActivityAddService form = openFromVehicle();
        assertEquals("Swift - KA01AB1234", text(form, R.id.txt_VehicleName));
        assertEquals(View.VISIBLE, form.findViewById(R.id.relHeader).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.relPickDrop).getVisibility());
        tap(form, R.id.order_status, "Pickup & Drop");
        assertEquals(View.VISIBLE, form.findViewById(R.id.relPickDrop).getVisibility());
    }

    @Test
    public void selfRequestIsSubmittedAndSavedByTheBackend() throws Exception {
        // Counted before the form opens so the +1 check holds whatever the account already has
        // stored.
        int before = backend.serviceRequests("alice").length();
        ActivityAddService form = openFromVehicle();
        String slot = selfUpToSlot(form, "Monday");
        tap(form, R.id.service_type, "Paid");
        ((EditText) form.findViewById(R.id.et_descr)).setText("Oil change");
        form.findViewById(R.id.btn_submit).performClick();
        // Submission waits on the backend, so the form finishes only after the reply; the test
        // idles until isFinishing before checking the result code and toast.
        assertTrue(Host.idleUntil(form::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Service Request Submited Successfully.", ShadowToast.getTextOfLatestToast());

        JSONArray requests = backend.serviceRequests("alice");
        assertEquals(before + 1, requests.length());
        // The test expects the new request at index 0; fgid 21 is expected for the franchise
        // picked by name in selfUpToSlot, and the Paid label arrives as PAID.
        JSONObject request = requests.getJSONObject(0);
        assertEquals(slot, request.getString("slottime"));
        assertEquals(11, request.getInt("vhid"));
        assertEquals(21, request.getInt("fgid"));
        assertEquals("Monday", request.getString("dayname"));
        assertEquals("PAID", request.getString("servicetype"));
        assertEquals("Self", request.getString("bookingtype"));
        assertEquals("Oil change", request.getString("servicedesc"));
        assertEquals("Pending", request.getString("status"));
    }

    @Test
    public void amcCouponIsCheckedWithTheServer() {
        ActivityAddService form = openFromVehicle();
        selfUpToSlot(form, "Wednesday");
        tap(form, R.id.service_type, "AMC");
        assertEquals(View.VISIBLE, form.findViewById(R.id.relamcCode).getVisibility());
        EditText coupon = form.findViewById(R.id.et_amcCode);

        // Each change of the coupon text starts a server check, and the test waits for the toast
        // it answers with. An invalid coupon also blocks submit: the same toast stays and the form
        // does not finish.
        coupon.setText("NOPE");
        assertTrue(Host.idleUntil(() -> "Invalid AMC Coupon., Please Enter Valid AMC Coupon.".equals(ShadowToast.getTextOfLatestToast())));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Invalid AMC Coupon., Please Enter Valid AMC Coupon.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // A coupon reported as used is refused too, and relServiceNo stays hidden.
        coupon.setText("AMC600");
        assertTrue(Host.idleUntil(() -> "AMC Coupon is already used, Please Enter Other AMC Coupon.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, form.findViewById(R.id.relServiceNo).getVisibility());

        // An accepted coupon reveals relServiceNo with the service number the backend reports.
        coupon.setText("AMC500");
        assertTrue(Host.idleUntil(() -> form.findViewById(R.id.relServiceNo).getVisibility() == View.VISIBLE));
        assertEquals("Service No. - 2", text(form, R.id.tv_ServiceNo));

        Context context = RuntimeEnvironment.getApplication();
        // With no active network the next coupon check ends in the connection error toast instead
        // of a backend answer.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        coupon.setText("AMC501");
        assertTrue(Host.idleUntil(() -> "Error! Please check your net connection.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void submitNamesTheFirstMissingField() {
        // Submit names only the first missing field in the form's order: nothing chosen gives the
        // booking type, and after Self it is the franchise.
        ActivityAddService form = openFromVehicle();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Booking Type", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.order_status, "Self");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Franchies", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void map2ReturnsThePointAndAddressToTheForm() {
        ActivityAddService form = openFromVehicle();
        tap(form, R.id.order_status, "Pickup & Drop");
        form.findViewById(R.id.et_address).performClick();
        // Tapping the address field starts ActivityMap2 for a result; this same intent is later
        // used to hand the result back to the form.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ActivityMap2.class.getName(), pick.getComponent().getClassName());

        // Built from the form's own intent, the map shows the simulated fix from setup formatted
        // to six decimals.
        ActivityMap2 map = Robolectric.buildActivity(ActivityMap2.class, pick).setup().get();
        assertEquals("12.971600, 77.594600", text(map, R.id.txt_point));
        ((EditText) map.findViewById(R.id.et_address)).setText("");
        map.findViewById(R.id.btn_done).performClick();
        // An empty address is refused with a toast and the map stays open; a typed one finishes it
        // with RESULT_OK and the latitude as CURRENT_LATITUDE.
        assertEquals("Please Enter Pickup and drop address", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        ((EditText) map.findViewById(R.id.et_address)).setText("Brigade Road, Bengaluru");
        map.findViewById(R.id.btn_done).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(12.9716, result.getDoubleExtra("CURRENT_LATITUDE", 0), 1e-9);

        // receiveResult passes the map's answer to the form's onActivityResult, which fills the
        // address field.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("Brigade Road, Bengaluru", text(form, R.id.et_address));
        choose(form, R.id.relFranchies, "Speed Motors - MG Road Garage");
        assertEquals("Speed Motors - MG Road Garage", text(form, R.id.txt_franchies));

        // Delivering the same point again clears the chosen franchise; the idle then waits until
        // the reloaded dialog lists as many franchises as before.
        int nearby = franchisesShown(form);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("", text(form, R.id.txt_franchies));
        assertTrue(Host.idleUntil(() -> franchisesShown(form) == nearby));
    }

    @Test
    public void editingAPendingRequestChangesItAndAddsNone() throws Exception {
        int before = backend.serviceRequests("alice").length();
        // Built by hand: uvsrid 2 is the request to edit and vhid 11 its vehicle; the edit form
        // reads it from USER_DATA.
        Service pending = new Service();
        pending.setUvsrid(2);
        pending.setVhid(11);
        pending.setVehicleName("Swift - KA01AB1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEditService.class).putExtra("USER_DATA", pending);
        ActivityEditService form = loaded(Robolectric.buildActivity(ActivityEditService.class, intent).setup().get());
        assertEquals("Edit Service Request", ((TextView) form.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        assertEquals("Swift - KA01AB1234", text(form, R.id.txt_vehical));

        // The edit form shares the add form's field ids, so the same helpers drive it.
        String slot = selfUpToSlot(form, "Tuesday");
        tap(form, R.id.service_type, "Washing");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.idleUntil(form::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        JSONArray requests = backend.serviceRequests("alice");
        // The length is unchanged because the edit replaces request 2; it is found by the newly
        // picked slot.
        assertEquals(before, requests.length());
        JSONObject edited = saved(requests, slot);
        assertEquals(2, edited.getInt("uvsrid"));
        assertEquals("Tuesday", edited.getString("dayname"));
        assertEquals("WASHING", edited.getString("servicetype"));
    }
}
