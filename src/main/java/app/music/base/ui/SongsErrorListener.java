/*
 * Shows a long toast whenever a Volley request for the song lists fails. The error's details are
 * not read. The test for a failed request waits for exactly this text.
 */
package app.music.base.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeria.freemusicdownloader.mp3.MainActivity;

/**
 * Tells the user that the song lists could not be loaded.
 */
public class SongsErrorListener implements Response.ErrorListener {
    public MainActivity activity;

    public SongsErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "The songs could not be loaded", Toast.LENGTH_LONG).show();
    }
}
