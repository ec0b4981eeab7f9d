/*
 * Copies the outcome of a finished Task into the held TaskCompletionSource, so that a continuation
 * chain can complete another task. A success passes its result, a failure passes its exception,
 * and then always returns null. Both branches of the mode switch run the same steps.
 */
package app.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class TaskResultForwarder implements Continuation {

    public final int mode;

    public final TaskCompletionSource completionSource;

    public TaskResultForwarder(TaskCompletionSource completionSource, int mode) {
        this.mode = mode;
        this.completionSource = completionSource;
    }

    @Override
    public final Object then(Task task) {
        switch (this.mode) {
            case 0: {
                boolean isSuccessful = task.isSuccessful();
                TaskCompletionSource taskCompletionSource = this.completionSource;
                if (!isSuccessful) {
                    Exception exception = task.getException();
                    // A failed task that holds no exception makes requireNonNull throw
                    // NullPointerException, leaving the source untouched.
                    Objects.requireNonNull(exception);
                    taskCompletionSource.trySetException(exception);
                    return null;
                }
                // The trySet calls do not throw when the source is already complete; the first
                // outcome set stays.
                taskCompletionSource.trySetResult(task.getResult());
                return null;
            }
            default: {
                boolean isSuccessful = task.isSuccessful();
                TaskCompletionSource taskCompletionSource = this.completionSource;
                if (!isSuccessful) {
                    Exception exception = task.getException();
                    Objects.requireNonNull(exception);
                    taskCompletionSource.trySetException(exception);
                    return null;
                }
                taskCompletionSource.trySetResult(task.getResult());
                return null;
            }
        }
    }
}
