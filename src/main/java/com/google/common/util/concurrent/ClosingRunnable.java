/*
 * Runs one of two actions on the held target, picked by kind: 0 closes it as a Closeable, and
 * other values cast it to a purchase-activity handler and hide the wait dialog of its activity via
 * showWaitDialog(false).
 */
package com.google.common.util.concurrent;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import ltd.linfei.voicerecorderpro.activity.BasePurchaseActivity;

/**
 * 根据 kind 选择要执行的任务
 */
public final class ClosingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ClosingRunnable(Object obj,int kind) {
        this.kind=kind;
        this.target=obj;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                try {
                    ((Closeable) this.target).close();
                } catch (IOException | RuntimeException e) {
                    // Close failures are logged as warnings under ClosingFuture's logger name and
                    // not rethrown, so run() returns normally after a failed close.
                    Logger.getLogger(ClosingFuture.class.getName()).log(Level.WARNING, "thrown by close()", e);
                }
                break;
            default:
                ((BasePurchaseActivity.PurchaseActivityHandler) this.target).activity.showWaitDialog(false);
                break;
        }

    }
}
