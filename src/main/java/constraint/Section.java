/*
 * Stores a tag's attributes as name-to-value strings, along with guideline and helper fields that
 * load leaves untouched.
 */
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public final class Section {

    public final Map attributes = new HashMap();
    public boolean isGuideline;
    public int helperType;

    public void load(Context context, AttributeSet attributeSet) {
        for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
            // A repeated attribute name overwrites the earlier value.
            attributes.put(attributeSet.getAttributeName(i), attributeSet.getAttributeValue(i));
        }
    }
}
