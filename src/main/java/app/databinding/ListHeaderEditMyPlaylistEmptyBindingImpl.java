/*
 * Keeps an EditText and a HeaderEditMyPlaylistViewModel in step both ways. Edits go through the
 * titleChanged watcher into title. Changes to nameHint and title come back through onFieldChange
 * as dirty bits, and executeBindings reapplies only the parts those bits select. The constructor's
 * invalidateAll must come first, since only its bit attaches the watcher.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.HeaderEditMyPlaylistViewModel;

/**
 * Binds list_header_edit_my_playlist_empty as TextInputBindingImpl binds the filled header: the
 * name field's hint comes from nameHint and its text is two-way with title, so a playlist still
 * without contents can be named. Dirty bits: 1 nameHint, 2 title, 4 view model, 8 full rebind.
 */
public final class ListHeaderEditMyPlaylistEmptyBindingImpl extends ListHeaderEditMyPlaylistEmptyBinding {
    @NonNull
    public final EditText inputField;
    /**
     * Pending dirty bits; every read and write holds this object's lock.
     */
    public long dirtyFlags;

    /** Copies each edit of the field into the view model's title. */
    public final InverseBindingListener titleChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The model is read at each edit, so a model set later needs no new watcher; with no
            // model the edit is dropped.
            HeaderEditMyPlaylistViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getTitle().setValue(TextViewBindingAdapter.getTextString(inputField));
            }
        }
    };

    public ListHeaderEditMyPlaylistEmptyBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ListHeaderEditMyPlaylistEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root, 1 the name field.
        super(bindingComponent, root, 2);
        this.inputField = (EditText) bindings[1];
        ((View) bindings[0]).setTag(null);
        this.inputField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HeaderEditMyPlaylistViewModel viewModel = this.mViewModel;
        // 0xd is bits 1, 4 and 8, so the hint is redone for a hint change, a new model or a full
        // rebind, but never for a title edit.
        if ((flags & 0xd) != 0) {
            LiveData<String> nameHint = viewModel != null ? viewModel.getNameHint() : null;
            // Moves observation in slot 0 to this LiveData, or ends it when null, so later hint
            // changes reach onFieldChange as localFieldId 0.
            updateLiveDataRegistration(0, nameHint);
            this.inputField.setHint(nameHint != null ? nameHint.getValue() : null);
        }
        if ((flags & 0xe) != 0) {
            MutableLiveData<String> title = viewModel != null ? viewModel.getTitle() : null;
            updateLiveDataRegistration(1, title);
            // setText skips text equal to what the field already shows, so an edit echoed back
            // through title does not reset the field.
            TextViewBindingAdapter.setText(this.inputField, title != null ? title.getValue() : null);
        }
        if ((flags & 0x8) != 0) {
            // Bit 8 is set only by invalidateAll, so the watcher is attached once rather than on
            // every title change.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.titleChanged);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0 || (localFieldId != 0 && localFieldId != 1)) {
            return false;
        }
        synchronized (this) {
            // Example: a new title value arrives as slot 1 and sets bit 2, so the next pass runs
            // only the 0xe block.
            this.dirtyFlags |= localFieldId == 0 ? 1 : 2;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 != variableId) {
            return false;
        }
        setViewModel((HeaderEditMyPlaylistViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable HeaderEditMyPlaylistViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in both 0xd and 0xe, so both LiveData are re-read and re-registered on the
            // new model.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
