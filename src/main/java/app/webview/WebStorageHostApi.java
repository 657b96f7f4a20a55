/*
 * Holds the ApiRegistrar for the web storage host API.
 */
package app.webview;

public class WebStorageHostApi {

    public final ApiRegistrar registrar;

    public WebStorageHostApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
