/*
 * Shows the activity_policy layout. The activity keeps no state and sets no listeners.
 */
package com.renmeria.freemusicdownloader.mp3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy, opened from Settings.
 */
public class Policy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_policy);
    }
}
