package app.music.base.ui.tabs;

import app.music.base.ui.data.Song;

/**
 * The Playlist tab: searches the songs' playlist.
 */
public class PlaylistSearchFragment extends SongSearchFragment {

    @Override
    protected String searchedField(Song song) {
        return song.playlist;
    }
}
