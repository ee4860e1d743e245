/*
 * Runs a Callable and settles the holder's TaskCompletionSource. On success it stores the result
 * once under the task's lock, wakes waiters and notifies listeners; any Exception from the
 * callable calls holder.fail instead.
 */
package app.task;

import java.util.concurrent.Callable;

import holder.TaskHolder;

public final class CallableRunnable implements Runnable {
    public final TaskHolder holder;
    public final Callable callable;

    public CallableRunnable(TaskHolder holder, Callable callable) {
        this.holder = holder;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            TaskHolder holder = this.holder;
            Object result = this.callable.call();
            TaskCompletionSource task = (TaskCompletionSource) holder.task;
            synchronized (task.lock) {
                // A task that is already completed keeps its first result, and the new result is
                // discarded.
                if (!task.completed) {
                    task.completed = true;
                    task.result = result;
                    task.lock.notifyAll();
                    task.notifyListeners();
                }
            }
        } catch (Exception e) {
            this.holder.fail();
        }
    }


}
