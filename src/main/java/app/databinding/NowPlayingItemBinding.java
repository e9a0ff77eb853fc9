/*
 * Fills a now-playing row from a LocalMusicItemViewModel. Artwork, artist and title come from the
 * LocalMusic in its music LiveData, and a status position text is read from the view model. A
 * subtitle's visibility depends on whether that music is available and, if it is not, on a
 * forward-lock LiveData. Setters and LiveData changes only set bits and request a rebind.
 * executeBindings takes the bits under the lock, derives extra bits for the availability and
 * visibility choices, and updates only the views those bits cover.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.callback.LongClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.LocalMusicItemViewModel;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.LocalMusic;

/**
 * Binds one now-playing row to a LocalMusicItemViewModel. A click on the row, a long click on the row
 * and a click on the menu icon each reach the view model. The bits of mDirtyFlags are listed in
 * the flag mapping at the end.
 */
public final class NowPlayingItemBinding extends ItemBindingBase implements ClickHandler.ClickCallback, LongClickHandler.LongClickCallback {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 6 is found by view id; the tagged slots 0 to 5 have their tags cleared in the
        // constructor.
        sViewsWithIds.put(2131362869, 6);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ClickHandler mCallback1;
    @Nullable
    public final ClickHandler mCallback3;
    @Nullable
    public final LongClickHandler mCallback2;

