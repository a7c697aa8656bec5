/*
 * One shared instance exposing a static WeakHashMap from wake locks to tags, whose entries drop
 * once a lock is otherwise unreachable.
 */
package app.work;

import android.os.PowerManager;

import java.util.WeakHashMap;

final class WakeLocks {
    public final static WakeLocks instance = new WakeLocks();
    final private static WeakHashMap<PowerManager.WakeLock, String> tags = new WeakHashMap<>();

    private WakeLocks() {
    }

    public final WeakHashMap<PowerManager.WakeLock, String> getTags() {
        return tags;
    }
}
