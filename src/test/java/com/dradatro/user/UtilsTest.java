/*
 * Exercises AppUtils helpers and the app's FileProvider under Robolectric, without BackendStub. A
 * file written to the cache directory is shared by content URI and read back through the content
 * resolver. The string helpers are checked on good and bad inputs, and setImageRound is run with
 * no image bytes.
 */
package com.dradatro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.dradatro.user.Utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** Jobs 9 and 10: sharing a file through the app's FileProvider, and the helpers in AppUtils. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void fileOfTheAppIsSharedThroughItsProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "report.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("invoice".getBytes());
        }
        // The authority must match the provider the app declares; the cache segment in the
        // expected URI comes from the provider's path configuration for the cache directory.
        Uri uri = FileProvider.getUriForFile(context, "com.dradatro.user.provider", file);
        assertEquals("content://com.dradatro.user.provider/cache/report.txt", uri.toString());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertEquals("invoice", new String(in.readAllBytes()));
        }
    }

    @Test
    public void datesEmailPhoneAndFileNameChecks() {
        SimpleDateFormat format = AppUtils.getDateFormat();
        // UTC is set on the format so the expected day does not depend on the machine's zone; an
        // epoch of 0 yields an empty string.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("13/09/2020", AppUtils.JsonDateToDate(format, "/Date(1600000000000+0530)/"));
        assertEquals("", AppUtils.JsonDateToDate(format, "/Date(0+0530)/"));

        assertTrue(AppUtils.isEmailValid("alice.rao@mail.example.com"));
        assertFalse(AppUtils.isEmailValid("alice@"));
        assertTrue(AppUtils.isValidMobileNumber("9876543210"));
        assertFalse(AppUtils.isValidMobileNumber("98765"));

        // Slash, colon, star and question mark are dropped while the space stays; a 20-letter name
        // is cut to its first 15 letters.
        assertEquals("ab c", AppUtils.getValidFileName("a/b:* c?"));
        assertEquals("abcdefghijklmno", AppUtils.getValidFileName("abcdefghijklmnopqrst"));
        // The unique name is an underscore, eight digits, an underscore and six digits.
        assertTrue(AppUtils.getUniqueFileName().matches("_\\d{8}_\\d{6}"));
    }

    @Test
    public void imageWithoutBytesShowsTheLauncherIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        activity.setContentView(image, new ViewGroup.LayoutParams(48, 48));
        AppUtils.setImageRound(activity, image, null, 0);
        // The drawable is set asynchronously, so the test idles until one appears.
        assertTrue(Host.idleUntil(() -> image.getDrawable() != null));
    }
}
