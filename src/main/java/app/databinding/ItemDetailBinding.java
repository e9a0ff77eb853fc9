/*
 * Abstract binding for an item detail layout that exposes thumbnail, title, subtitle, duration and
 * artist views plus two included sub-bindings. It also holds the bindable view model that a
 * concrete subclass renders into those views, set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.download.ItemCloudRightsMusicViewModel;

public abstract class ItemDetailBinding extends ViewDataBinding {
    /**
     * Marked bindable so observers can be notified when the model is replaced.
     */
    @Bindable
    public ItemCloudRightsMusicViewModel viewModel;
    /**
     * Included layouts appear as their own binding objects rather than plain views.
     */
    @NonNull
    public final LayoutDownloadButtonBinding headerLayout;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TitleBinding buttonView;
    @NonNull
    public final TextView durationView;
    @NonNull
    public final TextView artistView;

    public ItemDetailBinding(DataBindingComponent component, View view, LayoutDownloadButtonBinding headerLayout, ImageView thumbnailView, TextView titleView, TextView subtitleView, TitleBinding buttonView,
            TextView durationView, TextView artistView) {
        // 5 reserves five observable slots, ids 0 to 4, for the subclass.
        super((Object) component, view, 5);
        this.headerLayout = headerLayout;
        this.thumbnailView = thumbnailView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.buttonView = buttonView;
        this.durationView = durationView;
        this.artistView = artistView;
    }

    /**
     * Declared here so callers can bind the model without knowing the concrete layout binding.
     */
    public abstract void setViewModel(@Nullable ItemCloudRightsMusicViewModel viewModel);
}
