/*
 * Drives a toolbar's title and subtitle from a SearchTextViewModel. The textInput LiveData fills
 * titleText, initialText fills subtitleView, and a tap on the title calls submit on the model.
 * Each LiveData change sets its own dirty bit through onFieldChange, and setVariable sets the bit
 * for a new model. executeBindings clears the bits and reapplies only the views whose masks match.
 * The click listener is attached under the bit that invalidateAll sets.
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

import app.callback.ClickHandler;
import app.viewmodel.SearchTextViewModel;

public final class ToolbarTitleBinding4 extends ToolbarTitleBinding3 implements ClickHandler.ClickCallback {
    // Bit flags marking which bindings need to be re-evaluated.
    public long dirtyFlags;
    @NonNull
    public final TextView subtitleView;
    @Nullable
    public final ClickHandler callback;

    public ToolbarTitleBinding4(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    private ToolbarTitleBinding4(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0 is the Toolbar root, slot 1 the subtitle and slot 2 the title. The superclass
        // stores slot 2 as titleText and slot 0 as toolbar.
        super(component, view, (TextView) bindings[2], (Toolbar) bindings[0]);
        this.dirtyFlags = -1L;
        this.titleText.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.toolbar.setTag(null);
        this.setRootTag(view);
        // The handler gets this binding and source id 1. onClick ignores the id.
        this.callback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SearchTextViewModel searchTextViewModel = this.mTitleViewModel;
        String textInput = null;
        String initialText;
        // 0xD (bits 1, 4, 8) recomputes the subtitle and 0xE (bits 2, 4, 8) the title. For
        // example, a textInput change sets bit 2: 2 & 0xD = 0, so the subtitle is left as it is,
        // while 2 & 0xE = 2, so the title is read again.
        if ((l & 0xFL) != 0L) {
            if ((l & 0xDL) != 0L) {
                LiveData initialTextData = searchTextViewModel != null ? searchTextViewModel.initialText : null;
                // Local field id 0 is what onFieldChange turns into bit 1 when initialText
                // changes.
                this.updateLiveDataRegistration(0, initialTextData);
                initialText = initialTextData != null ? (String) initialTextData.getValue() : null;
            } else {
                initialText = null;
            }
            if ((l & 0xEL) != 0L) {
                LiveData textInputData = searchTextViewModel != null ? searchTextViewModel.textInput : null;
                // Local field id 1 is what onFieldChange turns into bit 2 when textInput changes.
                this.updateLiveDataRegistration(1, textInputData);
                if (textInputData != null) {
                    textInput = (String) textInputData.getValue();
                }
            }
        } else {
            initialText = null;
        }
        if ((l & 0x8L) != 0L) {
            // The listener is set only on the full-rebind bit and stays attached across later data
            // passes.
            this.titleText.setOnClickListener(this.callback);
        }
        if ((l & 0xEL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, textInput);
        }
        if ((l & 0xDL) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, initialText);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        SearchTextViewModel searchTextViewModel = this.mTitleViewModel;
        if (searchTextViewModel != null) {
            // A tap before any view model is set does nothing.
            searchTextViewModel.submit();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 8 alone matches both 0xD and 0xE, so both texts are
            // recomputed.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 maps to bit 1 and local field 1 to bit 2, and only for field id 0.
        // Returning true makes the base class schedule a rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) return false;
            if (fieldId != 0) return false;
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is accepted. The model is stored directly, and bit 4, which lies in
        // both masks, makes both LiveData be re-read and re-registered from it.
        if (14 != variableId) return false;
        this.mTitleViewModel = (SearchTextViewModel) variable;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
