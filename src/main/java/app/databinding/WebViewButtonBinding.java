/*
 * Binds a single button whose click sets an Event carrying Unit on a WebViewModel's dialog-events
 * LiveData. The view model is read at click time, so setViewModel only sets bit 0x1 and schedules
 * a pass. The click listener is attached only when the full-invalidation bit 0x2 is pending.
 * Nothing is observed, so onFieldChange never requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.ui.viewmodel.WebViewModel;

public final class WebViewButtonBinding extends WebButtonBinding implements ClickHandler.ClickCallback {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * 0x1 means the view model was replaced and 0x2 means full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    public long dirtyFlags = -1L;

    @Nullable
    public final ClickHandler callback;

    static {
        viewIdMap.put(2131362865, 2);
    }

    public WebViewButtonBinding(@NonNull View rootView,
                                @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills 3 slots with no included layouts: 0 the root ConstraintLayout, 1 the
        // button, 2 the view found through viewIdMap, which is not kept.
        this(bindingComponent, rootView,
                ViewDataBinding.mapBindings(bindingComponent, rootView, 3, null, viewIdMap));
    }

    private WebViewButtonBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, (Button) bindings[1]);
        this.button.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(rootView);
        this.callback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only bit 0x2 attaches the listener. A new view model needs no rebinding because onClick
        // reads mViewModel when the click happens.
        if ((dirtyFlags & 2L) != 0L) {
            this.button.setOnClickListener(this.callback);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // If no view model is set, the click does nothing.
        WebViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.getDialogEventsView().setValue(new Event<>(kotlin.Unit.INSTANCE));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is handled; any other id returns false, so the caller knows nothing
        // was stored.
        if (14 == variableId) {
            setViewModel((WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable WebViewModel viewModel) {
        // Bit 0x1 is tested by no block in executeBindings, so this only records the model;
        // onClick picks it up at click time.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

}
