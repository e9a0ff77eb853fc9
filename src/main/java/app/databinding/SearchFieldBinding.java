package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.EditMyPlaylistViewModel2;

/**
 * Declares the input field, its container and the bindable viewModel, which subclasses bind
 * through setViewModel.
 */
public abstract class SearchFieldBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextInputEditText inputField;
    @Bindable
    public EditMyPlaylistViewModel2 viewModel;

    public SearchFieldBinding(final DataBindingComponent dataBindingComponent, final View view, final TextInputEditText inputField, final ConstraintLayout container) {
        // Two observable slots, reserved for the implementation's LiveData registrations.
        super((Object)dataBindingComponent, view, 2);
        this.inputField = inputField;
        this.container = container;
    }

    public abstract void setViewModel(@Nullable final EditMyPlaylistViewModel2 viewModel);
}
