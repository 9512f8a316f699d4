package com.renmeria.freemusicdownloader.mp3;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The hub that the splash, the search screen and Settings return to. It opens the search screen
 * and Settings.
 */
public class Home extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_search).setOnClickListener(view -> startActivity(new Intent(this, MainActivity.class)));
        findViewById(R.id.btn_settings).setOnClickListener(view -> startActivity(new Intent(this, Settings.class)));
    }
}
