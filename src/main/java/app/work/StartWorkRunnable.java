/*
 * When run, passes the stored token and runtime extras to workManager.getProcessor().startWork.
 * The three constructor values are kept as given and used once, on whichever thread runs this.
 */
package app.work;

import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;

/**
 * A runnable to kick off Work.
 */

public class StartWorkRunnable implements Runnable {

    private WorkManagerImpl workManager;
    private StartStopToken token;
    private WorkerParameters.RuntimeExtras runtimeExtras;

    public StartWorkRunnable(WorkManagerImpl workManager, StartStopToken token, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workManager = workManager;
        this.token = token;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        workManager.getProcessor().startWork(token, runtimeExtras);
    }
}
