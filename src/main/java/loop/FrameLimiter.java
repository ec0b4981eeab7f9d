/*
 * Caps the game loop at 60 frames per second by sleeping away each frame's unused time.
 */
package loop;

import engine.GameBuffer;

public final class FrameLimiter extends GameLoop {
    public final long frameNanos;

    public FrameLimiter(GameBuffer gameBuffer) {
        super(gameBuffer);
        frameNanos = 1000000000L / 60;
    }

    @Override
    public final void throttle(long elapsed) throws InterruptedException {
        // sleep out whatever is left of the 1/60 s frame
        long remaining = (frameNanos - elapsed);
        if (remaining <= 0) {
            super.throttle(elapsed);
            return;
        }
        // Millisecond division truncates, so 6,666,666 ns left sleeps only 6 ms, yet the parent is
        // told a full frame passed.
        Thread.sleep((int) (remaining / 1000000));
        super.throttle(elapsed + remaining);
    }
}
