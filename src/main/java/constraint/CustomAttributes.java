/*
 * Reads one custom-attribute tag into a map from attribute name to value.
 */
package constraint;

import android.content.Context;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class CustomAttributes {

    /** Puts the tag's attributeName with the value of its other attribute. */
    public static void parse(Context context, XmlPullParser parser, HashMap map) {
        String name = null;
        String value = null;
        // Every attribute other than attributeName overwrites value, so with several of them the
        // last one wins; for attributeName=alpha and customFloatValue=0.5 the map gets alpha
        // mapped to 0.5.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("attributeName".equals(parser.getAttributeName(i))) {
                name = parser.getAttributeValue(i);
            } else {
                value = parser.getAttributeValue(i);
            }
        }
        // A tag with no attributeName is stored under a null key, which HashMap accepts.
        map.put(name, value);
    }
}
