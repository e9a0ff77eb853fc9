package app.ui.callbacks;

/**
 * Injects the members of a {@link SearchResultFragment}.
 */
public interface PlaylistFragmentInjector {
  void inject(SearchResultFragment fragment);
}
