/*
 * Runs as a program that starts the app and prints what it shows. main runs the single test
 * through JUnitCore, prints each failure's trace and exits with 0 on success or 1 otherwise. start
 * launches the launcher activity and follows each screen that activity starts, printing screen
 * names, visible texts or hints, and the latest toast. When that ends on ActivityLogin and a user
 * property is set, it logs in; if that leads to another screen, it launches the app again.
 */
package com.dradatro.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatro.user.Activity.Login.ActivityLogin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStub;

/**
 * The README's start command (not one of the tests): under Robolectric, the Android host here,
 * with the backend stand-in running, it launches the manifest's launcher activity, idles through
 * the splash and prints each screen that shows with its texts. Given -Duser and -Dpassword it
 * logs in on the login screen, then starts the app again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Going through JUnitCore lets RobolectricTestRunner set up the Android environment before
        // start runs.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendStub.start();
        Activity shown = launch();
        // Both properties default to empty, and an empty user skips the login.
        String user = System.getProperty("user", ""), password = System.getProperty("password", "");
        if (shown instanceof ActivityLogin && !user.isEmpty()) {
            ((EditText) shown.findViewById(R.id.et_username)).setText(user);
            ((EditText) shown.findViewById(R.id.et_password)).setText(password);
            System.out.println("> log in as " + user);
            shown.findViewById(R.id.btn_login).performClick();
            // follow returns the login activity itself when nothing starts, as after a refused
            // login, and then no second launch happens.
            if (follow(shown) != shown) {
                System.out.println("> start the app again");
                launch();
            }
        }
    }

    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolving the launcher intent follows whatever activity the manifest declares instead of
        // naming one.
        String launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return follow(show(new Intent(main).setClassName(context, launcher)));
    }

    /** Follows the screens the activity starts; returns the last one. */
    private Activity follow(Activity activity) throws Exception {
        // Each step waits up to Host.idleUntil's 5 s and always asks the newest activity; the loop
        // ends when one starts nothing in that time.
        for (Intent next = Host.nextStarted(activity); next != null; next = Host.nextStarted(activity)) {
            activity = show(next);
        }
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        }
        return activity;
    }

    private Activity show(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so every followed intent must
        // name an explicit component.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    private void print(View view) {
        // A hidden view skips its whole subtree; an empty TextView prints its hint in brackets
        // instead.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println("  " + text.getText());
            else if (text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
