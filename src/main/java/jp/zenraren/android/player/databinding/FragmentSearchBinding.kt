package jp.zenraren.android.player.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.databinding.ToolbarSearchBinding
import com.google.android.material.tabs.TabLayout
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

/**
 * The binding of layout fragment_search: the search toolbar (toolbar_search), the tabs and the
 * pager of result pages, bound to the pager's view model.
 */
abstract class FragmentSearchBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    @JvmField val tabLayout: TabLayout,
    @JvmField val toolbar: ToolbarSearchBinding,
    @JvmField val viewPager: ViewPager,
) : ViewDataBinding(bindingComponent, root, localFieldCount) {
    abstract var pagerViewModel: SearchPagerViewModel?
}
