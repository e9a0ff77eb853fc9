/*
 * Binds a tab screen to ViewPagerViewModel. Three text views send clicks through ClickHandler
 * callbacks that post Events on the view model, and the pager receives the view model's page
 * listener. Only two dirty bits exist: 0x1 for a new view model and 0x2 for a full invalidate. No
 * LiveData is observed, so onFieldChange always returns false. Click listeners are attached on the
 * full pass, while the page listener is swapped on either bit.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.viewmodel.ViewPagerViewModel
import app.callback.ClickHandler
import com.google.android.material.tabs.TabLayout
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Event

/**
 * Slots 1 to 5 are cast to the pager, text views and tab layout the base class takes. Slot 0 is
 * the root ConstraintLayout, which init handles.
 */
class MainTabsBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : TabPagerBinding(bindingComponent, root, bindings[4] as TextView, bindings[3] as TextView, bindings[5] as TabLayout, bindings[2] as TextView, bindings[1] as ViewPager), ClickHandler.ClickCallback {
    var mDirtyFlags = -1L
    val mCallback3: ClickHandler?
    val mCallback1: ClickHandler?
    val mCallback2: ClickHandler?
    private var mOldPageListener: ViewPager.OnPageChangeListener? = null

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet: Boolean = true
        when (variableId) {
        14 -> {
            setViewModel(variable as ViewPagerViewModel?)
        }
        else -> {
            variableSet = false
        }
    }
        return variableSet
    }

    /**
     * Sets bit 0x1 and schedules a pass, which swaps the pager's page listener.
     */
    override fun setViewModel(ViewModel: ViewPagerViewModel?) {
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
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
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        return false
    }

    /**
     * The index identifies the ClickHandler that fired: 1 is emptyText, 2 is subtitleText and 3 is
     * titleText. Indices 1 and 3 both post to mutableNavigate, and 2 posts to mutableShowEvent.
     * With no view model the click is dropped.
     */
    override fun onClick(index: Int) {
        when (index) {
            1 -> {
                val vm = viewModel
                if (vm != null) {
                    vm.mutableNavigate.value = Event(Unit)
                }
            }
            2 -> {
                val vm = viewModel
                if (vm != null) {
                    vm.mutableShowEvent.value = Event(Unit)
                }
            }
            3 -> {
                val vm = viewModel
                if (vm != null) {
                    vm.mutableNavigate.value = Event(Unit)
                }
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        // Mask 0x3 covers both bits, so the listener is re-read on a view model change and on a
        // full invalidate.
        val viewModelFlags = dirtyFlags and 0x3L

        // read viewModel.pageListener
        val viewModelPageListener: ViewPager.SimpleOnPageChangeListener? = if (viewModelFlags != 0L && viewModel != null) {
            viewModel.pageListener
        } else {
            null
        }

        if ((dirtyFlags and 0x2L) != 0L) {
            this.titleText.setOnClickListener(mCallback3)
            this.subtitleText.setOnClickListener(mCallback2)
            this.emptyText.setOnClickListener(mCallback1)
        }
        if (viewModelFlags != 0L) {
            // The previous listener is removed first so listeners from earlier view models do not
            // stay on the pager. When the new listener is null, only the removal happens.
            mOldPageListener?.let { this.pager.removeOnPageChangeListener(it) }
            if (viewModelPageListener != null) {
                this.pager.addOnPageChangeListener(viewModelPageListener)
            }
            mOldPageListener = viewModelPageListener
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    init {
        this.titleText.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.subtitleText.setTag(null)
        this.emptyText.setTag(null)
        this.pager.setTag(null)
        this.setRootTag(root)
        // listeners
        mCallback3 = ClickHandler(this, 3)
        mCallback1 = ClickHandler(this, 1)
        mCallback2 = ClickHandler(this, 2)
        invalidateAll()
    }

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray?

        init {
            sViewsWithIds = SparseIntArray()
            // R.id.titleText is found by id and placed in slot 5, which the constructor casts to
            // the TabLayout.
            sViewsWithIds.put(R.id.titleText, 5)
        }
    }
}
