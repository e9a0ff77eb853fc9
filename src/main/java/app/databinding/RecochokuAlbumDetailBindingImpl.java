/*
 * Binds an album detail layout. The artwork, title and subtitle come from the model's album-detail
 * LiveData, and an included button layout, summaryBinding, is invalidated, checked and given the
 * lifecycle owner together with this binding. mDirtyFlags uses 0x1 for an album-detail change, 0x2
 * for a change reported by the include, 0x4 for a new model and 0x8 for a full invalidation.
 * executeBindings re-reads the album on 0x1, 0x4 or 0x8 and always ends by running the include's
 * pending bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.R;

public final class RecochokuAlbumDetailBindingImpl extends TextPairBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has six slots, and the include table is keyed by the parent's slot index, here
        // the root at 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The included layout lives under the root (index 0) in slot 4, which the constructor
        // casts to DialogButtonsBinding.
        sIncludes.setIncludes(0, 
            new String[] {"list_item_all_download_button"},
            new int[] {4},
            new int[] {R.layout.list_item_all_download_button});
        sViewsWithIds = new android.util.SparseIntArray();
        // The detail layout has only an id, so mapBindings finds it through this table and puts it
        // in slot 5; the constructor does not keep it.
        sViewsWithIds.put(R.id.detailLayout, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView artworkView;

    public RecochokuAlbumDetailBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passing sIncludes makes mapBindings create the included binding and store that binding,
        // not a view, in slot 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private RecochokuAlbumDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DialogButtonsBinding) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        // Marks summaryBinding as contained in this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(this.summaryBinding);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Slot 1 is the artwork image, the one view this class keeps outside the superclass.
        this.artworkView = (android.widget.ImageView) bindings[1];
        this.artworkView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside mask 0xd, so it selects the album branch on the next pass; the
                // include is invalidated separately.
                mDirtyFlags = 0x8L;
        }
        summaryBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings runs it at the
        // end.
        if (summaryBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            // Id 14 goes through setModel; an object of another type fails the cast.
            setModel((app.viewmodel.RecochokuAlbumDetailSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setModel(@Nullable app.viewmodel.RecochokuAlbumDetailSource Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 makes the next pass re-read the album-detail LiveData from the new model and
            // re-register it in slot 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the album-detail LiveData registered in executeBindings, and slot 1 is the
        // included summary binding.
        switch (localFieldId) {
            case 0 :
                return onChangeModelRecochokuAlbumDetail((androidx.lifecycle.LiveData<jp.zenraren.android.player.model.RecochokuAlbumDetail>) object, fieldId);
            case 1 :
                return onChangeSummaryBinding((DialogButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelRecochokuAlbumDetail(androidx.lifecycle.LiveData<jp.zenraren.android.player.model.RecochokuAlbumDetail> ModelRecochokuAlbumDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSummaryBinding(DialogButtonsBinding SummaryBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 lies outside mask 0xd, so a change in the include does not re-read
                        // the album views; only the final executeBindingsOn acts on it.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes its LiveData under the same
        // lifecycle as this one.
        summaryBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelRecochokuAlbumDetailAlbumCoverUrl = null;
        java.lang.String modelRecochokuAlbumDetailAlbumDescription = null;
        jp.zenraren.android.player.model.RecochokuAlbumDetail modelRecochokuAlbumDetail = null;
        app.viewmodel.RecochokuAlbumDetailSource model = mModel;
        jp.zenraren.android.player.model.RecochokuRightsAlbumImpl modelRecochokuAlbumDetailAlbum = null;
        androidx.lifecycle.LiveData<jp.zenraren.android.player.model.RecochokuAlbumDetail> modelRecochokuAlbumDetail1 = null;
        java.lang.String modelRecochokuAlbumDetailAlbumTitle = null;

        // The mask 0xd is 0x1 | 0x4 | 0x8. For example, a new model sets 0x4, and the chain model,
        // LiveData, value, album is re-read; a null link leaves all three strings null.
        if ((dirtyFlags & 0xdL) != 0) {

                // read model.recochokuAlbumDetail
                modelRecochokuAlbumDetail1 = (model != null) ? model.getRecochokuAlbumDetail() : null;
                // Registering slot 0 again moves the observer to the current model's LiveData, and
                // a null LiveData only removes it.
                updateLiveDataRegistration(0, modelRecochokuAlbumDetail1);
                // read model.recochokuAlbumDetail.getValue()
                modelRecochokuAlbumDetail = (modelRecochokuAlbumDetail1 != null) ? modelRecochokuAlbumDetail1.getValue() : null;

                // read model.recochokuAlbumDetail.album
                modelRecochokuAlbumDetailAlbum = (modelRecochokuAlbumDetail != null) ? modelRecochokuAlbumDetail.getAlbum() : null;

                // read model.recochokuAlbumDetail.album.artistName
                modelRecochokuAlbumDetailAlbumDescription = (modelRecochokuAlbumDetailAlbum != null) ? modelRecochokuAlbumDetailAlbum.getArtistName() : null;
                // read model.recochokuAlbumDetail.album.imageUrl
                modelRecochokuAlbumDetailAlbumCoverUrl = (modelRecochokuAlbumDetailAlbum != null) ? modelRecochokuAlbumDetailAlbum.getImageUrl() : null;
                // read model.recochokuAlbumDetail.album.albumTitle
                modelRecochokuAlbumDetailAlbumTitle = (modelRecochokuAlbumDetailAlbum != null) ? modelRecochokuAlbumDetailAlbum.getAlbumTitle() : null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            app.ui.qrreader.ImageBindingAdaptersKt.loadJacket(this.artworkView, modelRecochokuAlbumDetailAlbumCoverUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelRecochokuAlbumDetailAlbumTitle);
            // subtitleText receives the album's artist name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelRecochokuAlbumDetailAlbumDescription);
        }
        // The include is refreshed on every pass, whatever bits were set, after this binding's own
        // views.
        executeBindingsOn(summaryBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.recochokuAlbumDetail
        flag 1 (0x2L): summaryBinding
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
