/*
 * Abstract binding for a lyrics screen. It holds previous and next buttons, a LyricsScrollView,
 * title, artist and album texts, a root view and an included toolbar binding as controlBar. It
 * also holds the bindable LyricsViewModel, which a subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvotia.android.sdk.LyricsScrollView;

import jp.zenraren.android.player.ui.viewmodel.LyricsViewModel;

public abstract class LyricsBaseBinding extends ViewDataBinding {
    public static final int noId = 0;
    @NonNull
    public final View rootView;
    @NonNull
    public final ToolbarLeftBackBinding controlBar;
    @NonNull
    public final ImageButton previousButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final LyricsScrollView lyricsView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView artistText;
    @NonNull
    public final TextView albumText;

    @Bindable public LyricsViewModel viewModel;

    public LyricsBaseBinding(DataBindingComponent component, View view, View rootView, ImageButton previousButton,
                             ImageButton nextButton, LyricsScrollView lyricsScrollView, TextView textView, TextView textView2, TextView textView3,
                             ToolbarLeftBackBinding toolbarTitleBinding) {
        // Four observable local field slots are reserved for the subclass. The toolbar binding
        // comes last in the parameter list but is stored in controlBar, and the three texts map in
        // order to title, artist and album.
        super((Object) component, view, 4);
        this.rootView = rootView;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.lyricsView = lyricsScrollView;
        this.titleText = textView;
        this.artistText = textView2;
        this.albumText = textView3;
        this.controlBar = toolbarTitleBinding;
    }

    public abstract void setViewModel(@Nullable LyricsViewModel lyricsViewModel);
}
