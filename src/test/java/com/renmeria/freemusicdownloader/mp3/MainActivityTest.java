/*
 * Robolectric tests of the search screen. They cover loading the four song lists, a failed request
 * with its toast and timed dialog, and the request queue stopping on destroy. They also cover the
 * four search tabs, the empty-query, clear and back controls, the ad slot and FlowLayout wrapping.
 * Before each test a fresh MainActivity is set up, and song data goes straight to
 * SongsResponseListener.
 */
package com.renmeria.freemusicdownloader.mp3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.greedygame.core.adview.general.GGAdview;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.music.base.ui.AdLoadListener;
import app.music.base.ui.SongsResponseListener;
import app.music.base.ui.tabs.SongSearchFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each key holds one song, and "sun" in some case appears in exactly one field of each song.
     * Each tab therefore has a single hit: album Sundays, playlist SUNSHINE mix, title Sunrise,
     * artist Sunny Day. org.json accepts the single quotes.
     */
    private static final String SONGS = "{'top_artist': [{'title': 'Sunrise', 'artist': 'Ann', 'album': 'Morning', 'playlist': 'Chill'}],"
            + " 'popular_artists': [{'title': 'Rain', 'artist': 'Sunny Day', 'album': 'Grey', 'playlist': 'Rock'}],"
            + " 'top_pop': [{'title': 'Wind', 'artist': 'Bo', 'album': 'Sundays', 'playlist': 'Pop'}],"
            + " 'global_music': [{'title': 'Snow', 'artist': 'Cy', 'album': 'White', 'playlist': 'SUNSHINE mix'}]}";
    private MainActivity activity;

    @Before
    public void startSearchScreen() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private void loadSongs() throws Exception {
        new SongsResponseListener(activity).onResponse(new JSONObject(SONGS));
        // Idling the main looper lets the RecyclerViews lay out, so their rows exist for
        // shownTitles to read.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Collects the title text of the rows the RecyclerView has laid out, in child order.
     */
    private static List<String> shownTitles(View list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            titles.add(((TextView) ((RecyclerView) list).getChildAt(i).findViewById(R.id.song_title)).getText().toString());
        }
        return titles;
    }

    private void search(String query) {
        activity.searchEditText.setText(query);
        // Fires the keyboard's search action on the field, then idles so the tabs' lists are
        // redrawn.
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void songAnswerFillsTheFourLists() throws Exception {
        loadSongs();
        assertEquals(List.of("Sunrise"), shownTitles(activity.topArtistRecycler));
        assertEquals(List.of("Rain"), shownTitles(activity.popularArtistRecycler));
        assertEquals(List.of("Wind"), shownTitles(activity.topPopRecycler));
        assertEquals(List.of("Snow"), shownTitles(activity.globalMusicRecycler));
        assertEquals("Snow", activity.globalMusicSongs.get(0).title);
    }

    @Test
    public void failedRequestIsToldAndTheLoadingDialogClosesAfterFiveSeconds() throws Exception {
        assertTrue(activity.loadingDialog.isShowing());
        // The real request is expected to fail on Volley's background threads. The loop idles and
        // polls up to 200 times, 25 ms apart (about five seconds), until the error toast appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("The songs could not be loaded", ShadowToast.getTextOfLatestToast());
        // Advancing the looper clock by 4900 ms leaves the dialog open, and 100 ms more closes it.
        // That pins the close at five seconds of looper time from this point.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertTrue(activity.loadingDialog.isShowing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void leavingTheScreenStopsItsSongQueueAndClosesTheDialog() throws Exception {
        // Threads that already exist are noted, so only the dispatchers started by this new screen
        // are checked.
        Set<Thread> earlier = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!earlier.contains(thread) && (thread instanceof CacheDispatcher || thread instanceof NetworkDispatcher)) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
        assertFalse(screen.get().loadingDialog.isShowing());
    }

    @Test
    public void searchListsEachTabsMatchesIgnoringCase() throws Exception {
        loadSongs();
        // The mixed-case query shows that matching ignores case. After a search the tab bar is
        // shown and the flow layout is hidden.
        search("sUN");
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        assertEquals(View.GONE, activity.flowLayout.getVisibility());
        assertEquals(List.of("Wind"), shownTitles(activity.albumSearchTab.getView()));
        assertEquals(List.of("Snow"), shownTitles(activity.playlistSearchTab.getView()));
        assertEquals(List.of("Sunrise"), shownTitles(activity.trackSearchTab.getView()));
        assertEquals(List.of("Rain"), shownTitles(activity.artistSearchTab.getView()));
        assertEquals("sUN", activity.artistSearchTab.query);

        // A query that matches nothing must empty every tab, so results from the previous search
        // have to be cleared.
        search("zzz");
        for (SongSearchFragment tab : List.of(activity.albumSearchTab, activity.playlistSearchTab, activity.trackSearchTab, activity.artistSearchTab)) {
            assertEquals(List.of(), shownTitles(tab.getView()));
        }
    }

    @Test
    public void emptyFieldOnlyToastsAndClearAndBackWork() {
        // An empty field is expected only to toast. No tab receives a query, so
        // trackSearchTab.query stays null.
        search("");
        assertEquals("Type a Song and Search", ShadowToast.getTextOfLatestToast());
        assertNull(activity.trackSearchTab.query);

        activity.searchEditText.setText("abc");
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals("", activity.searchEditText.getText().toString());

        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The hardware back key, down then up, is expected to start Home just as the on-screen
        // back button does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adShowsAndAFailedAdHidesItsPlace() {
        FrameLayout mobNat = activity.findViewById(R.id.mobNat);
        GGAdview ad = (GGAdview) mobNat.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, mobNat.getVisibility());

        // Afterwards the mobNat frame is expected to be gone, which is the effect of
        // AdLoadListener.onAdLoadFailed.
        GGAdview empty = new GGAdview(activity);
        empty.r(new AdLoadListener(activity));
        assertEquals(View.GONE, mobNat.getVisibility());
    }

    @Test
    public void flowLayoutWrapsAChildThatDoesNotFit() {
        FlowLayout flow = new FlowLayout(activity, null);
        View[] children = {new View(activity), new View(activity), new View(activity)};
        // Widths 60, 30 and 50 go into a layout 100 wide. 60 and 30 fit on row one (x reaches 90),
        // but 90 + 50 > 100, so the third child wraps to x 0, y 20. The total height is 20 + 20 =
        // 40.
        int[] widths = {60, 30, 50};
        for (int i = 0; i < 3; i++) {
            flow.addView(children[i], new FlowLayout.LayoutParams(widths[i], 20));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        assertEquals(40, flow.getMeasuredHeight());
        assertEquals(60, children[1].getLeft());
        assertEquals(0, children[1].getTop());
        assertEquals(0, children[2].getLeft());
        assertEquals(20, children[2].getTop());
    }
}
