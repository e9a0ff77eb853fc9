/*
 * Declares one inject method that takes a SearchVideoFragment from this package.
 */
package app.ui.callbacks;

public interface ComponentEntryPoint {

    void inject(SearchVideoFragment fragment);

}
