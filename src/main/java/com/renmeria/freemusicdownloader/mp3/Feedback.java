package com.renmeria.freemusicdownloader.mp3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * How to send feedback, opened from Settings.
 */
public class Feedback extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
    }
}
