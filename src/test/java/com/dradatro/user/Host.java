package com.dradatro.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dradatro.user.Activity.Splash.ActivitySplash;
import com.dradatro.user.App.DradaTroApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The Android host's part that the tests and the README's start command share: idling the main
 * looper while the backend stand-in answers, and following the screens the app starts.
 */
public final class Host {
    private Host() {
    }

    /** Idles the main looper, 50 ms of its clock at a time, until done or 5 s have passed. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** Signs in as a start with a saved login does: through ActivitySplash, which saves the token. */
    public static void signIn(String user, String password) {
        DradaTroApp.getPreference().edit().putString("USER_NAME", user).putString("PASSWORD", password).commit();
        nextStarted(Robolectric.buildActivity(ActivitySplash.class).setup().get());
    }

    /** Taps the item of that name, or the first one for null, in the dialog shown last. */
    public static void pick(String name) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (name == null || list.getItemAtPosition(i).toString().equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** The next screen the activity starts, waited for; null when it starts none. */
    public static Intent nextStarted(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
