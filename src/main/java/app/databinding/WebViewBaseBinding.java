/*
 * Abstract binding for a screen with an included toolbar binding and a WebView, storing both as
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarLeftBackBinding toolbarInclude;

    @NonNull
    public final WebView webView;

    public static final int noId = 0;


    public WebViewBaseBinding(DataBindingComponent component,
                                 View root,
                                 ToolbarLeftBackBinding toolbarInclude,
                                 WebView webView)
    {
        // One observable local field: the subclass watches the included toolbar binding under
        // local id 0.
        super((Object) component, root, 1);
        this.toolbarInclude = toolbarInclude;
        this.webView = webView;
    }

}
