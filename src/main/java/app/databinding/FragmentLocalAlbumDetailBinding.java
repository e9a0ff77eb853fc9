/*
 * Base binding holding only the list view; it has no bindable variables and no observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holding only a RecyclerView, with no bindable variable and 0 observed local fields.
 */
public abstract class FragmentLocalAlbumDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentLocalAlbumDetailBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView recyclerView) {
        // A count of 0 reserves no slots for observed fields.
        super((Object) _bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
}
