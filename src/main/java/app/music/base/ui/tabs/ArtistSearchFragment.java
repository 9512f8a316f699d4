package app.music.base.ui.tabs;

import app.music.base.ui.data.Song;

/**
 * The Artist tab: searches the songs' artist.
 */
public class ArtistSearchFragment extends SongSearchFragment {

    @Override
    protected String searchedField(Song song) {
        return song.artist;
    }
}
