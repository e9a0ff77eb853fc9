/*
 * Binds one local video row. The model's videoState LiveData supplies the title text and the value
 * passed to loadVideoThumb. A tap on the row calls onPlayClick, and a long press posts the current
 * video as a play event. videoState is observed in slot 0, so a new value sets bit 0x1 and the
 * next pass refreshes the title and thumbnail; the outline and listeners are applied only on a
 * full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.ui.qrreader.ImageBindingAdaptersKt;
import app.callback.ClickHandler;
import app.callback.LongClickHandler;
import app.viewmodel.LocalVideoItemViewModel;
import jp.zenraren.android.player.R;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.LocalVideo;
import jp.zenraren.android.player.model.Video;

public final class VideoItemBinding3 extends AbstractImageTextBinding implements ClickHandler.ClickCallback, LongClickHandler.LongClickCallback {
    /**
     * Row click handler with id 1; onClick ignores the id because this is the only one.
     */
    @Nullable
    public final ClickHandler mCallback92;
    @Nullable
    public final LongClickHandler mCallback91;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 videoState value changed, 0x2 new view model, 0x4 full invalidation, guarded by
     * synchronized(this). The -1 start value is overwritten with 0x4 by the constructor's
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The two guidelines are found by id into slots 3 and 4; no data is bound to them.
        sViewsWithIds.put(R.id.guideline_horizontal, 3);
        sViewsWithIds.put(R.id.guideline_vertical, 4);
    }

    public VideoItemBinding3(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Five slots: 0 is the root ConstraintLayout, 1 the image view, 2 the title view, and 3
        // and 4 the guidelines.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Receives the views mapped once by the public constructor
    private VideoItemBinding3(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        final Guideline guidelineHorizontal = (Guideline) bindings[3];
        final Guideline guidelineVertical = (Guideline) bindings[4];
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback92 = new ClickHandler(this, 1);
        mCallback91 = new LongClickHandler(this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((LocalVideoItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LocalVideoItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 falls inside the 0x7 mask, so the next pass re-reads videoState from the new
            // model; the 0x4-only block is not rerun.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the videoState LiveData registered in executeBindings; other slots
                // return false.
                return onChangeViewModelVideoState((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVideoState(LiveData object, int fieldId) {
        // LiveData changes arrive with fieldId 0; returning true makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes during this pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVideoStateTitle = null;
        java.lang.String viewModelVideoStateSortTitle = null;
        Video viewModelVideoState = null;
        LiveData viewModelVideoState1 = null;
        LocalVideoItemViewModel viewModel = this.mViewModel;

        // 0x7 covers all three bits, so any pending work re-reads the video and rebinds both
        // views.
        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.videoState
                    viewModelVideoState1 = viewModel.getVideoState();
                }

            // Moves the slot 0 observer to the current model's LiveData; with no model or a null
            // videoState, it stops observing the old one.
            updateLiveDataRegistration(0, viewModelVideoState1);


            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVideoState1 != null) {
                    // read viewModel.videoState.getValue()
                    viewModelVideoState = (LocalVideo) viewModelVideoState1.getValue();
                }


                // With no model or no value yet, both strings stay null, and the title and
                // thumbnail loader receive null.
                if (viewModelVideoState != null) {
                    // read viewModel.videoState.title
                    viewModelVideoStateTitle = viewModelVideoState.getTitle();
                    // read viewModel.videoState.sortTitle
                    viewModelVideoStateSortTitle = viewModelVideoState.getThumbnail();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // viewModelVideoStateSortTitle holds getThumbnail(), and that value is what the
            // thumbnail loader receives.
            ImageBindingAdaptersKt.loadVideoThumb(this.imageView, viewModelVideoStateSortTitle);
            TextViewBindingAdapter.setText(this.titleView, viewModelVideoStateTitle);
        }
        // The outline and listeners depend on nothing in the model, so they are set only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            // The float passed to setRoundOutline is getDimension of a resource given by numeric
            // id, returned in pixels.
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(this.imageView, this.imageView.getResources().getDimension(2131165501));
            this.rootLayout.setOnClickListener(mCallback92);
            this.rootLayout.setOnLongClickListener(mCallback91);
        }
    }
    @Override
    public final void onClick(int callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LocalVideoItemViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // A tap with no model set does nothing.
            viewModel.onPlayClick();
        }
    }
    /**
     * Returns true whenever a model is set, even if no video value exists and no event is posted,
     * and false when there is no model.
     */
    @Override
    public final boolean onLongClick() {
        // localize variables for thread safety
        // viewModel
        LocalVideoItemViewModel viewModel = this.mViewModel;
        // viewModelVideoData
        LocalVideo viewModelVideoData = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModelVideoData != null
        boolean viewModelVideoDataJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // read viewModel.getVideoState().getValue()
            viewModelVideoData = viewModel.getVideoState().getValue();

            viewModelVideoDataJavaLangObjectNull = (viewModelVideoData) != (null);
            if (viewModelVideoDataJavaLangObjectNull) {


                // Each long press wraps the current LocalVideo in a new Event on the model's play
                // event LiveData; setValue must run on the main thread.
                viewModel.getPlayEvent().setValue(new Event<>(viewModelVideoData));
            }
        }return viewModelJavaLangObjectNull;
    }
}
