package app.music.base.ui.tabs;

import app.music.base.ui.data.Song;

/**
 * The Track tab: searches the songs' title.
 */
public class TrackSearchFragment extends SongSearchFragment {

    @Override
    protected String searchedField(Song song) {
        return song.title;
    }
}
