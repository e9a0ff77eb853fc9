package app.ui.callbacks;

/**
 * One-method contract: injectTarget takes a SearchFragment2 as its only argument.
 */
public interface EntryPointInjector {
  void injectTarget(SearchFragment2 browser);
}
