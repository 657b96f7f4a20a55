/*
 * Holds one generation number that is fixed at construction.
 */
package system;

public final class ConfigEntry {

    public final int generation;

    public ConfigEntry(int generation) {
        this.generation = generation;
    }
}
