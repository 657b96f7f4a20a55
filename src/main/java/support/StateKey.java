/*
 * Keys compare and hash by their string id alone, so two instances built from equal ids find the
 * same map entry.
 */
package support;

public final class StateKey {

    public final String id;

    public StateKey(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StateKey && id.equals(((StateKey) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
