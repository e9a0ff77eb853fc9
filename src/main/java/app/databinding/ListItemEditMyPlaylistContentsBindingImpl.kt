/*
 * Binds one row of an editable playlist to an ItemViewModel. Each of five LiveData fields
 * (isLocal, isForwardLocked, detailText, titleText, subtitleText) owns a dirty bit, and
 * executeBindings reads only the fields whose bit, the view-model bit or the full-refresh bit is
 * set, then writes the matching views. onFieldChange, setViewModel and invalidateAll add bits and
 * request a rebind. mDirtyFlags is shared between those callers and the binding pass under the
 * object lock. Clicks on the menu button come back through onClick, which posts the model's
 * current item as an Event.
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
import androidx.lifecycle.LiveData
import app.ui.qrreader.loadJacket
import app.ui.qrreader.setRoundOutline
import app.callback.ClickHandler
import jp.zenraren.android.player.model.Event
import app.viewmodel.ItemViewModel

class ListItemEditMyPlaylistContentsBindingImpl private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : ListItemEditMyPlaylistContentsBinding(component, view, os[2] as ImageView?, os[1] as ImageView?, os[6] as ImageView?, os[3] as TextView?, os[5] as TextView?, os[4] as TextView?), ClickHandler.ClickCallback {
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
    val mCallback6: ClickHandler

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        val dirtyBit = when (localFieldId) {
            0 -> 1L
            1 -> 2L
            2 -> 4L
            3 -> 8L
            4 -> 0x10L
            else -> return false
        }
        // Only whole-object changes (field id 0) mark a field dirty; any other field id reports no
        // change.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or dirtyBit
        }
        // Returning true lets ViewDataBinding schedule a rebind for the bit just set.
        return true
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0.toLong()) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Sets only 0x40, which every section's mask includes, so every view is rewritten on
            // the next pass.
            mDirtyFlags = 64
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        // 14 is the view-model variable id; any other id returns false so the caller knows nothing
        // was bound.
        if (14 == variableId) {
            setViewModel(value as ItemViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: ItemViewModel?) {
        mViewModel = ViewModel
        synchronized(this) {
            // 0x20 is part of every model-dependent mask, so a new model reruns all of them; id 14
            // is then announced to property observers.
            mDirtyFlags = mDirtyFlags or 32
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Flags are read and cleared under the lock, so changes arriving during the pass set fresh
        // bits for the next one.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        val viewModel = mViewModel
        var viewModelIsLocalValue = false
        var stringBuilderViewModelIsLocalValue: String? = null
        var viewModelDetailTextJavaLangObjectNull: String? = null
        var viewModelTitleTextJavaLangObjectNull: String? = null
        var viewModelSubtitleTextJavaLangObjectNull: String? = null
        if (dirtyFlags and 0x7f.toLong() != 0.toLong()) {

            // 0x63 covers isLocal, isForwardLocked, the view model and a full refresh; any of them
            // recomputes the detail view's visibility.
            if (dirtyFlags and 0x63.toLong() != 0.toLong()) {
                // read viewModel.isLocal
                val viewModelIsLocal: LiveData<Boolean>? = viewModel?.isLocal
                updateLiveDataRegistration(0, viewModelIsLocal)
                viewModelIsLocalValue = ViewDataBinding.safeUnbox(viewModelIsLocal?.value)
                if (dirtyFlags and 0x63.toLong() != 0.toLong()) {
                    // 0x400 marks the item as local and 0x200 as not local. Only 0x200 leads to
                    // reading isForwardLocked below, so while the item is local that LiveData is
                    // not registered.
                    dirtyFlags = if (viewModelIsLocalValue) {
                        dirtyFlags or 0x400.toLong()
                    } else {
                        dirtyFlags or 0x200.toLong()
                    }
                }
            }
            // The text is rebuilt only on the view-model or full-refresh bits, so a change of
            // isLocal or isForwardLocked alone updates visibility but leaves this text as it was;
            // with a null view model it stays null.
            if (dirtyFlags and 0x60.toLong() != 0.toLong() && viewModel != null) {
                // "<local> | <forward locked>", each part only when its flag is set
                val viewModelIsLocal = viewModel.isLocal
                val viewModelContext = viewModel.context
                var text = ""
                if (viewModelIsLocal.value == true) {
                    text = "" + viewModelContext.getString(2131951979)
                }
                val viewModelIsForwardLocked = viewModel.isForwardLocked
                if ((viewModelIsLocal.value == true) && (viewModelIsForwardLocked.value == true)) {
                    text += " | "
                }
                if (viewModelIsForwardLocked.value == true) {
                    text += viewModelContext.getString(2131951984)
                }
                stringBuilderViewModelIsLocalValue = text
            }
            if (dirtyFlags and 0x64.toLong() != 0.toLong()) {
                // read viewModel.detailText
                val viewModelDetailText: LiveData<String>? = viewModel?.detailText
                // Registering slot 2 moves observation to the current model's LiveData and drops
                // the previous one.
                updateLiveDataRegistration(2, viewModelDetailText)
                viewModelDetailTextJavaLangObjectNull = viewModelDetailText?.value
            }
            if (dirtyFlags and 0x68.toLong() != 0.toLong()) {
                // read viewModel.titleText
                val viewModelTitleText: LiveData<String>? = viewModel?.titleText
                updateLiveDataRegistration(3, viewModelTitleText)
                viewModelTitleTextJavaLangObjectNull = viewModelTitleText?.value
            }
            if (dirtyFlags and 0x70.toLong() != 0.toLong()) {
                // read viewModel.subtitleText
                val viewModelSubtitleText: LiveData<String>? = viewModel?.subtitleText
                updateLiveDataRegistration(4, viewModelSubtitleText)
                viewModelSubtitleTextJavaLangObjectNull = viewModelSubtitleText?.value
            }
        }
        var viewModelIsForwardLockedValue = false
        // Reached only when isLocal read false. For example, isForwardLocked true gives visibility
        // 0, while both false gives 8.
        if (dirtyFlags and 0x200.toLong() != 0.toLong()) {
            // read viewModel.isForwardLocked
            val viewModelIsForwardLocked: LiveData<Boolean>? = viewModel?.isForwardLocked
            updateLiveDataRegistration(1, viewModelIsForwardLocked)
            viewModelIsForwardLockedValue = ViewDataBinding.safeUnbox(viewModelIsForwardLocked?.value)
        }
        var detailViewVisibility = 0
        if (dirtyFlags and 0x63.toLong() != 0.toLong()) {
            val viewModelIsLocalOrViewModelIsForwardLockedValue = viewModelIsLocalValue || viewModelIsForwardLockedValue
            if (dirtyFlags and 0x63.toLong() != 0.toLong()) {
                dirtyFlags = if (viewModelIsLocalOrViewModelIsForwardLockedValue) {
                    dirtyFlags or 0x100.toLong()
                } else {
                    dirtyFlags or 0x80.toLong()
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE; isLocal true yields 0 without consulting
            // isForwardLocked.
            detailViewVisibility = if (viewModelIsLocalOrViewModelIsForwardLockedValue) 0 else 8
        }
        if (dirtyFlags and 0x64.toLong() != 0.toLong()) {
            // The jacket view is loaded with the detailText value whenever that field, the model
            // or a full refresh is dirty.
            loadJacket(this.jacketView, viewModelDetailTextJavaLangObjectNull)
        }
        // Only on a full refresh, because neither the outline nor mCallback6 depends on the model.
        if (dirtyFlags and 0x40.toLong() != 0.toLong()) {
            this.jacketView.setRoundOutline(this.jacketView.resources.getDimension(2131165501))

            this.menuButton.setOnClickListener(mCallback6)
        }
        if (dirtyFlags and 0x70.toLong() != 0.toLong()) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleTextJavaLangObjectNull)
        }
        if (dirtyFlags and 0x60.toLong() != 0.toLong()) {
            TextViewBindingAdapter.setText(this.detailView, stringBuilderViewModelIsLocalValue)
        }
        if (dirtyFlags and 0x63.toLong() != 0.toLong()) {
            this.detailView.setVisibility(detailViewVisibility)
        }
        if (dirtyFlags and 0x68.toLong() != 0.toLong()) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleTextJavaLangObjectNull)
        }
    }

    /**
     * sourceId is not checked because mCallback6 is the only callback. Nothing happens without a
     * view model or a current item; otherwise the item is posted once as an Event on itemEvents.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = this.mViewModel
        if (viewModel != null) {
            val selectedItem = viewModel.itemLive.value
            if (selectedItem != null) {
                viewModel.itemEvents.value = Event(selectedItem)
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            // Maps one view id to slot 6 of the seven-slot array that mapBindings fills; the
            // primary constructor passes that slot as the third ImageView.
            sViewsWithIds.put(2131362361, 6)
        }
    }

    /**
     * mapBindings walks the view tree into seven slots, with the root at 0, before the primary
     * constructor casts them to views.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7,
            null, sViewsWithIds))

    init {
        // Tags are cleared once mapBindings has used them to locate the views.
        this.jacketView.setTag(null)
        this.menuButton.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        this.subtitleView.setTag(null)
        this.detailView.setTag(null)
        this.titleView.setTag(null)
        setRootTag(view)
        // Assigned in init so it exists before the first full pass attaches it to the menu button.
        mCallback6 = ClickHandler(this, 1)
        // Schedules the initial full bind.
        invalidateAll()
    }

}
