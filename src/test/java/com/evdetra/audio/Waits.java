/*
 * Polls a condition for up to 30 s of wall-clock time, idling the main looper and sleeping 20 ms
 * between checks, then fails the test with the given description if the condition still does not
 * hold.
 */
package com.evdetra.audio;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds (answers from background threads arrive there). */
public final class Waits {
    private Waits() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The last idle lets a result posted during the final sleep count before the assertion.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
