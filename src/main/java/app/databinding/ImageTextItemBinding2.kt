/*
 * Binds a ResourceTitleViewModel to an icon and a title inside a clickable ConstraintLayout row,
 * and clears the model when the row is tapped. The view-model setter and the title LiveData
 * callback OR bits into mDirtyFlags under the object lock: 0x1 for the title LiveData, 0x2 for the
 * view model and 0x4 for a full rebind. Each then requests a rebind. executeBindings takes and
 * clears those bits, then touches only the views whose bits were set.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import app.callback.ClickHandler
import app.ui.qrreader.setRoundOutline
import app.viewmodel.ResourceTitleViewModel

class ImageTextItemBinding2 private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : TextBaseBinding(bindingComponent, root, bindings[1] as ImageView, bindings[2] as TextView),
    ClickHandler.ClickCallback {
    /**
     * Starts with every bit set, but invalidateAll in init replaces it with 0x4 before the first
     * bind.
     */
    var mDirtyFlags = -1L
    val mRootLayout: ConstraintLayout
    val mRetryCallback: ClickHandler

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null)
    )

    init {
        imageView.tag = null
        mRootLayout = bindings[0] as ConstraintLayout
        mRootLayout.tag = null
        titleView.tag = null
        setRootTag(root)
        // Source id 1 routes row taps to onClick, which ignores the id.
        mRetryCallback = ClickHandler(this, 1)
        invalidateAll()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val resourceTitleViewModel = mViewModel
        // Mask 0x7 means any of the three bits re-reads the title.
        val titleFlags = 0x7L and dirtyFlags
        var titleString: String? = null
        var iconResId = 0
        if (titleFlags != 0L) {
            // The icon is recomputed only for a new view model or a full rebind; a null model
            // yields resource id 0.
            iconResId = if (0x6L and dirtyFlags != 0L && resourceTitleViewModel != null) {
                resourceTitleViewModel.iconResId
            } else {
                0
            }
            val titleLive = resourceTitleViewModel?.titleText
            // Observes the title LiveData in slot 0, so its changes arrive in onFieldChange as
            // localFieldId 0 and set 0x1.
            updateLiveDataRegistration(0, titleLive)
            if (titleLive != null) {
                titleString = titleLive.value
            }
        }
        if (0x6L and dirtyFlags != 0L) {
            imageView.setImageResource(iconResId)
        }
        // The rounded outline and the click listener do not depend on the model, so they are set
        // only on a full rebind.
        if (0x4L and dirtyFlags != 0L) {
            imageView.setRoundOutline(imageView.resources.getDimension(2131165501))
            mRootLayout.setOnClickListener(mRetryCallback)
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(titleView, titleString)
        }
    }

    override fun onClick(sourceId: Int) {
        val model: ResourceTitleViewModel? = mViewModel
        model?.clear()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x4 is inside every mask executeBindings tests (0x7, 0x6,
            // 0x4), so all views refresh.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        `object` as LiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, `object`: Any?): Boolean {
        val variableSet: Boolean
        if (14 == variableId) {
            setViewModel(`object` as ResourceTitleViewModel?)
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: ResourceTitleViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }
}
