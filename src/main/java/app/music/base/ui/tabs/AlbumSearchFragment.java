package app.music.base.ui.tabs;

import app.music.base.ui.data.Song;

/**
 * The Album tab: searches the songs' album.
 */
public class AlbumSearchFragment extends SongSearchFragment {

    @Override
    protected String searchedField(Song song) {
        return song.album;
    }
}
