/*
 * Robolectric tests of the splash screen's storage permission flow and of Home's two buttons. They
 * cover the granted path that moves to Home after three seconds and a first request whose denial
 * is stored. They also cover the dialog shown once both permissions are denied for good, with its
 * cancel and settings buttons.
 */
package com.renmeria.freemusicdownloader.mp3;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {
    /**
     * Both permissions are requested together in this order, write first, under request code 1000.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * Takes the next started intent and returns its class name. It throws if nothing was started.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void grantedPermissionsOpenHomeAfterThreeSeconds() {
        // With both granted before the splash starts, the access button is hidden and nothing
        // starts until three seconds of looper time pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);
        assertEquals(View.GONE, splash.accessButton.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Home.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapAsksForBothPermissionsAndStoresADenial() {
        Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);
        assertEquals(View.VISIBLE, splash.accessButton.getVisibility());
        splash.accessButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{WRITE, READ}, request.requestedPermissions);

        // A denial of both is expected to store a true flag under each permission name in
        // GENERIC_PREFERENCES.
        splash.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        SharedPreferences flags = splash.getSharedPreferences("GENERIC_PREFERENCES", 0);
        assertTrue(flags.getBoolean(WRITE, false));
        assertTrue(flags.getBoolean(READ, false));

        // A later grant toasts and starts Home after three seconds. The intent after Home is
        // expected to be the REQUEST_PERMISSIONS one from the earlier tap.
        splash.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("Permission granted successfully", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Home.class.getName(), nextStarted(splash));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void tapAfterBothWereDeniedForGoodShowsTheSettingsDialog() {
        Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);
        // Setting both flags beforehand stands for permissions denied for good. The tap is then
        // expected to request nothing and show the dialog instead.
        splash.getSharedPreferences("GENERIC_PREFERENCES", 0).edit().putBoolean(WRITE, true).putBoolean(READ, true).commit();
        splash.accessButton.performClick();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is expected only to close the dialog and start nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.accessButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button is expected to open this app's details page in the system settings,
        // the intent that OpenSettingsListener builds.
        shadowOf(getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        // Even without a grant, Home starts three seconds later and no further intent is pending.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Home.class.getName(), nextStarted(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeOpensTheSearchScreenAndSettings() {
        Home home = Robolectric.setupActivity(Home.class);
        home.findViewById(R.id.btn_search).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(home));
        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(Settings.class.getName(), nextStarted(home));
    }
}
