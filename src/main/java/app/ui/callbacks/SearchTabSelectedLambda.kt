/*
 * On each call, reads the search pager's current page and passes that index to
 * tabListener.trackSearchResultTab, ignoring the argument.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.SearchFragment

class SearchTabSelectedLambda(
    private val searchFragment: SearchFragment,
    private val tabListener: SearchFragment,
) : Function1<Unit?, Unit> {
    override fun invoke(value: Unit?): Unit {
        val position = searchFragment.binding.viewPager.currentItem;
        tabListener.trackSearchResultTab(position);
    }
}
