/*
 * Fills a content row from a ContentsTitleViewModel. It loads a thumbnail from the image URI, puts
 * the title in detailView and the subtitle in labelView, and sets visibility for the ComposeView,
 * detailView and labelView. Three LiveData values are observed in slots 0 to 2, and a change to
 * each sets one bit of mDirtyFlags: 1 for the image URI, 2 for the title and 4 for the subtitle.
 * Bit 8 marks a new view model and bit 16 a full invalidation. executeBindings takes and clears
 * the bits, then recomputes only the affected views using masks that combine one source bit with 8
 * and 16. A new model or invalidateAll therefore refreshes everything.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.ui.qrreader.ImageBindingAdaptersKt;

import app.viewmodel.ContentsTitleViewModel;

public final class DetailInfoBinding extends CtxItemContentsAreaBinding {

    /**
     * Bits 1, 2 and 4 track the observed LiveData slots, 8 the view model and 16 a full
     * invalidation. executeBindings may add higher bits, but only to its local copy.
     */
    public long mDirtyFlags;

    /**
     * Takes views that are already resolved. It does not map bindings, clear tags or invalidate;
     * only the mapping constructor path does those steps.
     */
    public DetailInfoBinding(DataBindingComponent bindingComponent, View root, ImageView iconView, ComposeView composeView, TextView labelView, TextView detailView) {
        super(bindingComponent, root, iconView, composeView, labelView, detailView);
    }

    /** The row of ctx_item_contents_area: its root at index 0, then the tagged views 1 to 4. */
    public DetailInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    /**
     * Slot 4 becomes labelView and slot 3 becomes detailView, so the argument order differs from
     * the slot order.
     */
    private DetailInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ImageView) bindings[1], (ComposeView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // The binding tags are cleared once the views are found. setRootTag then ties this binding
        // to the root, and invalidateAll schedules the first full pass.
        iconView.setTag(null);
        composeView.setTag(null);
        detailView.setTag(null);
        labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // Flags are copied and reset under the lock, so changes arriving during the pass set new
        // bits for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSubtitleGet = null;
        LiveData<String> viewModelImageUri = null;
        int labelViewVisibility = 0;
        String viewModelImageUriGet = null;
        LiveData<String> viewModelDetail = null;
        LiveData<String> viewModelSubtitle = null;
        int detailViewVisibility = 0;
        int composeViewVisibility = 0;
        String viewModelDetailGet = null;
        ContentsTitleViewModel viewModel = this.viewModel;
        // 0x1f is the union of all five bits. When no bit is set, nothing is read from the model.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 combines the image URI change with a new model or a full invalidation.
            // Registering slot 0 again moves observation to the current model's LiveData, or drops
            // it when the model is null.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelImageUri = viewModel.getImageUri();
                }
                updateLiveDataRegistration(0, viewModelImageUri);
                if (viewModelImageUri != null) {
                    viewModelImageUriGet = viewModelImageUri.getValue();
                }
            }
            // 0x18 is set only for a new model or a full invalidation, so these two visibilities
            // follow the title and showSubtitle only then. A title change alone (bit 2) refreshes
            // the text at the end but leaves detailView's visibility as it was.
            if ((dirtyFlags & 0x18L) != 0) {
                boolean viewModelTitleNotEmpty = false;
                boolean viewModelShowSubtitle = false;
                if (viewModel != null) {
                    // the title is read once here without observing it
                    CharSequence viewModelTitleGet = viewModel.getTitle().getValue();
                    // A null or empty title hides detailView. A title such as "Intro" has length
                    // 5, so detailView is shown.
                    viewModelTitleNotEmpty = viewModelTitleGet != null && viewModelTitleGet.length() != 0;
                    viewModelShowSubtitle = viewModel.getShowSubtitle();
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModelTitleNotEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModelShowSubtitle) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                detailViewVisibility = viewModelTitleNotEmpty ? View.VISIBLE : View.GONE;
                // composeView visibility follows getShowSubtitle(), not the subtitle text.
                composeViewVisibility = viewModelShowSubtitle ? View.VISIBLE : View.GONE;
            }
            // 0x1a adds the title change bit. Slot 1 observes the same getTitle() LiveData whose
            // value was read unobserved above.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelDetail = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, viewModelDetail);
                if (viewModelDetail != null) {
                    viewModelDetailGet = viewModelDetail.getValue();
                }
            }
            // 0x1c adds the subtitle change bit to the new-model and invalidation bits.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.getValue();
                }
                // A null subtitle counts as not empty, so labelView stays visible with no text,
                // and only "" hides it. For example, null gives VISIBLE, "" gives GONE and "Live"
                // gives VISIBLE.
                boolean viewModelSubtitleIsEmpty = false;
                if (viewModelSubtitleGet != null) {
                    viewModelSubtitleIsEmpty = viewModelSubtitleGet.isEmpty();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelSubtitleIsEmpty) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                labelViewVisibility = viewModelSubtitleIsEmpty ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // loadImageThumb receives the URI string. The string is null when the model, its
            // LiveData or the value is null.
            ImageBindingAdaptersKt.loadImageThumb(this.iconView, viewModelImageUriGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            composeView.setVisibility(composeViewVisibility);
            detailView.setVisibility(detailViewVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(labelView, viewModelSubtitleGet);
            labelView.setVisibility(labelViewVisibility);
        }
        // detailView shows the title, observed through slot 1.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(detailView, viewModelDetailGet);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) return false;
        }
        return true;

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot: 0 for the image URI, 1 for the title and 2 for the subtitle. Any
        // other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImageUri((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelDetail((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelImageUri(LiveData<String> viewModelImageUri, int fieldId) {
        // Only field id 0, the whole-value change, marks bit 1. Returning true lets
        // ViewDataBinding schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetail(LiveData<String> viewModelDetail, int fieldId) {
        // Same rule as for the image URI, here marking bit 2 for the title.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(LiveData<String> viewModelSubtitle, int fieldId) {
        // Same rule again, marking bit 4 for the subtitle.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 14 is the view-model variable, and it is also the id passed to
            // notifyPropertyChanged in setViewModel.
            case 14:
                setViewModel((ContentsTitleViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 is included in every mask in executeBindings, so the next pass reloads all
            // three LiveData values and recomputes every view.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable ContentsTitleViewModel viewModel) {
        // Bit 8 is also in every mask. A new model therefore refreshes all views and moves the
        // three LiveData registrations to it.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

}
