/*
 * Shows a full-screen splash that checks storage write and read permissions, pulses an access
 * button, and moves on to Home after a delay. If both permissions are already granted, the button
 * is hidden and the Home launch is scheduled at once. Otherwise a click either requests the
 * permissions or, when both look permanently denied, offers a dialog with Settings and Cancel
 * buttons. Denials from the request are recorded as flags in GENERIC_PREFERENCES, which
 * isPermissionPermanentlyDenied compares with the rationale flag. Every path to Home goes through
 * launchHomeAfterDelay, whose homeLaunchPosted flag lets it post at most one delayed launch per
 * instance.
 */
package com.renmeria.freemusicdownloader.mp3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.music.base.ui.CancelListener;
import app.music.base.ui.OpenSettingsListener;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class Splashscreen extends AppCompatActivity {

    public LinearLayout accessButton;

    public static final int REQUEST_CODE = 0;

    /**
     * False for each new instance and set by the first launchHomeAfterDelay call; nothing in this
     * class resets it.
     */
    private boolean homeLaunchPosted;

    @Override
    @SuppressLint("CutPasteId")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splashscreen);


        // From API 30 the insets controller hides the status bar; older versions use the
        // fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getSharedPreferences("filename",MODE_PRIVATE);

        accessButton=findViewById(R.id.btn_access);


        int writeStoragePermission =
                ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");

        int readStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");

        // True only when both permissions are granted; if either is missing, the button stays
        // visible and nothing is scheduled yet.
        boolean hasStoragePermissions = writeStoragePermission == PackageManager.PERMISSION_GRANTED && readStoragePermission == PackageManager.PERMISSION_GRANTED;

        if (hasStoragePermissions) {
            accessButton.setVisibility(View.GONE);
            launchHomeAfterDelay();

        }
        final ArrayList<Animator> objectAnimators = new ArrayList<>();
        // With a single value, the animator runs from the view's current scale to 0.85. REVERSE
        // with an infinite repeat count (-1) makes it swing 1.0 to 0.85 and back for as long as
        // the view exists.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(accessButton, "scaleX", new float[]{0.85f});
        scaleXAnimator.setRepeatCount(-1);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimators.add(scaleXAnimator);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(findViewById(R.id.btn_access), "scaleY", new float[]{0.85f});
        scaleYAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimators.add(scaleYAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimators);
        // The set's 600 ms duration applies to each child, so every shrink or grow leg lasts 600
        // ms and both axes stay in step.
        animatorSet.setDuration(600).start();
        accessButton.setOnClickListener(view -> {
            final Splashscreen splashscreen = Splashscreen.this;
            // The dialog or request appears only when both permissions are missing on API 23 or
            // later. The delayed launch below is asked for on every click either way.
            if (ContextCompat.checkSelfPermission(splashscreen, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(splashscreen, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isPermissionPermanentlyDenied(splashscreen, "android.permission.WRITE_EXTERNAL_STORAGE") && isPermissionPermanentlyDenied(splashscreen, "android.permission.READ_EXTERNAL_STORAGE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(splashscreen);
                    builder.setMessage("Storage permission is require to download videos.Settings screen.\n\nSelect Permissions -> Enable permission");
                    builder.setCancelable(false);
                    final OpenSettingsListener settingsListener = new OpenSettingsListener(splashscreen);
                    builder.setPositiveButton("Settings", settingsListener);
                    CancelListener cancelListener = new CancelListener(splashscreen);
                    builder.setNegativeButton("Cancel", cancelListener);
                    builder.create().show();
                } else {
                    // Request code 1000 is the only code onRequestPermissionsResult acts on.
                    ActivityCompat.requestPermissions(splashscreen, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1000);
                }
            }
            launchHomeAfterDelay();
        });
    }

    /**
     * True when the stored denial flag differs from shouldShowRequestPermissionRationale. Before
     * any request, the flag is false and the rationale is false, giving false. After a denial
     * through the request, the flag is true: a rationale of true gives false and a request
     * follows, while a rationale of false gives true and the settings dialog follows.
     */
    public static boolean isPermissionPermanentlyDenied(Activity activity, final String permission) {
        return activity.getSharedPreferences("GENERIC_PREFERENCES", Context.MODE_PRIVATE).getBoolean(permission, false)
                != activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the write permission that comes first in the request, decides the
        // outcome. An empty array from an interrupted request counts as a denial.
        if (1000 == requestCode) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On denial both flags are committed synchronously, so the next click's check sees
                // them, and no Home launch is scheduled here.
                SharedPreferences.Editor writeEditor = getSharedPreferences("GENERIC_PREFERENCES", 0).edit();
                writeEditor.putBoolean("android.permission.WRITE_EXTERNAL_STORAGE", true);
                writeEditor.commit();
                SharedPreferences.Editor readEditor = getSharedPreferences("GENERIC_PREFERENCES", 0).edit();
                readEditor.putBoolean("android.permission.READ_EXTERNAL_STORAGE", true);
                readEditor.commit();
                return;
            }
            Log.i("SPLASH", "Permission granted successfully");
            launchHomeAfterDelay();
            Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_LONG).show();
            // The homeLaunchPosted flag was already set by the call above, so this call returns at
            // once and only one launch is posted.
            launchHomeAfterDelay();
        }
    }

    /**
     * Only the first call posts a launch. 3000 ms later, on this thread's looper, it starts Home with
     * request code 0 and finishes the splash.
     */
    public final void launchHomeAfterDelay() {
        if (homeLaunchPosted) {
            return;
        }
        // The flag is set before posting, so any later call, from a click or the permission
        // result, returns before posting a second launch.
        homeLaunchPosted = true;

        new Handler().postDelayed(new Runnable() {
            public void run() {
                Splashscreen.this.startActivityForResult(new Intent(Splashscreen.this, Home.class), REQUEST_CODE);
                Splashscreen.this.finish();
            }
        }, 3000);

    }

}
