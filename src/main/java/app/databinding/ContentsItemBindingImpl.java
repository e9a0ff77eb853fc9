/*
 * Binds an ItemViewModel to a list row. The title follows the view model's displayTitle LiveData,
 * the subtitle takes its plain title, and the icon is shown or gone by its enabled flag.
 * setViewModel and LiveData changes set bits in mDirtyFlags and ask for a rebind. executeBindings
 * snapshots and clears those bits, then writes only the views that depend on them. A tap on the
 * row posts the item to itemEvent, reading the view model at tap time.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.zenraren.android.player.model.Event;

import app.callback.ClickHandler;

public final class ContentsItemBindingImpl extends ContentsItemBinding implements ClickHandler.ClickCallback {

    /**
     * Bit 0x1 marks a displayTitle change, 0x2 a new view model and 0x4 a full invalidation; the
     * constructor replaces the initial -1 with 0x4 through invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final ClickHandler mCallback1;

    public ContentsItemBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // Four slots: 0 the root ConstraintLayout, 1 the subtitle, 2 the title and 3 the icon,
        // matching the casts in the private constructor.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, null, null));
    }

    // Maps the views once and hands them to the base binding.
    private ContentsItemBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(rootView
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , bindingComponent);

        // Clears the tag each view carried for mapBindings, now that the view is held in a field.
        this.iconView.setTag(null);
        // views
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        setRootTag(rootView);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the view model variable's id. Any other id returns false, and a value of the wrong
        // type throws ClassCastException.
        if (14 == variableId) {
            setViewModel((jp.zenraren.android.player.ui.viewmodel.ItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable jp.zenraren.android.player.ui.viewmodel.ItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayTitle((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDisplayTitle(LiveData<java.lang.String> viewModelDisplayTitle, int fieldId) {
        // Only field id 0 sets 0x1; returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change arriving during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayTitle = null;
        boolean viewModelEnabled = false;
        java.lang.String viewModelTitle = null;
        int viewModelEnabledViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDisplayTitleValue = null;
        jp.zenraren.android.player.ui.viewmodel.ItemViewModel viewModel = mViewModel;

        // 0x7 is any of the three bits. With a null view model every value stays null or false, so
        // the title and subtitle are cleared and the icon is hidden.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.displayTitle
                    viewModelDisplayTitle = viewModel.displayTitle;
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.enabled;
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Moves the observer in slot 0 to the current displayTitle, dropping the one on a
                // replaced or null LiveData.
                updateLiveDataRegistration(0, viewModelDisplayTitle);


                if ((dirtyFlags & 0x6L) != 0) {
                    if(viewModelEnabled) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.displayTitle.getValue()
                    viewModelDisplayTitleValue = viewModelDisplayTitle != null ? viewModelDisplayTitle.getValue() : null;


                // read viewModel.enabled ? View.VISIBLE : View.GONE
                viewModelEnabledViewVISIBLEViewGONE = viewModelEnabled ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs only on 0x2 or 0x4. For a dirty value of 0x1 (a displayTitle change), the 0x7
            // block still rereads the view model, but only the title below is rewritten.
            this.iconView.setVisibility(viewModelEnabledViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on full invalidation, because the callback reads the view model when tapped
            // and so needs no new listener when the view model changes.
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any bit reaches the title: a new displayTitle value, a new view model or a full
            // invalidation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelDisplayTitleValue);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        // viewModel
        jp.zenraren.android.player.ui.viewmodel.ItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The view model is read once into a local, so a concurrent setViewModel cannot null it
        // between the check and the use. Without a view model, the tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Wraps the row's item in a new Event on each tap, so every tap is a separate value.
            viewModel.itemEvent.setValue(new Event<>(viewModel.item));
        }
    }

}
