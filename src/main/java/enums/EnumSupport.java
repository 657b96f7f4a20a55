/*
 * Converts between values numbered from 1 and zero-based ordinals.
 */
package enums;

/** Enum values are numbered from 1. */
public final class EnumSupport {

    /**
     * values(3) gives [1, 2, 3], and ordinal(1) gives 0.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
