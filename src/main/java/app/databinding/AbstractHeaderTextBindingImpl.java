/*
 * Binds an album header layout. It reads the album held in the view model's album-detail LiveData
 * and puts that album's image URL, title and artist name into a cover image and two text views.
 * setViewModel, the observed LiveData (slot 0) and the included header binding (slot 1) each set
 * their own bit in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits under the lock. It refreshes the three views when 0x1, 0x4 or 0x8 is set, then runs the
 * included header's own bindings. Invalidation, pending checks and the lifecycle owner are passed
 * on to that header.
 */
package app.databinding;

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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import jp.zenraren.android.player.model.MusicStoreAlbumDetail;
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl;

import app.viewmodel.MusicStoreAlbumDetailSource;
import app.ui.qrreader.ImageBindingAdaptersKt;

public final class AbstractHeaderTextBindingImpl extends AbstractHeaderTextBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Describes six bound slots; the root in slot 0 holds one included layout, whose binding
        // lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_all_download_button"},
            new int[] {4},
            new int[] {jp.zenraren.android.player.R.layout.list_item_all_download_button});
        // Views that have an id but no binding expression; the title shadow lands in slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.zenraren.android.player.R.id.title_shadow, 5);
    }
    @NonNull
    public final ImageView coverImage;

    /**
     * Maps the six slots from the root view's tree and hands the resulting array to the private
     * constructor.
     */
    public AbstractHeaderTextBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AbstractHeaderTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 3 and 2 go to the parent constructor as the included header and the two text
        // views; each cast throws ClassCastException if the layout holds another type in that
        // slot.
        super(bindingComponent, root, (DialogButtonsBinding) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        // only checked for its type; the view is not bound
        LinearLayoutCompat titleShadow = (LinearLayoutCompat) bindings[5];
        // Links the included header to this binding as its container, so its rebinding is driven
        // from executeBindings here.
        setContainedBinding(this.headerView);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Sets the invalidate-all bit and requests a first pass, so the views are filled even
        // before any view model is set.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step; changes that arrive while the views are
        // being set raise new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MusicStoreAlbumDetailSource viewModel = this.mViewModel;
        String viewModelAlbumDetailLiveValueAlbumTitle = null;
        LiveData<MusicStoreAlbumDetail> viewModelAlbumDetailLive = null;
        MusicStoreAlbumDetail viewModelAlbumDetailLiveValue = null;
        String viewModelAlbumDetailLiveValueAlbumImageUrl = null;
        MusicStoreRightsAlbumImpl viewModelAlbumDetailLiveValueAlbum = null;
        String viewModelAlbumDetailLiveValueAlbumSubtitle = null;

        // 0xd covers the album-detail LiveData (0x1), the view model (0x4) and invalidate-all
        // (0x8); a change that only touches the header (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.albumDetailLive
                    viewModelAlbumDetailLive = viewModel.getAlbumDetailLive();
                }
                // Runs even when the view model is null: it moves observer slot 0 to the LiveData
                // now in use, or drops the slot when there is none, so onFieldChange case 0
                // follows the current LiveData.
                updateLiveDataRegistration(0, viewModelAlbumDetailLive);


                if (viewModelAlbumDetailLive != null) {
                    // read viewModel.albumDetailLive.getValue()
                    viewModelAlbumDetailLiveValue = viewModelAlbumDetailLive.getValue();
                }


                // Each link of the chain is null-checked; a missing view model, value or album
                // leaves all three strings null, and null then goes to the image loader and both
                // text views.
                if (viewModelAlbumDetailLiveValue != null) {
                    // read viewModel.albumDetailLive.getValue().album
                    viewModelAlbumDetailLiveValueAlbum = viewModelAlbumDetailLiveValue.getAlbum();
                }


                // Title, image URL and artist name all come from the same album; the artist name
                // is what the subtitle view shows.
                if (viewModelAlbumDetailLiveValueAlbum != null) {
                    // read viewModel.albumDetailLive.getValue().album.title
                    viewModelAlbumDetailLiveValueAlbumTitle = viewModelAlbumDetailLiveValueAlbum.getAlbumTitle();
                    // read viewModel.albumDetailLive.getValue().album.imageUrl
                    viewModelAlbumDetailLiveValueAlbumImageUrl = viewModelAlbumDetailLiveValueAlbum.getImageUrl();
                    // read viewModel.albumDetailLive.getValue().album.subtitle
                    viewModelAlbumDetailLiveValueAlbumSubtitle = viewModelAlbumDetailLiveValueAlbum.getArtistName();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageBindingAdaptersKt.loadJacket(this.coverImage, viewModelAlbumDetailLiveValueAlbumImageUrl);
            TextViewBindingAdapter.setText(this.titleText, viewModelAlbumDetailLiveValueAlbumTitle);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelAlbumDetailLiveValueAlbumSubtitle);
        }
        // Runs on every pass, after this binding's own views, whatever bits were set.
        executeBindingsOn(headerView);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them, leaving only the invalidate-all
                // bit, which lies inside the 0xd mask.
                mDirtyFlags = 0x8L;
        }
            // Also invalidates the included header, so both bindings are rebuilt.
            headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any bit set, or if the header still has work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on to the header too, so LiveData in both bindings is observed under
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the view model's variable id, the same id that setViewModel announces; any other
        // id returns false to tell the caller the variable was not taken.
        if (14 == variableId) {
            setViewModel((MusicStoreAlbumDetailSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable MusicStoreAlbumDetailSource ViewModel) {
        // The field is set before the 0x4 bit is raised, so a pass that sees the bit also sees the
        // new model.
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the change for this variable id, then schedules executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot registered in executeBindings for the album-detail LiveData; id 1
        // is the included header. Returns true only when a dirty bit was raised.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlbumDetailLive((LiveData<MusicStoreAlbumDetail>) object, fieldId);
            case 1 :
                return onChangeHeaderView((DialogButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAlbumDetailLive(LiveData<MusicStoreAlbumDetail> ViewModelAlbumDetailLive, int fieldId) {
        // 0 is the id for "all fields"
        if (fieldId == 0) {
            // Raises 0x1, which lies in the 0xd mask, so the next pass rereads the album fields.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderView(DialogButtonsBinding HeaderView, int fieldId) {
        // Raises 0x2, which is outside the 0xd mask, so the next pass leaves this binding's views
        // alone and only reruns the header.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.albumDetailLive
        flag 1 (0x2L): headerView
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
