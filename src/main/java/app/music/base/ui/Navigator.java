package app.music.base.ui;

import android.app.Activity;

/**
 * Holds the activity that starts the next screen.
 */
public class Navigator {
    public Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }
}
