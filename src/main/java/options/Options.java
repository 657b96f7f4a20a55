/*
 * Options type with no fields; DEFAULT is the shared instance.
 */
package options;

public final class Options {

    public static final Options DEFAULT = new Options();
}
