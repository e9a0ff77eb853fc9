/*
 * Binds one preset row to a PresetViewModel: the label shows the preset name, the icon is shown or
 * hidden by autoPlay, and shuffle enables the icon, the label and the row click. LiveData changes
 * come in through onFieldChange as dirty bits, and setViewModel and invalidateAll add their own
 * bits and request a rebind. executeBindings then takes and clears the bits and updates only the
 * views whose masks match. A click on the row reaches onClick, which posts the current preset as
 * an Event on presetEventLive.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LiveData
import app.callback.ClickHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Preset
import app.viewmodel.PresetViewModel

/**
 * Dirty bits: 1 preset, 2 autoPlay, 4 shuffle, 8 viewModel, 16 full refresh.
 */
class PresetItemBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : ImageLabelBinding(component, view, os[2] as ImageView?, os[1] as AppCompatTextView?), ClickHandler.ClickCallback {
    /**
     * Starts as -1 with every bit set, but the init block's invalidateAll replaces it with 16
     * before the first pass.
     */
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
    val rootLayout: ConstraintLayout
    /**
     * Built in init with this binding as its ClickCallback and 1 as its id, then attached to the
     * root in executeBindings.
     */
    @JvmField
    val mCallback2: ClickHandler

    /**
     * Slot N of updateLiveDataRegistration comes back here as bit 1 shl N: slot 0 preset, 1
     * autoPlay, 2 shuffle. Any fieldId other than 0 is reported as not handled.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        val dirtyBit = when (localFieldId) {
            0 -> 1L
            1 -> 2L
            2 -> 4L
            else -> return false
        }
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or dirtyBit
        }
        return true
    }

    /**
     * There is no included binding here, so only this binding's own flags count.
     */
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
            // 16 is in every mask below, so the next pass rebinds every view.
            mDirtyFlags = 16
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        if (14 == variableId) {
            setViewModel(value as PresetViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 8 is in all three read masks (0x19, 0x1a, 0x1c), so a new model rereads preset, autoPlay
     * and shuffle and moves each observer onto the new LiveData.
     */
    override fun setViewModel(ViewModel: PresetViewModel?) {
        viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // The flags are taken and cleared under the lock, so a change that arrives during the view
        // updates sets bits for the next pass.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        val viewModel = viewModel
        var viewModelPresetName: String? = null
        var visibility = 0
        var viewModelShuffleValue = false
        if (dirtyFlags and 0x1f.toLong() != 0.toLong()) {

            // Mask 0x19 is bits 1, 8 and 16: the preset changed, a new viewModel, or a full
            // refresh.
            if (dirtyFlags and 0x19.toLong() != 0.toLong()) {
                // read viewModel.preset
                val viewModelPreset: LiveData<Preset>? = viewModel?.preset
                updateLiveDataRegistration(0, viewModelPreset)
                val preset: Preset? = viewModelPreset?.value
                // A null preset leaves the label text null.
                viewModelPresetName = preset?.name
            }
            // Mask 0x1a is bits 2, 8 and 16. For example, only autoPlay changing (flags 2) skips
            // the preset and shuffle reads.
            if (dirtyFlags and 0x1a.toLong() != 0.toLong()) {
                // read viewModel.autoPlay
                val viewModelAutoPlay: LiveData<Boolean>? = viewModel?.autoPlay
                updateLiveDataRegistration(1, viewModelAutoPlay)
                val viewModelAutoPlayValue = ViewDataBinding.safeUnbox(viewModelAutoPlay?.value)
                if (dirtyFlags and 0x1a.toLong() != 0.toLong()) {
                    dirtyFlags = if (viewModelAutoPlayValue) {
                        dirtyFlags or 0x40.toLong()
                    } else {
                        dirtyFlags or 0x20.toLong()
                    }
                }

                // 0 is VISIBLE and 4 is INVISIBLE, so the icon keeps its space when autoPlay is
                // false or null.
                visibility = if (viewModelAutoPlayValue) 0 else 4
            }
            if (dirtyFlags and 0x1c.toLong() != 0.toLong()) {
                // read viewModel.shuffle
                val viewModelShuffle: LiveData<Boolean>? = viewModel?.shuffle
                updateLiveDataRegistration(2, viewModelShuffle)
                // shuffle drives the icon, the label and whether the row takes clicks. A null
                // value counts as false.
                viewModelShuffleValue = ViewDataBinding.safeUnbox(viewModelShuffle?.value)
            }
        }
        if (dirtyFlags and 0x1a.toLong() != 0.toLong()) {
            this.icon.setVisibility(visibility)
        }
        // Mask 0x1c is bits 4, 8 and 16. The label, the icon and the root click all follow the
        // same shuffle value, so they change together.
        if (dirtyFlags and 0x1c.toLong() != 0.toLong()) {
            this.icon.setEnabled(viewModelShuffleValue)
            // The click callback is attached with clickability set from shuffle.
            ViewBindingAdapter.setOnClick(
                this.rootLayout,
                this.mCallback2,
                viewModelShuffleValue
            )
            this.label.setEnabled(viewModelShuffleValue)
        }
        // With a null viewModel the name stays null, and the label text is cleared.
        if (dirtyFlags and 0x19.toLong() != 0.toLong()) {
            TextViewBindingAdapter.setText(this.label, viewModelPresetName)
        }
    }

    /**
     * sourceId is not read. A null shuffle lets the click through, but a null preset still posts
     * nothing.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = this.viewModel
        // Only an explicit false blocks the click, so a null value lets it through.
        if (viewModel != null && viewModel.shuffle.value != false) {
            val preset = viewModel.preset.value
            if (preset != null) {
                // A new Event wraps the preset on each click, so a repeated click on the same
                // preset is posted again.
                viewModel.presetEventLive.value = Event(preset)
            }
        }
    }

    /**
     * Three slots: os[0] root, os[1] label, os[2] icon.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3,
            null, null))

    init {
        this.icon.setTag(null)
        this.rootLayout = os[0] as ConstraintLayout
        this.rootLayout.setTag(null)
        this.label.setTag(null)
        setRootTag(view)
        // Must exist before the first executeBindings, which attaches it to the root.
        mCallback2 = ClickHandler(this, 1)
        // Schedules the first full bind once the root and the callback are in place.
        invalidateAll()
    }

}
