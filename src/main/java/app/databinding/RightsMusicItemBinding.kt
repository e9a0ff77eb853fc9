/*
 * Binds a music list row to ItemCloudRightsMusicViewModel. The rightsMusicState LiveData fills the
 * thumbnail, title, artist and detail line, downloadable2 shows or hides the headerLayout include,
 * and storeFlag adds extra text to the detail line. This binding passes the view model to two
 * included child bindings and forwards the lifecycle owner, invalidation and pending checks to
 * them. It runs their bindings at the end of its own pass. Row clicks go through one ClickHandler
 * to onClickMusic.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.download.ItemCloudRightsMusicViewModel
import app.ui.adapter.detailText
import app.ui.qrreader.loadJacket
import app.ui.qrreader.setRoundOutline
import app.callback.ClickHandler
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.RightsMusic

/**
 * Slots 5 and 6 are the included layouts from sIncludes, and slot 7 is the view found by
 * R.id.buttonView. Slot 0 is the row's root layout, which init stores in rootLayout.
 */
class RightsMusicItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemDetailBinding(bindingComponent, root, bindings[6] as app.databinding.LayoutDownloadButtonBinding, bindings[1] as ImageView, bindings[3] as TextView, bindings[7] as TextView, bindings[5] as app.databinding.TitleBinding, bindings[2] as TextView, bindings[4] as TextView), ClickHandler.ClickCallback {
    /**
     * Holds the pending rebind bits from the flag mapping. init resets it to 0x20 through
     * invalidateAll.
     */
    var mDirtyFlags: Long = -1
    val rootLayout: ConstraintLayout
    val mCallback: ClickHandler?

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds))

    /**
     * The included bindings get the same lifecycle owner, so their own LiveData observation
     * follows this row's lifecycle.
     */
    public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        buttonView.setLifecycleOwner(lifecycleOwner)
        headerLayout.setLifecycleOwner(lifecycleOwner)
    }

    
    /**
     * Field id 0 from the include in slot 1 sets bit 0x2. No view block tests that bit, so it only
     * keeps hasPendingBindings true until the next pass clears it.
     */
    private fun onChangeButtonView(buttonView: app.databinding.TitleBinding, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    
    /**
     * Works the same way for the include in slot 0 with bit 0x1. The include redraws itself when
     * executeBindingsOn runs at the end of the pass.
     */
    private fun onChangeHeaderLayout(headerLayout: app.databinding.LayoutDownloadButtonBinding, fieldId: Int): Boolean {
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

    
    /**
     * A downloadable2 change sets bit 0x8, which recomputes the header include's visibility.
     */
    private fun onChangeViewModelCanDownload(radioLiveData: LiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    
    /**
     * A rightsMusicState change sets bit 0x4, which refreshes the artwork, title, artist, header
     * contents and detail line.
     */
    private fun onChangeViewModelRightsMusicState(radioLiveData: LiveData<RightsMusic>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * A storeFlag change sets bit 0x100, which rebuilds only the detail line.
     */
    private fun onChangeViewModelStoreFlag(radioLiveData: LiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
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
            setViewModel(variable as ItemCloudRightsMusicViewModel?)
        }
        else -> {
            variableSet = false
        }
    }
        return variableSet
    }

    /**
     * Bit 0x10 re-reads all three LiveData fields and hands the new model to both includes.
     */
    override fun setViewModel(ViewModel: ItemCloudRightsMusicViewModel?) {
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Reports pending work if this binding or either include still has some.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (buttonView.hasPendingBindings()) {
            return true
        }
        if (headerLayout.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * A full invalidate here is bit 0x20 alone. Both includes are invalidated as well, so the
     * whole row redraws.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        buttonView.invalidateAll()
        headerLayout.invalidateAll()
        requestRebind()
    }

    /**
     * Slots 0 and 1 are the two included bindings. Slots 2 to 4 are the LiveData registered in
     * executeBindings.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        when (localFieldId) {
        0 -> {
            return onChangeHeaderLayout(`object` as app.databinding.LayoutDownloadButtonBinding, fieldId)
        }
        1 -> {
            return onChangeButtonView(`object` as app.databinding.TitleBinding, fieldId)
        }
        2 -> {
            return onChangeViewModelRightsMusicState(`object` as LiveData<RightsMusic>, fieldId)
        }
        3 -> {
            return onChangeViewModelCanDownload(`object` as LiveData<Boolean>, fieldId)
        }
        4 -> {
            return onChangeViewModelStoreFlag(`object` as LiveData<Boolean>, fieldId)
        }
    }
        return false
    }

    /**
     * Every click goes to onClickMusic whatever the index, and it is dropped when there is no view
     * model.
     */
    override fun onClick(index: Int) {
        val vm = viewModel
        if (vm != null) {
            vm.onClickMusic()
        }
    }

    /**
     * Masks below combine a source bit with 0x10 (new model) and 0x20 (full invalidate). For
     * example, 0x34 means a full pass, a model swap or a rightsMusicState change.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        var viewModelRightsMusicStateGetGetTitle: String? = null
        var viewModelCanDownloadInt: Int = 0
        var detailText: String? = null
        var viewModelRightsMusicStateGetGetArtistName: String? = null
        var viewModelRightsMusicStateGet: RightsMusic? = null
        var viewModelRightsMusicStateGetGetImageUrl: String? = null

        // 0x13c gathers every bit that requires a value read: 0x4, 0x8, 0x10, 0x20 and 0x100.
        if ((dirtyFlags and 0x13cL) != 0L) {
            if ((dirtyFlags and 0x34L) != 0L) {
                // read viewModel.rightsMusicState
                val viewModelRightsMusicState = if (viewModel != null) viewModel.rightsMusicState else null
                updateLiveDataRegistration(2, viewModelRightsMusicState)
                viewModelRightsMusicStateGet = if (viewModelRightsMusicState != null) viewModelRightsMusicState.value else null
                // When there is no current RightsMusic, the title, image URL and artist stay null
                // and are passed on as null.
                if (viewModelRightsMusicStateGet != null) {
                    viewModelRightsMusicStateGetGetTitle = viewModelRightsMusicStateGet.title
                    viewModelRightsMusicStateGetGetImageUrl = viewModelRightsMusicStateGet.imageUrl
                    viewModelRightsMusicStateGetGetArtistName = viewModelRightsMusicStateGet.artistName
                }
            }

            val canDownloadFlags = dirtyFlags and 0x38L
            if (canDownloadFlags != 0L) {
                // read viewModel.downloadable2
                val viewModelCanDownload = if (viewModel != null) viewModel.downloadable2 else null
                updateLiveDataRegistration(3, viewModelCanDownload)
                // A missing LiveData or a null value counts as not downloadable.
                val viewModelCanDownloadGet = viewModelCanDownload?.value == true
                if (canDownloadFlags != 0L) {
                    if (viewModelCanDownloadGet) {
                        dirtyFlags = dirtyFlags or 0x80L
                    } else {
                        dirtyFlags = dirtyFlags or 0x40L
                    }
                }

                // A downloadable value of true gives 0 (VISIBLE) for the header include's root,
                // while false or null gives 8 (GONE).
                viewModelCanDownloadInt = if (viewModelCanDownloadGet) { 0 } else 8
            }

            // The detail line depends on both rightsMusicState and storeFlag, hence mask 0x134.
            // storeFlag is registered here at slot 4, so it is observed only after a pass with one
            // of these bits has run with a view model.
            if ((dirtyFlags and 0x134L) != 0L && viewModel != null) {
                val rightsMusic = viewModel.rightsMusicState.value
                val rightsMusicDetail = if (rightsMusic != null) rightsMusic.detailText() else null
                updateLiveDataRegistration(4, viewModel.storeFlag)
                // the store flag appends a suffix text to the detail line
                detailText = if (viewModel.storeFlag.value == true) {
                    // When storeFlag is true, the detail text gets " | " and a string resource
                    // appended; otherwise the RightsMusic detail text is used alone.
                    rightsMusicDetail + " | " + getRoot().context.getString(2131951984)
                } else {
                    rightsMusicDetail
                }
            }
        }

        if ((dirtyFlags and 0x38L) != 0L) {
            this.headerLayout.getRoot().setVisibility(viewModelCanDownloadInt)
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            this.headerLayout.setContents(viewModelRightsMusicStateGet)
            loadJacket(this.thumbnailView, viewModelRightsMusicStateGetGetImageUrl)
            TextViewBindingAdapter.setText(this.artistView, viewModelRightsMusicStateGetGetArtistName)
            TextViewBindingAdapter.setText(this.titleView, viewModelRightsMusicStateGetGetTitle)
        }
        if ((dirtyFlags and 0x30L) != 0L) {
            this.headerLayout.setViewModel(viewModel)
            this.buttonView.setViewModel(viewModel)
        }
        if ((dirtyFlags and 0x134L) != 0L) {
            TextViewBindingAdapter.setText(this.durationView, detailText)
        }
        // The thumbnail's rounded outline and the row click listener are set only on the full
        // pass. The radius comes from a dimension resource read through the thumbnail's resources.
        if ((dirtyFlags and 0x20L) != 0L) {
            val thumbnail = this.thumbnailView
            thumbnail.setRoundOutline(thumbnail.resources.getDimension(2131165501))
            this.rootLayout.setOnClickListener(mCallback)
        }
        // The included bindings run after this pass has pushed the view model into them, so they
        // bind against the current model in the same pass.
        ViewDataBinding.executeBindingsOn(this.buttonView)
        ViewDataBinding.executeBindingsOn(this.headerLayout)
    }
    /* flag mapping
        flag 0 (0x1L): headerLayout
        flag 1 (0x2L): buttonView
        flag 2 (0x4L): viewModel.rightsMusicState
        flag 3 (0x8L): viewModel.downloadable2
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.downloadable2.getValue() is false
        flag 7 (0x80L): viewModel.downloadable2.getValue() is true
        flag 8 (0x100L): viewModel.storeFlag
    flag mapping end*/

    init {
        setContainedBinding(this.headerLayout)
        this.thumbnailView.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        this.artistView.setTag(null)
        setContainedBinding(this.buttonView)
        this.titleView.setTag(null)
        this.durationView.setTag(null)
        this.setRootTag(root)
        // listeners
        mCallback = ClickHandler(this, 1)
        invalidateAll()
    }

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray?

        init {
            // The root in slot 0 includes layout_reserved_or_expired at slot 5 and
            // layout_download_button at slot 6.
            sIncludes = ViewDataBinding.IncludedLayouts(8)
            sIncludes.setIncludes(0, arrayOf("layout_reserved_or_expired", "layout_download_button"), intArrayOf(5, 6), intArrayOf(R.layout.layout_reserved_or_expired, R.layout.layout_download_button))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.buttonView, 7)
        }
    }
}
