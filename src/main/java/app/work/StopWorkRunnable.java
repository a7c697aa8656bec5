/*
 * Asks workManager.getProcessor() to stop the work behind a token, then logs the outcome.
 */
package app.work;

import androidx.work.Logger;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;

/**
 * A runnable to cancel an enqueued {@link androidx.work.Worker}
 */

public class StopWorkRunnable implements Runnable {
    private static final String TAG = Logger.tagWithPrefix("StopWorkRunnable");

    private final WorkManagerImpl workManager;
    private final StartStopToken token;
    private final boolean foreground;

    public StopWorkRunnable(WorkManagerImpl workManager, StartStopToken token, boolean foreground) {
        this.workManager = workManager;
        this.token = token;
        this.foreground = foreground;
    }

    @Override
    public void run() {
        // The foreground flag chooses stopForegroundWork over stopWork, and the boolean either one
        // returns goes only into the log line.
        boolean stopped = foreground
                ? workManager.getProcessor().stopForegroundWork(token)
                : workManager.getProcessor().stopWork(token);
        Logger.get().debug(TAG, "StopWorkRunnable for " + token.getId().getWorkSpecId() + "; Processor.stopWork = " + stopped);
    }
}
