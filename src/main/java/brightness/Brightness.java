/*
 * Maps a Brightness name string to a small integer code.
 */
package brightness;

public final class Brightness {

    /** "Brightness.light" gives 1, "Brightness.dark" 2; any other name throws. */
    public static int parse(String name) {
        // A null name throws NullPointerException, because a switch on a String calls hashCode on
        // it; names must match exactly, case included.
        switch (name) {
            case "Brightness.light":
                return 1;
            case "Brightness.dark":
                return 2;
            default:
                throw new IllegalArgumentException("No such Brightness: " + name);
        }
    }
}
