/*
 * Ties the search screen's pager to a SearchPagerViewModel. Setting pagerViewModel marks bit 0x2
 * and asks for a rebind, and executeBindings then moves the pager's page-change listener from the
 * previously listened view model to the new one. The included toolbar is invalidated, bound and
 * checked for pending work along with this binding.
 */
package jp.zenraren.android.player.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.R
import app.databinding.ToolbarSearchBinding
import com.google.android.material.tabs.TabLayout
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

/**
 * The binding of layout fragment_search: the toolbar include (index 1), the tabs (2) and the pager
 * (3). The pager's page changes reach the pager view model through its pageChangeListener.
 */
class FragmentSearchBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : FragmentSearchBinding(
    bindingComponent, root, 1, bindings[2] as TabLayout, bindings[1] as ToolbarSearchBinding, bindings[3] as ViewPager,
) {
    /**
     * Starts with every bit set, and init's invalidateAll replaces it with 0x4 before any pass
     * runs.
     */
    private var dirtyFlags = -1L
    /**
     * The view model whose listener is on the pager now, kept so a later change can remove that
     * listener.
     */
    private var listenedViewModel: SearchPagerViewModel? = null

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, null)
    )

    init {
        (bindings[0] as View).tag = null
        tabLayout.tag = null
        viewPager.tag = null
        setContainedBinding(toolbar)
        setRootTag(root)
        invalidateAll()
    }

    override var pagerViewModel: SearchPagerViewModel? = null
        set(value) {
            field = value
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            requestRebind()
        }

    override fun executeBindings() {
        val flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        // The identity check keeps a repeated set of the same view model from adding its listener
        // twice. A full rebind (0x4 alone) leaves the listener as it is, and setting null only
        // removes the old one.
        if (flags and 0x2L != 0L && listenedViewModel !== pagerViewModel) {
            listenedViewModel?.let { viewPager.removeOnPageChangeListener(it.pageChangeListener) }
            pagerViewModel?.let { viewPager.addOnPageChangeListener(it.pageChangeListener) }
            listenedViewModel = pagerViewModel
        }
        executeBindingsOn(toolbar)
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x4L }
        toolbar.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        return toolbar.hasPendingBindings()
    }

    /**
     * No variable id is accepted, so pagerViewModel can be set only through its property.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        private val INCLUDES = ViewDataBinding.IncludedLayouts(4).apply {
            setIncludes(0, arrayOf("toolbar_search"), intArrayOf(1), intArrayOf(R.layout.toolbar_search))
        }
    }
}
