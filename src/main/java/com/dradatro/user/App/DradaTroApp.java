/*
 * Holds the process-wide instance, the shared preferences under one name, and a Volley queue that
 * is created on first use.
 */
package com.dradatro.user.App;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the app's preferences and the one Volley queue that every screen's
 * requests go through.
 */
public class DradaTroApp extends Application {
    private static DradaTroApp mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, which runs before any activity. getInstance and getPreference depend on
        // this having happened.
        mInstance = this;
    }

    public static synchronized DradaTroApp getInstance() {
        return mInstance;
    }

    public static SharedPreferences getPreference() {
        return mInstance.getSharedPreferences("DradaTro", Context.MODE_PRIVATE);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            // Created with the application context on the first request, so the queue is not tied
            // to any one activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
