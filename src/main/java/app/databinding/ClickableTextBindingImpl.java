/*
 * Binds a ProgressTitleState to a single clickable text: the title follows the view model's
 * titleText LiveData, and a tap calls clear() on the view model. Changes only set bits in
 * dirtyFlags and request a rebind. executeBindings takes and clears those bits and then touches
 * only the views they cover.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

public final class ClickableTextBindingImpl extends ViewModelBinding2 implements app.callback.ClickHandler.ClickCallback {

    @NonNull
    public final TextView titleView;

    @Nullable
    public final app.callback.ClickHandler clickListener;
    /**
     * Bit 0x1 means titleText emitted, 0x2 means a new view model, and 0x4 means a full rebind;
     * the constructor's invalidateAll narrows the initial -1 to 0x4.
     */
    public long dirtyFlags = -1L;

    public ClickableTextBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        super(bindingComponent, root,
    1);
        // Two slots and no id map: slot 0 is the LinearLayoutCompat root and slot 1 is the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        // Stores this binding on the root view so that it can later be found from that view.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.viewmodel.ProgressTitleState viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleText = null;
        java.lang.String viewModelTitleTextJavaLangObjectNull = null;

        // 0x7 covers every bit. Example: after setViewModel the flags are 0x2, so the text is
        // re-read, while 0x2 & 0x4 is 0 and the listener is not reattached.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                }
                // Slot 0 is re-pointed at the current view model's titleText on each pass; passing
                // null when there is no view model leaves the text null.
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
