package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The included header of a bought track's row (list_item_music_cloud_rights' headerLayout): a
 * layout with no variables of its own.
 */
public abstract class ContentsHeaderBinding extends ViewDataBinding {
    protected ContentsHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
