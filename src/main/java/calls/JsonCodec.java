/*
 * Converts values to JSON text and back and reads method calls from that text, through the same
 * three methods that Channel calls on any Codecs.
 */
package calls;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Messages are JSON text; a method call is {"method": ..., "args": ...} with JSON values as arguments. */
public final class JsonCodec extends Codecs {

    public static final JsonCodec INSTANCE = new JsonCodec();

    @Override
    public Object encode(Object value) {
        // JSONObject.wrap turns maps, collections and arrays into JSONObject and JSONArray, so a
        // List of 1 and 2 becomes the text [1,2].
        return JSONObject.wrap(value).toString();
    }

    @Override
    public Object decode(Object message) {
        // A null message decodes to null without any parsing.
        if (message == null) {
            return null;
        }
        try {
            // nextValue reads one JSON value and returns a JSONObject, JSONArray, string, number,
            // boolean or JSONObject.NULL.
            return new JSONTokener((String) message).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public core.MethodCall decodeCall(Object message) {
        // A message whose top-level value is not an object throws ClassCastException; opt returns
        // null for a missing method or args key.
        JSONObject call = (JSONObject) decode(message);
        return new core.MethodCall(call.opt("method"), call.opt("args"));
    }
}
