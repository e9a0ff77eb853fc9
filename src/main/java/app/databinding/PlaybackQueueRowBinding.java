/*
 * Binds a playback-queue row whose item and selection state come from two LiveData that subclasses
 * pick from the view model. Subclasses also supply the title and subtitle text and the click
 * handling. setViewModel, invalidateAll and the LiveData callbacks set dirty bits and request a
 * rebind. executeBindings then re-registers both LiveData on every pass and updates texts,
 * selection and listeners by mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.zenraren.android.player.R;

/**
 * A row of the playback queue (list_item_playback_list_music / _video): the item's title and
 * artist, selected while it is the playing item; a tap on the row or on its menu goes to the view
 * model, the handle starts a drag. Bits: 0x1 item changed, 0x2 selection changed, 0x4 view model
 * replaced.
 */
public abstract class PlaybackQueueRowBinding<T, VM> extends ViewDataBinding {
    /**
     * Maps the menu and handle views by id to indices 3 and 4 for mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playbackMenu, 3);
        sViewsWithIds.put(R.id.handleImage, 4);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView menuImage;
    @NonNull
    public final ImageView handleImage;
    /**
     * All bits set until the constructor's invalidateAll assigns 0x4.
     */
    public long dirtyFlags = -1;
    @Nullable
    private VM viewModel;

    protected PlaybackQueueRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PlaybackQueueRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the item LiveData, 1 for the selection LiveData.
        super(bindingComponent, root, 2);
        this.title = (TextView) bindings[1];
        this.subtitle = (TextView) bindings[2];
        this.menuImage = (ImageView) bindings[3];
        this.handleImage = (ImageView) bindings[4];
        ((View) bindings[0]).setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // 0x4 is in all three masks of executeBindings, so the first pass writes texts, selection
        // and listeners.
        invalidateAll();
    }

    /** The row's item. */
    protected abstract LiveData<T> item(@NonNull VM viewModel);

    /** Whether the row is the playing item. */
    protected abstract LiveData<Boolean> selected(@NonNull VM viewModel);

    /**
     * Called only with a non-null item; a null item leaves the text null without calling it.
     */
    protected abstract String titleOf(@NonNull T item);

    protected abstract String subtitleOf(@NonNull T item);

    /** A tap on the row: the item is to play. */
    protected abstract void onPlayClick(@NonNull VM viewModel);

    /** A tap on the row's menu. */
    protected abstract void onMenuClick(@NonNull VM viewModel);

    @Nullable
    public VM getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable VM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The cast to VM is unchecked by erasure, so a wrong type fails only where a subclass uses
        // the view model.
        if (14 == variableId) {
            setViewModel((VM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, since 0x4 alone selects every update.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 on slot 0 or 1 counts; anything else returns false and leaves the flags
        // alone.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
            // Example: a selection change arrives on slot 1 and sets 0x2, which matches 0x6 only,
            // so the texts are left as they are.
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        VM model = viewModel;
        LiveData<T> item = model == null ? null : item(model);
        LiveData<Boolean> selected = model == null ? null : selected(model);
        // Registered on every pass, whatever the flags, so the observers always follow the current
        // view model; a null model drops both.
        updateLiveDataRegistration(0, item);
        updateLiveDataRegistration(1, selected);
        T value = item == null ? null : item.getValue();
        // 0x5 is 0x1 and 0x4: the item changed or the view model was replaced.
        if ((flags & 0x5L) != 0) {
            title.setText(value == null ? null : titleOf(value));
            subtitle.setText(value == null ? null : subtitleOf(value));
        }
        if ((flags & 0x6L) != 0) {
            // Selected only when the LiveData holds Boolean.TRUE; a missing LiveData or a null
            // value leaves the row unselected.
            getRoot().setSelected(selected != null && Boolean.TRUE.equals(selected.getValue()));
        }
        if ((flags & 0x4L) != 0) {
            // The lambdas capture the model at bind time, so they are replaced only when 0x4 is
            // set; with no model both listeners are cleared.
            getRoot().setOnClickListener(model == null ? null : v -> onPlayClick(model));
            menuImage.setOnClickListener(model == null ? null : v -> onMenuClick(model));
        }
    }
}
