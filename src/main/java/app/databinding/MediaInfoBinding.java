/*
 * Declares the base binding for the media_info layout, holding a thumbnail, a RecyclerView and a
 * bindable item view model whose setter a subclass provides; bind attaches it to an already
 * inflated view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.zenraren.android.player.R;
import jp.zenraren.android.player.ui.viewmodel.ItemMediaInfoViewModel;

public abstract class MediaInfoBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final RecyclerView mediaList;

    @Bindable
    public ItemMediaInfoViewModel mediaInfoViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public MediaInfoBinding(DataBindingComponent component, View view, ImageView imageView, RecyclerView recyclerView) {
        // Zero observable slots are reserved for this layout.
        super((Object) component, view, 0);

        thumbnail = imageView;

        mediaList = recyclerView;
    }

    public abstract void setMediaInfoViewModel(@Nullable ItemMediaInfoViewModel itemMediaInfoViewModel);

    @NonNull
    public static MediaInfoBinding bind(@NonNull View view) {
        // Uses the default binding component; the view must come from R.layout.media_info, and the
        // result is cast to this type.
        return (MediaInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.media_info);
    }
}
