/*
 * Holds the root layout, the player view and the included toolbar binding as final fields for a
 * player screen.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public abstract class PlayerBinding extends ViewDataBinding {
    public static final int DEFAULT_INCLUDE_ID = 0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.google.android.exoplayer2.ui.StyledPlayerView playerView;
    @NonNull
    public final ToolbarBaseBinding toolbarBinding;
    public PlayerBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, StyledPlayerView playerView, ToolbarBaseBinding injectToolbarBinding) {
        // One local field slot is reserved; the implementation's onFieldChange uses id 0 for the
        // toolbar include.
        super((Object) bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.playerView = playerView;
        this.toolbarBinding = injectToolbarBinding;
    }
}
