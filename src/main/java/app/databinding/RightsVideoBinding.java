/*
 * Binds one video row to a CloudRightsVideoViewModel: it reads the video and a downloadable flag
 * from the view model's LiveData, fills the thumbnail and three text views, shows the download
 * include only when the flag is true, and makes the root clickable by the same flag. Changes reach
 * onFieldChange, which sets dirtyFlags bits, and setItem and invalidateAll also set bits and
 * request a rebind. executeBindings takes and clears the bits under the lock and updates only the
 * views they cover, then runs both included bindings. A root click calls the item's onClickVideo.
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
import app.download.CloudRightsVideoViewModel;
import app.ui.qrreader.ImageBindingAdaptersKt;
import jp.zenraren.android.player.model.RightsVideo;

/**
 * Implements ClickCallback so the ClickHandler built in the constructor routes root clicks back to
 * onClick.
 */
public final class RightsVideoBinding extends MediaItemBinding implements ClickHandler.ClickCallback {

    /**
     * Both layouts are included inside slot 0 and are stored at slots 5 and 6 of the 8-slot
     * bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);

    @Nullable
    public static final SparseIntArray viewIdMap;

    /**
     * Pending-work bits: 0x1 download include changed, 0x2 video LiveData changed, 0x4 controls
     * include changed, 0x8 downloadable LiveData changed, 0x10 item replaced, 0x20 full
     * invalidation. The constructor's invalidateAll replaces the initial -1 with 0x20.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final ClickHandler callback;

    static {
        includedLayouts.setIncludes(0, new String[]{"layout_download_button", "layout_reserved_or_expired"},
                new int[]{5, 6}, new int[]{R.layout.layout_download_button, R.layout.layout_reserved_or_expired});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362869, 7);
    }

    public RightsVideoBinding(@NonNull View rootView,
                              @Nullable DataBindingComponent bindingComponent) {
        // mapBindings returns 8 slots: 0 the root, 1 to 4 the plain views, 5 and 6 the included
        // bindings, and 7 the view found through viewIdMap.
        this(bindingComponent, rootView,
                ViewDataBinding.mapBindings(bindingComponent, rootView, 8, includedLayouts, viewIdMap));
    }

    private RightsVideoBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Slots passed to the base class: download include 5, image 1, title text 3, slot 7,
        // controls include 6, duration text 2, count text 4.
        super(bindingComponent, rootView,
                (LayoutDownloadButtonBinding) bindings[5],
                (ImageView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[7],
                (TitleBinding) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[4]);

        // Registers each included binding so its rebind requests go through this binding; the tag
        // clearing removes the markers mapBindings used.
        this.setContainedBinding(this.toolbarView);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.setContainedBinding(this.controlsView);
        this.durationView.setTag(null);
        this.countView.setTag(null);
        this.setRootTag(rootView);

        this.callback = new ClickHandler(this, 1);

        // Sets dirtyFlags to 0x20 and schedules the first pass over every view.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits in one locked step keeps changes made during the pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final CloudRightsVideoViewModel item = this.mItem;
        String title;
        String thumbnailUrl;
        RightsVideo video;
        boolean downloadable;
        String countText;
        String artistName;
        int downloadButtonVisibility;

        // 0x3a covers any reason to read LiveData: video (0x2), downloadable (0x8), a new item
        // (0x10) or full invalidation (0x20). For example, if only the downloadable flag changed
        // (0x8), the video read is skipped and all text values stay null, but the 0x32 block that
        // would write them is skipped too.
        if ((dirtyFlags & 0x3aL) != 0L) {
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData rightsVideoLive = (item != null) ? item.getRightsVideoLive() : null;
                // Registering under local field id 1 moves observation to the current item's video
                // LiveData, and its changes come back as onFieldChange(1, ...).
                updateLiveDataRegistration(1, rightsVideoLive);
                video = (rightsVideoLive != null) ? (RightsVideo) rightsVideoLive.getValue() : null;
            } else {
                video = null;
            }
            if (video != null) {
                // The video's duration in milliseconds is formatted by formatDuration; a null
                // video leaves this and the other three strings null.
                countText = app.sortkey.FormatsKt.formatDuration(video.getDurationMs());
                title = video.getTitle();
                thumbnailUrl = video.getThumbnail();
                artistName = video.getArtistName();
            } else {
                countText = null;
                title = null;
                thumbnailUrl = null;
                artistName = null;
            }

            // 0x38 selects passes where the downloadable flag must be read: a flag change, a new
            // item or full invalidation.
            long downloadableDirty = dirtyFlags & 0x38L;
            if (downloadableDirty != 0L) {
                LiveData downloadableData = (item != null) ? item.getDownloadable2() : null;
                updateLiveDataRegistration(3, downloadableData);
                // safeUnbox turns a missing item, LiveData or value into false, which hides the
                // download include and makes the root not clickable.
                downloadable = ViewDataBinding.safeUnbox(
                        downloadableData != null ? (Boolean) downloadableData.getValue() : null);
                if (downloadableDirty != 0L) {
                    dirtyFlags |= downloadable ? 128L : 64L;
                }
                // With downloadable true the include is VISIBLE; with false it is GONE, so it
                // takes up no space in the row.
                downloadButtonVisibility = downloadable ? View.VISIBLE : View.GONE;
            } else {
                downloadable = false;
                downloadButtonVisibility = 0;
            }
        } else {
            downloadable = false;
            downloadButtonVisibility = 0;
            video = null;
            artistName = null;
            title = null;
            thumbnailUrl = null;
            countText = null;
        }

        // Applies the visibility and the clickable state under the same 0x38 mask that computed
        // them.
        if ((dirtyFlags & 0x38L) != 0L) {
            this.toolbarView.getRoot().setVisibility(downloadButtonVisibility);
            ViewBindingAdapter.setOnClick(this.rootLayout, this.callback, downloadable);
        }
        // Video-driven views are written only under 0x32, so the null defaults from passes that
        // skipped the video read are never applied.
        if ((dirtyFlags & 0x32L) != 0L) {
            this.toolbarView.setContents(video);
            ImageBindingAdaptersKt.loadVideoThumb(this.imageView, thumbnailUrl);
            TextViewBindingAdapter.setText(this.titleView, artistName);
            TextViewBindingAdapter.setText(this.durationView, title);
            TextViewBindingAdapter.setText(this.countView, countText);
        }
        // The included bindings receive the item only when it was replaced or on full
        // invalidation.
        if ((dirtyFlags & 0x30L) != 0L) {
            this.toolbarView.setViewModel(item);
            this.controlsView.setViewModel(item);
        }
        // Only invalidateAll sets 0x20, so the rounded outline is applied on a full rebind only.
        if ((dirtyFlags & 0x20L) != 0L) {
            ImageView imageView = this.imageView;
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(imageView, imageView.getResources().getDimension(2131165501));
        }
        // Runs both included bindings' own pending work after this binding's updates, whatever its
        // mask was.
        ViewDataBinding.executeBindingsOn(toolbarView);
        ViewDataBinding.executeBindingsOn(controlsView);
    }

    @Override
    public final void onClick(int sourceId) {
        // Uses the item current at click time; if no item is set, the click does nothing.
        final CloudRightsVideoViewModel item = this.mItem;
        if (item != null) {
            item.onClickVideo();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding or either included binding still has work.
            if (dirtyFlags != 0) return true;
        }
        if (toolbarView.hasPendingBindings()) return true;
        if (controlsView.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, because 0x20 alone makes every masked block run.
            dirtyFlags = 0x20L;
        }
        toolbarView.invalidateAll();
        controlsView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1 and 3 match the updateLiveDataRegistration slots in executeBindings, and ids 0 and
        // 2 are the included bindings. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarView((LayoutDownloadButtonBinding) object, fieldId);
            case 1 :
                return onChangeItemRightsVideoLive((LiveData) object, fieldId);
            case 2 :
                return onChangeControlsView((TitleBinding) object, fieldId);
            case 3 :
                return onChangeDownloadableData((LiveData) object, fieldId);
        }
        return false;
    }

    // Field id 0 stands for a change of the whole observed object.
    private boolean onChangeToolbarView(LayoutDownloadButtonBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x1 is in none of the executeBindings masks; the include is brought up to date
            // by executeBindingsOn.
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeItemRightsVideoLive(LiveData itemRightsVideoLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 matches 0x3a and 0x32, so the video is read again and the thumbnail, texts
            // and download include contents are rebound.
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeControlsView(TitleBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 is in none of the executeBindings masks; executeBindingsOn still runs the
            // controls include's own work.
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeDownloadableData(LiveData downloadableData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x8 matches 0x3a and 0x38, so only the flag, the include's visibility and the
            // root's click state are redone.
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData is observed only while a lifecycle owner is set, so the owner is passed down to
        // both includes.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarView.setLifecycleOwner(lifecycleOwner);
        controlsView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is handled; any other id returns false, so the caller knows nothing
        // was stored.
        if (14 == variableId) {
            setItem((CloudRightsVideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable CloudRightsVideoViewModel item) {
        // Bit 0x10 makes the next pass re-register both LiveData on the new item and hand it to
        // both includes; notifyPropertyChanged uses the same id as setVariable.
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
