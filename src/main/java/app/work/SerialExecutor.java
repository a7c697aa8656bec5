/*
 * Runs submitted tasks one at a time, in submission order, on the backing executor. execute wraps
 * each command in a QueuedTask and queues it, but hands a task over only when none is active. Each
 * QueuedTask pulls the next task under the same lock when it finishes, so at most one task is ever
 * handed off at a time.
 */
package app.work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements androidx.work.impl.utils.taskexecutor.SerialExecutor {
    final Object lock;
    private final ArrayDeque<SerialExecutor.QueuedTask> tasks;
    private final Executor executor;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
        this.executor = executor;
    }

    // Hands the next queued task to the backing executor; callers hold the lock.
    void scheduleNext() {
        // poll returns null on an empty queue, and that null also clears active, so the next
        // execute call starts the chain again.
        if ((this.active = this.tasks.poll()) != null) {
            this.executor.execute(this.active);
        }
    }

    @Override
    public void execute(Runnable command) {
        synchronized (this.lock) {
            this.tasks.add(new SerialExecutor.QueuedTask(this, command));
            if (this.active == null) {
                scheduleNext();
            }
        }

    }

    @Override
    public boolean hasPendingTasks() {
        synchronized (this.lock) {
            // Counts only tasks still waiting, because the running task has already been polled
            // off the queue.
            return !this.tasks.isEmpty();
        }
    }

    static class QueuedTask implements Runnable {
        final Runnable runnable;
        final SerialExecutor serialExecutor;

        QueuedTask(SerialExecutor serialExecutor, Runnable runnable) {
            this.serialExecutor = serialExecutor;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } finally {
                synchronized (this.serialExecutor.lock) {
                    this.serialExecutor.scheduleNext();
                }

            }

        }
    }
}
