/*
 * WebView client that keeps navigation inside the help screen: each link is loaded into the same
 * WebView, and returning true stops the system from handing the URL elsewhere.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.doraemonbox.tool.webview.HelpActivity;

public class HelpWebViewClient
        extends WebViewClient {
    final HelpActivity activity;

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }

    private HelpWebViewClient(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    public HelpWebViewClient(HelpActivity helpActivity, HelpClientTag helpClientTag) {
        this(helpActivity);
    }
}
