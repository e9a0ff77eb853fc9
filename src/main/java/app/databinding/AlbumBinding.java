/*
 * Binds one album row to a RightsAlbumViewModel: it reads the album and a boolean flag from the
 * view model's LiveData, shows the album's image, artist and title, makes the root clickable from
 * the flag, and turns root clicks into an Event on the view model. Observed changes reach
 * onFieldChange, which sets bits in dirtyFlags, and setViewModel and invalidateAll also set bits
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views they cover. Both included layouts get the same view model and lifecycle
 * owner and are executed after this binding's own updates.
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

import app.callback.ClickHandler;
import app.download.RightsAlbumViewModel;
import app.ui.qrreader.ImageBindingAdaptersKt;
import jp.zenraren.android.player.model.Album;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.RightsAlbum;

/**
 * Implements ClickCallback so the ClickHandler built in the constructor can route root clicks back
 * to onClick.
 */
public final class AlbumBinding extends AlbumTransitionBinding implements ClickHandler.ClickCallback {

    /**
     * Shared by every instance and filled once in the static block, before any constructor calls
     * mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts =
            new ViewDataBinding.IncludedLayouts(7);

    /**
     * Maps a view id to its slot in the bindings array. The one id here lands in slot 6, which the
     * constructor passes on as subtitleView.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;

    /**
     * Pending-work bits: 0x1 flag LiveData changed, 0x2 album LiveData changed, 0x4 and 0x8
     * included layouts changed, 0x10 view model replaced, 0x20 full invalidation. Every access is
     * inside synchronized(this), and the constructor's invalidateAll replaces the initial -1 with
     * 0x20.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final ClickHandler callback;

    static {
        // Both layouts are included inside the view at slot 0 and are stored at slots 4 and 5 of
        // the 7-slot bindings array.
        includedLayouts.setIncludes(0,
                new String[]{"layout_transition_album", "layout_reserved_or_expired"},
                new int[]{4, 5},
                new int[]{R.layout.layout_transition_album, R.layout.layout_reserved_or_expired});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362890, 6);
    }

    public AlbumBinding(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated tree and returns 7 slots: 0 the root, 1 to 3 the plain
        // views, 4 and 5 the included bindings, and 6 the view found through viewIdMap.
        this(bindingComponent, rootView,
                ViewDataBinding.mapBindings(bindingComponent, rootView, 7, includedLayouts, viewIdMap));
    }

    private AlbumBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Slots passed to the base class: image 1, transition include 4, artist text 3,
        // reserved-or-expired include 5, title text 2, and slot 6 as subtitle.
        super(bindingComponent, rootView,
                (ImageView) bindings[1],
                (BaseDataBinding) bindings[4],
                (TextView) bindings[3],
                (TitleBinding) bindings[5],
                (TextView) bindings[2],
                (TextView) bindings[6]);

        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.imageView.setTag(null);
        // Registers the included binding so that its rebind requests go through this binding.
        this.setContainedBinding(this.transitionLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.artistView.setTag(null);
        this.setContainedBinding(this.reservedOrExpiredLayout);
        this.titleView.setTag(null);
        this.setRootTag(rootView);

        this.callback = new ClickHandler(this, 1);

        // Sets dirtyFlags to 0x20 and schedules the first pass, so that pass covers every view.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the bits in one locked step means a change that arrives during the
        // pass sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final RightsAlbumViewModel viewModel = this.viewModel;
        boolean settingsFlagValue = false;
        String imageUrl = null;
        String artistName;
        String title;

        // 0x33 covers any reason to read LiveData: either LiveData bit, a new view model (0x10) or
        // full invalidation (0x20). For example, if only the flag changed, dirtyFlags is 0x1, so
        // the flag is read, the album branch is skipped and only the click state is updated.
        if ((dirtyFlags & 0x33L) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData settingsFlag = (viewModel != null) ? viewModel.getDownloadable2() : null;
                // Registering under local field id 0 moves observation to the current view model's
                // LiveData, and its changes come back as onFieldChange(0, ...).
                updateLiveDataRegistration(0, settingsFlag);
                // safeUnbox turns a missing view model, LiveData or value into false, which leaves
                // the root not clickable.
                settingsFlagValue = ViewDataBinding.safeUnbox(
                        settingsFlag != null ? (Boolean) settingsFlag.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData rightsAlbumLive = (viewModel != null) ? viewModel.getRightsAlbumLive() : null;
                updateLiveDataRegistration(1, rightsAlbumLive);
                Album album = (rightsAlbumLive != null) ? (RightsAlbum) rightsAlbumLive.getValue() : null;
                // A null album leaves the image URL and both texts null, so the image loader
                // receives null and both text views are cleared.
                if (album != null) {
                    imageUrl = album.getImageUrl();
                    artistName = album.getArtistName();
                    title = album.getAlbumName();
                } else {
                    title = null;
                    artistName = null;
                }
            } else {
                title = null;
                artistName = null;
            }
        } else {
            title = null;
            artistName = null;
        }

        // Each view is written only under the same mask that read its value, so the null defaults
        // from the skipped branches never reach the views.
        if ((dirtyFlags & 0x32L) != 0L) {
            ImageBindingAdaptersKt.loadJacket(this.imageView, imageUrl);
            TextViewBindingAdapter.setText(this.artistView, artistName);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Only invalidateAll sets 0x20, so the rounded outline is applied on a full rebind and not
        // on data changes.
        if ((dirtyFlags & 0x20L) != 0L) {
            ImageView imageView = this.imageView;
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(imageView, imageView.getResources().getDimension(2131165501));
        }
        // The included layouts receive the view model only when it was replaced or on full
        // invalidation.
        if ((dirtyFlags & 0x30L) != 0L) {
            this.transitionLayout.setViewModel(viewModel);
            this.reservedOrExpiredLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // setOnClick attaches the callback and sets the root clickable to the flag value.
            ViewBindingAdapter.setOnClick(this.rootLayout, this.callback, settingsFlagValue);
        }
        // Runs after this binding's own updates, whatever its mask was, so the included layouts
        // apply their own pending bits.
        ViewDataBinding.executeBindingsOn(transitionLayout);
        ViewDataBinding.executeBindingsOn(reservedOrExpiredLayout);
    }

    @Override
    public final void onClick(int sourceId) {
        // Reads the album at click time rather than reusing the last binding pass. If there is no
        // view model or no album, the click does nothing. Otherwise the album is wrapped in an
        // Event and set on the view model's event LiveData.
        final RightsAlbumViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            RightsAlbum album = viewModel.getRightsAlbumLive().getValue();
            if (album != null) {
                viewModel.getEventRightsAlbumData().setValue(new Event<>(album));
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding still has bits set or if either included layout has its own
            // pending bindings.
            if (dirtyFlags != 0) return true;
        }
        if (transitionLayout.hasPendingBindings()) return true;
        if (reservedOrExpiredLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, because 0x20 alone makes every masked block in
            // executeBindings run.
            dirtyFlags = 0x20L;
        }
        // The included layouts are invalidated as well, since their pending state counts in
        // hasPendingBindings.
        transitionLayout.invalidateAll();
        reservedOrExpiredLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the updateLiveDataRegistration slots in executeBindings, and ids 2 and
        // 3 are the included layouts. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSettingsFlag((LiveData) object, fieldId);
            case 1 :
                return onChangeItemRightsAlbumLive((LiveData) object, fieldId);
            case 2 :
                return onChangeTransitionLayout((BaseDataBinding) object, fieldId);
            case 3 :
                return onChangeReservedOrExpiredLayout((TitleBinding) object, fieldId);
        }
        return false;
    }

    // Field id 0 stands for a change of the whole observed object.
    private boolean onChangeItemSettingsFlag(LiveData itemSettingsFlag, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x1 matches the 0x33 and 0x31 masks, so the flag is read again and the root's
            // click state is reset.
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeItemRightsAlbumLive(LiveData itemRightsAlbumLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 matches the 0x33 and 0x32 masks, so the album is read again and the image
            // and both texts are rebound.
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeTransitionLayout(BaseDataBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 is in none of the executeBindings masks; the included layout is still
            // brought up to date by executeBindingsOn.
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeReservedOrExpiredLayout(TitleBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x8 is in none of the executeBindings masks; executeBindingsOn still runs this
            // include's own pending work.
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData is observed only while a lifecycle owner is set, so the owner is passed down to
        // both included layouts.
        super.setLifecycleOwner(lifecycleOwner);
        transitionLayout.setLifecycleOwner(lifecycleOwner);
        reservedOrExpiredLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is handled; any other id returns false, so the caller knows nothing
        // was stored.
        if (14 == variableId) {
            setViewModel((RightsAlbumViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable RightsAlbumViewModel viewModel) {
        // Bit 0x10 makes the next pass re-register both LiveData on the new model and hand it to
        // both includes. notifyPropertyChanged uses the same id as setVariable.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
