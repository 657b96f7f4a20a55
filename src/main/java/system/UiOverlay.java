/*
 * Lists two overlay kinds, each paired with the encoded name that parsing matches against.
 */
package system;

public enum UiOverlay {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    public final String encodedName;

    UiOverlay(String encodedName) {
        this.encodedName = encodedName;
    }
}
