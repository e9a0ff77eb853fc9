/*
 * Keeps one text field in step with HeaderEditMyPlaylistViewModel. Two LiveData are observed in
 * local slots 0 (getNameHint) and 1 (getTitle); their change callbacks set flag bits, and
 * executeBindings reads only the sources whose bits are set. The TextChangeListener created in the
 * constructor writes typed text back to getTitle, which closes the loop.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.HeaderEditMyPlaylistViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the input field to HeaderEditMyPlaylistViewModel. The hint comes from nameInputSource and the
 * text is two-way with playlistName. Flag bits: 1 hint source changed, 2 name changed, 4 view
 * model set, 8 full invalidation.
 */
public final class TextInputBindingImpl extends ListHeaderEditMyPlaylistBinding {

    /**
     * Maps a view id to binding index 2, so mapBindings can fill that slot for a view that carries
     * no binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Stays 0 until the constructor's invalidateAll sets bit 8.
     */
    public long dirtyFlags;

    public TextChangeListener listener;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362398, 2);
    }

    /** Binds an inflated list_header_edit_my_playlist: the root is the container, binding_1 the input field. */
    public TextInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the container, 1 the input field, 2 the view found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (TextInputEditText) bindings[1], (ConstraintLayout) bindings[0]);
        this.inputField.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll, so the bit-8 pass has a listener to
        // attach.
        this.listener = new TextChangeListener(this);
        invalidateAll();
    }

    public TextInputBindingImpl(DataBindingComponent bindingComponent, View root, TextInputEditText inputField, ConstraintLayout rootView) {
        super(bindingComponent, root, inputField, rootView);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // Copying and clearing under the lock keeps a change flagged from another thread during
        // this pass for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        HeaderEditMyPlaylistViewModel viewModel = this.viewModel;

        String text;
        String nameInputSource;
        if ((dirtyFlags & 0xf) != 0) {
            // 0xd is bits 1, 4 and 8. The hint is re-read, and its LiveData re-registered in slot
            // 0, on a hint change, a new view model or a full rebind. Example: flags 2 (name
            // change only) give 2 & 0xd = 0, so the hint is left alone, while 2 & 0xe = 2
            // refreshes the text.
            if ((dirtyFlags & 0xd) != 0) {
                LiveData<String> nameInputSourceData = viewModel != null ? viewModel.getNameHint() : null;
                updateLiveDataRegistration(0, nameInputSourceData);
                nameInputSource = nameInputSourceData != null ? nameInputSourceData.getValue() : null;
            } else {
                nameInputSource = null;
            }
            // 0xe is bits 2, 4 and 8. Re-registering slot 1 moves observation to a newly set view
            // model's title LiveData.
            if ((dirtyFlags & 0xe) != 0) {
                MutableLiveData<String> playlistName = viewModel != null ? viewModel.getTitle() : null;
                updateLiveDataRegistration(1, playlistName);
                text = playlistName != null ? playlistName.getValue() : null;
            } else {
                text = null;
            }
        } else {
            text = null;
            nameInputSource = null;
        }

        if ((dirtyFlags & 0xd) != 0) {
            // A null hint, from a missing view model or value, clears the hint.
            inputField.setHint(nameInputSource);
        }

        if ((dirtyFlags & 0xe) != 0) {
            // setText skips text equal to what the field already shows, so the value echoed back
            // from TextChangeListener does not reset the cursor.
            TextViewBindingAdapter.setText(inputField, text);
        }

        // Bit 8 comes only from invalidateAll, so the watcher is installed once per full
        // invalidation and setViewModel does not add it again.
        if ((dirtyFlags & 0x8) != 0) {
            TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, listener);
        }


    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        // Slot 0 is the hint LiveData and slot 1 the title LiveData; any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeNameInputSource((LiveData) object, fieldId);
            case 1:
                return onChangePlaylistName((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNameInputSource(LiveData<String> nameInputSource, int fieldId) {
        // fieldId 0 reports a new value; returning true makes the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlaylistName(MutableLiveData<String> playlistName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is accepted; any other id returns false.
        if (14 == variableId) {
            setViewModel((HeaderEditMyPlaylistViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable HeaderEditMyPlaylistViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 makes the next pass re-read and re-register both LiveData from the new view
            // model.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
