/*
 * Binds a ProgressTitleState to a list row: the title text follows the view model's titleText
 * LiveData, and a tap on the title calls clear() on the view model. Setters and LiveData callbacks
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and updates only the views they cover. The click goes through a ClickHandler built with
 * this binding as its callback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class ClickableItemBindingImpl extends AgThreeView2Binding implements app.callback.ClickHandler.ClickCallback {

    /**
     * Values are slots in the array mapBindings returns; slots 2 and 3 become the icon and the
     * subtitle in the private constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362355, 2);
        sViewsWithIds.put(2131362877, 3);
    }

    @Nullable
    public final app.callback.ClickHandler clickListener;
    /**
     * Bit 0x1 means titleText emitted, 0x2 means a new view model was set, and 0x4 means a full
     * rebind; the constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    public long dirtyFlags = -1L;

    public ClickableItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills four slots: 0 is the ConstraintLayout root, 1 the title, 2 the icon
        // and 3 the subtitle.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ClickableItemBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(root,
             (ImageView) bindings[2] ,
             (TextView) bindings[1] ,
             (TextView) bindings[3] ,
bindingComponent);
        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((app.viewmodel.ProgressTitleState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable app.viewmodel.ProgressTitleState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated marks a fresh rebind and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.viewmodel.ProgressTitleState viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleText = null;
        java.lang.String viewModelTitleTextJavaLangObjectNull = null;

        // 0x7 covers all three bits. Example: a titleText emission sets only 0x1, so the text is
        // re-read and reset, while the listener block, which needs 0x4, is skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                }
                // Registering on every pass moves the observer to the current view model's
                // LiveData; with a null view model it passes null and the text becomes null.
                updateLiveDataRegistration(0, viewModelTitleText);
                if (viewModelTitleText != null) {
                    // read viewModel.titleText.getValue()
                    viewModelTitleTextJavaLangObjectNull = viewModelTitleText.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.titleView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleTextJavaLangObjectNull);
        }
    }

    @Override
    public final void onClick(int callbackArg_0) {
        app.viewmodel.ProgressTitleState viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.clear();
        }
    }
}
