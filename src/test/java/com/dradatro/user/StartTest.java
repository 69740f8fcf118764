/*
 * Checks the start and login paths against BackendStub. Each test stores or types credentials,
 * builds ActivitySplash or ActivityLogin, and reads which activity starts next through
 * Host.nextStarted. The splash signs in with the USER_NAME and PASSWORD it finds in the
 * preferences, and the login screen saves these. So a test can log in and then build a splash,
 * expecting it to sign in by itself.
 */
package com.dradatro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.dradatro.user.Activity.Dashboard.DashboardActivity;
import com.dradatro.user.Activity.Login.ActivityLogin;
import com.dradatro.user.Activity.Splash.ActivitySplash;
import com.dradatro.user.App.DradaTroApp;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStub;

/** Jobs 1 and 2: the start signs in again with the saved login, else the user logs in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() throws Exception {
        // Started before each test because both activities contact it as soon as they are set up
        // or their button is clicked.
        BackendStub.start();
    }

    private static SharedPreferences preference() {
        return DradaTroApp.getPreference();
    }

    private static String startedAfter(Activity activity) {
        // If nothing starts within Host.idleUntil's 5 s, nextStarted returns null and getComponent
        // throws NullPointerException, failing the test.
        return Host.nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void startWithSavedLoginOpensDashboardAndSavesToken() {
        // The backend's reply supplies the token and user id 101 that the splash saves.
        preference().edit().putString("USER_NAME", "alice").putString("PASSWORD", "alice123").commit();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), startedAfter(splash));
        assertFalse(preference().getString("ACCESS_TOKEN", "").isEmpty());
        assertEquals(101, preference().getInt("USER_ID", 0));
    }

    @Test
    public void startWithoutOrWithRefusedLoginOpensLogin() {
        // First with no saved login, then with a wrong password: both end on login, and the
        // refusal shows the backend's message as a toast.
        assertEquals(ActivityLogin.class.getName(), startedAfter(Robolectric.buildActivity(ActivitySplash.class).setup().get()));

        preference().edit().putString("USER_NAME", "alice").putString("PASSWORD", "wrong").commit();
        assertEquals(ActivityLogin.class.getName(), startedAfter(Robolectric.buildActivity(ActivitySplash.class).setup().get()));
        assertEquals("The user name or password is incorrect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWhoseLoginReplyIsNoUsableAccountOpensLogin() {
        // This account's reply is not a usable account, yet the start still reaches login;
        // saveLogin given a plain text reply throws JSONException.
        preference().edit().putString("USER_NAME", "carol").putString("PASSWORD", "carol123").commit();
        assertEquals(ActivityLogin.class.getName(), startedAfter(Robolectric.buildActivity(ActivitySplash.class).setup().get()));
        assertThrows(JSONException.class, () -> ActivitySplash.saveLogin("Service Unavailable", "alice", "alice123"));
    }

    private static ActivityLogin logIn(String user, String password) {
        // Returns without idling, so callers wait for the reply or the next screen themselves.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginSavesTheLoginForTheNextStartAndOpensDashboard() {
        // The login saves the entered user and password, the name from the reply and a token; a
        // later splash then signs in on its own.
        ActivityLogin login = logIn("bob", "bob123");
        assertEquals(DashboardActivity.class.getName(), startedAfter(login));
        assertEquals("bob", preference().getString("USER_NAME", ""));
        assertEquals("bob123", preference().getString("PASSWORD", ""));
        assertEquals("Bob Mehta", preference().getString("NAME", ""));
        assertFalse(preference().getString("ACCESS_TOKEN", "").isEmpty());

        ActivitySplash nextStart = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), startedAfter(nextStart));
    }

    @Test
    public void refusedOrIncompleteLoginStaysOnLogin() {
        // An empty password and a user name of one space are each refused before anything starts;
        // the space counts as no user name.
        ActivityLogin login = logIn("alice", "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        login = logIn(" ", "alice123");
        assertEquals("Please Enter User Name", ShadowToast.getTextOfLatestToast());
        // Neither validation error starts a screen or saves a token.
        assertNull(Host.nextStarted(login));
        assertEquals("", preference().getString("ACCESS_TOKEN", ""));

        login = logIn("alice", "nope");
        // The refusal toast comes after the backend replies, so the test waits for it; nothing
        // starts, the activity stays open and no token is saved.
        Host.idleUntil(() -> "The user name or password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The user name or password is incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted(login));
        assertFalse(login.isFinishing());
        assertEquals("", preference().getString("ACCESS_TOKEN", ""));
    }
}
