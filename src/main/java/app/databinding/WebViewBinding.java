/*
 * Declares the base of a binding for a web page screen. It keeps the container, the refreshable
 * web view and three included bindings: a playback bar, a mini-player padding layout and an error
 * bar. It also holds a bindable web view model, which subclasses assign through the abstract
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.zenraren.android.player.ui.view.CustomWebView;
import jp.zenraren.android.player.ui.viewmodel.WebViewModel;

public abstract class WebViewBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @Bindable
    public WebViewModel mWebViewModel;

    @NonNull
    public final FrameLayout container;

    /**
     * This field and the other two included fields are bindings, not views; their views are
     * reached through them.
     */
    @NonNull
    public final WebButtonBinding playbackBar;

    @NonNull
    public final LayoutMiniPlayerPaddingBinding includedLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ToolbarLeftBackBinding errorBar;

    @NonNull
    public final CustomWebView webView;

    static {
        DEFAULT_VALUE = 0;
    }

    public WebViewBinding(DataBindingComponent bindingComponent, View root,
        FrameLayout container, WebButtonBinding playbackBar, LayoutMiniPlayerPaddingBinding includedLayout,
        SwipeRefreshLayout swipeRefresh, ToolbarLeftBackBinding errorBar, CustomWebView webView) {
        // Reserves 6 observable slots for subclass registrations.
        super((Object) bindingComponent, root, 6);
        this.container = container;
        this.playbackBar = playbackBar;
        this.includedLayout = includedLayout;
        this.swipeRefresh = swipeRefresh;
        this.errorBar = errorBar;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable WebViewModel webViewModel);
}
