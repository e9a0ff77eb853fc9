/*
 * Binds a ZenraRenAlbumDetailSource to an album header. The detail LiveData supplies an album
 * whose image URL, title and artist name go to an image and two text views. An included
 * DialogButtonsBinding is carried along as a child. Dirty bits from setViewModel, the LiveData,
 * the child or invalidateAll drive executeBindings, which walks a null-checked chain to the album
 * and then runs the child's bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * reach the child as well.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.ZenraRenAlbumDetailSource;
import jp.zenraren.android.player.model.ZenraRenAlbumDetail;

public final class HeaderBindingImpl extends HeaderBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // Six slots in all; the root in slot 0 includes list_item_all_download_button, whose
        // binding lands in slot 4.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0,
            new String[] {"list_item_all_download_button"},
            new int[] {4},
            new int[] {R.layout.list_item_all_download_button});
        // Keys the id below to slot 5, so mapBindings can place that view by its id.
        viewIds = new SparseIntArray();
        viewIds.put(2131362334, 5);
    }

    /**
     * Bits: 0x1 detail changed, 0x2 included binding changed, 0x4 new view model, 0x8 full
     * invalidation. The flags start at -1 until invalidateAll in the constructor sets 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView mboundView1;

    public HeaderBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 6, includedLayouts, viewIds));
    }

    // Maps the views once and hands them to the base binding.
    private HeaderBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView
            , (DialogButtonsBinding) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );

        final LinearLayoutCompat bindng_4 = (LinearLayoutCompat) bindings[5];

        // Marks the included binding as contained in this one, so its rebind requests go through
        // this binding and it runs from executeBindingsOn below.
        setContainedBinding(this.header);

        ((ConstraintLayout) bindings[0]).setTag(null);
        // views
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);

        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included binding too, so a full rebind refreshes the child as well.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((ZenraRenAlbumDetailSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ZenraRenAlbumDetailSource ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDetail((LiveData<ZenraRenAlbumDetail>) object, fieldId);
            case 1 :
                return onChangeHeader((DialogButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDetail(LiveData<ZenraRenAlbumDetail> viewModelDetail, int fieldId) {
        // Only field id 0, the LiveData's own value change, sets 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(DialogButtonsBinding Header, int fieldId) {
        // 0x2 lies outside the 0xd mask in executeBindings, so a change in the child alone reruns
        // only executeBindingsOn(header).
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so LiveData in the included layout is observed under the same
        // lifecycle as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDetailAlbumTitle = null;
        java.lang.String viewModelDetailAlbumThumnailWide = null;
        java.lang.String viewModelDetailAlbumSubtitle = null;
        app.viewmodel.ZenraRenAlbumDetailSource viewModel = mViewModel;
        jp.zenraren.android.player.model.ZenraRenAlbumDetail viewModelDetailValue = null;
        jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl viewModelDetailAlbum = null;
        androidx.lifecycle.LiveData<jp.zenraren.android.player.model.ZenraRenAlbumDetail> viewModelDetail = null;

        // 0xd is 0x1, 0x4 or 0x8: a new detail value, a new view model or a full invalidation. For
        // a dirty value of 0x2 this block and the view writes below are skipped.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.detail
                    viewModelDetail = viewModel.getDetail();
                }
                // Keeps slot 0 observing the current detail LiveData; a null view model passes
                // null and ends the observation.
                updateLiveDataRegistration(0, viewModelDetail);


                // A null at any link (view model, detail, value or album) leaves all three strings
                // null, so the image gets a null URL and both texts are cleared.
                if (viewModelDetail != null) {
                    // read viewModel.detail.getValue()
                    viewModelDetailValue = viewModelDetail.getValue();
                }


                if (viewModelDetailValue != null) {
                    // read viewModel.detail.getValue().album
                    viewModelDetailAlbum = viewModelDetailValue.getAlbum();
                }


                if (viewModelDetailAlbum != null) {
                    // read viewModel.detail.getValue().album.albumTitle
                    viewModelDetailAlbumTitle = viewModelDetailAlbum.getAlbumTitle();
                    // read viewModel.detail.getValue().album.imageUrl
                    viewModelDetailAlbumThumnailWide = viewModelDetailAlbum.getImageUrl();
                    // read viewModel.detail.getValue().album.artistName
                    viewModelDetailAlbumSubtitle = viewModelDetailAlbum.getArtistName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes the album image URL, which may be null, to the loadJacket adapter.
            ImageBindingAdaptersKt.loadJacket(this.mboundView1, viewModelDetailAlbumThumnailWide);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelDetailAlbumTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelDetailAlbumSubtitle);
        }
        // This call sits outside the flag checks, so the included binding runs its own pending
        // work on every pass of this one.
        executeBindingsOn(header);
    }

}
