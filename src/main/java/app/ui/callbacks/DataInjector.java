/*
 * Lets a component inject the dependencies of a SearchMusicFragment.
 */
package app.ui.callbacks;

public interface DataInjector {
    void inject(SearchMusicFragment searchMusicFragment);
}
