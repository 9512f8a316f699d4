/*
 * Takes the Volley JSON answer and, for each of four keys, refills one of MainActivity's song
 * lists. It then gives that list's view a horizontal layout and a fresh SongAdapter. The lists are
 * MainActivity's own fields, so the search tabs later read these same objects.
 */
package app.music.base.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.renmeria.freemusicdownloader.mp3.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.music.base.ui.data.Song;

/**
 * Reads the song JSON into the search screen's four song lists and shows each in its list view.
 */
public class SongsResponseListener implements Response.Listener<JSONObject> {
    public MainActivity activity;

    public SongsResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        show(response.optJSONArray("top_artist"), activity.topArtistSongs, activity.topArtistRecycler);
        show(response.optJSONArray("popular_artists"), activity.popularArtistSongs, activity.popularArtistRecycler);
        show(response.optJSONArray("top_pop"), activity.topPopSongs, activity.topPopRecycler);
        show(response.optJSONArray("global_music"), activity.globalMusicSongs, activity.globalMusicRecycler);
    }

    private void show(JSONArray array, ArrayList<Song> songs, RecyclerView recyclerView) {
        songs.clear();
        // A missing key makes optJSONArray return null. The null check in the loop condition then
        // leaves that list empty instead of throwing.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject song = array.optJSONObject(i);
            // optString returns an empty string for a missing field, so no Song field is null.
            // SongSearchFragment's toLowerCase calls depend on that.
            songs.add(new Song(song.optString("title"), song.optString("artist"), song.optString("album"), song.optString("playlist")));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new SongAdapter(songs));
    }
}
