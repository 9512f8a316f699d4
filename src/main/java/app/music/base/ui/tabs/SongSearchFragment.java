/*
 * A tab fragment that shows its own results list and refills it on each search from MainActivity's
 * four song lists. Subclasses only choose which Song field is matched. search walks the lists in
 * the order top artist, popular artists, top pop, global music, so results keep that order.
 * isReady becomes true once onCreateView has built the list view.
 */
package app.music.base.ui.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeria.freemusicdownloader.mp3.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.music.base.ui.SongAdapter;
import app.music.base.ui.data.Song;

/**
 * A search tab: lists the loaded songs whose field, as the tab picks it, contains the query.
 */
public abstract class SongSearchFragment extends Fragment {
    public boolean isReady;
    public String query;
    private final ArrayList<Song> results = new ArrayList<>();
    /**
     * The adapter holds the results list itself, so search only clears and refills that list and
     * then notifies.
     */
    private final SongAdapter adapter = new SongAdapter(results);

    /** The field of the song that this tab searches. */
    protected abstract String searchedField(Song song);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        isReady = true;
        return recyclerView;
    }

    /** Case is ignored on both sides. */
    public void search(String query) {
        MainActivity activity = (MainActivity) requireActivity();
        // Both sides are lowered with Locale.ROOT, so matching does not change with the device
        // language. An empty query is contained in every string and would list every song.
        String wanted = query.toLowerCase(Locale.ROOT);
        results.clear();
        for (ArrayList<Song> songs : Arrays.asList(activity.topArtistSongs, activity.popularArtistSongs, activity.topPopSongs, activity.globalMusicSongs)) {
            for (Song song : songs) {
                if (searchedField(song).toLowerCase(Locale.ROOT).contains(wanted)) {
                    results.add(song);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
