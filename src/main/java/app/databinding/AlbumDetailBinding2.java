/*
 * Binds an album detail view model to a layout with a jacket image, album and artist names, a
 * state text, a colored view and play and shuffle buttons. Three LiveData values of the view model
 * are observed under local ids 0, 1 and 2: album detail, mediated state and track count. Each
 * change sets its bit in dirtyFlags through onFieldChange, and setViewModel and invalidateAll set
 * further bits. A rebind request later leads to executeBindings, which takes and resets the flags
 * and refreshes only the views whose mask bits are set. Clicks arrive through two ClickHandler
 * instances whose ids 1 and 2 are routed in onClick to play and shuffle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.AlbumDetailViewModel;

import jp.zenraren.android.player.model.Album;
import jp.zenraren.android.player.model.LocalAlbumDetail;

@SuppressWarnings("unchecked")
public final class AlbumDetailBinding2 extends AlbumBindingBase implements ClickHandler.ClickCallback {

    /**
     * Maps a view id to slot 8 of the bindings array so mapBindings finds that view by id; the
     * constructor hands slot 8 to the superclass as its fourth view.
     */
    @Nullable
    public static final SparseIntArray viewIdVisibilityMap;

    static {
        viewIdVisibilityMap = new SparseIntArray();
        viewIdVisibilityMap.put(2131362343, 8);
    }

    // listeners
    @Nullable
    public final ClickHandler firstClickListener;
    /**
     * Dispatches with id 2, which onClick routes to shuffle; it is attached to the shuffle button
     * only on a full rebind.
     */
    @Nullable
    public final ClickHandler secondClickListener;

    /**
     * Bit 0x1 is album detail, 0x2 mediated state, 0x4 track count, 0x8 view model and 0x10 full
     * rebind. It starts with every bit set (-1), so a rebind is pending from construction;
     * invalidateAll then replaces it with 0x10, which every mask in executeBindings includes.
     */
    public long dirtyFlags = -1L;

    public AlbumDetailBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Nine slots are mapped: slot 0 is the root ConstraintLayout and the rest are the views
        // handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdVisibilityMap));
    }

    // The layout's views are resolved first so they can be handed to the superclass constructor.
    private AlbumDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[4],
                (ImageView) bindings[2],
                (View) bindings[1],
                (View) bindings[8],
                (ImageView) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[5]
        );

        // Clears the tag on each bound view once mapping is done; the root's tag is then taken
        // over by setRootTag so the binding can be found from the root view.
        jacketView.setTag(null);
        playButton.setTag(null);
        colorView.setTag(null);
        shuffleButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mediatedStateText.setTag(null);
        artistNameText.setTag(null);
        albumNameText.setTag(null);

        setRootTag(root);
        // listeners
        firstClickListener = new ClickHandler(this, 1);
        // Ids 1 and 2 are what onClick receives, so a change here needs a matching case there.
        secondClickListener = new ClickHandler(this, 2);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock the setters and executeBindings use; any set bit
            // means a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x10 alone is enough because each mask in
            // executeBindings contains it, so every view is refreshed and every LiveData
            // re-registered.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the slots given to updateLiveDataRegistration in executeBindings: 0
        // album detail, 1 mediated state, 2 track count. Any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeAlbumDetail((LiveData<LocalAlbumDetail>) object, fieldId);
            case 1:
                return onChangeMediatedState((LiveData<String>) object, fieldId);
            case 2:
                return onChangeTrackCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAlbumDetail(LiveData<LocalAlbumDetail> AlbumDetail, int fieldId) {
        // Only field id 0 sets the album bit. Returning true reports that a rebind is needed;
        // false leaves the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediatedState(LiveData<String> mediatedState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTrackCount(LiveData<Integer> liveDataInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is accepted, the same id announced by notifyPropertyChanged in
        // setViewModel; every other id returns false without storing anything.
        if (14 == variableId) {
            setViewModel((AlbumDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlbumDetailViewModel ViewModel) {
        // A new view model sets bit 0x8, which is part of every data mask (0x19, 0x1a, 0x1c), so
        // all three LiveData are fetched again from it and re-registered.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlbumDetailViewModel viewModel = this.viewModel;
        LiveData<LocalAlbumDetail> albumDetail = null;
        Album album = null;
        String artistName = null;
        String imageUrl = null;
        String name = null;
        String mediatedState = null;
        LiveData<String> mediatedState1 = null;
        LiveData<Integer> trackCount = null;
        LocalAlbumDetail albumDetail1 = null;
        Integer trackCount1 = null;
        int trackCountValue = 0;

        // 0x1f covers every bit. When none is set, the locals stay null or 0, and no view block
        // below runs either, since each of their masks lies within 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 is full rebind, view model or album detail. Example: if only the mediated
                // state changed, the flags are 0x2, and 0x2 & 0x19 is 0, so the jacket and names
                // are neither read nor rebound.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.albumDetail
                            albumDetail = viewModel.getAlbumDetail();
                        }
                        // Points observation slot 0 at the current LiveData so later value changes
                        // reach onFieldChange with local id 0; this runs even when the view model
                        // is null.
                        updateLiveDataRegistration(0, albumDetail);


                        if (albumDetail != null) {
                            // read viewModel.albumDetail.getValue()
                            albumDetail1 = albumDetail.getValue();
                        }


                        // Each link of the chain is null-checked, so a missing view model, empty
                        // LiveData or missing album leaves the names and the image URL null.
                        if (albumDetail1 != null) {
                            // read viewModel.albumDetail.getValue().getAlbum()
                            album = albumDetail1.getAlbum();
                        }


                        if (album != null) {
                            // read viewModel.albumDetail.getValue().getAlbum().getArtistName()
                            artistName = album.getArtistName();
                            // read viewModel.albumDetail.getValue().getAlbum().getImageUrl()
                            imageUrl = album.getImageUrl();
                            // read viewModel.albumDetail.getValue().getAlbum().getAlbumName()
                            name = album.getAlbumName();
                        }
                }
                // 0x1a is full rebind, view model or mediated state; the state text is set
                // whenever this mask matches, to null when no value is available.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mediatedState
                            mediatedState1 = viewModel.getMediatedState();
                        }
                        updateLiveDataRegistration(1, mediatedState1);


                        if (mediatedState1 != null) {
                            // read viewModel.mediatedState.getValue()
                            mediatedState = mediatedState1.getValue();
                        }
                }
                // 0x1c is full rebind, view model or track count.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.trackCount
                            trackCount = viewModel.getTrackCount();
                        }
                        updateLiveDataRegistration(2, trackCount);


                        if (trackCount != null) {
                            // read viewModel.trackCount.getValue()
                            trackCount1 = trackCount.getValue();
                        }
                        // A null track count falls back to 0 instead of unboxing null.
                        if (trackCount1 != null) {
                            trackCountValue = trackCount1;
                        }
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mediatedStateText, mediatedState);
        }
        // The listeners do not depend on data, so they are attached only on a full rebind (0x10).
        if ((dirtyFlags & 0x10L) != 0) {
            this.playButton.setOnClickListener(this.firstClickListener);
            this.shuffleButton.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ImageBindingAdaptersKt.loadJacket(this.jacketView, imageUrl);
            TextViewBindingAdapter.setText(this.artistNameText, artistName);
            TextViewBindingAdapter.setText(this.albumNameText, name);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The track count integer is converted to a color drawable and set as the background;
            // with no value the color int is 0.
            ViewBindingAdapter.setBackground(this.colorView, Converters.convertColorToDrawable(trackCountValue));
        }
    }

    // callback impls
    @Override
    public void onClick(int sourceId) {
        // Ids come from the ClickHandler constructors: 1 from the play button, 2 from the shuffle
        // button. The view model is read once into a local, and if it is null the click does
        // nothing; unknown ids fall through.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                AlbumDetailViewModel i = this.viewModel;
                // i != null
                boolean iJavaLangObjectNull = false;
                // i != null
                iJavaLangObjectNull = (i) != (null);
                if (iJavaLangObjectNull) {
                    i.play();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AlbumDetailViewModel i = this.viewModel;
                // i != null
                boolean iJavaLangObjectNull = false;
                // i != null
                iJavaLangObjectNull = (i) != (null);
                if (iJavaLangObjectNull) {
                    i.shuffle();
                }
                break;
            }
        }
    }
}
