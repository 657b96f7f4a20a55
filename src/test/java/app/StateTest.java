/*
 * Robolectric tests for reading restored state once and registering providers, for parsing
 * constraint set XML into entries keyed by id, and for popping motion events by id.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.Xml;
import android.view.MotionEvent;

import app.platform.PlatformBridge;

import constraint.Entry;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import savedstate.StateRegistry;

@RunWith(RobolectricTestRunner.class)
public class StateTest {

    @Test
    public void savedStateIsReadOnceAfterRestore() {
        StateRegistry registry = new StateRegistry();
        PlatformBridge state = new PlatformBridge(registry);
        // Reading restored state before the registry has restored throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> state.consumeRestoredState("a"));

        registry.restored = true;
        Bundle inner = new Bundle();
        registry.restoredState = new Bundle();
        registry.restoredState.putBundle("a", inner);
        assertSame(inner, state.consumeRestoredState("a"));
        // Once its only key is consumed, restoredState becomes null, and a repeat read returns
        // null.
        assertNull(registry.restoredState);
        assertNull(state.consumeRestoredState("a"));

        saving.StateProvider provider = Bundle::new;
        state.registerProvider("p", provider);
        // A second provider under the same key throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> state.registerProvider("p", provider));

        // Scheduling recreation fails until the registry can save.
        assertThrows(IllegalStateException.class, state::scheduleRecreation);
        registry.canSave = true;
        state.scheduleRecreation();
        // Once allowed, a Recreator provider is registered whose saved state lists Recreatable
        // under classes_to_restore.
        Bundle saved = ((saving.StateProvider) registry.providers.get(saving.Recreator.class.getName())).saveState();
        assertEquals(List.of(restore.Recreatable.class.getName()), saved.getStringArrayList("classes_to_restore"));
    }

    /**
     * Wraps a pull parser in an XmlResourceParser proxy: close is ignored, and every other call is
     * forwarded to the real parser by name and parameter types.
     */
    private static XmlResourceParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        // Moves to the root element before the parser is handed over.
        parser.nextTag();
        return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(), new Class[]{XmlResourceParser.class},
                (proxy, method, args) -> method.getName().equals("close") ? null
                        : XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
    }

    @Test
    public void constraintSetIsStoredUnderItsId() throws Exception {
        SparseArray sets = new SparseArray();
        PlatformBridge bridge = new PlatformBridge(null, sets);
        String android = " xmlns:android=\"http://schemas.android.com/apk/res/android\"";
        // The set id x5 is stored under key 5, and Constraint, Guideline and Barrier become
        // entries keyed 7, 8 and 9.
        bridge.parseLayoutStates(RuntimeEnvironment.getApplication(), parser("<ConstraintSet" + android + " android:id=\"x5\">"
                + "<Constraint android:id=\"@7\" android:layout_width=\"10dp\">"
                + "<CustomAttribute attributeName=\"alpha\" customFloatValue=\"0.5\"/></Constraint>"
                + "<Guideline android:id=\"@8\"/><Barrier android:id=\"@9\"/></ConstraintSet>"));
        Map entries = ((constraint.LayoutSet) sets.get(5)).entries;
        assertEquals(3, entries.size());
        Entry constraint = (Entry) entries.get(7);
        // layout_width is kept as its raw string and the custom attribute is kept by name.
        assertEquals("10dp", constraint.layout.attributes.get("layout_width"));
        assertEquals(Map.of("alpha", "0.5"), constraint.customAttributes);
        // A guideline sets isGuideline, and a barrier sets helperType to 1.
        assertTrue(((Entry) entries.get(8)).layout.isGuideline);
        assertEquals(1, ((Entry) entries.get(9)).layout.helperType);

        // An unknown Layout child makes parsing throw.
        assertThrows(RuntimeException.class, () -> bridge.parseLayoutStates(RuntimeEnvironment.getApplication(),
                parser("<ConstraintSet" + android + " android:id=\"x6\"><Layout/></ConstraintSet>")));
    }

    @Test
    public void popEventDropsOlderEvents() {
        // Events 1 to 3 are stored by id, and their ids are queued in ascending order.
        PlatformBridge bridge = new PlatformBridge(4);
        MotionEvent[] events = new MotionEvent[4];
        for (int id = 1; id <= 3; id++) {
            events[id] = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
            ((LongSparseArray) bridge.primary).put(id, events[id]);
            ((PriorityQueue) bridge.secondary).add((long) id);
        }
        // Popping id 2 returns its event and discards the older id 1.
        assertSame(events[2], bridge.popEvent(new input.MotionInput(2)));
        // Id 1 was dropped by the previous pop, so it now gives null.
        assertNull(bridge.popEvent(new input.MotionInput(1)));
        // Id 3 is newer and survives.
        assertSame(events[3], bridge.popEvent(new input.MotionInput(3)));
    }
}
