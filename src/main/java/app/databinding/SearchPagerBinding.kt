/*
 * Binds a search screen, which holds a ViewPager, a tab layout and an included toolbar, to
 * SearchPagerViewModel. Whenever the view model changes or the binding is fully invalidated, the
 * view model's pageChangeListener is attached to the pager and replaces the one from the previous
 * pass. The included toolbar binding receives the lifecycle owner, invalidation and pending checks
 * from this binding. It runs its own pass at the end of executeBindings.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

/**
 * The views are passed in ready-made rather than mapped from a bindings array here.
 */
class SearchPagerBinding(
        bindingComponent: DataBindingComponent,
        root_: View, tabLayout: TabLayout, toolbar: ToolbarSearchBinding, pager: ViewPager) : app.databinding.SearchPagerBinding2(bindingComponent, root_, tabLayout, toolbar, pager) {
    /**
     * Starts at 0, so nothing is pending until setViewModel, invalidateAll or a toolbar change
     * sets a bit.
     */
    var mDirtyFlags: Long = 0
    private var mOldViewModelOnPageCh: ViewPager.OnPageChangeListener? = null
    public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        toolbarBinding.setLifecycleOwner(lifecycleOwner)
    }

    
    /**
     * A toolbar change sets bit 0x1. No view block tests that bit, so it only keeps a pass
     * pending, and the toolbar refreshes itself through executeBindingsOn.
     */
    private fun onChangeToolbarBinding(toolbarBinding: ToolbarSearchBinding, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet: Boolean = true
        when (variableId) {
        14 -> {
            setViewModel(variable as SearchPagerViewModel?)
        }
        else -> {
            variableSet = false
        }
    }
        return variableSet
    }

    /**
     * Sets bit 0x2 and schedules a pass that swaps the pager's page listener.
     */
    override fun setViewModel(ViewModel: SearchPagerViewModel?) {
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * A full invalidate is bit 0x4, and the toolbar binding is invalidated too.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        toolbarBinding.invalidateAll()
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        when (localFieldId) {
        0 -> {
            return onChangeToolbarBinding(`object` as ToolbarSearchBinding, fieldId)
        }
    }
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        var viewModel: SearchPagerViewModel? = this.viewModel
        // Mask 0x6 means a view model change (0x2) or a full invalidate (0x4). Otherwise the
        // listener is not read and no swap happens.
        var viewModelOnPageCh = if ((dirtyFlags and 0x6L) != 0L) {

            if (viewModel != null) {
                // read viewModel.pageChangeListener
                viewModel.pageChangeListener
            } else {
                null
            }
        } else {
            null
        }

        if ((dirtyFlags and 0x6L) != 0L) {
            // The old listener is removed first so listeners from earlier view models do not stay
            // attached. A null new listener leaves only the removal.
            mOldViewModelOnPageCh?.let { this.pager.removeOnPageChangeListener(it) }
            if (viewModelOnPageCh != null) {
                this.pager.addOnPageChangeListener(viewModelOnPageCh)
            }
            mOldViewModelOnPageCh = viewModelOnPageCh
        }
        // Runs the toolbar's pending bindings after this binding's own work.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding)
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag mapping end*/

    companion object {

        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts?
        @JvmField
        val sViewsWithIds: SparseIntArray?

        init {
            // The root in slot 0 includes toolbar_search at slot 2, and R.id.pager is found by id
            // and placed in slot 3.
            sIncludes = ViewDataBinding.IncludedLayouts(4)
            sIncludes.setIncludes(0, arrayOf("toolbar_search"), intArrayOf(2), intArrayOf(R.layout.toolbar_search))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.pager, 3)
        }
    }
}
