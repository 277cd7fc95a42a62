/*
 * One-shot timer task that sets the connector's timedOut flag, which ends the gateway polling loop
 * in getGatewayIp.
 */
package com.ixrilin.api;

import java.util.TimerTask;

/**
 * @description:  获取网关地址的超时定时任务
 */
final class TimeoutTask extends TimerTask {
    final IxrilinConnector owner;

    TimeoutTask(IxrilinConnector owner) {
        this.owner = owner;
    }

    @Override
        public final void run() {
            this.owner.timedOut = true; // 时间到了
        }
}
