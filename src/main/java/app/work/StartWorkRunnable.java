/*
 * When run, passes the stored token and runtime extras to workManager.m().q. The three constructor
 * values are kept as given and used once, on whichever thread runs this.
 */
package app.work;

import androidx.work.WorkerParameters;
import androidx.work.impl.e0_2;

/**
 * A runnable to kick off Work.
 */

public class StartWorkRunnable implements Runnable {

    private e0_2 workManager;
    private androidx.work.impl.v_2 token;
    private WorkerParameters.a_2 runtimeExtras;

    public StartWorkRunnable(e0_2 workManager, androidx.work.impl.v_2 token, WorkerParameters.a_2 runtimeExtras) {
        this.workManager = workManager;
        this.token = token;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        workManager.m().q(token, runtimeExtras);
    }
}
