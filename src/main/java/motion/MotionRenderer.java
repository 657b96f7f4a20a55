// Stand-in for the camera motion renderer: decoding is not rebuilt here.
package motion;

/**
 * Renderer with no state and no methods of its own.
 */
public final class MotionRenderer implements core.Renderer {
}
