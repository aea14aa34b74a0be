package org.talvetra.healthdoctor.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Waiting for work that other threads post to the main looper (Robolectric PAUSED looper mode). */
public final class Loopers {
    private Loopers() {}

    /**
     * Runs the main looper's due tasks until {@code done} is true, at most {@code timeoutMs}.
     * Must be called on the test (= main) thread. Background threads keep running meanwhile;
     * whatever they post to the main looper is executed by the next idle().
     */
    public static void idleMainUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("timed out after " + timeoutMs + " ms");
            Thread.sleep(10);
        }
    }
}
