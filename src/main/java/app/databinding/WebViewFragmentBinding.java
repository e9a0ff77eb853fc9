/*
 * Binds a web view screen to a WebViewModel through three Boolean LiveData. Loading state drives
 * the SwipeRefreshLayout spinner, reload state shows or hides playerContainer, and error state
 * shows or hides the root of playbackBar. A pull to refresh posts a Unit Event to the model's
 * dialog events. Three included layouts are child bindings, and executeBindings,
 * hasPendingBindings, invalidateAll and setLifecycleOwner pass through to them after handling this
 * binding. LiveData changes and setViewModel set bits in dirtyFlags, which executeBindings takes
 * and clears.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.RefreshCallbackHandler;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.ui.view.CustomWebView;
import jp.zenraren.android.player.ui.viewmodel.WebViewModel;

public final class WebViewFragmentBinding extends WebViewBinding implements RefreshCallbackHandler.RefreshCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // Bit flags marking which bindings need to be re-evaluated.
    public long dirtyFlags;
    @NonNull
    public final LinearLayout playerContainer;
    @Nullable
    public final RefreshCallbackHandler refreshListener;

    static {
        // The root (slot 0) includes toolbar_left_back into slot 4 and layout_mini_player_padding
        // into slot 6. The view in slot 1 includes layout_web_error into slot 5.
        sIncludes.setIncludes(0, new String[]{"toolbar_left_back", "layout_mini_player_padding"}, new int[]{4, 6}, new int[]{R.layout.toolbar_left_back, R.layout.layout_mini_player_padding});
        sIncludes.setIncludes(1, new String[]{"layout_web_error"}, new int[]{5}, new int[]{R.layout.layout_web_error});
        sViewsWithIds = new SparseIntArray();
        // The view with this id is found by id rather than by a binding tag and placed in slot 7,
        // which the constructor passes on as the CustomWebView.
        sViewsWithIds.put(2131362952, 7);
    }

    public WebViewFragmentBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private WebViewFragmentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (FrameLayout) bindings[1], (WebButtonBinding) bindings[5], (LayoutMiniPlayerPaddingBinding) bindings[6], (SwipeRefreshLayout) bindings[2], (ToolbarLeftBackBinding) bindings[4], (CustomWebView) bindings[7]);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        // setContainedBinding makes each included binding a child of this one, so its rebind
        // requests go through this binding.
        this.setContainedBinding(this.playbackBar);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.playerContainer = (LinearLayout) bindings[3];
        this.playerContainer.setTag(null);
        this.setContainedBinding(this.includedLayout);
        this.swipeRefresh.setTag(null);
        this.setContainedBinding(this.errorBar);
        this.setRootTag(view);
        // The refresh listener uses source id 1 and is installed on the SwipeRefreshLayout only
        // under the full-rebind bit 128.
        this.refreshListener = new RefreshCallbackHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WebViewModel webViewModel = this.mWebViewModel;
        boolean refreshing;
        int playerVisibility;
        int errorVisibility;
        // 0xD9 is the union of the three masks: bits 1, 8, 16, 64 and 128.
        if ((l & 0xD9L) != 0L) {
            if ((l & 0xC1L) != 0L) {
                LiveData loadingState = webViewModel != null ? webViewModel.getLoadingStateView() : null;
                this.updateLiveDataRegistration(0, loadingState);
                // safeUnbox turns a missing LiveData or a null value into false, so the spinner is
                // stopped.
                refreshing = ViewDataBinding.safeUnbox(loadingState != null ? (Boolean) loadingState.getValue() : null);
            } else {
                refreshing = false;
            }
            long reloadFlags = l & 0xC8L;
            if (reloadFlags != 0L) {
                LiveData reloadState = webViewModel != null ? webViewModel.getReloadStateView() : null;
                this.updateLiveDataRegistration(3, reloadState);
                boolean playerShown = ViewDataBinding.safeUnbox(reloadState != null ? (Boolean) reloadState.getValue() : null);
                if (reloadFlags != 0L) {
                    l |= playerShown ? 0x800L : 0x400L;
                }
                // 0 and 8 are View.VISIBLE and View.GONE. A true reload state shows
                // playerContainer, and false or null hides it.
                playerVisibility = playerShown ? 0 : 8;
            } else {
                // This fallback never reaches a view, because the 0xC8 check below fails in the
                // same case.
                playerVisibility = 0;
            }
            long errorFlags = l & 0xD0L;
            if (errorFlags != 0L) {
                LiveData errorState = webViewModel != null ? webViewModel.getErrorStateView() : null;
                this.updateLiveDataRegistration(4, errorState);
                boolean errorShown = ViewDataBinding.safeUnbox(errorState != null ? (Boolean) errorState.getValue() : null);
                if (errorFlags != 0L) {
                    l |= errorShown ? 0x200L : 0x100L;
                }
                errorVisibility = errorShown ? 0 : 8;
            } else {
                errorVisibility = 0;
            }
        } else {
            playerVisibility = 0;
            refreshing = false;
            errorVisibility = 0;
        }
        // Each view is touched only when its mask matches. For example, a loading change alone
        // (flags 1) updates the spinner and leaves both visibilities unchanged.
        if ((l & 0xD0L) != 0L) {
            this.playbackBar.getRoot().setVisibility(errorVisibility);
        }
        if ((l & 0xC8L) != 0L) {
            this.playerContainer.setVisibility(playerVisibility);
        }
        if ((l & 0x80L) != 0L) {
            this.swipeRefresh.setOnRefreshListener(this.refreshListener);
        }
        if ((l & 0xC1L) != 0L) {
            this.swipeRefresh.setRefreshing(refreshing);
        }
        // The included layouts run after this binding's own work, so their pending bindings are
        // applied in the same pass.
        ViewDataBinding.executeBindingsOn(this.errorBar);
        ViewDataBinding.executeBindingsOn(this.playbackBar);
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here.
        if (this.errorBar.hasPendingBindings()) return true;
        if (this.playbackBar.hasPendingBindings()) return true;
        if (this.includedLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 128 drops other pending bits, but 128 lies in all three masks, so
            // everything is recomputed. The included bindings are invalidated as well.
            this.dirtyFlags = 128L;
        }
        this.errorBar.invalidateAll();
        this.playbackBar.invalidateAll();
        this.includedLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n (0 to 5) sets bit 1 << n, and only for field id 0. Any other id returns
        // false and nothing is scheduled.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            if (localFieldId != 5) {
                                return false;
                            }
                            if (fieldId != 0) return false;
                            synchronized (this) {
                                this.dirtyFlags |= 32L;
                                return true;
                            }
                        }
                        if (fieldId != 0) return false;
                        synchronized (this) {
                            this.dirtyFlags |= 16L;
                            return true;
                        }
                    }
                    if (fieldId != 0) return false;
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                        return true;
                    }
                }
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                    return true;
                }
            }
            if (fieldId != 0) return false;
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    public final void onRefresh() {
        WebViewModel webViewModel = this.mWebViewModel;
        if (webViewModel != null) {
            // This does not stop the spinner itself; the spinner follows the loading LiveData on
            // the next binding pass.
            webViewModel.getDialogEventsView().setValue(new Event<>(kotlin.Unit.INSTANCE));
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included bindings observe their LiveData under the same
        // lifecycle as this one.
        this.errorBar.setLifecycleOwner(lifecycleOwner);
        this.playbackBar.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is accepted; any other id returns false.
        if (14 != variableId) {
            return false;
        }
        this.setViewModel((WebViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable WebViewModel webViewModel) {
        this.mWebViewModel = webViewModel;
        synchronized (this) {
            // Bit 64 lies in all three masks, so all three LiveData are read and registered again
            // from the new model.
            this.dirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
}
