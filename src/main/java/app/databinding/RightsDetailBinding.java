/*
 * Binds a rights-image detail row to an ItemCloudRightsImageViewModel. setModel, a change in one
 * of the observed LiveData (expired, registered twice, and the RightsImage state) or a change in
 * either include sets a bit in mDirtyFlags. executeBindings then tests masks over those bits and
 * refreshes only the affected views. The RightsImage fills the thumbnail and three texts, and the
 * expired value drives the root's clickability and the header's visibility. A click comes back
 * through mCallback1 to onClick and on to the model, and both includes share the model, lifecycle
 * owner, invalidation and pending checks.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import app.callback.ClickHandler;
import app.download.ItemCloudRightsImageViewModel;
import jp.zenraren.android.player.model.RightsImage;
import app.ui.qrreader.ImageBindingAdaptersKt;

public final class RightsDetailBinding
extends ProfileDetailBinding
implements ClickHandler.ClickCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ClickHandler mCallback1;
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps one view id to slot 7, which the constructor passes to the superclass as a
        // TextView.
        sViewsWithIds.put(2131362869, 7);
        // Eight slots: 0 the root ConstraintLayout, 1 an ImageView, 2 to 4 and 7 TextViews, 5 and
        // 6 the includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        final String[] layouts = new String[]{"layout_download_button", "layout_reserved_or_expired"};
        final int[] indexes = new int[]{5, 6};
        // Included layouts go in slots 5 and 6, in the same order as the names: slot 5 is cast to
        // LayoutDownloadButtonBinding and slot 6 to TitleBinding.
        sIncludes.setIncludes(0, layouts, indexes, new int[]{R.layout.layout_download_button, R.layout.layout_reserved_or_expired});
    }

    public RightsDetailBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private RightsDetailBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (LayoutDownloadButtonBinding)bindings[5], (ImageView)bindings[1], (TextView)bindings[3], (TextView)bindings[7], (TitleBinding)bindings[6], (TextView)bindings[2], (TextView)bindings[4]);
        this.mDirtyFlags = -1;
        // Registering each include lets its changes reach onFieldChange and keeps it rebound with
        // this binding.
        this.setContainedBinding(this.header);
        this.thumbnail.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.setContainedBinding(this.footer);
        this.durationText.setTag(null);
        this.countText.setTag(null);
        this.setRootTag(view);
        // Created before invalidateAll; executeBindings hands it to the root layout as the click
        // listener.
        this.mCallback1 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    /**
     * Bit 1 marks the LayoutDownloadButtonBinding include (local field 0) as changed; only fieldId
     * 0 counts.
     */
    private boolean onChangeHeader(LayoutDownloadButtonBinding contentsItemBinding2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 marks the expired LiveData registered in slot 1 as changed.
     */
    private boolean onChangeModelExpired(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 is raised for local field 3, which executeBindings registers with getExpired(), so it
     * fires on expired changes and re-evaluates header visibility.
     */
    private boolean onChangeModelReserved(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 16 marks the RightsImage LiveData in slot 4 as changed.
     */
    private boolean onChangeModelRightsImageState(LiveData<RightsImage> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 marks the TitleBinding include (local field 2) as changed.
     */
    private boolean onChangeTitle(TitleBinding titleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemCloudRightsImageViewModel itemCloudRightsImageViewModel = this.mModel;
        boolean clickable;
        int headerVisibility;
        RightsImage rightsImage;
        String imageUrl;
        String title;
        String artistName;
        String detailText;
        // 122 is bits 2, 8, 16, 32 and 64: the three LiveData registrations plus setModel and
        // invalidateAll. Bits 1 and 4 from the includes fall outside every mask here and only lead
        // to the includes being rebound at the end.
        if ((dirtyFlags & 122) != 0) {
            // 98 is 64+32+2. A null model or value unboxes to false, which leaves the root not
            // clickable.
            if ((dirtyFlags & 98) != 0) {
                LiveData<Boolean> expired = itemCloudRightsImageViewModel != null ? itemCloudRightsImageViewModel.getExpired() : null;
                this.updateLiveDataRegistration(1, expired);
                clickable = ViewDataBinding.safeUnbox(expired != null ? expired.getValue() : null);
            } else {
                clickable = false;
            }
            // 104 is 64+32+8. Example: expired true gives headerVisibility 0 (View.VISIBLE); false
            // or null gives 8 (View.GONE).
            if ((dirtyFlags & 104) != 0) {
                // Registrations 1 and 3 both observe the same expired state.
                LiveData<Boolean> expired = itemCloudRightsImageViewModel != null ? itemCloudRightsImageViewModel.getExpired() : null;
                this.updateLiveDataRegistration(3, expired);
                boolean visible = ViewDataBinding.safeUnbox(expired != null ? expired.getValue() : null);
                if ((dirtyFlags & 104) != 0) {
                    dirtyFlags |= visible ? 256 : 128;
                }
                headerVisibility = visible ? 0 : 8;
            } else {
                headerVisibility = 0;
            }
            // 112 is 64+32+16. The RightsImage is read once and split into the values below; a
            // null model, LiveData or value passes null to each setter.
            if ((dirtyFlags & 112) != 0) {
                LiveData<RightsImage> rightsImageState = itemCloudRightsImageViewModel != null ? itemCloudRightsImageViewModel.getRightsImageState() : null;
                this.updateLiveDataRegistration(4, rightsImageState);
                rightsImage = rightsImageState != null ? rightsImageState.getValue() : null;
                if (rightsImage != null) {
                    imageUrl = rightsImage.getImageUrl();
                    title = rightsImage.getTitle();
                    artistName = rightsImage.getArtistName();
                    // The file size becomes the third text after formatting by formatFileSize.
                    detailText = app.sortkey.FormatsKt.formatFileSize(rightsImage.getFileSize());
                } else {
                    artistName = null;
                    title = null;
                    imageUrl = null;
                    detailText = null;
                }
            } else {
                artistName = null;
                title = null;
                rightsImage = null;
                imageUrl = null;
                detailText = null;
            }
        } else {
            clickable = false;
            artistName = null;
            title = null;
            headerVisibility = 0;
            rightsImage = null;
            imageUrl = null;
            detailText = null;
        }
        if ((dirtyFlags & 104) != 0) {
            // Applied to the include's root view, so the whole included layout is shown or hidden.
            this.header.getRoot().setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 112) != 0) {
            // Texts are assigned by position: artist name to titleText, title to durationText,
            // formatted size to countText.
            this.header.setContents(rightsImage);
            ImageBindingAdaptersKt.loadJacket(this.thumbnail, imageUrl);
            TextViewBindingAdapter.setText(this.titleText, artistName);
            TextViewBindingAdapter.setText(this.durationText, title);
            TextViewBindingAdapter.setText(this.countText, detailText);
        }
        if ((dirtyFlags & 96) != 0) {
            // 96 is 64+32: only setModel or invalidateAll pass the model down to the includes.
            this.header.setViewModel(itemCloudRightsImageViewModel);
            this.footer.setViewModel(itemCloudRightsImageViewModel);
        }
        // Bit 64 alone: the rounded outline, sized from a dimension resource, is applied on a full
        // invalidate, not on data changes.
        if ((dirtyFlags & 64) != 0) {
            ImageView thumbnail = this.thumbnail;
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(thumbnail, thumbnail.getResources().getDimension(2131165501));
        }
        // setOnClick attaches mCallback1 and sets clickability from the expired value, so clicks
        // reach onClick only while expired is true.
        if ((dirtyFlags & 98) != 0) {
            ViewBindingAdapter.setOnClick(this.rootLayout, this.mCallback1, clickable);
        }
        // The includes rebind after this layout's own views, header first.
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.footer);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return this.footer.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 64 and drops other pending bits; 64 is inside every mask in executeBindings,
            // so the next pass re-registers all LiveData and rewrites every view.
            this.mDirtyFlags = 64;
        }
        this.header.invalidateAll();
        this.footer.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 header include, 1 expired, 2 title include, 3 second expired registration,
        // 4 RightsImage state; case 0 falls out of the switch.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 4: {
                return this.onChangeModelRightsImageState((LiveData)object, fieldId);
            }
            case 3: {
                return this.onChangeModelReserved((LiveData)object, fieldId);
            }
            case 2: {
                return this.onChangeTitle((TitleBinding)object, fieldId);
            }
            case 1: {
                return this.onChangeModelExpired((LiveData)object, fieldId);
            }
            case 0: 
        }
        return this.onChangeHeader((LayoutDownloadButtonBinding)object, fieldId);
    }

    @Override
    public final void onClick(int sourceId) {
        // Reads mModel at click time; without a model the click does nothing.
        ItemCloudRightsImageViewModel itemCloudRightsImageViewModel = this.mModel;
        if (itemCloudRightsImageViewModel != null) {
            itemCloudRightsImageViewModel.onClickImage();
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        // 14 is the id setModel passes to notifyPropertyChanged; any other id returns false.
        if (14 == variableId) {
            this.setModel((ItemCloudRightsImageViewModel)object);
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(@Nullable ItemCloudRightsImageViewModel itemCloudRightsImageViewModel) {
        this.mModel = itemCloudRightsImageViewModel;
        synchronized (this) {
            // Bit 32 lies in masks 122, 98, 104, 112 and 96, so the next pass re-registers all
            // three LiveData and passes the new model to both includes.
            this.mDirtyFlags |= 32;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

}
