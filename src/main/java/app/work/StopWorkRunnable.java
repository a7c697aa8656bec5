/*
 * Asks workManager.m() to stop the work behind a token, then logs the outcome.
 */
package app.work;

import androidx.work.impl.e0_2;

import z0.i_2;

/**
 * A runnable to cancel an enqueued {@link androidx.work.Worker}
 */

public class StopWorkRunnable implements Runnable {
    private static final String TAG = i_2.i("StopWorkRunnable");

    private final e0_2 workManager;
    private final androidx.work.impl.v_2 token;
    private final boolean foreground;

    public StopWorkRunnable(e0_2 workManager, androidx.work.impl.v_2 token, boolean foreground) {
        this.workManager = workManager;
        this.token = token;
        this.foreground = foreground;
    }

    @Override
    public void run() {
        // The foreground flag chooses t over u, and the boolean either one returns goes only into
        // the log line.
        boolean stopped = foreground
                ? workManager.m().t(token)
                : workManager.m().u(token);
        i_2.e().a(TAG, "StopWorkRunnable for " + token.a().b() + "; Processor.stopWork = " + stopped);
    }
}
