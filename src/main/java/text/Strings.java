/*
 * Static helpers: join two strings, and store two int values in a map, each under its own key.
 */
package text;

import java.util.Map;

public final class Strings {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static void putPair(int a, Map map, String keyA, int b, String keyB) {
        // If keyB equals keyA, the second put replaces this value with b.
        map.put(keyA, a);
        map.put(keyB, b);
    }
}
