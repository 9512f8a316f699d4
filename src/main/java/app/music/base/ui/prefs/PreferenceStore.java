package app.music.base.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in the preferences file that Splashscreen opens.
 */
public class PreferenceStore {
    public SharedPreferences sharedPreferences;

    public PreferenceStore(Context context) {
        sharedPreferences = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }
}
