package app.music.base.ui.data;

/**
 * One song of the loaded lists, with the fields that the search tabs look in.
 */
public class Song {
    public String title, artist, album, playlist;

    public Song(String title, String artist, String album, String playlist) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.playlist = playlist;
    }
}
