/*
 * Holds the InstanceRegistry that the host API objects reach through their registrar.
 */
package app.webview;

public class ApiRegistrar {

    public final InstanceRegistry instances;

    public ApiRegistrar(InstanceRegistry instances) {
        this.instances = instances;
    }
}
