/*
 * Joins several asynchronous calls into one completion: callers enter before each call and leave
 * when it answers, and whenDone registers what runs once all have answered. Counting and taking
 * the task happen under the lock; the task runs after it.
 */
package ads.common;

/**
 * Counts outstanding requests: enter adds one, leave removes one. The task given to whenDone runs
 * once, when the count is back at zero (at once if it already is). Safe to call from any thread.
 */
public class DispatchGroup {

    private int count = 0;
    private Runnable task;

    public DispatchGroup() {
    }

    public synchronized void enter() {
        count++;
    }

    public void leave() {
        Runnable ready;
        synchronized (this) {
            count--;
            ready = takeTaskIfDone();
        }
        // Running outside the synchronized block means other threads calling enter or leave are
        // not blocked while the task runs.
        if (ready != null) {
            ready.run();
        }
    }

    public void whenDone(Runnable task) {
        Runnable ready;
        synchronized (this) {
            // A second whenDone before the count reaches zero replaces the first task, which then
            // never runs.
            this.task = task;
            ready = takeTaskIfDone();
        }
        if (ready != null) {
            ready.run();
        }
    }

    /**
     * The stored task when the count is zero, cleared so that it runs only once; otherwise null.
     */
    private Runnable takeTaskIfDone() {
        if (count > 0 || task == null) {
            return null;
        }
        Runnable ready = task;
        task = null;
        return ready;
    }
}
