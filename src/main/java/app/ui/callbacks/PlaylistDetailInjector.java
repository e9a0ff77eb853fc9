/*
 * Declares one inject method that takes a SearchArtistFragment and supplies its dependencies.
 */
package app.ui.callbacks;

public interface PlaylistDetailInjector {
    void inject(SearchArtistFragment artistSearchState);
}
