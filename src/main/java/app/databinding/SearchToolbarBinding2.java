/*
 * Abstract binding that keeps an included toolbar binding. It reserves one observed-field slot,
 * which SearchScreenBindingImpl uses as local field 0 for changes reported by that include.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SearchToolbarBinding2 extends ViewDataBinding  {

    @NonNull
    public final PhotoViewerComponent includedToolbar;
    public SearchToolbarBinding2(DataBindingComponent bindingComponent, View root, PhotoViewerComponent includedToolbar) {
        super((Object) bindingComponent, root, 1);
        this.includedToolbar = includedToolbar;
    }
}
