/*
 * Binds one settings information row. The icon is shown or hidden from the view model's loading
 * state flow, the description takes the view model's title, and a tap on the row posts a dialog
 * event. Setting the view model, a flow emission in slot 0 and invalidateAll each set a dirty bit.
 * executeBindings snapshots and clears those bits and writes only the views whose masks match.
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
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.ClickHandler;
import flow.ops.ObservableFlow;
import flow.ops.StateFlowValue;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel;

public final class SettingsInformationBindingImpl extends SettingsInformationBinding implements ClickHandler.ClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ClickHandler clickListener;
    /**
     * Bits: 1 = loading flow emitted (slot 0), 2 = view model replaced, 4 = full rebind. Bits 8
     * and 16 appear only in the local copy inside executeBindings.
     */
    public long mDirtyFlags;

    @NonNull
    public final ConstraintLayout viewContainer;

    public SettingsInformationBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // Four entries: 0 the root, 1 the description, 2 the icon and 3 an image found through
        // sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private SettingsInformationBindingImpl(@Nullable DataBindingComponent component, @NonNull View view, Object[] components) {
        super(component, view, (ImageView) components[2], (TextView) components[1]);
        ImageView icon = (ImageView) components[2];
        ImageView otherImage = (ImageView) components[3];
        this.mDirtyFlags = -1L;
        this.icon.setTag(null);
        ConstraintLayout container = (ConstraintLayout) components[0];
        this.viewContainer = container;
        container.setTag(null);
        this.description.setTag(null);
        this.setRootTag(view);
        // Source id 1; the handler calls onClick with it.
        this.clickListener = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ItemSettingsInformationViewModel viewModel = this.viewModel;
        long iconFlags = 7 & dirtyFlags;
        int iconVisibility = 0;
        String title = null;
        if (iconFlags != 0L) {
            // title is a plain field, so it is reread only on bit 2 or 4 (mask 6). Example: a flow
            // emission alone sets bit 1, and 1 & 6 = 0, so the description is not rewritten.
            title = (dirtyFlags & 6) != 0L && viewModel != null ? viewModel.title : null;
            StateFlowValue loadingFlow;
            if (viewModel != null) {
                loadingFlow = viewModel.loadingLiveData;
            } else {
                loadingFlow = null;
            }
            // Registers slot 0 on the current flow; with no view model it passes null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, loadingFlow);
            // A null view model or a null state value unboxes to false, which hides the icon (8 =
            // View.GONE); true leaves it at 0 (View.VISIBLE).
            boolean showIcon = ViewDataBinding.safeUnbox(loadingFlow != null ? (Boolean) loadingFlow.state.getValue() : null);
            if (iconFlags != 0L) {
                dirtyFlags |= showIcon ? 16 : 8;
            }

            if (!showIcon) {
                iconVisibility = 8;
            }
        }

        if ((dirtyFlags & 7) != 0L) {
            this.icon.setVisibility(iconVisibility);
        }

        if ((dirtyFlags & 4) != 0L) {
            // Attached only on a full rebind; onClick reads this.viewModel when tapped, so
            // swapping the view model needs no reattachment.
            this.viewContainer.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 6) != 0L) {
            TextViewBindingAdapter.setText(this.description, title);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        ItemSettingsInformationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Wraps C4.D_2.a in a new Event and sets it on dialogEvent; with no view model the tap
            // does nothing.
            viewModel.dialogEvent.setValue(new Event<>(C4.D_2.a));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes masks 7, 6 and 4, so the icon, the description and the listener
            // are all rewritten.
            mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object data, int register) {
        switch (id) {
            case 0: {
                ObservableFlow loadingFlow = (ObservableFlow) data;
                // Only property id 0 counts; it sets bit 1 so the icon visibility is recomputed.
                if (register == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }

                    return true;
                }
                return false;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int id, @Nullable Object value) {
        if (14 == id) {
            this.setViewModel(((ItemSettingsInformationViewModel) value));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setViewModel(@Nullable ItemSettingsInformationViewModel viewModel2) {
        this.viewModel = viewModel2;
        synchronized (this) {
            // Bit 2 passes masks 7 and 6 but not 4, so the click listener is left in place.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // The view with this resource id is mapped to entry 3.
        viewsWithIds.put(2131362364, 3);
    }
}
