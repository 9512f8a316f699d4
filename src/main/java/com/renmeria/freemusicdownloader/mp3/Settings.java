/*
 * Shows a settings screen with a night-mode switch and six rows that lead to feedback, policy,
 * help, the store page and sharing. The NightMode flag in the preference store's shared
 * preferences is read in onCreate, first to set the app-wide night mode and then to pre-check the
 * switch. Flipping the switch writes the flag and restarts this activity so the new mode applies.
 * The back button and all six rows share one onClick that branches on the view id, and back from
 * the button or the system key goes to Home and finishes.
 */
package com.renmeria.freemusicdownloader.mp3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.music.base.ui.Navigator;
import app.music.base.ui.prefs.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class Settings extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch nightModeSwitch;
    public LinearLayout appsLayout,helpLayout,rateLayout,shareLayout,feedbackLayout,policyLayout;
    public PreferenceStore preferences;
    /**
     * Built at field initialisation with this activity. onClick starts its intents through the
     * navigator's activity field, which is therefore this Settings.
     */
    public Navigator navigator = new Navigator(this);

    @SuppressLint({"UseSwitchCompatOrMaterialCode", "SourceLockedOrientationActivity"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The store is created first because the night-mode choice just below reads from it.
        preferences = new PreferenceStore(this);
        // The stored NightMode flag (false when unset) chooses MODE_NIGHT_YES when on, MODE_NIGHT_NO
        // when off. This runs before super.onCreate.
        if (Boolean.valueOf(this.preferences.sharedPreferences.getBoolean("NightMode", false))){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);




        backButton = findViewById(R.id.btn_back);
        nightModeSwitch = findViewById(R.id.mSwitch);
        appsLayout = findViewById(R.id.layout_apps);
        helpLayout = findViewById(R.id.layout_help);
        rateLayout = findViewById(R.id.layout_rate);
        shareLayout = findViewById(R.id.layout_share);
        feedbackLayout = findViewById(R.id.layout_feedback);
        policyLayout = findViewById(R.id.layout_policy);
        // The switch is only ever checked here, never unchecked, so an unset or false flag leaves
        // the layout's default. This happens before the listener is attached, so restoring the
        // state does not write the flag or restart the screen.
        if (Boolean.valueOf(this.preferences.sharedPreferences.getBoolean("NightMode", false)).booleanValue()) {
            this.nightModeSwitch.setChecked(true);
        }

        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences.Editor editor;
                boolean nightMode;
                // Both branches take the same editor; only the value differs, with a checked
                // switch writing true.
                if (isChecked) {
                    editor = Settings.this.preferences.sharedPreferences.edit();
                    nightMode = true;
                }else {
                    editor = Settings.this.preferences.sharedPreferences.edit();
                    nightMode = false;
                }
                editor.putBoolean("NightMode", nightMode);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. The new instance started next therefore reads the value just set.
                editor.apply();
                // Starting a fresh Settings and finishing this one reruns onCreate, which sets the
                // default night mode from the new flag before the views are built.
                Intent intent = new Intent(Settings.this.getApplicationContext(), Settings.class);
                Settings.this.startActivity(intent);
                Settings.this.finish();
            }
        });


        backButton.setOnClickListener(this);
        appsLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // The back id goes to Home and layout_apps opens the store page. Every other id goes
        // through the switch, where an unknown id does nothing.
        int id=view.getId();
        if (id != R.id.btn_back) {
            if (id != R.id.layout_apps) {
                switch (id) {
                    case R.id.layout_feedback:
                        Navigator feedbackNav = this.navigator;
                        Intent intent = new Intent(feedbackNav.activity, Feedback.class);
                        feedbackNav.activity.startActivity(intent);
                        return;
                    case R.id.layout_help:
                        // The help layout is inflated against the content view so its layout
                        // parameters resolve, without being attached to it.
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setView(LayoutInflater.from(this).inflate(R.layout.dialog_help, viewGroup, false));
                        AlertDialog dialog = builder.create();
                        // ColorDrawable(0) is fully transparent, so only the help layout's own
                        // background shows around its content.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.show();
                        return;
                    case R.id.layout_policy:
                        Navigator policyNav = navigator;
                        Intent policyIntent = new Intent(policyNav.activity, Policy.class);
                        policyNav.activity.startActivity(policyIntent);
                        return;
                    case R.id.layout_rate:
                        Navigator rateNav = navigator;
                        // Opens the store details page for this app's package name, with the same
                        // URL as the apps row.
                        rateNav.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + rateNav.activity.getPackageName())));
                        return;
                    case R.id.layout_share:
                        Navigator shareNav = navigator;
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        // Sends the store URL for this package as plain text. The intent goes
                        // straight to startActivity with no chooser wrapped around it.
                        shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + shareNav.activity.getPackageName());
                        shareIntent.setType("text/plain");
                        shareNav.activity.startActivity(shareIntent);
                        Log.d("package", shareNav.activity.getPackageName());
                        return;
                    default:
                        return;
                }
            } else {
                Navigator appsNav = navigator;
                appsNav.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appsNav.activity.getPackageName())));
            }
        }else {
            // Finishing here keeps Settings from staying under Home, unlike the restart path,
            // which also finishes.
            startActivity(new Intent(this, Home.class));
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
