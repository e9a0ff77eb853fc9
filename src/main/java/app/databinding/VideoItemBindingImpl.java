/*
 * Binds a QueueItemViewModel to one queue row. executeBindings reads four LiveData sources from
 * the model (busy, rights, video and canPlay) and observes each in its own slot. It maps them to
 * thumbnail visibility and row background, play-icon visibility, preview image and texts, and
 * more-button visibility. In dirtyFlags, bits 0x1, 0x2, 0x4 and 0x8 are those slots, set through
 * onFieldChange; 0x10 means a new view model and 0x20 means invalidateAll. Taps on the row and on
 * the more button go through two ClickHandler instances to onClick, which posts the current video
 * as a play or navigate event.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.Video;

import app.callback.ClickHandler;

import app.viewmodel.QueueItemViewModel;

import app.ui.qrreader.ImageBindingAdaptersKt;

public final class VideoItemBindingImpl extends VideoItemBinding implements ClickHandler.ClickCallback {
    @NonNull
    public final ConstraintLayout container;
    public long dirtyFlags;
    @Nullable
    public final ClickHandler firstClickListener;
    @Nullable
    public final ClickHandler secondClickListener;
    @NonNull
    public final ImageView thumbnail;

    public VideoItemBindingImpl(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Seven slots, with no includes and no id table. Slot 0 is the ConstraintLayout root and
        // slot 3 the thumbnail, both kept here; slots 2, 4, 1, 5 and 6 go to the VideoItemBinding
        // constructor in that order.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, null));
    }

    private VideoItemBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        super(dataBindingComponent, view, (ImageView)mapBindings[2], (ImageView)mapBindings[4], (ImageView)mapBindings[1], (TextView)mapBindings[5], (TextView)mapBindings[6]);
        this.dirtyFlags = -1L;
        this.preview.setTag(null);
        this.moreButton.setTag(null);
        this.playIcon.setTag(null);
        (this.container = (ConstraintLayout)mapBindings[0]).setTag(null);
        (this.thumbnail = (ImageView)mapBindings[3]).setTag(null);
        this.artistNameView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        // Id 2 goes to the more button and id 1 to the row container, as wired in executeBindings.
        this.firstClickListener = new ClickHandler(this, 2);
        this.secondClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock lets changes that arrive mid-pass queue bits for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final QueueItemViewModel viewModel = this.viewModel;
        int thumbnailVisibility;
        int colorFromResource;
        int playIconVisibility;
        String title;
        String artistName;
        String sortTitle;
        int moreButtonVisibility;
        if ((0x3fL & dirtyFlags) != 0L) {
            // 0x31 is the busy slot plus a new model or invalidateAll. For example, after
            // setViewModel only 0x10 is set, which matches this mask and the three below it, so
            // all four sources are re-registered and read. A later busySource change sets only
            // 0x1, which runs only this block and its view updates.
            final long busyFlags = dirtyFlags & 0x31L;
            if (busyFlags != 0L) {
                LiveData<Boolean> busySource;
                if (viewModel != null) {
                    busySource = viewModel.busySource;
                }
                else {
                    busySource = null;
                }
                updateLiveDataRegistration(0, busySource);
                // A null view model, null source or null value unboxes to false, which gives the
                // not-busy case.
                final boolean busy = ViewDataBinding.safeUnbox(busySource != null ? busySource.getValue() : null);
                if (busyFlags != 0L) {
                    dirtyFlags |= busy ? 640L : 320L;
                }
                // When busy, the thumbnail is shown (0 is View.VISIBLE) and the first color
                // resource becomes the container background. When idle, the thumbnail is hidden (8
                // is View.GONE) and the second color is used.
                thumbnailVisibility = busy ? 0 : 8;
                if (busy) {
                    colorFromResource = ViewDataBinding.getColorFromResource(this.container, 2131099868);
                }
                else {
                    colorFromResource = ViewDataBinding.getColorFromResource(this.container, 2131100466);
                }
            }
            else {
                thumbnailVisibility = 0;
                colorFromResource = 0;
            }
            final long rightsFlags = dirtyFlags & 0x32L;
            if (rightsFlags != 0L) {
                LiveData<Boolean> rightsSource;
                if (viewModel != null) {
                    rightsSource = viewModel.rightsSource;
                }
                else {
                    rightsSource = null;
                }
                updateLiveDataRegistration(1, rightsSource);
                final boolean hasRights = ViewDataBinding.safeUnbox(rightsSource != null ? rightsSource.getValue() : null);
                if (rightsFlags != 0L) {
                    dirtyFlags |= hasRights ? 8192L : 4096L;
                }
                // Having rights hides the play icon; lacking them, or a null value, shows it.
                if (hasRights) {
                    playIconVisibility = 8;
                }
                else {
                    playIconVisibility = 0;
                }
            }
            else {
                playIconVisibility = 0;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<Video> videoSource;
                if (viewModel != null) {
                    videoSource = viewModel.videoSource;
                }
                else {
                    videoSource = null;
                }
                updateLiveDataRegistration(2, videoSource);
                Video video;
                if (videoSource != null) {
                    video = videoSource.getValue();
                }
                else {
                    video = null;
                }
                // A missing video clears both texts and passes a null sortTitle to loadVideoThumb.
                if (video != null) {
                    title = video.getTitle();
                    sortTitle = video.getSortTitle();
                    artistName = video.getArtistName();
                }
                else {
                    artistName = null;
                    title = null;
                    sortTitle = null;
                }
            }
            else {
                artistName = null;
                title = null;
                sortTitle = null;
            }
            final long canPlayFlags = dirtyFlags & 0x38L;
            if (canPlayFlags != 0L) {
                LiveData<Boolean> canPlay;
                if (viewModel != null) {
                    canPlay = viewModel.canPlay;
                }
                else {
                    canPlay = null;
                }
                updateLiveDataRegistration(3, canPlay);
                final boolean playable = ViewDataBinding.safeUnbox(canPlay != null ? canPlay.getValue() : null);
                if (canPlayFlags != 0L) {
                    dirtyFlags |= playable ? 2048L : 1024L;
                }
                // A playable item hides the more button; otherwise the button stays visible.
                moreButtonVisibility = playable ? 8 : 0;
            }
            else {
                moreButtonVisibility = 0;
            }
        }
        else {
            sortTitle = null;
            artistName = null;
            title = null;
            thumbnailVisibility = 0;
            playIconVisibility = 0;
            colorFromResource = 0;
            moreButtonVisibility = 0;
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // The preview image is given sortTitle, not the title, through
            // ImageBindingAdaptersKt.loadVideoThumb.
            ImageBindingAdaptersKt.loadVideoThumb(this.preview, sortTitle);
            TextViewBindingAdapter.setText(this.artistNameView, artistName);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Bit 0x20 comes only from invalidateAll, so sizing and click listeners are applied on the
        // first pass and after each invalidateAll, but not on a model change.
        if ((0x20L & dirtyFlags) != 0L) {
            BindingHelper.setImageSizeFromResource(this.preview, 2131165501, this.preview);
            this.moreButton.setOnClickListener(this.firstClickListener);
            this.container.setOnClickListener(this.secondClickListener);
            BindingHelper.setImageSizeFromResource(this.thumbnail, 2131165501, this.thumbnail);
        }
        if ((0x38L & dirtyFlags) != 0L) {
            this.moreButton.setVisibility(moreButtonVisibility);
        }
        if ((0x32L & dirtyFlags) != 0L) {
            this.playIcon.setVisibility(playIconVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // The chosen color becomes a ColorDrawable background through Converters.
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(colorFromResource));
            this.thumbnail.setVisibility(thumbnailVisibility);
        }
    }

    @Override
    public final void onClick(int n) {
        // Both branches read the model's videoLiveData at click time. Id 2 (more button) posts the
        // video to navigateEvent and id 1 (row) posts it to playEvent; a null model or a null
        // video posts nothing.
        if (n != 1) {
            if (n == 2) {
                final QueueItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    final Video video = viewModel.videoLiveData.getValue();
                    if (video != null) {
                        viewModel.navigateEvent.setValue(new Event<>(video));
                    }
                }
            }
        }
        else {
            final QueueItemViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                final Video video2 = viewModel2.videoLiveData.getValue();
                if (video2 != null) {
                    viewModel2.playEvent.setValue(new Event<>(video2));
                }
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x20 rather than OR-ing it in. Every mask in executeBindings includes 0x20,
            // so the next pass redoes all bindings and the one-time setup.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slots follow the registrations in executeBindings: 0 is busy, 1 is rights, 2 is video
        // and 3 is canPlay (a MediatorLiveData). Only property id 0 sets the slot's bit and
        // returns true.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                final LiveData liveData = (LiveData)o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                final LiveData liveData2 = (LiveData)o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        return true;
                    }
                }
                return false;
            }
            case 0: {
                final LiveData liveData3 = (LiveData)o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        return true;
                    }
                }
                return false;
            }
            case 3: {
                final MediatorLiveData mediatorLiveData = (MediatorLiveData)o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Id 14 is the view model; other ids return false.
        if (14 == n) {
            this.setViewModel((QueueItemViewModel)o);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable final QueueItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 makes every source block re-register against the new model, but the 0x20
            // setup block does not run again.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

}
