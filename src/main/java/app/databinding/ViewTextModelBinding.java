/*
 * Binds ProgressTitleState to a clickable row: the title text follows the view model's titleText
 * LiveData, and tapping the root calls clear() on the current view model. Setting the view model
 * flags bit 0x2, and a LiveData update arrives through onFieldChange as bit 0x1. executeBindings
 * re-reads the LiveData and re-registers its observer whenever either of those bits or the
 * full-rebind bit 0x4 is set.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewTextModelBinding extends ViewTextBinding implements app.callback.ClickHandler.ClickCallback {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.zenraren.android.player.R.id.header_view, 2);
        // Views in slots 2 and 3 are located by id; the title view in slot 1 is found through its
        // binding tag.
        sViewsWithIds.put(2131362334, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final app.callback.ClickHandler mCallback1;

    public ViewTextModelBinding(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ViewTextModelBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleText = null;
        app.viewmodel.ProgressTitleState viewModel = mViewModel;
        java.lang.String viewModelTitleTextGetValue = null;

        // Mask 7 covers a LiveData update, a new view model or a full rebind.
        if ((dirtyFlags & 7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                }
                // Registering in slot 0 moves the observer to the current LiveData; passing null
                // when there is no view model drops the old registration.
                updateLiveDataRegistration(0, viewModelTitleText);


                // Example: a new view model whose titleText holds "Loading" sets 0x2, passes the
                // mask, registers slot 0 and shows that text. A later value posted to the LiveData
                // sets 0x1 and takes the same path.
                if (viewModelTitleText != null) {
                    // read viewModel.titleText.getValue()
                    viewModelTitleTextGetValue = viewModelTitleText.getValue();
                }
        }
        if ((dirtyFlags & 4L) != 0) {
            // The listener is final and never changes, so it is attached only on a full rebind.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleTextGetValue);
        }
    }
    @Override
    public final void onClick(int callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        app.viewmodel.ProgressTitleState viewModel = mViewModel;



        // The view model is read at click time, so a tap after setViewModel(null) does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.clear();
        }
    }
    // dirty flag
    // 0x1: viewModel.titleText, 0x2: viewModel, 0x4: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the only variable; any other id returns false.
        if (14 == variableId) {
            setViewModel((app.viewmodel.ProgressTitleState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable app.viewmodel.ProgressTitleState viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding that this binding is dirty, so it schedules a
            // rebind.
            return true;
        }
        return false;
    }
}
