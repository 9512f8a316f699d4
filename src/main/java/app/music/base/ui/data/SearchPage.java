package app.music.base.ui.data;

/**
 * Held by MainActivity; it has no members yet.
 */
public class SearchPage {
}
