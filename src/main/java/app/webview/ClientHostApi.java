/*
 * Holds the ApiRegistrar that gives access to the shared instance registry.
 */
package app.webview;

public class ClientHostApi {

    public final ApiRegistrar registrar;

    public ClientHostApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
