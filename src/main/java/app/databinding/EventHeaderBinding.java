/*
 * Binds a StringInputViewModel to the event header views. Its text LiveData is shown in the date
 * view, and taps on the icon or subtitle post a one-shot Event to the view model's clickEvent. A
 * change to the text LiveData (local id 0) sets bit 1 of dirtyFlags, setting the view model sets
 * bit 2 and invalidateAll sets bit 4. executeBindings consumes those bits after a rebind request,
 * and the ClickHandler ids 1 and 2 are resolved in onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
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
import app.viewmodel.StringInputViewModel;

import jp.zenraren.android.player.model.Event;

public final class EventHeaderBinding extends EventHeaderBaseBinding implements ClickHandler.ClickCallback {
    @Nullable
    public static final SparseIntArray viewIdVisibilityMap;
    /**
     * Bit 1 is the text LiveData, 2 the view model and 4 a full rebind; it starts as -1, so a
     * rebind is pending from construction.
     */
    public long dirtyFlags = -1;
    @Nullable
    public final ClickHandler clickListener;
    @Nullable
    public final ClickHandler clickListener2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdVisibilityMap = sparseIntArray;
        // Puts the view with this id in slot 4 of the bindings array, which the constructor passes
        // as the title view.
        sparseIntArray.put(2131362436, 4);
    }

    public EventHeaderBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Five slots are mapped: slot 0 the toolbar, then the date, icon, subtitle and title
        // views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdVisibilityMap));
    }

    // The layout's views are resolved first so they can be handed to the superclass constructor.
    private EventHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[1],
                (Toolbar) bindings[0]
        );
        // Clears the tags of the mapped views and makes the root view hold this binding.
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        this.dateView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickHandler(this, 1);
        this.clickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4, which both the data mask (7) and the listener mask (4) in
            // executeBindings include, so everything is rebound.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the view model's text LiveData, is observed; any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeEventViewModelText((LiveData) object, fieldId);
    }

    private boolean onChangeEventViewModelText(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 sets the view model; any other id returns false and stores nothing.
        if (14 != variableId) {
            return false;
        }
        setEventViewModel((StringInputViewModel) variable);
        return true;
    }


    @Override
    public void setEventViewModel(@Nullable StringInputViewModel eventViewModel) {
        this.viewModel = eventViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        String dateText;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StringInputViewModel eventModel = this.viewModel;
        // 7 covers the text, the view model and a full rebind. The text is read straight from the
        // view model's text field and observation slot 0 is pointed at it; with no view model or
        // no LiveData the date text is null.
        if ((7 & flags) != 0) {
            LiveData<String> text = eventModel != null ? eventModel.text : null;
            updateLiveDataRegistration(0, text);
            if (text != null) {
                dateText = text.getValue();
            } else {
                dateText = null;
            }
        } else {
            dateText = null;
        }
        // The listeners are fixed, so they are attached only on a full rebind.
        if ((4 & flags) != 0) {
            this.iconView.setOnClickListener(this.clickListener);
            this.subtitleView.setOnClickListener(this.clickListener2);
        }
        if ((flags & 7) != 0) {
            TextViewBindingAdapter.setText(this.dateView, dateText);
        }
    }

    @Override // app.callback.ClickHandler.ClickCallback
    public void onClick(int id) {
        // Id 1 (icon) and id 2 (subtitle) act alike: each wraps Unit in a new Event and sets it on
        // clickEvent, so every tap yields a fresh event object. A null view model or any other id
        // does nothing.
        if (id != 1) {
            if (id == 2) {
                StringInputViewModel eventModel = this.viewModel;
                if (eventModel != null) {
                    eventModel.clickEvent.setValue(new Event<>(kotlin.Unit.INSTANCE));
                    return;
                }
                return;
            }
            return;
        }
        StringInputViewModel eventModel2 = this.viewModel;
        if (eventModel2 != null) {
            eventModel2.clickEvent.setValue(new Event<>(kotlin.Unit.INSTANCE));
        }
    }
}
