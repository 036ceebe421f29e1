/*
 * Stand-in for the AdvancedWebView library (im.delight.android.webview), which no registry here
 * serves: the app only uses it as a WebView (its onPause/onResume are WebView's own).
 */
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Nothing is set up when built here, so JavaScript stays off as in a plain WebView; the library's
 * view turns it on in its constructors.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
