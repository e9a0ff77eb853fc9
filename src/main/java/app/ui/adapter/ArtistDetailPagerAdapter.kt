/*
 * Feeds a tab pager from the mutable tabs list, where each entry pairs a title with its page
 * fragment. Because getItemPosition always answers POSITION_NONE, every data change rebuilds all
 * pages.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ArtistDetailPagerAdapter(
    manager: FragmentManager
) : FragmentStatePagerAdapter(
    manager
) {

    val tabs: ArrayList<Pair<String, Fragment>> = ArrayList()

    /**
     * The fragment is returned as stored in tabs, and position must be within the list.
     */
    override fun getItem(position: Int): Fragment = tabs[position].second

    override fun getCount(): Int = tabs.size

    // Always recreate pages so changes to the tabs show up
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].first
}
