/*
 * Robolectric tests of service-side PlatformBridge uses: wake lock handling, start tokens and work
 * dispatch, request queue cleanup, scheduler creation, a launch on another thread, store creation,
 * app id lookup and a one-time map snapshot.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.PowerManager;

import app.platform.PlatformBridge;
import app.platform.StartToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StateKey;
import tasks.Task;
import workmanager.WorkProcessor;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void wakeLockNeedsThePermissionAndBothFlags() {
        PlatformBridge bridge = new PlatformBridge(context);
        // Without the WAKE_LOCK permission no lock is created, even with both flags true.
        PlatformBridge.updateWakeLock(bridge, true, true);
        assertNull(bridge.secondary);

        shadowOf(context).grantPermissions("android.permission.WAKE_LOCK");
        PlatformBridge.updateWakeLock(bridge, true, true);
        PowerManager.WakeLock lock = (PowerManager.WakeLock) bridge.secondary;
        assertTrue(lock.isHeld());
        // Turning off the second flag releases the lock that was held.
        PlatformBridge.updateWakeLock(bridge, true, false);
        assertFalse(lock.isHeld());
    }

    @Test
    public void workRunsOnTheExecutor() {
        PlatformBridge tokens = new PlatformBridge(0);
        StateKey key = new StateKey("work");
        StartToken token = tokens.tokenFor(key);
        // Tokens are cached by key equality, so a new StateKey with the same id returns the same
        // token.
        assertSame(token, tokens.tokenFor(new StateKey("work")));
        assertSame(token, tokens.removeToken(key));
        // Removing a token returns it, and the next request for that key makes a fresh one.
        assertNotSame(token, tokens.tokenFor(key));

        WorkProcessor processor = new WorkProcessor();
        List<Runnable> queued = new ArrayList<>();
        // The executor only queues runnables, so start and stop take effect only when the test
        // runs them.
        PlatformBridge work = new PlatformBridge(processor, queued::add);
        work.startWork(token, new runtime.ExtraParams());
        // Nothing is running until the queued runnable executes.
        assertTrue(processor.running.isEmpty());
        queued.remove(0).run();
        assertTrue(processor.running.containsKey(key));
        // Stopping is queued the same way, so the work stays in the map until this runnable runs.
        work.stopWork(token, 0);
        queued.remove(0).run();
        assertTrue(processor.running.isEmpty());
    }

    @Test
    public void completedRequestLeavesTheQueue() {
        requests.RequestQueue queue = new requests.RequestQueue();
        tasks.PendingRequest request = new tasks.PendingRequest();
        queue.pending.add(request);
        Task task = new Task();
        // Task.finish drains continuations synchronously, so the queue is already empty when
        // finish returns.
        task.continuations.add(new PlatformBridge(queue, request));
        task.finish("done", null);
        assertTrue(queue.pending.isEmpty());
    }

    @Test
    public void providerBuildsScheduler() {
        scheduling.SchedulerConfig config = new scheduling.SchedulerConfig();
        // The scheduler must carry the context given to CodecFactory and the config that the
        // provider lambda returns.
        PlatformBridge provider = new PlatformBridge(new input.PlatformViewHandler(0, new codec.CodecFactory(context)),
                (requests.Provider) () -> config);
        scheduling.Scheduler scheduler = (scheduling.Scheduler) provider.get();
        assertSame(context, scheduler.context);
        assertSame(config, scheduler.config);
    }

    @Test
    public void launcherStartsTheTargetOnAnotherThread() throws Exception {
        BlockingQueue<Object> got = new ArrayBlockingQueue<>(3);
        // The target records its two arguments and its thread into a bounded queue that the test
        // polls.
        PlatformBridge launcher = new PlatformBridge((launch.LaunchTarget) (target, name) -> {
            got.add(target);
            got.add(name);
            got.add(Thread.currentThread());
        }, context);
        // launch reports SUCCESS before the target has necessarily run, so the polls below wait up
        // to five seconds for each value.
        assertEquals(launch.LaunchResult.SUCCESS, launcher.launch("job"));
        assertSame(context, got.poll(5, TimeUnit.SECONDS));
        assertEquals("job", got.poll(5, TimeUnit.SECONDS));
        // The recorded thread must differ from the test thread, which shows the target ran
        // elsewhere.
        assertNotEquals(Thread.currentThread(), got.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void storeFactoryUsesTheApplicationContext() {
        // The store must hold the application context and the value 2.
        store.ContextStore store = (store.ContextStore) new PlatformBridge(context, 13).create();
        assertSame(context.getApplicationContext(), store.context);
        assertEquals(2, store.value);
    }

    @Test
    public void appIdFallsBackToTheStoredId() {
        // The first lookup completes at once with a non-null id.
        Task first = new PlatformBridge(context, 0).supply();
        // Clearing Registry.instance sends the second lookup down another path, which must still
        // return the same id.
        handlers.Registry.instance = null;
        Task second = new PlatformBridge(context, 0).supply();
        assertTrue(first.complete);
        assertNotNull(first.result);
        assertEquals(first.result, second.result);
    }

    @Test
    public void snapshotCopiesOnce() {
        // primary starts as an empty HashMap that the test fills directly.
        PlatformBridge bridge = new PlatformBridge(14);
        ((HashMap) bridge.primary).put("a", 1);
        Map snapshot = bridge.snapshot();
        ((HashMap) bridge.primary).put("b", 2);
        // A later write leaves the snapshot unchanged, and a second call returns the same map, so
        // the copy is made only once.
        assertSame(snapshot, bridge.snapshot());
        assertEquals(Map.of("a", 1), snapshot);
    }
}
