/*
 * Binds a playlist detail header. Three LiveData values from the view model fill two text views
 * and a divider background, and three clicks post events to the view model. setViewModel and the
 * LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings copies
 * and clears those bits under the lock, then rereads and re-registers only the LiveData whose own
 * bit, the view model bit or the initial bit is set. The included art layout is a child binding
 * that is invalidated, given the lifecycle owner and executed along with this one.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import jp.zenraren.android.player.model.Event;

public final class PlaylistDetailBindingImpl extends ListHeaderMyPlaylistDetailBinding implements ClickHandler.ClickCallback {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    
    static {
        // There are nine slots: the root at 0, six tagged views at 1 to 6, the art include inside
        // the root at 7, and one view found by key at 8.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(0, 
            new String[] {"layout_my_playlist_art"},
            new int[] {7},
            new int[] {R.layout.layout_my_playlist_art});
        // The view found for this key fills slot 8, which is passed to the super constructor in
        // the fourth view position.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131362343, 8);
    }
    
    @Nullable
    public final ClickHandler mClickCallback1;
    
    @Nullable
    public final ClickHandler mClickCallback2;
    
    @Nullable
    public final ClickHandler mClickCallback3;
    
    // bit 0: the art include, 1: searchQueryData, 2: myPlaylistData, 3: progressPercentData, 4: view model, 5: initial bind
    public long mDirtyFlags;
    
    public PlaylistDetailBindingImpl(@NonNull()
    android.view.View root, @Nullable()
    androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, PlaylistDetailBindingImpl.INCLUDES, PlaylistDetailBindingImpl.VIEWS_WITH_IDS));
    }
    
    // the views are mapped once and shared by the super call and the body
    private PlaylistDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the parameter order of the super constructor, since each slot
        // is cast to the type that position expects.
        super(bindingComponent, root, ((IconGroupBinding) bindings[7]), ((ImageView) bindings[2]), ((View) bindings[1]), ((View) bindings[8]), ((ImageView) bindings[4]), ((ImageView) bindings[3]), ((ConstraintLayout) bindings[0]), ((TextView) bindings[6]), ((TextView) bindings[5]));
        // Every bit is set until invalidateAll below leaves only the initial-bind bit 0x20.
        this.mDirtyFlags = -1L;
        // Ties the art include to this binding; this must follow the super call that assigns
        // iconGroup.
        setContainedBinding(this.iconGroup);
        // The tags were needed only while mapping, so they are cleared on each bound view.
        this.artImage.setTag(null);
        this.divider.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mClickCallback1 = new ClickHandler(this, 2);
        this.mClickCallback2 = new ClickHandler(this, 3);
        this.mClickCallback3 = new ClickHandler(this, 1);
        invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is the initial-bind bit, and every mask in executeBindings includes it, so
                // the next pass rereads all three LiveData values and reattaches the click
                // listeners.
                this.mDirtyFlags = 0x20L;
        }
        iconGroup.invalidateAll();
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any bit is set here or in the art include.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (iconGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable()
    java.lang.Object variable) {
        boolean variableSet = true;
        // 14 is the binding id of the view model variable
        if (14 == variableId) {
            // Routed through setViewModel so that the dirty bit is set and a rebind is scheduled;
            // a value of another type throws ClassCastException.
            setViewModel(((app.viewmodel.MyPlaylistDetailViewModel) (variable)));
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public final void setLifecycleOwner(@Nullable()
    androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iconGroup.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeButtonInclude((app.databinding.IconGroupBinding) object, fieldId);
            case 1 :
                // These casts rely on the ids used in executeBindings: 1 is registered with
                // searchQueryData, 2 with myPlaylistData and 3 with progressPercentData.
                return onChangeItemModelSearchQueryData(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 2 :
                return onChangeItemModelMyPlaylistData(((androidx.lifecycle.LiveData<jp.zenraren.android.player.model.MyPlaylist>) object), fieldId);
            case 3 :
                return onChangeItemModelProgressPercentData(((androidx.lifecycle.LiveData<java.lang.Integer>) object), fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole object
    private boolean onChangeButtonInclude(app.databinding.IconGroupBinding ButtonInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemModelSearchQueryData(androidx.lifecycle.LiveData<java.lang.String> ItemModelSearchQueryData, int fieldId) {
        // Sets bit 0x2, which executeBindings tests through mask 0x32 to refresh the title.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemModelMyPlaylistData(androidx.lifecycle.LiveData<jp.zenraren.android.player.model.MyPlaylist> ItemModelMyPlaylistData, int fieldId) {
        // Bit 0x4 feeds mask 0x34 and the subtitle.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemModelProgressPercentData(androidx.lifecycle.LiveData<java.lang.Integer> ItemModelProgressPercentData, int fieldId) {
        // Bit 0x8 feeds mask 0x38 and the divider background.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final void setViewModel(@Nullable()
    app.viewmodel.MyPlaylistDetailViewModel ViewModel) {
        // The model is stored in mItemModel, the field that executeBindings and onClick read; the
        // change is then announced under id 14 and a rebind is scheduled.
        this.mItemModel = ViewModel;
        synchronized(this) {
                // Bit 0x10 is in all three value masks, so a new model makes the next pass reread
                // every LiveData and move each registration to the new model's instances.
                this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String myPlaylistName = null;
        java.lang.String itemModelSearchQueryDataGetValueToString = null;
        java.lang.String itemModelSearchQueryDataGetValue = null;
        app.viewmodel.MyPlaylistDetailViewModel itemModel = this.mItemModel;
        androidx.lifecycle.LiveData<jp.zenraren.android.player.model.MyPlaylist> itemModelMyPlaylistData = null;
        jp.zenraren.android.player.model.MyPlaylist itemModelMyPlaylistDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> itemModelSearchQueryData = null;
        int itemModelProgressPercentDataGetValueInt = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> itemModelProgressPercentData = null;
        java.lang.Integer itemModelProgressPercentDataGetValue = null;
    
        // Mask 0x32 covers searchQueryData, the view model and the initial bind. For example, a
        // change to progressPercentData alone leaves the flags at 0x8, so this test and the 0x34
        // test fail and only the 0x38 blocks run.
        if ((dirtyFlags & 0x32L) != 0) {
    
                if (itemModel != null) {
                    // read itemModel.searchQueryData
                    itemModelSearchQueryData = itemModel.getSearchQueryData();
                }
                // Called even when the LiveData is null, which drops the old observer for slot 1;
                // otherwise the new instance is observed, and its later changes arrive through
                // onFieldChange.
                updateLiveDataRegistration(1, itemModelSearchQueryData);
    
    
                if (itemModelSearchQueryData != null) {
                    // read itemModel.searchQueryData.getValue()
                    itemModelSearchQueryDataGetValue = itemModelSearchQueryData.getValue();
                }
    
            // A missing model, LiveData or value leaves the title text null.
            if(itemModelSearchQueryDataGetValue != null) {
                // read itemModel.searchQueryData.getValue().toString()
                itemModelSearchQueryDataGetValueToString = itemModelSearchQueryDataGetValue.toString();
            }
        }
        // Mask 0x34 covers myPlaylistData, the view model and the initial bind.
        if ((dirtyFlags & 0x34L) != 0) {
    
                if (itemModel != null) {
                    // read itemModel.myPlaylistData
                    itemModelMyPlaylistData = itemModel.getMyPlaylistData();
                }
                updateLiveDataRegistration(2, itemModelMyPlaylistData);
    
    
                if (itemModelMyPlaylistData != null) {
                    // read itemModel.myPlaylistData.getValue()
                    itemModelMyPlaylistDataGetValue = itemModelMyPlaylistData.getValue();
                }
    
            // A null playlist leaves myPlaylistName null for the subtitle.
            if(itemModelMyPlaylistDataGetValue != null) {
                // read itemModel.myPlaylistData.getValue().myPlaylistName
                myPlaylistName = itemModelMyPlaylistDataGetValue.getMyPlaylistName();
            }
        }
        // Mask 0x38 covers progressPercentData, the view model and the initial bind.
        if ((dirtyFlags & 0x38L) != 0) {
    
                if (itemModel != null) {
                    // read itemModel.progressPercentData
                    itemModelProgressPercentData = itemModel.getProgressPercentData();
                }
                updateLiveDataRegistration(3, itemModelProgressPercentData);
    
    
                if (itemModelProgressPercentData != null) {
                    // read itemModel.progressPercentData.getValue()
                    itemModelProgressPercentDataGetValue = itemModelProgressPercentData.getValue();
                }
    
            // A null Integer would throw on unboxing, so it is checked first, and the int keeps
            // its default of 0.
            if(itemModelProgressPercentDataGetValue != null) {
                itemModelProgressPercentDataGetValueInt = itemModelProgressPercentDataGetValue;
            }
        }
        // The listeners are set only on the initial pass, since the handlers are final and read
        // mItemModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {
    
            this.artImage.setOnClickListener(mClickCallback3);
            this.leftIcon.setOnClickListener(mClickCallback2);
            this.rightIcon.setOnClickListener(mClickCallback1);
        }
        if ((dirtyFlags & 0x38L) != 0) {
    
            // Converters.convertColorToDrawable wraps the int in a ColorDrawable used as the
            // background; a missing value gives 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(itemModelProgressPercentDataGetValueInt));
        }
        if ((dirtyFlags & 0x32L) != 0) {
    
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemModelSearchQueryDataGetValueToString);
        }
        if ((dirtyFlags & 0x34L) != 0) {
    
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, myPlaylistName);
        }
        // The art include is executed on every pass, whatever bits were set here.
        executeBindingsOn(iconGroup);
    }
    
    @Override
    public final void onClick(int sourceId) {
    
        // Each case reads mItemModel once into a local, so the null check and the call use the
        // same reference; with no model, the click does nothing.
        switch(sourceId) {
            case 1: {
                app.viewmodel.MyPlaylistDetailViewModel itemModel = this.mItemModel;
                // itemModel != null
                boolean itemModelJavaLangObjectNull = false;
    
    
                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {
                    // A new Event wrapping Unit is created per click, so each tap posts a distinct
                    // object.
                    itemModel.getPlayRequestEvent().setValue(new Event<>(kotlin.Unit.INSTANCE));
                }
                break;
            }
            case 2: {
                app.viewmodel.MyPlaylistDetailViewModel itemModel = this.mItemModel;
                // itemModel != null
                boolean itemModelJavaLangObjectNull = false;
    
    
                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {
                    itemModel.getShuffleRequestEvent().setValue(new Event<>(kotlin.Unit.INSTANCE));
                }
                break;
            }
            case 3: {
                app.viewmodel.MyPlaylistDetailViewModel itemModel = this.mItemModel;
                // itemModel != null
                boolean itemModelJavaLangObjectNull = false;
    
    
                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {
                    itemModel.getRefreshEvent().setValue(new Event<>(kotlin.Unit.INSTANCE));
                }
                break;
            }
        }
    }
}
