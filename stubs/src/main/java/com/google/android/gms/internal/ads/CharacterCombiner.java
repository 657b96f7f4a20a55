// Stub for outside code that is not here, the character combiner: turns key code points into characters, dead keys included.
package com.google.android.gms.internal.ads;

import android.view.KeyCharacterMap;

public final class CharacterCombiner {

    private int deadKey;

    /** A dead key is held and combined with the next code point. */
    public Character combine(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            deadKey = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            return (char) deadKey;
        }
        if (deadKey != 0) {
            int combined = KeyCharacterMap.getDeadChar(deadKey, codePoint);
            deadKey = 0;
            if (combined != 0) {
                return (char) combined;
            }
        }
        return (char) codePoint;
    }
}