    public NowPlayingItemBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private NowPlayingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1], (ImageView) bindings[5], (TextView) bindings[3], (TextView) bindings[6]
            , (TextView) bindings[4], (TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.menuView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.artistView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Id 3 is for the menu icon's handler and id 1 for the row's. onClick switches on these
        // ids, so they must stay paired with the listeners set in executeBindings.
        mCallback1 = new ClickHandler(this, 3);
        mCallback3 = new ClickHandler(this, 1);
        mCallback2 = new LongClickHandler(this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x8, which every base mask in executeBindings
                // includes. The first pass therefore reads everything and attaches the listeners.
                mDirtyFlags = 0x8L;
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
        if (14 == variableId) {
            setViewModel((LocalMusicItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LocalMusicItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in the 0xf, 0xd and 0xc masks, so a new view model rereads the music,
            // the status text and the visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the music LiveData and slot 1 the forward-lock LiveData, as registered
                // in executeBindings. Returning true has the base class schedule a rebind.
                return onChangeViewModelMusic((LiveData<LocalMusic>) object, fieldId);
            case 1 :
                return onChangeViewModelIsForwardLockLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMusic(LiveData<LocalMusic> ViewModelMusic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsForwardLockLiveData(LiveData<Boolean> ViewModelIsForwardLockLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under one lock, so changes arriving during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocalMusicItemViewModel viewModel = mViewModel;
        String viewModelMusicArtistNameString;
        boolean viewModelMusicIsMusicAvailable;
        String viewModelStatusPositionText;
        String viewModelMusicTitleString;
        String viewModelMusicImageUrlString;

        if ((dirtyFlags & 0xfL) != 0) {
            // read viewModel.music
            LiveData<LocalMusic> viewModelMusic = (viewModel != null) ? viewModel.music : null;
            updateLiveDataRegistration(0, viewModelMusic);
            LocalMusic viewModelMusicGetValue = (viewModelMusic != null) ? viewModelMusic.getValue() : null;

            // Artist, title and image URL are read only for 0xd (music, view model or full). After
            // a forward-lock change alone (0x2) they stay null, but the setters below use the same
            // mask, so they are not applied.
            if ((dirtyFlags & 0xdL) != 0 && viewModelMusicGetValue != null) {
                viewModelMusicArtistNameString = viewModelMusicGetValue.getArtistName();
                viewModelMusicTitleString = viewModelMusicGetValue.getTitle();
                viewModelMusicImageUrlString = viewModelMusicGetValue.getImageUrl();
            }
            else {
                viewModelMusicArtistNameString = null;
                viewModelMusicTitleString = null;
                viewModelMusicImageUrlString = null;
            }
            if (viewModelMusicGetValue != null) {
                viewModelMusicIsMusicAvailable = viewModelMusicGetValue.isMusicAvailable();
            }
            else {
                viewModelMusicIsMusicAvailable = false;
            }
            // Derived bits: 0x80 when the music is available and 0x40 when it is not, including
            // when the LiveData or its value is null.
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelMusicIsMusicAvailable) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Read only for a new view model or a full rebind (0xc), so a music change alone
            // leaves the status text as it is.
            viewModelStatusPositionText = ((dirtyFlags & 0xcL) != 0 && viewModel != null) ? viewModel.getStatusPositionText() : null;
        }
        else {
            viewModelMusicIsMusicAvailable = false;
            viewModelMusicArtistNameString = null;
            viewModelStatusPositionText = null;
            viewModelMusicImageUrlString = null;
            viewModelMusicTitleString = null;
        }
        // the forward lock only matters while the music is not available
        boolean viewModelIsForwardLockGetValue;
        // Only bit 0x40 reads and registers slot 1. When the music is available, the lock value is
        // not read and stays false.
        if ((dirtyFlags & 0x40L) != 0) {
            LiveData<Boolean> viewModelIsForwardLockLiveData = (viewModel != null) ? viewModel.isForwardLockLiveData : null;
            updateLiveDataRegistration(1, viewModelIsForwardLockLiveData);
            viewModelIsForwardLockGetValue = ViewDataBinding.safeUnbox((viewModelIsForwardLockLiveData != null) ? viewModelIsForwardLockLiveData.getValue() : null);
        }
        else {
            viewModelIsForwardLockGetValue = false;
        }
        boolean subtitleVisible = true;
        int subtitleVisibility;
        if ((dirtyFlags & 0xfL) != 0) {
            // Worked cases: available music gives VISIBLE; unavailable music with the lock true
            // gives VISIBLE; unavailable music with the lock false or null gives GONE.
            if (!viewModelMusicIsMusicAvailable) {
                subtitleVisible = viewModelIsForwardLockGetValue;
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(subtitleVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            subtitleVisibility = subtitleVisible ? View.VISIBLE : View.GONE;
        }
        else {
            subtitleVisibility = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageBindingAdaptersKt.loadJacket(this.iconView, viewModelMusicImageUrlString);
            TextViewBindingAdapter.setText(this.artistView, viewModelMusicArtistNameString);
            TextViewBindingAdapter.setText(this.titleView, viewModelMusicTitleString);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full rebind, so the icon size and all three listeners are set once.
            // The handlers look up mViewModel at event time, so a new view model needs no
            // rebinding here.
            BindingHelper.setImageSizeFromResource(this.iconView, 2131165501, this.iconView);
            this.menuView.setOnClickListener(mCallback1);
            this.rootLayout.setOnClickListener(mCallback3);
            this.rootLayout.setOnLongClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelStatusPositionText);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Applied on any base bit, because both the music and the forward lock feed the
            // visibility.
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId) {
        // Id 1, the row, calls onOpenTask; id 3, the menu icon, calls requestAction. Other ids are
        // ignored.
        switch(sourceId) {
            case 1: {
                LocalMusicItemViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onOpenTask();
                }
                break;
            }
            case 3: {
                LocalMusicItemViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.requestAction();
                }
                break;
            }
        }
    }
    @Override
    public final boolean onLongClick() {
        LocalMusicItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Reads currentMusic, not the music LiveData bound above. The long click counts as
            // handled whenever a view model exists, even if no current music is set and no event
            // is posted.
            LocalMusic value = viewModel.currentMusic.getValue();
            if (value != null) {
                viewModel.longClickEvent.setValue(new Event<>(value));
            }
            return true;
        }
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.music
        flag 1 (0x2L): viewModel.isForwardLockLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): subtitle hidden
        flag 5 (0x20L): subtitle visible
        flag 6 (0x40L): music not available
        flag 7 (0x80L): music available
    flag mapping end*/
}
