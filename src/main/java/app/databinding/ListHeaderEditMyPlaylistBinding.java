/*
 * Abstract binding for a playlist-editing list header. It holds a text input and its
 * ConstraintLayout container, exposes a bindable HeaderEditMyPlaylistViewModel, and declares two
 * observable local fields for the implementation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.HeaderEditMyPlaylistViewModel;

public abstract class ListHeaderEditMyPlaylistBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextInputEditText inputField;
    @Bindable
    public HeaderEditMyPlaylistViewModel viewModel;

    public ListHeaderEditMyPlaylistBinding(final DataBindingComponent dataBindingComponent, final View view, final TextInputEditText inputField, final ConstraintLayout container) {
        super((Object)dataBindingComponent, view, 2);
        this.inputField = inputField;
        this.container = container;
    }

    /**
     * Subclasses decide how a new model is stored and bound; the viewModel field holds the current
     * one.
     */
    public abstract void setViewModel(@Nullable final HeaderEditMyPlaylistViewModel viewModel);
}
