/*
 * Minimal task whose completed flag, result and listener list are guarded by lock.
 * CallableRunnable fills these in.
 */
package app.task;

import java.util.ArrayList;

import tasks.OnCompleteListener;
import tasks.Task2;

public final class TaskCompletionSource<TResult> extends Task2<TResult> {
    public final Object lock = new Object();
    public boolean completed;
    public TResult result;


    public ArrayList<OnCompleteListener> listeners = new ArrayList<>();

    // Runs every registered listener once, then drops the list.
    public final void notifyListeners() {
        synchronized (lock) {
            for (OnCompleteListener listener : listeners) {
                try {
                    listener.onComplete();
                } catch (RuntimeException e) {
                    // Checked exceptions are wrapped in RuntimeException. In either case the loop
                    // stops, later listeners are skipped and the list is not cleared.
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Nulling the list releases the listeners once they have all run.
            listeners = null;
        }
    }

}
