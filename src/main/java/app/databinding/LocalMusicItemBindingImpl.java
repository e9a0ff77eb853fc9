/*
 * Renders one local music row from LocalMusicItemViewModel and routes its clicks back to the view
 * model. The view model setter, the two observed LiveData slots and invalidateAll each set a bit
 * in mDirtyFlags. executeBindings snapshots and clears those bits, rereads the music value and the
 * status flag, and writes only the views whose masks intersect the snapshot. Click handlers are
 * created once with source ids 1 and 3 and attached on a full rebind, and they read the current
 * view model at click time.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.callback.LongClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.LocalMusicItemViewModel;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.LocalMusic;

/**
 * Binds a LocalMusicItemViewModel to one row: title, art, status subtitle and its visibility, plus
 * row, long and favorite clicks.
 */
public final class LocalMusicItemBindingImpl extends LocalMusicItemBinding implements ClickHandler.ClickCallback, LongClickHandler.LongClickCallback {

    @Nullable
    public final ClickHandler itemClickListener;

    /**
     * Bits: 1 = music LiveData (slot 0), 2 = status LiveData (slot 1), 4 = view model replaced, 8
     * = full rebind. Bits 16 to 128 exist only in the local copy inside executeBindings.
     */
    public long mDirtyFlags;

    @Nullable
    public final LongClickHandler longClickListener;

    @Nullable
    public final ClickHandler secondaryClickListener;

    @NonNull
    public final ConstraintLayout viewContainer;

