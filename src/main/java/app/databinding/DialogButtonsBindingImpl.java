/*
 * Binds a DownloadStatusViewModel to a left and a right button. executeBindings reads three
 * LiveData values from the model, observes each in its own slot, and applies text, visibility and
 * enabled state to the buttons. In dirtyFlags, bits 0x1, 0x2 and 0x4 are the three LiveData slots,
 * set through onFieldChange; 0x8 means a new view model and 0x10 means invalidateAll. Each view
 * update runs only when its mask meets the flags, so a change in one LiveData touches only the
 * properties derived from it. Button clicks arrive through two ClickHandler instances and post an
 * Event to the model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.zenraren.android.player.model.Event;

import app.callback.ClickHandler;

import app.download.DownloadStatusViewModel;


public final class DialogButtonsBindingImpl extends DialogButtonsBinding implements ClickHandler.ClickCallback {
    public long dirtyFlags;
    @Nullable
    public final ClickHandler firstClickListener;
    @Nullable
    public final ClickHandler secondClickListener;

    public DialogButtonsBindingImpl(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Three slots, with no includes and no id table: slot 0 is the FrameLayout root, and slots
        // 1 and 2 are the left and right buttons.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, null));
    }

    private DialogButtonsBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        super(dataBindingComponent, view, (AppCompatButton)mapBindings[1], (AppCompatButton)mapBindings[2]);
        this.dirtyFlags = -1L;
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        ((FrameLayout)mapBindings[0]).setTag(null);
        this.setRootTag(view);
        // Handler id 1 belongs to the left button and id 2 to the right one; onClick dispatches on
        // these ids.
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so changes that arrive during the bind set
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final DownloadStatusViewModel viewModel = this.viewModel;
        int leftVisibility;
        boolean enabled;
        String text;
        int rightVisibility;
        if ((0x1fL & dirtyFlags) != 0L) {
            // Mask 0x19 is the combined-text slot plus a new model (0x8) or invalidateAll (0x10).
            // A null model or a null LiveData yields null text.
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData<String> combined;
                if (viewModel != null) {
                    combined = viewModel.getCombined();
                }
                else {
                    combined = null;
                }
                // Re-registering slot 0 moves observation to the current model's LiveData, so
                // onFieldChange reports changes from that LiveData.
                updateLiveDataRegistration(0, combined);
                if (combined != null) {
                    text = combined.getValue();
                }
                else {
                    text = null;
                }
            }
            else {
                text = null;
            }
            final long downloadingFlags = dirtyFlags & 0x1aL;
            if (downloadingFlags != 0L) {
                LiveData<Boolean> downloading;
                if (viewModel != null) {
                    downloading = viewModel.getHasDownloadsView();
                }
                else {
                    downloading = null;
                }
                updateLiveDataRegistration(1, downloading);
                // safeUnbox turns a null value into false, so an unset LiveData counts as not
                // downloading.
                final boolean isDownloading = ViewDataBinding.safeUnbox(downloading != null ? downloading.getValue() : null);
                if (downloadingFlags != 0L) {
                    dirtyFlags |= isDownloading ? 320L : 160L;
                }
                // While downloading only the right button is shown, otherwise only the left one.
                leftVisibility = 8;
                if (isDownloading) {
                    rightVisibility = 0;
                }
                else {
                    rightVisibility = 8;
                }
                if (!isDownloading) {
                    leftVisibility = 0;
                }
            }
            else {
                leftVisibility = 0;
                rightVisibility = 0;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData<Boolean> pending;
                if (viewModel != null) {
                    pending = viewModel.isDownloadedView();
                }
                else {
                    pending = null;
                }
                updateLiveDataRegistration(2, pending);
                // The buttons are enabled when isDownloadedView holds false or null. For example,
                // a null value unboxes to false, the negation gives true, and both buttons become
                // enabled and clickable.
                enabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(pending != null ? pending.getValue() : null)));
            }
            else {
                enabled = false;
            }
        }
        else {
            rightVisibility = 0;
            enabled = false;
            text = null;
            leftVisibility = 0;
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.leftButton.setEnabled(enabled);
            // setOnClick attaches the handler and sets clickable to the same enabled value, so a
            // disabled button also ignores taps.
            ViewBindingAdapter.setOnClick(this.leftButton, this.firstClickListener, enabled);
            this.rightButton.setEnabled(enabled);
            ViewBindingAdapter.setOnClick(this.rightButton, this.secondClickListener, enabled);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // Both buttons show the same combined text.
            TextViewBindingAdapter.setText(this.leftButton, text);
            TextViewBindingAdapter.setText(this.rightButton, text);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.leftButton.setVisibility(leftVisibility);
            this.rightButton.setVisibility(rightVisibility);
        }
    }

    @Override
    public final void onClick(int n) {
        // Id 2 (right button) and id 1 (left button) each post a new Event wrapping Unit to the
        // model's events LiveData. With no model, the click does nothing.
        if (n != 1) {
            if (n == 2) {
                final DownloadStatusViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.getEvents().setValue(new Event<>(kotlin.Unit.INSTANCE));
                }
            }
        }
        else {
            final DownloadStatusViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                viewModel2.getEvents().setValue(new Event<>(kotlin.Unit.INSTANCE));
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
            // Assigns 0x10 rather than OR-ing it in. Every mask in executeBindings includes 0x10,
            // so the next pass recomputes everything.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 is the combined text, 1 is
        // hasDownloadsView and 2 is isDownloadedView. Only property id 0 marks the slot's bit and
        // returns true; any other id requests no rebind.
        switch (n) {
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
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Variable id 14 is the view model; any other id is rejected with false.
        if (14 == n) {
            this.setViewModel((DownloadStatusViewModel)o);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable final DownloadStatusViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 makes all three LiveData blocks re-read their values and re-register against
            // the new model.
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
}
