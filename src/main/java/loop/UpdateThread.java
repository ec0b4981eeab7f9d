/*
 * Runs the update loop on a named thread at default priority, ticking the clock and then one
 * frame, repeatedly until interrupted.
 */
package loop;

import android.os.Process;

import clock.FrameClock;

public final class UpdateThread extends Thread {
    public GameLoop updater;
    public final FrameClock timer;

    public UpdateThread() {
        super(UpdateThread.class.getSimpleName());
        timer = new FrameClock();
    }


    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        try {
            while (true) {
                timer.tick(0f);
                // updater must be assigned before start().
                updater.runFrame();
            }
        } catch (InterruptedException e) {
            interrupt();
        }
    }


}
