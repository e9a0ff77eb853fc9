/*
 * Binds a toolbar with three text views to a TextEditViewModel. The two texts inherited from the
 * parent binding follow firstTextLive and secondTextLive, and this class's own titleView follows
 * firstValue. Each LiveData is observed in its own slot, so a change to one rebinds only the view
 * it feeds. Clicking the first inherited text posts its current text to the confirm event, and
 * clicking the second posts its text to the cancel event; click listeners are attached only on a
 * full invalidation.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickHandler;
import jp.zenraren.android.player.model.Event;

import app.viewmodel.TextEditViewModel;

public final class ToolbarTitlesBinding extends ToolbarLeftButtonWithRightsButtonBinding implements ClickHandler.ClickCallback {
    @Nullable
    public final ClickHandler firstListener;
    @Nullable
    public final ClickHandler secondListener;
    /**
     * Declared here rather than in the parent, and taken from slot 2.
     */
    @NonNull
    public final TextView titleView;
    /**
     * Bit 16 marks a full invalidation; bits 1 to 8 are set by the LiveData callbacks and by
     * setViewModel.
     */
    public long mDirtyFlags;

    public ToolbarTitlesBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Four slots: the toolbar at 0 and the three text views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null));
    }

    private ToolbarTitlesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[3], (Toolbar) bindings[0]);
        this.mDirtyFlags = -1;
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag((Object) null);
        this.toolbar.setTag((Object) null);
        setRootTag(root);
        // Ids 1 and 2 let onClick tell clicks on the first text apart from clicks on the second.
        this.firstListener = new ClickHandler(this, 1);
        this.secondListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (14 != variableId) {
            return false;
        }
        setViewModel((TextEditViewModel) value);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is
        // firstValue, 1 is firstTextLive and 2 is secondTextLive.
        if (localFieldId == 0) {
            return onChangeViewModelFirstValue((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelFirstTextLive((LiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeViewModelSecondTextLive((LiveData) object, fieldId);
    }

    @Override
    public void onClick(int id) {
        String value;
        MutableLiveData<Event<String>> event;
        if (id == 1) {
            TextEditViewModel viewModel = this.viewModel;
            // A null view model or a null current text posts nothing; the text is read at click
            // time, not taken from what was last bound.
            if (viewModel != null && (value = viewModel.getFirstTextLive().getValue()) != null) {
                event = viewModel.getConfirmEventLive();
            } else {
                return;
            }
        } else if (id == 2) {
            TextEditViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null && (value = viewModel2.getSecondTextLive().getValue()) != null) {
                event = viewModel2.getCancelEventLive();
            } else {
                return;
            }
        } else {
            return;
        }
        app.util.EventPostingKt.postEvent(value, event);
    }

    @Override
    public void executeBindings() {
        long j;
        String titleViewViewModelFirstValue;
        LiveData<String> viewModelFirstValue;
        String titleTextViewModelFirstTextLive;
        LiveData<String> viewModelFirstTextLive;
        String subtitleTextViewModelSecondTextLive;
        LiveData<String> viewModelSecondTextLive;
        // Read and clear under the lock, so a change reported mid-pass lands either in this
        // snapshot or in the next one.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TextEditViewModel viewModel = this.viewModel;
        // bits 1, 2 and 4 track the three observed LiveData, bit 8 the view model itself
        if ((j & 31) != 0) {
            // 25 is 16 + 8 + 1, so a full invalidation, a new view model or a firstValue change
            // re-reads firstValue and re-registers it in slot 0.
            if ((j & 25) != 0) {
                if (viewModel != null) {
                    viewModelFirstValue = viewModel.getFirstValue();
                } else {
                    viewModelFirstValue = null;
                }
                updateLiveDataRegistration(0, viewModelFirstValue);
                if (viewModelFirstValue != null) {
                    titleViewViewModelFirstValue = viewModelFirstValue.getValue();
                } else {
                    titleViewViewModelFirstValue = null;
                }
            } else {
                titleViewViewModelFirstValue = null;
            }
            // 26 is 16 + 8 + 2, which covers firstTextLive in slot 1.
            if ((j & 26) != 0) {
                if (viewModel != null) {
                    viewModelFirstTextLive = viewModel.getFirstTextLive();
                } else {
                    viewModelFirstTextLive = null;
                }
                updateLiveDataRegistration(1, viewModelFirstTextLive);
                if (viewModelFirstTextLive != null) {
                    titleTextViewModelFirstTextLive = viewModelFirstTextLive.getValue();
                } else {
                    titleTextViewModelFirstTextLive = null;
                }
            } else {
                titleTextViewModelFirstTextLive = null;
            }
            // 28 is 16 + 8 + 4, which covers secondTextLive in slot 2. Example: if only
            // secondTextLive changes, j is 4 and only this block runs, so only the second
            // inherited text is set; the other views keep their text and their registrations.
            if ((j & 28) != 0) {
                if (viewModel != null) {
                    viewModelSecondTextLive = viewModel.getSecondTextLive();
                } else {
                    viewModelSecondTextLive = null;
                }
                updateLiveDataRegistration(2, viewModelSecondTextLive);
                if (viewModelSecondTextLive != null) {
                    subtitleTextViewModelSecondTextLive = viewModelSecondTextLive.getValue();
                } else {
                    subtitleTextViewModelSecondTextLive = null;
                }
            } else {
                subtitleTextViewModelSecondTextLive = null;
            }
        } else {
            // With no relevant bits set, every text stays null and none of the setters below run.
            titleViewViewModelFirstValue = null;
            titleTextViewModelFirstTextLive = null;
            subtitleTextViewModelSecondTextLive = null;
        }
        // Only a full invalidation attaches the click listeners.
        if ((j & 16) != 0) {
            this.titleText.setOnClickListener(this.firstListener);
            this.subtitleText.setOnClickListener(this.secondListener);
        }
        if ((j & 26) != 0) {
            // Each setter is guarded by the same mask that fetched its value, so a null
            // placeholder is never written to a view that wasn't recomputed.
            TextViewBindingAdapter.setText(this.titleText, titleTextViewModelFirstTextLive);
        }
        if ((j & 28) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextViewModelSecondTextLive);
        }
        if ((j & 25) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewViewModelFirstValue);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private boolean onChangeViewModelFirstValue(LiveData<String> viewModelFirstValue, int fieldId) {
        // Only field id 0, the value change a LiveData reports, marks a rebind; the two handlers
        // below follow the same rule.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelFirstTextLive(LiveData<String> viewModelFirstTextLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelSecondTextLive(LiveData<String> viewModelSecondTextLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable TextEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is part of all three masks, so a new view model re-fetches and re-registers
            // every LiveData.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
