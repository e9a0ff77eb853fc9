/*
 * Binds a toolbar with a title TextView and an action ImageView to a SearchTextViewModel. The
 * title LiveData is observed as local field 0; a title change, a new view model or the initial
 * pass re-reads it and sets the text. Clicks on the toolbar call emitClickEvent and clicks on the
 * image call submit, each resolved against the view model held at click time.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.viewmodel.SearchTextViewModel;

public final class PakListComponent extends app.databinding.ToolbarBindingBase implements ClickHandler.ClickCallback {

    @Nullable
    public final ClickHandler mCallback28;
    @Nullable
    public final ClickHandler mCallback29;
    @NonNull
    public final TextView mboundView1;

    public long mDirtyFlags = -1L;

    public PakListComponent(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Three slots: the Toolbar root at 0, the title TextView at 1 and the ImageView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private PakListComponent(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image view and toolbar go to the base class, which exposes them as imageView and
        // toolbar.
        super(bindingComponent, root, (ImageView) bindings[2], (Toolbar) bindings[0]);
        this.imageView.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new ClickHandler(this, 1);
        // With the id 1 callback above, id 2 is what onClick switches on: 1 is wired to the
        // toolbar and 2 to the image view.
        mCallback29 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the initial binding; it wires both click listeners and sets the
                // title.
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
        // Only id 14 is accepted; it stores the view model, sets bit 0x2 and schedules a rebind,
        // while any other id returns false.
        if (14 == variableId) {
            this.viewModel = (SearchTextViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Field id 0 means the title value changed; it sets bit 0x1 so the next pass updates the
        // text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        SearchTextViewModel viewModel = this.viewModel;
        LiveData<String> viewModelTitle = null;

        // 0x7 is all three bits, so any dirty bit re-reads the title; registering a null LiveData
        // drops the old observer.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
        }
        // Listeners are set only on the initial pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageView.setOnClickListener(mCallback29);
            this.toolbar.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null title, from a missing view model or an unset LiveData, is passed to setText
            // as null.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        switch(sourceId) {
            case 1: {
                SearchTextViewModel viewModel = this.viewModel;
                // Without a view model the click is ignored.
                if (viewModel != null) {
                    viewModel.emitClickEvent();
                }
                break;
            }
            case 2: {
                SearchTextViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submit();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
