package app.music.base.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the dialog and leaves the activity as it is.
 */
public class CancelListener implements DialogInterface.OnClickListener {

    /** The dialog's activity is not needed to close it. */
    public CancelListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
