package app.music.base.ui;

import android.view.View;

import com.greedygame.core.adview.general.AdLoadCallback;
import com.renmeria.freemusicdownloader.mp3.MainActivity;
import com.renmeria.freemusicdownloader.mp3.R;

/**
 * Hears how the search screen's ad loads; an ad that fails leaves no empty space behind.
 */
public class AdLoadListener implements AdLoadCallback {
    public MainActivity activity;

    public AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLoadFailed(String message) {
        activity.findViewById(R.id.mobNat).setVisibility(View.GONE);
    }
}
