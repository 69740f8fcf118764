/*
 * Reads the typed user name and password and checks that neither is empty. It then sends them with
 * the login request that ActivitySplash builds. On success the reply and credentials are stored
 * through ActivitySplash.saveLogin, the dashboard opens, and this screen finishes. A failed
 * request or a reply that cannot be parsed shows a toast and leaves the user on this screen to try
 * again.
 */
package com.dradatro.user.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.dradatro.user.Activity.Dashboard.DashboardActivity;
import com.dradatro.user.Activity.Splash.ActivitySplash;
import com.dradatro.user.App.DradaTroApp;
import com.dradatro.user.R;
import com.dradatro.user.Utils.AppUtils;

import org.json.JSONException;

/**
 * Signs the user in with the user name and password typed, saves the login as ActivitySplash
 * does, so that the next start signs in by itself, and opens the dashboard.
 */
public class ActivityLogin extends AppCompatActivity {
    private static final String TAG = "ActivityLogin";
    private CircularProgressView progressView;
    private EditText etUserName, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        etUserName = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user name is trimmed, so spaces typed in the password are sent as they
                // are. For example, " bob " becomes "bob", but a password of " pw " keeps its
                // spaces.
                String name = etUserName.getText().toString().trim();
                String pass = etPassword.getText().toString();
                // The checks run in order, so with both fields empty only the user-name message
                // appears.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(ActivityLogin.this, "Please Enter User Name", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(ActivityLogin.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    makeJsonObjectRequest(name, pass);
                }
            }
        });
    }

    private void makeJsonObjectRequest(final String email, final String passWord) {
        // The network check comes before the spinner starts, so an offline tap shows only the
        // toast.
        if (AppUtils.isNetworkAvailable(this)) {
            progressView.startAnimation();
            // The typed user name is passed as the "email" parameter; no check is made that it has
            // the form of an email address.
            StringRequest jsonObjReq = ActivitySplash.loginRequest(email, passWord,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                progressView.stopAnimation();
                                // saveLogin parses the reply and can throw JSONException. In that
                                // case the dashboard is not opened, although the spinner has
                                // already stopped.
                                ActivitySplash.saveLogin(response, email, passWord);
                                startActivity(new Intent(ActivityLogin.this, DashboardActivity.class));
                                // Finishing removes the login screen from the back stack, so Back
                                // from the dashboard does not return here.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    // Every request failure shows this message, whatever the cause, network errors
                    // included.
                    Toast.makeText(getApplicationContext(),
                            "The user name or password is incorrect", Toast.LENGTH_SHORT).show();
                    progressView.stopAnimation();
                }
            });
            DradaTroApp.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Error! Please check your net connection.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
