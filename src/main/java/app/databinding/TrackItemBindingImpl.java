/*
 * Binds a ProgressTitleState to a track row: the title text follows the view model's titleText
 * LiveData, and a tap anywhere on the root ConstraintLayout calls clear() on the view model.
 * Setters and LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears them and updates just the views they cover.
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

public final class TrackItemBindingImpl extends ListItemAddNewMyPlaylistBinding implements app.callback.ClickHandler.ClickCallback {

    /**
     * The value 2 is the bindings slot that the icon is read from in the private constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362334, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final app.callback.ClickHandler clickListener;
    /**
     * Bit 0x1 means titleText emitted, 0x2 means a new view model, and 0x4 means a full rebind;
     * invalidateAll in the constructor replaces the initial -1 with 0x4.
     */
    public long dirtyFlags = -1L;

    public TrackItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Three slots: 0 is the ConstraintLayout root, 1 the title handed to the superclass, and 2
        // the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TrackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The title goes to the superclass, which holds titleView and mViewModel; this class only
        // adds the root layout and the click listener.
        super(bindingComponent, root, (TextView) bindings[1]);
        // view 2 has an id but no field; only its type is checked
        ImageView iconView = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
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
            // Copying and clearing under the lock means a change made during the view updates
            // requests a new pass and is not dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.viewmodel.ProgressTitleState viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleText = null;
        java.lang.String viewModelTitleTextJavaLangObjectNull = null;

        // 0x7 covers every bit. Example: a titleText emission gives 0x1, so the text is reset, but
        // 0x1 & 0x4 is 0 and the root listener is left alone.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                }
                // Re-pointing slot 0 each pass follows view model swaps; with no view model it
                // registers null and the text is set to null.
                updateLiveDataRegistration(0, viewModelTitleText);
                if (viewModelTitleText != null) {
                    // read viewModel.titleText.getValue()
                    viewModelTitleTextJavaLangObjectNull = viewModelTitleText.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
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
