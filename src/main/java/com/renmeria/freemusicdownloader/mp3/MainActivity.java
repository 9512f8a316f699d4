/*
 * Builds a search screen that loads a song list over the network, shows an ad, and runs one typed
 * query across four search tabs held in a view pager. onCreate wires everything together. It
 * starts a Volley queue and queues a GET whose response and error listeners both receive this
 * activity. It shows a blocking loading dialog for five seconds and fills the adapter's static
 * fragment list with the four tab fragments. A search from the keyboard's search action or from
 * showSearchResults calls searchFor, hides the keyboard, shows the tabs and hides the flow layout,
 * and onDestroy releases the player, stops the queue and dismisses the dialog.
 */
package com.renmeria.freemusicdownloader.mp3;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.adview.general.GGAdview;

import app.music.base.ui.AdLoadListener;
import app.music.base.ui.SongsErrorListener;
import app.music.base.ui.SongsResponseListener;
import app.music.base.ui.ViewPagerAdapter;
import app.music.base.ui.data.PopularPage;
import app.music.base.ui.data.ResultsPage;
import app.music.base.ui.data.SearchPage;
import app.music.base.ui.data.Song;
import app.music.base.ui.data.TrendingPage;
import app.music.base.ui.tabs.AlbumSearchFragment;
import app.music.base.ui.tabs.ArtistSearchFragment;
import app.music.base.ui.tabs.PlaylistSearchFragment;
import app.music.base.ui.tabs.TrackSearchFragment;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public ResultsPage resultsPage;
    public SearchPage searchPage;
    public TrendingPage trendingPage;
    public PopularPage popularPage;
    public TabLayout tabLayout;
    public ViewPagerAdapter pagerAdapter;
    public EditText searchEditText;
    public FlowLayout flowLayout;
    public MediaPlayer mediaPlayer;
    /**
     * The four tab fragments are built once per activity instance, and onCreate hands these same
     * objects to the pager, so searchFor reaches the exact fragments the tabs display.
     */
    public ArtistSearchFragment artistSearchTab = new ArtistSearchFragment();
    public AlbumSearchFragment albumSearchTab = new AlbumSearchFragment();
    public TrackSearchFragment trackSearchTab = new TrackSearchFragment();
    public PlaylistSearchFragment playlistSearchTab = new PlaylistSearchFragment();
    public ProgressDialog loadingDialog;
    /**
     * Each list pairs by name with one of the four recyclers below; onCreate sets all four to
     * empty lists before the song request is queued.
     */
    public ArrayList<Song> topArtistSongs, popularArtistSongs, topPopSongs, globalMusicSongs;
    public RecyclerView topArtistRecycler, popularArtistRecycler, topPopRecycler, globalMusicRecycler;
    /**
     * Started in onCreate and stopped in onDestroy.
     */
    public RequestQueue requestQueue;
    public JsonObjectRequest songRequest;


    /**
     * Runs the same four steps as the search action in onCreate's editor listener, for callers
     * holding only an activity reference. With empty text it still hides the keyboard and swaps
     * the flow layout for the tabs; only the toast marks that nothing was searched.
     */
    public static void showSearchResults(MainActivity mainActivity) {
        mainActivity.searchFor(mainActivity.searchEditText.getText().toString());
        mainActivity.hideKeyboard(mainActivity.searchEditText);
        mainActivity.tabLayout.setVisibility(View.VISIBLE);
        mainActivity.flowLayout.setVisibility(View.GONE);

    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one only shows the centered
     * toast. Whitespace is not empty, so "  " is sent to the tabs. Otherwise each tab whose
     * isReady flag is set gets the query stored on it and then searched, in the order artist,
     * album, playlist, track. A tab that is not ready is skipped and keeps its previous query.
     */
    public void searchFor(String query) {
        if (TextUtils.isEmpty(query)) {
            Toast toast = Toast.makeText(this, "Type a Song and Search", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (!TextUtils.isEmpty(query)) {
            ArtistSearchFragment artistTab = this.artistSearchTab;
            if (artistTab.isReady) {
                artistTab.query = query;
                artistTab.search(query);
            }
            AlbumSearchFragment albumTab = this.albumSearchTab;
            if (albumTab.isReady) {
                albumTab.query = query;
                albumTab.search(query);
            }
            PlaylistSearchFragment playlistTab = this.playlistSearchTab;
            if (playlistTab.isReady) {
                playlistTab.query = query;
                playlistTab.search(query);
            }
            TrackSearchFragment trackTab = this.trackSearchTab;
            if (trackTab.isReady) {
                trackTab.query = query;
                trackTab.search(query);
            }

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main2);

        // The ad SDK is configured here, before the ad view below is created and added.
        AppConfig config = new AppConfig.Builder(MainActivity.this)
                .withAppId("YOUR_GREEDYGAME_APP_ID")
                .build();
        GreedyGameAds.h.initWith(config, null);

        FrameLayout mobNat = (FrameLayout) findViewById(R.id.mobNat);
        GGAdview ggAdview = new GGAdview(this);
        ggAdview.setUnitId("YOUR_AD_UNIT_ID");

        ggAdview.setAdsMaxHeight(300);
        ggAdview.r(new AdLoadListener(this));
        // -1 is MATCH_PARENT, so the ad view spans the frame's width at a fixed height of 600
        // pixels, twice the 300 given as the ad's maximum height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, 600);
        mobNat.addView(ggAdview, layoutParams);




        topArtistRecycler = (RecyclerView) findViewById(R.id.recyclerView_Top_Artist);
        popularArtistRecycler = (RecyclerView) findViewById(R.id.recyclerView_Popular_Artists);
        topPopRecycler = (RecyclerView) findViewById(R.id.recyclerView_Top_Pop);
        globalMusicRecycler = (RecyclerView) findViewById(R.id.recyclerView_global_music);
        topArtistSongs = new ArrayList<>();
        popularArtistSongs = new ArrayList<>();
        topPopSongs = new ArrayList<>();
        globalMusicSongs = new ArrayList<>();
        // The queue is built by hand: a HurlStack transport with a disk cache in a "volley" folder
        // under the app's cache directory.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        Context applicationContext = getApplicationContext();
        // The supplier captures the application context rather than the activity, and getCacheDir
        // runs only when the cache asks for its directory.
        DiskBasedCache.FileSupplier cacheDirSupplier = () -> new File(applicationContext.getCacheDir(), "volley");
        RequestQueue newQueue = new RequestQueue(new DiskBasedCache(cacheDirSupplier), network);

        // stop any running dispatchers, then start fresh ones
        newQueue.start();
        this.requestQueue = newQueue;
        // A GET with no request body. Both listeners hold this activity, so the parsed JSON or the
        // failure comes back to this instance.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID", null, new SongsResponseListener(this), new SongsErrorListener(this));
        this.songRequest = request;

        // add the request to the queue
        requestQueue.add(request);


        // The user can't dismiss this dialog. The timer or onDestroy closes it, whether or not the
        // data has arrived.
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setTitle("Loading data");
        this.loadingDialog.setMessage("Please Wait...");
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();

        // 5000 ms in all. The 1000 ms tick interval drives nothing because onTick is empty.
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                MainActivity.this.loadingDialog.cancel();
            }
        }.start();



        pagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        ViewPager pager = findViewById(R.id.view_pager);
        // With four pages, keeping up to 4 pages on each side of the current one means no tab
        // fragment is torn down while the user switches tabs.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(pagerAdapter);
        // The order in which the fragments are added here is the order they take in the adapter's
        // list: album, playlist, track, artist.
        ArrayList searchTabs = new ArrayList();
        searchTabs.add(this.albumSearchTab);
        searchTabs.add(this.playlistSearchTab);
        searchTabs.add(this.trackSearchTab);
        searchTabs.add(this.artistSearchTab);

        // The list is static and shared by every adapter. Clearing it first keeps a recreated
        // activity, for example after rotation, from appending a second set of four fragments.
        ViewPagerAdapter.fragments.clear();
        ViewPagerAdapter.fragments.addAll(searchTabs);
        // The adapter was attached to the pager before the list was filled, so it must be told the
        // data changed.
        pagerAdapter.notifyDataSetChanged();
        tabLayout = findViewById(R.id.tabs);

        // Tabs are built from the adapter's pages, so this has to come after the list is filled
        // and the adapter notified.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens Home on top of this activity without finishing it, the same as the system
                // back key below.
                startActivity(new Intent(MainActivity.this, Home.class));
            }
        });

        LayoutInflater.from(this);
        flowLayout = (FlowLayout) findViewById(R.id.flow);
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled and returns true to consume the
                // event. Any other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFor(searchEditText.getText().toString());
                    hideKeyboard(searchEditText);
                    tabLayout.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        ImageView clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only the text is cleared; the tabs keep their results and stay visible.
                searchEditText.setText("");
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void hideKeyboard(View view) {

        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void onBackPressed() {

        // Back opens Home instead of running the default back handling.
        startActivity(new Intent(MainActivity.this, Home.class));

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Every item counts as handled, and no item triggers any action.
        return true;

    }


    @Override
    public void onDestroy() {


        // The player is nulled after release so a later check here cannot release it twice.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stops the queue's dispatcher threads along with the activity.
        requestQueue.stop();
        // Closes the dialog if the timer has not already, before the activity's window goes away.
        loadingDialog.dismiss();
        super.onDestroy();
    }


}
