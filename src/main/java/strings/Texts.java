/*
 * Concatenates four values in order: concat("a", 1, "b", "c") gives "a1bc", and a null argument
 * becomes the text null.
 */
package strings;

public final class Texts {

    public static String concat(String a, Object b, String c, String d) {
        return a + b + c + d;
    }
}
