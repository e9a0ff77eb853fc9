package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The search screen's pages: each tab is its title and its fragment, in the order they are added.
 */
class IndexSearchPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val tabs = ArrayList<Pair<String, Fragment>>()

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].second

    override fun getPageTitle(position: Int): CharSequence = tabs[position].first
}
