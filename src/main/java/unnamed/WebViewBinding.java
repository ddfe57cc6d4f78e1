/*
 * Abstract binding for a layout with a WebView, a title and icon views; the constructor keeps none
 * of them as fields, so they are reachable only through the root view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.ui.textView.IconTextView;

public abstract class WebViewBinding extends ViewDataBinding {
    public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, IconTextView bannerCancel, IconTextView backOption, ImageView actionButton, IconTextView pageTitle, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
