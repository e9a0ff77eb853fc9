/*
 * Binds a playlist-name edit form to EditMyPlaylistViewModel2. Six LiveData fields feed the name
 * field's text and hint, a count line, a limit line, the title and the clickable trackText, and
 * edits typed into the name field flow back into playlistName. Each LiveData change or view model
 * swap ORs a bit into mDirtyFlags under a lock. executeBindings later takes and clears those bits
 * and writes only to the views whose mask matches. Clicks on trackText arrive through a
 * ClickHandler and become a saveEvent unless isSubmitting is true.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.EditMyPlaylistViewModel2
import app.callback.ClickHandler
import com.google.android.material.textfield.TextInputEditText
import common.Signal
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Event

/**
 * mapBindings fills an eight-slot array. Slots 0 to 5 are cast to the view types the base class
 * takes, so the layout's slot order must match these casts.
 */
class CredentialFormBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : CredentialFormBindingBase(bindingComponent, root, bindings[1] as TextInputEditText, bindings[0] as ConstraintLayout, bindings[4] as TextView, bindings[3] as TextView, bindings[5] as TextView, bindings[2] as AppCompatTextView), ClickHandler.ClickCallback {
    // Two-way binding: writes the edited text back to viewModel.playlistName
    val textAttrChanged: InverseBindingListener = object : InverseBindingListener {
        // Runs when the user edits nameEditText. It reads the current text and stores it in
        // playlistName, or drops the edit when there is no view model or no playlistName. The
        // store reaches onChangeViewModelPlaylistName, which sets bit 0x2 so the next pass
        // re-reads the name.
        override fun onChange() {
            val textString = TextViewBindingAdapter.getTextString(this@CredentialFormBinding.nameEditText)
            val viewModel = this@CredentialFormBinding.viewModel
            if (viewModel != null) {
                val viewModelPlaylistName = viewModel.playlistName
                if (viewModelPlaylistName != null) {
                    viewModelPlaylistName.value = textString
                }
            }
        }
    }
    /**
     * Holds the pending rebind bits described in the flag mapping below. It starts as all ones
     * (-1), and init replaces that with 0x80 through invalidateAll. Every read and write of it
     * holds the lock on this binding.
     */
    var mDirtyFlags = -1L
    /**
     * Sends clicks on trackText to onClick. It is assigned in init before the first pass attaches
     * it.
     */
    val mCallback1: ClickHandler?

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds))

    
    /**
     * Reached through onFieldChange slot 0 when songCountText emits. Only field id 0 sets bit 0x1
     * and returns true; any other id returns false.
     */
    private fun onChangeViewModelSongCountText(data: MutableLiveData<String>?, allowCredentialsObserver: Int): Boolean {
        when (allowCredentialsObserver) {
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
     * Follows the same pattern for slot 1 with bit 0x2. The user's own typing, written back by
     * textAttrChanged, also schedules a rebind of the field through this handler.
     */
    private fun onChangeViewModelPlaylistName(data: MutableLiveData<String>?, allowCredentialsObserver: Int): Boolean {
        when (allowCredentialsObserver) {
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
     * Slot 2 (nameHint) sets bit 0x4.
     */
    private fun onChangeViewModelNameHint(radioLiveData: LiveData<String>?, allowCredentialsObserver: Int): Boolean {
        when (allowCredentialsObserver) {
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
     * Slot 3 (isSubmitting) sets bit 0x8, which redraws the title visibility and trackText's
     * enabled state and alpha together.
     */
    private fun onChangeViewModelIsSubmitting(radioLiveData: MutableLiveData<Boolean>?, allowCredentialsObserver: Int): Boolean {
        when (allowCredentialsObserver) {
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
     * Slot 4 (songCountColor) sets bit 0x10.
     */
    private fun onChangeViewModelSongCountColor(data: MutableLiveData<Int>?, allowCredentialsObserver: Int): Boolean {
        when (allowCredentialsObserver) {
        0 -> {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
    }
        return false
    }

    
    /**
     * Slot 5 (songLimitText) sets bit 0x20.
     */
    private fun onChangeViewModelSongLimitText(data: MutableLiveData<String>?, allowCredentialsObserver: Int): Boolean {
        when (allowCredentialsObserver) {
        0 -> {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
    }
        return false
    }

    /**
     * Only variable id 14 is accepted and routed to setViewModel. Any other id returns false so
     * the caller knows the variable is not part of this layout, and a value of the wrong type
     * fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet: Boolean = true
        when (variableId) {
        14 -> {
            setViewModel(variable as EditMyPlaylistViewModel2?)
        }
        else -> {
            variableSet = false
        }
    }
        return variableSet
    }

    /**
     * Sets bit 0x40 so every field that depends on the view model is re-read, then notifies
     * property 14 and schedules a pass. The new model's LiveData are registered during that pass,
     * not here.
     */
    override fun setViewModel(ViewModel: EditMyPlaylistViewModel2?) {
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Returns true while any dirty bit is set, for example right after construction, because init
     * leaves 0x80.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces all bits with 0x80 alone. Every mask in executeBindings includes 0x80, so the next
     * pass rebinds every view and attaches the text watcher and click listener.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    /**
     * Dispatches LiveData callbacks by the slot passed to updateLiveDataRegistration in
     * executeBindings. Slots 0 to 5 go to the six handlers, and any other slot returns false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        when (localFieldId) {
        0 -> {
            return onChangeViewModelSongCountText(`object` as MutableLiveData<String>, fieldId)
        }
        1 -> {
            return onChangeViewModelPlaylistName(`object` as MutableLiveData<String>, fieldId)
        }
        2 -> {
            return onChangeViewModelNameHint(`object` as LiveData<String>, fieldId)
        }
        3 -> {
            return onChangeViewModelIsSubmitting(`object` as MutableLiveData<Boolean>, fieldId)
        }
        4 -> {
            return onChangeViewModelSongCountColor(`object` as MutableLiveData<Int>, fieldId)
        }
        5 -> {
            return onChangeViewModelSongLimitText(`object` as MutableLiveData<String>, fieldId)
        }
    }
        return false
    }

    /**
     * The index is not read because only trackText uses this callback. The click is dropped while
     * isSubmitting is true; a null or false value lets it post a fresh Event wrapping
     * Signal.INSTANCE on saveEvent.
     */
    override fun onClick(index: Int) {
        val vm = viewModel
        if (vm != null && vm.isSubmitting.value != true) {
            vm.saveEvent.value = Event(Signal.INSTANCE)
        }
    }

    /**
     * The dirty bits are copied and cleared under the lock, so a change that arrives mid-pass sets
     * new bits for the next pass instead of being lost. Each read block re-registers the LiveData
     * it reads, which keeps observation on the current view model's instances.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        var viewModelSubmitAlpha = 0.0f
        var viewModelSongCountTextValue: String? = null
        var viewModelButtonText: String? = null
        var viewModelTitleVisibility = 0
        var viewModelSongLimitTextValue: String? = null
        var viewModelSongCountColorValue: Int? = null
        var viewModelNameHintValue: String? = null
        var viewModelTitleText: String? = null
        var viewModelPlaylistNameValue: String? = null
        var viewModelSubmitEnabled = false

        // When none of the low eight bits are set, no value is read, and no view block below runs
        // either, because every view mask lies in that range.
        if ((dirtyFlags and 0xffL) != 0L) {
            // Mask 0xc1 means a full invalidate (0x80), a new view model (0x40) or a songCountText
            // change (0x1). Every field below uses the same three-part pattern.
            if ((dirtyFlags and 0xc1L) != 0L) {
                // read viewModel.songCountText
                val viewModelSongCountText = if (viewModel != null) viewModel.songCountText else null
                updateLiveDataRegistration(0, viewModelSongCountText)
                viewModelSongCountTextValue = if (viewModelSongCountText != null) viewModelSongCountText.value else null
            }
            if ((dirtyFlags and 0xc2L) != 0L) {
                // read viewModel.playlistName
                val viewModelPlaylistName = if (viewModel != null) viewModel.playlistName else null
                updateLiveDataRegistration(1, viewModelPlaylistName)
                viewModelPlaylistNameValue = if (viewModelPlaylistName != null) viewModelPlaylistName.value else null
            }
            // buttonText and titleText are plain properties rather than LiveData. They are read
            // only on a full invalidate or a view model swap.
            if ((dirtyFlags and 0xc0L) != 0L && viewModel != null) {
                viewModelButtonText = viewModel.buttonText
                viewModelTitleText = viewModel.titleText
            }
            if ((dirtyFlags and 0xc4L) != 0L) {
                // read viewModel.nameHint
                val viewModelNameHint = if (viewModel != null) viewModel.nameHint else null
                updateLiveDataRegistration(2, viewModelNameHint)
                viewModelNameHintValue = if (viewModelNameHint != null) viewModelNameHint.value else null
            }
            val isSubmittingFlags = dirtyFlags and 0xc8L
            if (isSubmittingFlags != 0L) {
                // read viewModel.isSubmitting
                val viewModelIsSubmitting = if (viewModel != null) viewModel.isSubmitting else null
                updateLiveDataRegistration(3, viewModelIsSubmitting)
                // safeUnbox turns a missing LiveData or a null value into false.
                val viewModelIsSubmittingValueGet = ViewDataBinding.safeUnbox(if (viewModelIsSubmitting != null) viewModelIsSubmitting.value else null)
                if (isSubmittingFlags != 0L) {
                    if (viewModelIsSubmittingValueGet) {
                        dirtyFlags = dirtyFlags or 0xa00L
                    } else {
                        dirtyFlags = dirtyFlags or 0x500L
                    }
                }
                // With submitting true, trackText gets alpha 0.4 and is disabled, and the title
                // gets visibility 0 (VISIBLE). With false, trackText gets alpha 1.0 and is
                // enabled, and the title gets visibility 8 (GONE).
                viewModelSubmitAlpha = if (viewModelIsSubmittingValueGet) 0.4f else 1.0f
                viewModelTitleVisibility = if (viewModelIsSubmittingValueGet) { 0 } else 8
                viewModelSubmitEnabled = ViewDataBinding.safeUnbox(!viewModelIsSubmittingValueGet)
            }
            if ((dirtyFlags and 0xd0L) != 0L) {
                // read viewModel.songCountColor
                val viewModelSongCountColor = if (viewModel != null) viewModel.songCountColor else null
                updateLiveDataRegistration(4, viewModelSongCountColor)
                viewModelSongCountColorValue = if (viewModelSongCountColor != null) viewModelSongCountColor.value else null
            }
            if ((dirtyFlags and 0xe0L) != 0L) {
                // read viewModel.songLimitText
                val viewModelSongLimitText = if (viewModel != null) viewModel.songLimitText else null
                updateLiveDataRegistration(5, viewModelSongLimitText)
                viewModelSongLimitTextValue = if (viewModelSongLimitText != null) viewModelSongLimitText.value else null
            }
        }

        // View writes run after all reads. Each uses the same mask as the read of its value, so a
        // view is written only in a pass that computed that value.
        if ((dirtyFlags and 0xc4L) != 0L) {
            this.nameEditText.setHint(viewModelNameHintValue)
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(this.nameEditText, viewModelPlaylistNameValue)
        }
        // The text watcher and click listener are attached only on a full invalidate, so they are
        // set once rather than on every pass.
        if ((dirtyFlags and 0x80L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, null, textAttrChanged)
            this.trackText.setOnClickListener(mCallback1)
        }
        if ((dirtyFlags and 0xe0L) != 0L) {
            TextViewBindingAdapter.setText(this.limitText, viewModelSongLimitTextValue)
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(this.countText, viewModelSongCountTextValue)
        }
        if ((dirtyFlags and 0xd0L) != 0L) {
            val countText = this.countText
            // A null songCountColor falls back to a fixed color resource read through the view's
            // context.
            countText.setTextColor(if (viewModelSongCountColorValue != null) viewModelSongCountColorValue else ContextCompat.getColor(countText.getContext(), 2131100449))
        }
        if ((dirtyFlags and 0xc0L) != 0L) {
            TextViewBindingAdapter.setText(this.title, viewModelTitleText)
            TextViewBindingAdapter.setText(this.trackText, viewModelButtonText)
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            this.title.setVisibility(viewModelTitleVisibility)
            this.trackText.setEnabled(viewModelSubmitEnabled)
            // setAlpha is called only on SDK level 11 or above.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.trackText.setAlpha(viewModelSubmitAlpha)
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.songCountText
        flag 1 (0x2L): viewModel.playlistName
        flag 2 (0x4L): viewModel.nameHint
        flag 3 (0x8L): viewModel.isSubmitting
        flag 4 (0x10L): viewModel.songCountColor
        flag 5 (0x20L): viewModel.songLimitText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flags 8, 10 (0x100L, 0x400L): viewModel.isSubmitting.getValue() is false
        flags 9, 11 (0x200L, 0x800L): viewModel.isSubmitting.getValue() is true
    flag mapping end*/

    init {
        // Clears the tags mapBindings used to locate the views, then tags the root with this
        // binding.
        this.nameEditText.setTag(null)
        this.container.setTag(null)
        this.limitText.setTag(null)
        this.countText.setTag(null)
        this.title.setTag(null)
        this.trackText.setTag(null)
        this.setRootTag(root)
        // listeners
        mCallback1 = ClickHandler(this, 1)
        // Sets 0x80 and schedules the first pass. mCallback1 must already be assigned at this
        // point because that pass attaches it.
        invalidateAll()
    }

    companion object {

        /**
         * Some views are found by id rather than by tag. R.id.input goes to slot 6 and
         * R.id.limitText to slot 7 of the bindings array.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray?

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.input, 6)
            sViewsWithIds.put(R.id.limitText, 7)
        }
    }
}
