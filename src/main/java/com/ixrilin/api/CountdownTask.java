/*
 * Timer task that the connector runs every 100 ms. It counts remainingTime down and reports
 * progress to the listener.
 */
package com.ixrilin.api;

import java.util.TimerTask;

/**
 * @description: 倒计时超时失败的定时任务
 */
final class CountdownTask extends TimerTask {
    final IxrilinConnector owner;

    CountdownTask(IxrilinConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Zero or below means the time is up. stopCountdown cancels this task, so TIMEOUT is
        // reported only once.
        if (this.owner.remainingTime <= 0) {
            this.owner.stopCountdown();
            this.owner.stopSending();

            if (this.owner.listener != null) {
                this.owner.listener.onStateChanged(ConnectState.TIMEOUT,0,null);
            }
        } else {
            this.owner.remainingTime -= 0.1f; // 剩余时间

            if (this.owner.listener != null) {
                this.owner.listener.onStateChanged(ConnectState.ONGOING,this.owner.remainingTime,null);
            }
        }
    }
}
