package app.music.base.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the dialog and leaves the activity as it is.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    public Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
