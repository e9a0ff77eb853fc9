/*
 * Drives a layout with a swipe-to-refresh container, a RecyclerView, an included swipeContent
 * binding and three included panels. All of them are fed from a ProgressTitleViewModel
 * (stateHolder) and a RecochokuViewModel. The two setters and the LiveData registrations made
 * during executeBindings OR bits into mDirtyFlags. executeBindings snapshots and clears those
 * bits, derives visibility, clickability and refresh state group by group, hands stateHolder to
 * the third panel, then runs the included bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach all four included bindings. A tap on rootLayout posts a toast event
 * on the view model, and a swipe calls its onRefresh.
 */
package app.databinding

import jp.zenraren.android.player.R
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.ClickHandler
import app.callback.RefreshCallbackHandler
import app.viewmodel.ProgressTitleViewModel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

/**
 * Binds this layout's three included content panels, swipeContent and swipe refresh from stateHolder and
 * recochokuViewModel. Dirty bits: 0x2 hideDownloadAll, 0x4 refreshingState, 0x8 isEditingLive, 0x10
 * enabled, 0x20 isSelectingAllLive, 0x200 isDeletingLive, 0x400 visible, 0x800 stateHolder, 0x1000
 * recochokuViewModel, 0x2000 full rebind.
 */
class RecochokuFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : RecochokuListBinding(
    bindingComponent, root,
    bindings[1] as ConstraintLayout,
    bindings[4] as TripleViewBinding,
    bindings[6] as DownloadedBinding,
    bindings[5] as ItemStatusBinding,
    bindings[7] as RecyclerView,
    bindings[2] as SwipeRefreshLayout,
    bindings[3] as EventHeaderBaseBinding
), ClickHandler.ClickCallback, RefreshCallbackHandler.RefreshCallback {
    /**
     * Starts with every bit set; invalidateAll in init replaces it with 0x2000 before the first
     * bind.
     */
    var mDirtyFlags = -1L
    val mClickCallback: ClickHandler
    /**
     * Ids 1 and 2 would let onClick and onRefresh tell their sources apart, though neither reads
     * the id.
     */
    val mRefreshCallback: RefreshCallbackHandler

    /**
     * mapBindings fills 8 slots: 0 the outer layout, 1 rootLayout, 2 swipe refresh, 3 swipeContent, 4 to 6
     * the content includes, 7 the RecyclerView. The casts in the primary constructor rely on this
     * order.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds)
    )

    init {
        rootLayout.tag = null
        // Links each include to this binding, so a rebind that an include requests is scheduled
        // through this one.
        setContainedBinding(firstSubView)
        setContainedBinding(secondSubView)
        setContainedBinding(thirdSubView)
        (bindings[0] as ConstraintLayout).tag = null
        swipeRefreshLayout.tag = null
        setContainedBinding(swipeContent)
        setRootTag(root)
        mClickCallback = ClickHandler(this, 1)
        mRefreshCallback = RefreshCallbackHandler(this, 2)
        invalidateAll()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Both variables are read once into locals, so a setter called during this pass only takes
        // effect on the next bind.
        val stateHolder = this.stateHolder
        val recochokuViewModel = this.recochokuViewModel
        var notRefreshing = false
        // refreshingState is re-read when stateHolder (0x800) changes, when its own LiveData (0x4)
        // changes, or on a full rebind. A missing stateHolder or value counts as not refreshing.
        if (dirtyFlags and 0x2804L != 0L) {
            val refreshingState = stateHolder?.refreshingState
            // Slot 2 feeds bit 0x4 back through onFieldChange when refreshingState changes.
            updateLiveDataRegistration(2, refreshingState)
            notRefreshing = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(refreshingState?.value))
        }
        // Each value below reaches its view only under the same mask that computed it, so a
        // default never overwrites a view whose group is clean.
        var courseVisibility = 0
        var downloadingVisibility = 0
        var isSelectingAll = false
        var isDeleting = false
        var showDownloadBefore = false
        var courseClickable = false
        var notVisible = false
        // Each group below re-reads its LiveData only when its own bit, the recochokuViewModel bit 0x1000
        // or the full-rebind bit 0x2000 is set. A null recochokuViewModel or value unboxes to false.
        if (dirtyFlags and 0x363aL != 0L) {
            // Example: a hideDownloadAll change sets only 0x2 from slot 1, so only this group and
            // the rootLayout visibility write run; the other groups and their views are skipped.
            val hideDownloadAllFlags = dirtyFlags and 0x3002L
            if (hideDownloadAllFlags != 0L) {
                val hideDownloadAll = recochokuViewModel?.hideDownloadAll
                updateLiveDataRegistration(1, hideDownloadAll)
                val hideDownloadAllValue = ViewDataBinding.safeUnbox(hideDownloadAll?.value)
                if (hideDownloadAllFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (hideDownloadAllValue) 134217728L else 67108864L)
                }
                // rootLayout is VISIBLE (0) when hideDownloadAll is true and GONE (8) otherwise,
                // including when recochokuViewModel is null.
                courseVisibility = if (!hideDownloadAllValue) 8 else 0
            }
            val isEditingFlags = dirtyFlags and 0x3008L
            if (isEditingFlags != 0L) {
                val isEditingLive = recochokuViewModel?.isEditingLive
                updateLiveDataRegistration(3, isEditingLive)
                val isEditingValue = ViewDataBinding.safeUnbox(isEditingLive?.value)
                if (isEditingFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isEditingValue) 2097152L else 1048576L)
                }
                // The third panel shows (0) while editing and is GONE (8) otherwise, including
                // when there is no view model.
                downloadingVisibility = if (!isEditingValue) 8 else 0
            }
            val selectionFlags = dirtyFlags and 0x3220L
            if (selectionFlags != 0L) {
                val isSelectingAllLive = recochokuViewModel?.isSelectingAllLive
                val isDeletingLive = recochokuViewModel?.isDeletingLive
                // Slots 5 and 9 feed bits 0x20 and 0x200 back through onFieldChange; both values
                // are read together because both panels depend on both.
                updateLiveDataRegistration(5, isSelectingAllLive)
                updateLiveDataRegistration(9, isDeletingLive)
                val isSelectingAllValue = isSelectingAllLive?.value
                val isDeletingValue = isDeletingLive?.value
                isSelectingAll = ViewDataBinding.safeUnbox(isSelectingAllValue)
                isDeleting = ViewDataBinding.safeUnbox(isDeletingValue)
                if (selectionFlags != 0L) {
                    // Local bits 0x20000 (selecting all) and 0x2000000 (deleting) are tested
                    // further down to decide the two panel visibilities in this same pass.
                    dirtyFlags = if (isSelectingAll) {
                        dirtyFlags or 0x20000L
                    } else {
                        dirtyFlags or 0x10000L
                    }
                }
                if (dirtyFlags and 0x3220L != 0L) {
                    dirtyFlags = if (isDeleting) {
                        dirtyFlags or 0x2000000L
                    } else {
                        dirtyFlags or 0x1000000L
                    }
                }
                // rootLayout accepts clicks only while not deleting.
                if (dirtyFlags and 0x3200L != 0L) {
                    showDownloadBefore = !isDeleting
                    courseClickable = ViewDataBinding.safeUnbox(showDownloadBefore)
                }
            }
            // Mask 0x3410 also holds 0x10, so a change of enabled re-reads visible first; that is
            // how the enabled block below gets its 0x800000 gate.
            val visibleFlags = dirtyFlags and 0x3410L
            if (visibleFlags != 0L) {
                val visible = recochokuViewModel?.visible
                updateLiveDataRegistration(10, visible)
                val visibleValue = ViewDataBinding.safeUnbox(visible?.value)
                notVisible = !visibleValue
                if (visibleFlags != 0L) {
                    dirtyFlags = if (!visibleValue) {
                        dirtyFlags or 0x800000L
                    } else {
                        dirtyFlags or 0x400000L
                    }
                }
            }
        }
        // "enabled" is only read while the list is not visible
        var enabledValue = false
        if (dirtyFlags and 0x800000L != 0L) {
            val enabled = recochokuViewModel?.enabled
            // The slot 4 registration, and so bit 0x10, is updated only on passes where visible is
            // false.
            updateLiveDataRegistration(4, enabled)
            enabledValue = ViewDataBinding.safeUnbox(enabled?.value)
        }
        if (dirtyFlags and 0x20000L != 0L) {
            showDownloadBefore = !isDeleting
        }
        var showDownloaded = if (dirtyFlags and 0x2000000L != 0L) !isSelectingAll else false
        val visibilityFlags = dirtyFlags and 0x3220L
        var downloadBeforeVisibility = 0
        var downloadedVisibility = 0
        // Net result: showDownloadBefore is isSelectingAll and not isDeleting, and showDownloaded
        // is isDeleting and not isSelectingAll. Example: selecting all alone shows the first
        // panel, deleting alone shows the second, and both true or both false hide both (8).
        if (visibilityFlags != 0L) {
            if (!isSelectingAll) {
                showDownloadBefore = false
            }
            if (!isDeleting) {
                showDownloaded = false
            }
            if (visibilityFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (showDownloadBefore) 32768L else 16384L)
            }
            if (dirtyFlags and 0x3220L != 0L) {
                dirtyFlags = dirtyFlags or (if (showDownloaded) 524288L else 262144L)
            }
            downloadBeforeVisibility = if (showDownloadBefore) 0 else 8
            downloadedVisibility = if (showDownloaded) 0 else 8
        }
        val refreshingFlags = dirtyFlags and 0x3410L
        // The swipe shows refreshing only when visible is false and enabled is true; with visible
        // true it is false and enabled is not read.
        val refreshing = if (refreshingFlags != 0L && notVisible) enabledValue else false
        if (dirtyFlags and 0x3002L != 0L) {
            rootLayout.visibility = courseVisibility
        }
        if (dirtyFlags and 0x3200L != 0L) {
            // With courseClickable false the listener stays attached but the view is set not
            // clickable.
            ViewBindingAdapter.setOnClick(rootLayout, mClickCallback, courseClickable)
        }
        if (dirtyFlags and 0x3220L != 0L) {
            firstSubView.root.visibility = downloadBeforeVisibility
            secondSubView.root.visibility = downloadedVisibility
        }
        if (dirtyFlags and 0x2804L != 0L) {
            // Refreshing true gives notRefreshing false, so the third panel's root stops taking
            // taps until refreshing ends.
            thirdSubView.root.isClickable = notRefreshing
        }
        if (dirtyFlags and 0x3008L != 0L) {
            thirdSubView.root.visibility = downloadingVisibility
        }
        // stateHolder reaches the include before its executeBindings runs at the end, so the include
        // binds with the new value.
        if (dirtyFlags and 0x2800L != 0L) {
            thirdSubView.setViewModel(stateHolder)
        }
        if (dirtyFlags and 0x2000L != 0L) {
            // The refresh listener does not depend on any variable, so it is set only on a full
            // rebind.
            swipeRefreshLayout.setOnRefreshListener(mRefreshCallback)
        }
        if (refreshingFlags != 0L) {
            // Written whenever the visible or enabled inputs or a full rebind are dirty, so the
            // refreshing indicator is turned off once visible becomes true.
            swipeRefreshLayout.isRefreshing = refreshing
        }
        // Included bindings run after this binding's own view writes, each applying its own
        // pending changes in this pass.
        ViewDataBinding.executeBindingsOn(swipeContent)
        ViewDataBinding.executeBindingsOn(firstSubView)
        ViewDataBinding.executeBindingsOn(thirdSubView)
        ViewDataBinding.executeBindingsOn(secondSubView)
    }

    /**
     * Posts Event(true) only when isEditing is exactly true and isSelectingAll is exactly false.
     * Any other state, including null values, posts Event(false), so every tap with a model emits
     * one event. With no model, no event is posted.
     */
    override fun onClick(sourceId: Int) {
        val model: RecochokuViewModel? = recochokuViewModel
        if (model != null) {
            val isEditing = model.isEditing.value
            var shouldToast = false
            if ((isEditing == true) && (model.isSelectingAll.value == false)) {
                shouldToast = true
            }
            model.toastEvent.value = Event(shouldToast)
        }
    }

    /**
     * Pending if this binding has dirty bits or any of the four includes does; the includes' bits
     * are kept apart from mDirtyFlags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (swipeContent.hasPendingBindings()) {
            return true
        }
        if (firstSubView.hasPendingBindings()) {
            return true
        }
        if (thirdSubView.hasPendingBindings()) {
            return true
        }
        if (secondSubView.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x2000 lies in every mask tested against incoming bits, so each group re-reads its
            // inputs; the includes are invalidated as well.
            mDirtyFlags = 0x2000L
        }
        swipeContent.invalidateAll()
        firstSubView.invalidateAll()
        thirdSubView.invalidateAll()
        secondSubView.invalidateAll()
        requestRebind()
    }

    /**
     * Slot n maps to bit 1 shl n; for example slot 9 (isDeletingLive, registered in
     * executeBindings) sets 0x200. Only fieldId 0 counts as a change, and any other fieldId or an
     * unknown slot returns false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = true
        when (localFieldId) {
            0 -> {
                `object` as DownloadedBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            1 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 2L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            2 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 4L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            3 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 8L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            4 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            5 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            6 -> {
                `object` as EventHeaderBaseBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            7 -> {
                `object` as ItemStatusBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            8 -> {
                `object` as TripleViewBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            9 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x200L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            10 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x400L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            else -> return false
        }
    }

    /**
     * Called through mRefreshCallback on a swipe; with no view model the swipe does nothing here.
     */
    override fun onRefresh() {
        val model: RecochokuViewModel? = recochokuViewModel
        model?.onRefresh()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // Passing the owner to the includes lets their LiveData registrations observe under the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner)
        swipeContent.setLifecycleOwner(lifecycleOwner)
        firstSubView.setLifecycleOwner(lifecycleOwner)
        thirdSubView.setLifecycleOwner(lifecycleOwner)
        secondSubView.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Accepts only variable ids 3 (stateHolder) and 14 (recochokuViewModel). Returning false tells the caller
     * this layout has no such variable.
     */
    override fun setVariable(variableId: Int, `object`: Any?): Boolean {
        if (3 == variableId) {
            setStateHolder(`object` as ProgressTitleViewModel?)
        } else {
            if (14 != variableId) {
                return false
            }
            setRecochokuViewModel(`object` as RecochokuViewModel?)
        }
        return true
    }

    /**
     * Sets 0x800 so the parts that depend on stateHolder rebind.
     */
    override fun setStateHolder(stateHolder: ProgressTitleViewModel?) {
        this.stateHolder = stateHolder
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Sets 0x1000, which every recochokuViewModel group mask holds but the refreshingState mask
     * 0x2804 does not, so refreshingState is not re-read.
     */
    override fun setRecochokuViewModel(recochokuViewModel: RecochokuViewModel?) {
        this.recochokuViewModel = recochokuViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    companion object {
        /**
         * Eight views: the outer layout (index 0) includes the swipeContent into slot 3, and rootLayout
         * (index 1) includes the three content layouts into slots 4, 5 and 6.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(8)
        private val sViewsWithIds = SparseIntArray()

        /**
         * Runs once when the class loads, before any constructor can pass these tables to
         * mapBindings.
         */
        init {
            sIncludes.setIncludes(
                0, arrayOf("toolbar_left_back_and_rights_help_mark_with_mail_address"), intArrayOf(3),
                intArrayOf(R.layout.toolbar_left_back_and_rights_help_mark_with_mail_address)
            )
            // Names, target slots and layout resources are parallel arrays matched by position, so
            // the three includes land in slots 4, 5 and 6 in that order.
            sIncludes.setIncludes(
                1,
                arrayOf(
                    "layout_all_contents_download_before", "layout_all_contents_downloading",
                    "layout_all_contents_downloaded"
                ), intArrayOf(4, 5, 6), intArrayOf(R.layout.layout_all_contents_download_before, R.layout.layout_all_contents_downloading, R.layout.layout_all_contents_downloaded)
            )
            // The RecyclerView is not an include; it is located by its view id and stored in slot
            // 7.
            sViewsWithIds.put(2131362720, 7)
        }
    }
}