    public LocalMusicItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 5, null, null));
    }

    private LocalMusicItemBindingImpl(View view, DataBindingComponent component, Object[] components) {
        super(component, view, (ImageView) components[4], (ImageView) components[1], (TextView) components[3], (TextView) components[2]);
        this.mDirtyFlags = -1L;
        this.favoriteButton.setTag(null);
        this.artwork.setTag(null);
        ConstraintLayout container = (ConstraintLayout) components[0];
        this.viewContainer = container;
        container.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        // Source id 1 is the row tap and 3 is the favorite button; onClick dispatches on these
        // ids.
        this.itemClickListener = new ClickHandler(this, 1);
        this.secondaryClickListener = new ClickHandler(this, 3);
        // Forwards long presses on the row to onLongClick.
        this.longClickListener = new LongClickHandler(this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LocalMusicItemViewModel viewModel = this.viewModel;
        // Mask 15 covers every stored bit, so any change rereads the music value and its hi-res
        // flag.
        long musicFlags = 15 & dirtyFlags;
        String title;
        boolean available;
        String statusText;
        String imageUrl;
        if (musicFlags != 0L) {
            LiveData musicData;
            if (viewModel != null) {
                musicData = viewModel.getMusicData();
            } else {
                musicData = null;
            }
            this.updateLiveDataRegistration(0, musicData);
            LocalMusic music = musicData != null ? (LocalMusic) musicData.getValue() : null;
            // Title and art are read only when bit 1, 4 or 8 is set. A status-only change (bit 2)
            // gives 2 & 13 = 0, which leaves them null, and they are not written below either.
            if ((dirtyFlags & 13) != 0L && music != null) {
                title = music.getTitle();
                imageUrl = music.getImageUrl();
            } else {
                title = null;
                imageUrl = null;
            }
            if (music != null) {
                available = music.isHires();
            } else {
                available = false;
            }
            // Bit 128 marks a hi-res track and 64 a track that is not hi-res; only 64 is tested
            // later.
            if (musicFlags != 0L) {
                if (available) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // getStatusText is a plain call, not LiveData, so the text is refreshed only when the
            // view model is replaced or on a full rebind (mask 12 = 4|8).
            statusText = (dirtyFlags & 12) != 0L && viewModel != null ? viewModel.getStatusText() : null;
        } else {
            available = false;
            title = null;
            statusText = null;
            imageUrl = null;
        }

        // The status flag is only observed while the music is not available.
        boolean showSubtitle = true;
        boolean statusVisible;
        if ((64 & dirtyFlags) != 0L) {
            LiveData statusVisibleData;
            if (viewModel != null) {
                statusVisibleData = viewModel.isForwardLockLiveData();
            } else {
                statusVisibleData = null;
            }
            // When bit 64 is clear this call is skipped, so slot 1 keeps whatever it observed
            // before. safeUnbox turns a null value into false.
            this.updateLiveDataRegistration(1, statusVisibleData);
            statusVisible = ViewDataBinding.safeUnbox(statusVisibleData != null ? (Boolean) statusVisibleData.getValue() : null);
        } else {
            statusVisible = false;
        }

        long visibilityFlags = dirtyFlags & 15;
        int subtitleVisibility;
        if (visibilityFlags != 0L) {
            if (!available) {
                // Hi-res tracks keep showSubtitle true; otherwise the status flag decides.
                // Example: not hi-res with a null flag gives false, so visibility becomes 8
                // (View.GONE) rather than 0 (View.VISIBLE).
                showSubtitle = statusVisible;
            }
            if (visibilityFlags != 0L) {
                if (showSubtitle) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            subtitleVisibility = showSubtitle ? 0 : 8;
        } else {
            subtitleVisibility = 0;
        }

        // Bit 8 is set only by invalidateAll, so listeners and the rounded outline are installed
        // once per full rebind. The handlers read this.viewModel when clicked, so a new view model
        // needs no reattachment.
        if ((8 & dirtyFlags) != 0L) {
            this.favoriteButton.setOnClickListener(this.secondaryClickListener);
            ImageView artwork = this.artwork;
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(artwork, artwork.getResources().getDimension(2131165501));
            this.viewContainer.setOnClickListener(this.itemClickListener);
            this.viewContainer.setOnLongClickListener(this.longClickListener);
        }

        // Uses the same mask 13 as the title and art reads above, so they are written only when
        // they were actually computed.
        if ((13 & dirtyFlags) != 0L) {
            ImageBindingAdaptersKt.loadJacket(this.artwork, imageUrl);
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        if ((12 & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, statusText);
        }

        if ((15 & dirtyFlags) != 0L) {
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                LocalMusicItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // A row tap opens the music and a favorite tap requests the action; with no
                    // view model the click does nothing.
                    viewModel.openMusic();
                }
                break;
            }
            case 3: {
                LocalMusicItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.requestAction();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's own flags count.
            if (mDirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone passes every mask in executeBindings, so all views and listeners are
            // rewritten.
            mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object data, int register) {
        switch (id) {
            case 0: {
                LiveData musicData = (LiveData) data;
                // Only property id 0 counts; it sets bit 1 so the music value is reread.
                if (register == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }

                    return true;
                }
                return false;
            }
            case 1: {
                LiveData statusVisibleData = (LiveData) data;
                // Sets bit 2, which reaches executeBindings through mask 15 and re-evaluates
                // subtitle visibility.
                if (register == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }

                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean onLongClick() {
        LocalMusicItemViewModel viewModel = this.viewModel;
        boolean handled = false;
        if (viewModel != null) {
            // requestAction reads musicLiveData, not the musicData field observed for display.
            // An event is posted only when a current music value exists.
            viewModel.requestAction();

            // Returning true consumes the long press; with no view model it returns false and the
            // press is not consumed.
            handled = true;
        }

        return handled;
    }

    @Override
    public final boolean setVariable(int id, @Nullable Object value) {
        boolean handled = true;
        // Only variable id 14 is accepted; any other id returns false.
        if (14 == id) {
            this.setViewModel(((LocalMusicItemViewModel) value));
            return handled;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable LocalMusicItemViewModel viewModel2) {
        this.viewModel = viewModel2;
        synchronized (this) {
            // Bit 4 passes masks 15, 13 and 12, so music, title, art and status text are reread;
            // the listeners under bit 8 are left in place.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
}
