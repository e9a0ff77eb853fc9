/*
 * Binds the lyrics screen to a LyricsViewModel. The text-size buttons are enabled, tinted and
 * given click listeners from the model, the root keeps the screen on while showLyricsButton is
 * true, and an included toolbar binding (controlBar) is invalidated, given the lifecycle owner and
 * bound in step. Changes flow through dirty bits in mDirtyFlags: onFieldChange, setViewModel and
 * invalidateAll set them under the object lock, and each executeBindings pass consumes them once.
 * The two nested listeners change the text-size LiveData in steps of 2 within 14 to 24 and store
 * the result in the settings repository.
 */
package app.databinding

import jp.zenraren.android.player.R
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.ui.qrreader.setRoundOutline
import com.valvotia.android.sdk.LyricsScrollView
import jp.zenraren.android.player.ui.viewmodel.LyricsViewModel

class LyricsViewBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : LyricsBaseBinding(component, view, os[4] as View?, os[2] as ImageButton?, os[1] as ImageButton?, os[8] as LyricsScrollView?, os[6] as TextView?, os[7] as TextView?, os[5] as TextView?, os[3] as ToolbarLeftBackBinding?) {
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
    var increaseListener: FontSizeUpListener? = null
    @JvmField
    var decreaseListener: FontSizeDownListener? = null
    @JvmField
    val rootLayout: ConstraintLayout

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        val dirtyBit = when (localFieldId) {
            0 -> 1L
            1 -> 2L
            2 -> 4L
            3 -> 8L
            else -> return false
        }
        // Only whole-object changes (field id 0) count; other field ids leave the flags untouched
        // and return false.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or dirtyBit
        }
        return true
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0.toLong()) {
                return true
            }
        }
        // Also pending when the included toolbar binding has unbound changes, so callers waiting
        // on this binding cover both layouts.
        if (controlBar.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x20 alone reaches every section here; controlBar is invalidated too so its views
            // are rewritten as well.
            mDirtyFlags = 32
        }
        controlBar.invalidateAll()
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        // 14 is the view-model variable id; any other id is refused with false.
        if (14 == variableId) {
            setViewModel(value as LyricsViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: LyricsViewModel?) {
        viewModel = ViewModel
        synchronized(this) {
            // 0x10 is in every model-dependent mask, so a new model rereads all three LiveData
            // fields and reinstalls the listeners.
            mDirtyFlags = mDirtyFlags or 16
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // Forwarded so the included binding's LiveData observers follow the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner)
        controlBar.setLifecycleOwner(lifecycleOwner)
    }

    public override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        val viewModel = viewModel
        var showLyricsButtonValue = false
        var viewModelCanIncreaseTextSize = false
        var nextButtonJavaLangObjectNull = 0
        var handlerIncreaseListener: FontSizeUpListener? = null
        var handlerDecreaseListener: FontSizeDownListener? = null
        var previousButtonJavaLangObjectNull = 0
        var viewModelCanDecreaseTextSize = false
        // 0x3b covers bits 0x1, 0x2, 0x8, 0x10 and 0x20; no section here reads bit 0x4.
        if (dirtyFlags and 0x3b.toLong() != 0.toLong()) {

            if (dirtyFlags and 0x31.toLong() != 0.toLong()) {
                // read viewModel.showLyricsButton
                val showLyricsButton: LiveData<Boolean>? = viewModel?.showLyricsButton
                updateLiveDataRegistration(0, showLyricsButton)
                showLyricsButtonValue = ViewDataBinding.safeUnbox(showLyricsButton?.value)
            }
            if (dirtyFlags and 0x32.toLong() != 0.toLong()) {
                // read viewModel.canIncreaseTextSize
                val canIncreaseTextSize: LiveData<Boolean>? = viewModel?.canIncreaseTextSize
                updateLiveDataRegistration(1, canIncreaseTextSize)
                viewModelCanIncreaseTextSize = ViewDataBinding.safeUnbox(canIncreaseTextSize?.value)
                if (dirtyFlags and 0x32.toLong() != 0.toLong()) {
                    dirtyFlags = if (viewModelCanIncreaseTextSize) {
                        dirtyFlags or 0x200.toLong()
                    } else {
                        dirtyFlags or 0x100.toLong()
                    }
                }

                // An enabled button gets one color resource and a disabled one the other; the
                // previous button below uses the same pair.
                nextButtonJavaLangObjectNull = if (viewModelCanIncreaseTextSize) {
                    ViewDataBinding.getColorFromResource(nextButton, 2131099881)
                } else {
                    ViewDataBinding.getColorFromResource(nextButton, 2131099706)
                }
            }
            if (dirtyFlags and 0x38.toLong() != 0.toLong()) {
                // read viewModel.canDecreaseTextSize
                val canDecreaseTextSize: LiveData<Boolean>? = viewModel?.canDecreaseTextSize
                updateLiveDataRegistration(3, canDecreaseTextSize)
                viewModelCanDecreaseTextSize = ViewDataBinding.safeUnbox(canDecreaseTextSize?.value)
                if (dirtyFlags and 0x38.toLong() != 0.toLong()) {
                    dirtyFlags = if (viewModelCanDecreaseTextSize) {
                        dirtyFlags or 0x80.toLong()
                    } else {
                        dirtyFlags or 0x40.toLong()
                    }
                }

                previousButtonJavaLangObjectNull = if (viewModelCanDecreaseTextSize) {
                    ViewDataBinding.getColorFromResource(previousButton, 2131099881)
                } else {
                    ViewDataBinding.getColorFromResource(previousButton, 2131099706)
                }
            }
            // With a null view model both handler variables stay null, so the click listeners are
            // cleared below rather than left pointing at an old model.
            if (dirtyFlags and 0x30.toLong() != 0.toLong() && viewModel != null) {
                handlerIncreaseListener = increaseListener
                if (handlerIncreaseListener == null) {
                    handlerIncreaseListener = FontSizeUpListener()
                    increaseListener = handlerIncreaseListener
                }
                handlerIncreaseListener.mViewModel = viewModel
                handlerDecreaseListener = decreaseListener
                if (handlerDecreaseListener == null) {
                    handlerDecreaseListener = FontSizeDownListener()
                    decreaseListener = handlerDecreaseListener
                }
                handlerDecreaseListener.mViewModel = viewModel
            }
        }
        if (dirtyFlags and 0x38.toLong() != 0.toLong()) {
            // The previous button shrinks the text, so canDecreaseTextSize drives both its enabled
            // state and its tint.
            previousButton.isEnabled = viewModelCanDecreaseTextSize
            previousButton.setColorFilter(previousButtonJavaLangObjectNull)
        }
        if (dirtyFlags and 0x30.toLong() != 0.toLong()) {
            previousButton.setOnClickListener(handlerDecreaseListener)
            nextButton.setOnClickListener(handlerIncreaseListener)
        }
        if (dirtyFlags and 0x20.toLong() != 0.toLong()) {
            // The outline radius depends only on resources, so it is applied on a full refresh
            // only.
            previousButton.setRoundOutline(previousButton.getResources().getDimension(2131165476))
            nextButton.setRoundOutline(nextButton.getResources().getDimension(2131165476))
        }
        if (dirtyFlags and 0x32.toLong() != 0.toLong()) {
            nextButton.isEnabled = viewModelCanIncreaseTextSize
            nextButton.setColorFilter(nextButtonJavaLangObjectNull)
        }
        if (dirtyFlags and 0x31.toLong() != 0.toLong()) {
            // A null showLyricsButton value unboxes to false, which lets the screen turn off.
            rootLayout.keepScreenOn = showLyricsButtonValue
        }
        // Runs the included toolbar binding's pending work as part of this pass.
        ViewDataBinding.executeBindingsOn(controlBar)
    }

    /**
     * Needs mViewModel set before a click; executeBindings sets it whenever it installs this
     * listener.
     */
    class FontSizeDownListener : View.OnClickListener {
        @JvmField
        var mViewModel: LyricsViewModel? = null

        override fun onClick(view: View?) {
            val viewModel = mViewModel!!
            val fontSize = viewModel.textSizeData
            // shrink by 2 from the current size (18 when unset), not below 14
            var size = (fontSize.value ?: 18) - 2
            if (size < 14) {
                size = 14
            }
            // Example: 15 becomes 13 and is clamped to 14; an unset value gives 16. The LiveData
            // is updated first, then the size is stored as a Long in settings.
            fontSize.value = size
            viewModel.settingsUseCase.settingsRepository.lyricsTextSize = size.toLong()
        }

    }

    class FontSizeUpListener : View.OnClickListener {
        @JvmField
        var mViewModel: LyricsViewModel? = null

        override fun onClick(view: View?) {
            val viewModel = mViewModel!!
            val fontSize = viewModel.textSizeData
            // grow by 2 from the current size (18 when unset), not above 24
            var size = (fontSize.value ?: 18) + 2
            if (size > 24) {
                size = 24
            }
            // Example: 23 becomes 25 and is clamped to 24; an unset value gives 20. The stored
            // setting follows the LiveData.
            fontSize.value = size
            viewModel.settingsUseCase.settingsRepository.lyricsTextSize = size.toLong()
        }

    }

    companion object {
        /**
         * Nine slots in all. Slot 0, the root, includes toolbar_left_back into slot 3, which the
         * constructor casts to controlBar.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(9)
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            sIncludes.setIncludes(0,
                    arrayOf("toolbar_left_back"),
                    intArrayOf(3),
                    intArrayOf(R.layout.toolbar_left_back))
            // The remaining views are mapped by id into slots 4 to 8, matching the casts in the
            // primary constructor.
            sViewsWithIds.put(2131361969, 4)
            sViewsWithIds.put(2131362887, 5)
            sViewsWithIds.put(2131362857, 6)
            sViewsWithIds.put(2131362864, 7)
            sViewsWithIds.put(2131362432, 8)
        }
    }

    /**
     * mapBindings fills the nine slots, resolving the include through sIncludes, before the
     * primary constructor casts them.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9,
            sIncludes, sViewsWithIds))

    init {
        this.previousButton.setTag(null)
        this.nextButton.setTag(null)
        this.rootLayout = os[0] as ConstraintLayout
        this.rootLayout.setTag(null)
        // Registers controlBar as a child binding of this one.
        setContainedBinding(this.controlBar)
        setRootTag(view)
        // Schedules the first full bind with 0x20 and cascades it to controlBar.
        invalidateAll()
    }

}
