/*
 * Base codec that JsonCodec overrides; it turns values into messages and back and reads method
 * calls.
 */
package calls;

import java.util.List;

/** The standard codec passes values as they are; a method call is the List [method, arguments]. */
public class Codecs {

    public static final Codecs STANDARD = new Codecs();

    public Object encode(Object value) {
        return value;
    }

    public Object decode(Object message) {
        return message;
    }

    /**
     * The list needs at least two elements; a shorter list throws IndexOutOfBoundsException, and a
     * message that is not a List throws ClassCastException.
     */
    public core.MethodCall decodeCall(Object message) {
        List call = (List) message;
        return new core.MethodCall(call.get(0), call.get(1));
    }
}
