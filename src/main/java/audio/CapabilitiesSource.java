/*
 * Holds the common.Channel it was built with, as a public final field.
 */
package audio;

public final class CapabilitiesSource {

    public final common.Channel channel;

    public CapabilitiesSource(common.Channel channel) {
        this.channel = channel;
    }
}
