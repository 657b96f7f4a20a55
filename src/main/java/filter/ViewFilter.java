/*
 * Single-method predicate over an Android View.
 */
package filter;

import android.view.View;

public interface ViewFilter {
    boolean isInstanceOfAny(View view);
}
