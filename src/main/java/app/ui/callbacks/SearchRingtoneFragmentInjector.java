package app.ui.callbacks;

/**
 * One-method contract: injectTarget takes a SearchRingtoneFragment as its only argument.
 */
public interface SearchRingtoneFragmentInjector {
  void injectTarget(SearchRingtoneFragment browser);
}
