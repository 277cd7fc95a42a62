/*
 * Process-wide singleton that creates one IxrilinConnector in init and forwards connect and stop
 * to it. init must run before connect or stop, because driver is null until then and again after
 * release.
 */
package com.ixrilin.api;

import android.content.Context;

/**
 * @description: Airkiss配网对外暴露的统一接口
 */
public class IxrilinController {

    private static IxrilinController instance = new IxrilinController();

    private IxrilinController() {

    }

    public static IxrilinController getInstance() {
        return instance;
    }


    private IxrilinDriver driver;

    /**
     * 初始化
     */
    public void init(Context context) {
        if (driver == null) {
            driver = new IxrilinConnector(context);
        }
    }


    /**
     * 连接网络，配网
     * @param data 网络信息
     * @param listener 回调监听
     * @param timeoutSeconds 配网超时时间，单位:秒
     */
    public void connect(WifiApData data, ConnectListener listener, int timeoutSeconds) {
        driver.connect(data, listener, timeoutSeconds);
    }

    /**
     * 暂停发送
     */
    public boolean stop() {
        return driver.stop();
    }

    /**
     * 释放资源
     */
    public boolean release() {
        driver.release();
        // Dropping the driver lets a later init build a new connector with a fresh receiver and
        // wake lock.
        driver = null;

        return false;
    }




}
