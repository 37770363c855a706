/*
 * Keeps one lazily created Volley RequestQueue for the process and lets callers enqueue any
 * request on it.
 */
package birthday.photo.name.on.cake.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, built from the application context.
 */
public class VolleyManager {
    private static VolleyManager instance;
    private final RequestQueue requestQueue;

    private VolleyManager(Context context) {
        // The application context lives as long as the process, so holding it here doesn't keep
        // the first caller's activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyManager getInstance(Context context) {
        // synchronized makes two concurrent first calls create only one instance; contexts passed
        // to later calls are ignored.
        if (instance == null) instance = new VolleyManager(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
