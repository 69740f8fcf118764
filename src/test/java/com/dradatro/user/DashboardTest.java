/*
 * Robolectric tests for the dashboard's three lists, run against a local backend stub. Each test
 * starts the stub, signs in, and builds the dashboard, whose creation starts the vehicle load. row
 * waits until a list row shows a given text, and texts flattens a row's TextViews for matching.
 * laidOut lays out a test adapter so its view holder can be rebound directly.
 */
package com.dradatro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.dradatro.user.Activity.Dashboard.DashboardActivity;
import com.dradatro.user.Activity.Service.ActivityAddService;
import com.dradatro.user.Activity.Service.ActivityEditService;
import com.dradatro.user.Activity.Service.Adapter.AllServiceAdapter;
import com.dradatro.user.Activity.Service.Adapter.UserVehicleAdapter;
import com.dradatro.user.Model.Service;
import com.dradatro.user.Utils.dialog.ListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import backendstub.BackendStub;

/** Jobs 3, 6 and 8: the dashboard's vehicles, service requests and on-road assistance requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for every row of the lists to be laid out
public class DashboardTest {
    private DashboardActivity dashboard;
    private RecyclerView list;

    @Before
    public void signIn() throws Exception {
        // The stub starts before sign-in and before the activity is built, so both the login and
        // the first vehicle load reach it.
        BackendStub.start();
        Host.signIn("alice", "alice123");
        // setup runs onCreate through onResume, so the vehicle request is already queued when the
        // test body starts.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        list = dashboard.findViewById(R.id.recycler_view);
    }

    /** The row that shows the text, once the list has loaded it. */
    private View row(String shown) {
        // A one-element array lets the lambda hand the matching view back out.
        View[] found = new View[1];
        // Fails with the searched text as the message if idleUntil reports that no matching row
        // appeared.
        assertTrue(shown, Host.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matching with the trailing newline requires a whole TextView text, so "SR100"
                // does not match "SR1001". If several rows match, the last one is kept.
                if (texts(list.getChildAt(i)).contains(shown + "\n")) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static String texts(View view) {
        // Each TextView adds its text plus a newline, depth-first. For example, a row holding
        // "Honda" then "Swift" yields "Honda\nSwift\n".
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // The loop condition doubles as the type check, so a view that is neither text nor group
        // adds "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The list's row at the position once the adapter's rows are laid out, as a scroll lays them out. */
    private RecyclerView.ViewHolder laidOut(RecyclerView.Adapter<?> adapter, int position) {
        list.setAdapter(adapter);
        // Exact 1080×2000 measure and layout make the RecyclerView create its holders at once.
        // Without this, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Only the fields the row binding is tested on are set; the others stay null.
     */
    private static Service service(String serviceType) {
        Service service = new Service();
        service.setBookingType("Self");
        service.setServiceType(serviceType);
        service.setStatus("Completed");
        return service;
    }

    @Test
    public void aRowBoundAgainShowsNothingOfItsLastItem() throws Exception {
        // Waiting for the dashboard's own vehicle list means its reply cannot later replace the
        // test adapters set below.
        row("Honda");
        ArrayList<Service> services = new ArrayList<>(Arrays.asList(service("PAID")));
        AllServiceAdapter serviceAdapter = new AllServiceAdapter(dashboard, services);
        AllServiceAdapter.RowViewHolder serviceRow = (AllServiceAdapter.RowViewHolder) laidOut(serviceAdapter, 0);
        services.set(0, service("AMC"));
        // Rebinding the same holder to an "AMC" item must switch its label, showing that each bind
        // resets what the previous item set.
        serviceAdapter.onBindViewHolder(serviceRow, 0);
        assertEquals("AMC No.", ((TextView) serviceRow.itemView.findViewById(R.id.txt_year)).getText().toString());

        File picture = File.createTempFile("vehicle", ".png");
        Files.copy(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ListModel pictured = new ListModel();
        pictured.setImgPath("file://" + picture.getAbsolutePath());
        ArrayList<ListModel> vehicles = new ArrayList<>(Arrays.asList(pictured));
        UserVehicleAdapter vehicleAdapter = new UserVehicleAdapter(dashboard, vehicles);
        UserVehicleAdapter.RowViewHolder vehicleRow = (UserVehicleAdapter.RowViewHolder) laidOut(vehicleAdapter, 0);
        // The picture is loaded and waits to be shown when the row is bound to a vehicle without one.
        long end = System.currentTimeMillis() + 5000;
        // Busy-waits up to five seconds until the picture is in the loader's memory cache.
        while (MemoryCacheUtils.findCachedBitmapsForImageUri(pictured.getImgPath(), ImageLoader.getInstance().getMemoryCache()).isEmpty()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // A fresh ListModel has no image path. After the main looper idles, the row must show the
        // placeholder rather than the cached picture.
        vehicles.set(0, new ListModel());
        vehicleAdapter.onBindViewHolder(vehicleRow, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = vehicleRow.itemView.findViewById(R.id.personal_image);
        assertEquals(R.drawable.ic_add_vehicle, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vehiclesShowAndATapRequestsAServiceForThatVehicle() {
        row("Honda");
        row("Swift - KA01AB1234").performClick();
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        // Request code 91 is the one DashboardActivity's onActivityResult treats as an added
        // request.
        assertEquals(91, started.requestCode);
        assertEquals(ActivityAddService.class.getName(), started.intent.getComponent().getClassName());
        // The value 11 is the vehicle ID the stub returns for that row.
        assertEquals(11, ((ListModel) started.intent.getSerializableExtra("USER_DATA")).getID());
    }

    @Test
    public void serviceRequestsShowStatusAndEditOnlyForPendingOnes() {
        dashboard.findViewById(R.id.btn_services).performClick();
        View completed = row("SR1001");
        assertTrue(texts(completed).contains("Completed\n"));
        assertEquals(View.GONE, completed.findViewById(R.id.relEdit).getVisibility());
        View pending = row("SR1002");
        assertTrue(texts(pending).contains("Pending\n"));
        pending.findViewById(R.id.relEdit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        // Code 109 must equal AppConstants.REQUEST_UPDATE_ITEM for the result delivered below to
        // reload the service requests.
        assertEquals(109, started.requestCode);
        assertEquals(ActivityEditService.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, ((Service) started.intent.getSerializableExtra("USER_DATA")).getUvsrid());

        // Switching to vehicles first shows that SR1002 reappears only because of the result's
        // reload.
        dashboard.findViewById(R.id.btn_vehicles).performClick();
        row("Honda");
        // Delivering RESULT_OK for the started intent goes through onActivityResult, which loads
        // the service list again.
        shadowOf(dashboard).receiveResult(started.intent, Activity.RESULT_OK, null);
        row("SR1002");
    }

    @Test
    public void assistanceRequestsShowAndCallDialsTheNumber() {
        dashboard.findViewById(R.id.btn_assistance).performClick();
        row("RA1001");
        View battery = row("Battery down");
        battery.findViewById(R.id.relEdit2).performClick();
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        // The button opens the dialler with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9845067890", dial.getDataString());
    }
}
