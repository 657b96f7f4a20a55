/*
 * Marker interface that the renderers implement; it declares no methods.
 */
package core;

public interface Renderer {
}
