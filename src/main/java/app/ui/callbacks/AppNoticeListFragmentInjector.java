/*
 * Declares one inject method that supplies dependencies to an AppNoticeListFragment instance.
 */
package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment;

public interface AppNoticeListFragmentInjector {

    public void inject(AppNoticeListFragment noticeListFragment);
}
