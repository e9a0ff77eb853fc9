/*
 * Declares one inject method that a component implements for SearchImageFragment.
 */
package app.ui.callbacks;

public interface ArgumentInjector {
    void inject(SearchImageFragment fragment);
}
