/*
 * Toolbar binding that adds a title TextView to ToolbarImagesBinding and routes taps on the two
 * images through ClickHandler ids. In dirtyFlags, bit 0x1 is a change in observed slot 0, 0x2 is a
 * new model and 0x4 is invalidateAll. On any of these, executeBindings resets the title and slot
 * 0; it attaches click listeners only on a pass that includes 0x4.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;

import app.viewmodel.PlaceholderViewModel;

import kotlin.Unit;

public final class ToolbarTextBindingImpl extends ToolbarImagesBinding implements ClickHandler.ClickCallback {
    public long dirtyFlags;
    @Nullable
    public final ClickHandler firstClickListener;
    @Nullable
    public final ClickHandler secondClickListener;
    @NonNull
    public final TextView titleView;

    public ToolbarTextBindingImpl(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Four slots: 0 is the Toolbar root, 1 is the title, and 2 and 3 are the first and second
        // images.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private ToolbarTextBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        super(dataBindingComponent, view, (ImageView)mapBindings[2], (ImageView)mapBindings[3], (Toolbar)mapBindings[0]);
        // -1 is replaced by 4 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1L;
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        (this.titleView = (TextView)mapBindings[1]).setTag(null);
        this.toolbar.setTag(null);
        this.setRootTag(view);
        // firstClickListener carries id 2 and secondClickListener carries id 1. executeBindings
        // pairs them crosswise with the images, so a tap on firstImage reaches onClick with id 1.
        this.firstClickListener = new ClickHandler(this, 2);
        this.secondClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final long n = 7L & dirtyFlags;
        if (n != 0L) {
            // Registering null in slot 0 drops whatever LiveData was observed there, so slot 0
            // reports no further changes after this pass.
            updateLiveDataRegistration(0, null);
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            // Listeners are set only on a pass that includes bit 0x4; a new model alone does not
            // reattach them.
            this.firstImage.setOnClickListener(this.secondClickListener);
            this.secondImage.setOnClickListener(this.firstClickListener);
        }
        if (n != 0L) {
            TextViewBindingAdapter.setText(this.titleView, null);
        }
    }

    @Override
    public final void onClick(int n) {
        // With a model set, either click throws a NullPointerException.
        if (n != 1) {
            if (n == 2 && this.model != null) {
                final Unit payload = Unit.INSTANCE;
                throw null;
            }
        }
        else if (this.model != null) {
            final Unit payload = Unit.INSTANCE;
            throw null;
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
            // 4 is the only bit that attaches click listeners. It also lies inside mask 7, so the
            // title is reset on the same pass.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                final LiveData liveData = (LiveData)o;
                // Only property id 0 on slot 0 sets bit 0x1; any other change is ignored.
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Id 14 stores the model directly, sets bit 0x2 and schedules a rebind; other ids return
        // false.
        if (14 == n) {
            this.model = (PlaceholderViewModel)o;
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            this.notifyPropertyChanged(14);
            super.requestRebind();
            return true;
        }
        return false;
    }

}
