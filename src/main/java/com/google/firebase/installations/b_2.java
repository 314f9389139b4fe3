package com.google.firebase.installations;

/**
 * Main-thread step posted by callbacks.RecorderWriteRunnable (case 1) once return-to-ear
 * monitoring has waited out its delay. Nothing in the remaining code says what the step showed,
 * so it does nothing beyond marking that point on the main thread.
 */
public final class b_2 implements Runnable {
    public final Object owner;
    public final int caseId;

    public b_2(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public void run() {
    }
}
