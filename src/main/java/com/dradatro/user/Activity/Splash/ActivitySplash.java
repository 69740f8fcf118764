/*
 * Shows a splash screen and decides which screen comes next. With a network and a saved user name
 * and password, it posts a token request. On success it stores the reply through saveLogin and
 * opens DashboardActivity, while a failed or unreadable reply opens ActivityLogin. Without saved
 * credentials or a network, a 2000 ms timer opens ActivityLogin instead. The isRunning flag links
 * the two paths so that at most one of them navigates.
 */
package com.dradatro.user.Activity.Splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.dradatro.user.API.API;
import com.dradatro.user.Activity.Dashboard.DashboardActivity;
import com.dradatro.user.Activity.Login.ActivityLogin;
import com.dradatro.user.App.DradaTroApp;
import com.dradatro.user.R;
import com.dradatro.user.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private CircularProgressView progressView;
    /**
     * Delay in milliseconds before the timer checks whether to open the login screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Set before a login request starts; when it is true, the delayed timer leaves navigation to
     * that request's callbacks.
     */
    private boolean isRunning = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        if (AppUtils.isNetworkAvailable(this)) {
            String name = DradaTroApp.getPreference().getString("USER_NAME", "");
            String pass = DradaTroApp.getPreference().getString("PASSWORD", "");
            // A login is tried only when both a user name and a password were saved earlier.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
                isRunning = true;
                makeJsonObjectRequest(name, pass);
            }
        }
        // Posts to the main thread's Looper; isRunning is already set by then, so the check sees
        // whether a request was started.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // This method will be executed once the timer is over
                if (isRunning == false) {
                    startLoginScreen();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Finishes the splash so Back from the login screen does not return to it.
     */
    private void startLoginScreen() {
        Intent loginIntent = new Intent(this, ActivityLogin.class);
        startActivity(loginIntent);
        finish();
    }

    /**
     * Saves the login and what the token answer tells of the user; ActivityLogin saves the same.
     */
    public static void saveLogin(String response, String email, String passWord) throws JSONException {
        // Turns each backslash-quote pair into a plain quote, then keeps only the text from the
        // first { to the last }. This lets a reply sent as a quoted JSON string still parse: the
        // reply "{\"id\":5}", with its outer quotes, becomes {"id":5}.
        String str = response.replaceAll("[\\\\]{1}[\"]{1}", "\"");
        int start = str.indexOf("{"), end = str.lastIndexOf("}");
        if (start < 0 || end < start) {
            throw new JSONException("No JSON object in the reply");
        }
        str = str.substring(start, end + 1);
        JSONObject jobj = new JSONObject(str);

        // Each field is read with getString or getInt, which throw JSONException if a key is
        // missing or of the wrong type. As that happens before commit, a partial login is never
        // stored.
        SharedPreferences.Editor editor = DradaTroApp.getPreference().edit();
        editor.putString("USER_NAME", email);
        editor.putString("PASSWORD", passWord);
        editor.putString("ACCESS_TOKEN", jobj.getString("access_token"));
        editor.putInt("USER_ID", jobj.getInt("id"));
        editor.putString("NAME", jobj.getString("name"));
        editor.putString("USER_IMG", jobj.getString("profileimage"));
        editor.putString("MOBILE", jobj.getString("mobile"));
        editor.putString("USER_CODE", jobj.getString("usercode"));
        editor.putBoolean("IS_LOGIN", true);
        editor.putString("PINCODE", jobj.getString("pincode"));

        editor.putBoolean("IS_LOGIN", true);
        // commit writes synchronously, so the values are stored before the caller opens the
        // dashboard.
        editor.commit();
    }

    /**
     * The token request for a user name and password; ActivityLogin sends the same.
     */
    public static StringRequest loginRequest(final String email, final String passWord,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Sends the fields of an OAuth 2.0 password grant as a form-encoded POST body, which
        // Volley builds from getParams; the reply reaches the listener as a raw string for
        // saveLogin.
        return new StringRequest(Request.Method.POST, API.LOGIN_URL, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", email);
                params.put("password", passWord);
                params.put("grant_type", "password");
                return params;
            }

        };
    }

    /**
     * Logs in with the saved credentials
     */
    private void makeJsonObjectRequest(final String email, final String passWord) {
        if (AppUtils.isNetworkAvailable(this)) {
            // The spinner runs only while the request is in flight; both callbacks stop it.
            progressView.startAnimation();
            String url = API.LOGIN_URL;
            System.out.print("url: " + url);
            StringRequest jsonObjReq = loginRequest(email, passWord,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                progressView.stopAnimation();
                                // If saveLogin throws, the dashboard is not started, and the catch
                                // below shows the parse error and opens the login screen.
                                saveLogin(response, email, passWord);
                                Intent in = new Intent(ActivitySplash.this, DashboardActivity.class);
                                ActivitySplash.this.startActivity(in);
                                ActivitySplash.this.finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                                startLoginScreen();
                            }

                            progressView.stopAnimation();

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error, whatever its cause, shows the same credentials message
                    // and leads to the login screen.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(),
                            "The user name or password is incorrect", Toast.LENGTH_SHORT).show();
                    // hide the progress view
                    progressView.stopAnimation();
                    startLoginScreen();


                }
            });

            // Adding request to request queue
            DradaTroApp.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Error! Please check your net connection.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
