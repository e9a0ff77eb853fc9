/*
 * Declares the callback a component implements to inject an AppNoticeDetailFragment.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.AppNoticeDetailFragment;

public interface AppNoticeDetailInjector {
    void injectAppNoticeDetailFragment(AppNoticeDetailFragment fragment);
}
