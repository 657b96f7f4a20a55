/*
 * A WebViewClient that keeps the ClientHostApi it was built with.
 */
package app.webview;

import android.webkit.WebViewClient;

public class ClientInstance extends WebViewClient {

    public final ClientHostApi api;

    public ClientInstance(ClientHostApi api) {
        this.api = api;
    }
}
