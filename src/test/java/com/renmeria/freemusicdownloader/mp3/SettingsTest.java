/*
 * Robolectric tests of Settings. They cover the night mode switch, the rows that open store links,
 * share, feedback, policy and help, the back button, and the search screen's empty options menu.
 * Clicks are performed directly on views, and each started intent is read back from the shadow
 * activity.
 */
package com.renmeria.freemusicdownloader.mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicks the view and returns the next intent the activity started, or null if none. Each call
     * consumes that intent.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nightModeSwitchStoresItAndRestartsInNightMode() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();
        // Checking the switch is expected to store NightMode as true in the preferences file named
        // filename, start Settings again and finish the current one.
        settings.nightModeSwitch.setChecked(true);
        assertTrue(settings.getSharedPreferences("filename", 0).getBoolean("NightMode", false));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        controller.destroy();

        // The restart intent is replayed into a new Settings with only create run. By then the
        // default night mode should be MODE_NIGHT_YES and the switch should show the stored value.
        Settings restarted = Robolectric.buildActivity(Settings.class, restart).create().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(restarted.nightModeSwitch.isChecked());
    }

    @Test
    public void rowsOpenTheirScreensAndLinks() {
        Settings settings = Robolectric.setupActivity(Settings.class);
        String store = "play.google.com/store/apps/details?id=" + settings.getPackageName();
        // The apps and rate rows both open the same store page over http, while share sends it as
        // plain text over https.
        for (int row : new int[]{R.id.layout_apps, R.id.layout_rate}) {
            Intent view = click(settings, row);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://" + store, view.getDataString());
        }
        Intent share = click(settings, R.id.layout_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent feedback = click(settings, R.id.layout_feedback);
        assertEquals(Feedback.class.getName(), feedback.getComponent().getClassName());
        // Building Feedback and Policy from the started intents checks that their layouts inflate.
        Robolectric.buildActivity(Feedback.class, feedback).setup();
        Intent policy = click(settings, R.id.layout_policy);
        assertEquals(Policy.class.getName(), policy.getComponent().getClassName());
        Robolectric.buildActivity(Policy.class, policy).setup();

        settings.findViewById(R.id.layout_help).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(Home.class.getName(), click(settings, R.id.btn_back).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void searchScreenMenuInflatesEmpty() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PopupMenu popup = new PopupMenu(activity, activity.searchEditText);
        assertTrue(activity.onCreateOptionsMenu(popup.getMenu()));
        assertEquals(0, popup.getMenu().size());
    }
}
