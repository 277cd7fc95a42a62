/*
 * Drives one provisioning run. connect checks the access-point data, starts a 100 ms countdown and
 * launches two threads: a SenderTask thread that encodes the SSID and password into UDP packet
 * lengths, and a ResponseListener thread that waits for the device's reply. Both threads loop
 * while the static running flag is true, so stopSending ends them by clearing it, closing the
 * listen socket and interrupting their sleeps. The timer tasks, the receiver and the threads all
 * reach back into package-private fields here.
 */
package com.ixrilin.api;

import android.content.Context;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.text.format.Formatter;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description: Airkiss的核心配网逻辑
 */
public final class IxrilinConnector implements IxrilinDriver {




    /**
     * Both worker threads use this as their loop condition; because it is static, there is one
     * flag for all instances.
     */
    public static boolean running = false;

    Context context;

    ConnectListener listener;

    WifiManager wifiManager;

    DatagramSocket sendSocket;

    private WifiStateReceiver wifiReceiver;
    private IntentFilter wifiFilter;
    private Timer countdownTimer = null;
    private TimerTask countdownTask = null;

    /**
     * Decremented by 0.1 on each countdown tick and reset to timeoutSeconds by stopCountdown.
     */
    float remainingTime; //剩余多少秒成功或失败

    boolean timedOut = false;
    private Timer timeoutTimer = null;
    private TimerTask timeoutTask = null;

    private PowerManager.WakeLock wakeLock = null;

    DatagramSocket listenSocket = null;

    private Thread listenThread;
    private Thread sendThread;

    private int timeoutSeconds = 120; //默认配网失败警戒线

    public IxrilinConnector(Context context) {
        // 注册WiFi网络连接的事件广播过滤器
        this.context = context;
        this.wifiReceiver = new WifiStateReceiver(this);
        this.wifiFilter = new IntentFilter();
        this.wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Not exported, so only broadcasts from the system or this app reach the receiver; it
        // stays registered until release.
        context.registerReceiver(this.wifiReceiver, this.wifiFilter, Context.RECEIVER_NOT_EXPORTED);

        if (this.wakeLock == null) {

            // 取得系统级服务
            PowerManager pm = (PowerManager) this.context
                    .getSystemService(Context.POWER_SERVICE);

            // PARTIAL_WAKE_LOCK保持CPU运行
            this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getCanonicalName());
            if (this.wakeLock != null) {
                Log.i("", "call acquireWakeLock");
                // Held from construction until release, so the CPU keeps running while packets are
                // sent with the screen off.
                this.wakeLock.acquire(); // 获取唤醒锁
            }
        }

        // 取得WifiManager对象
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
    }


    /**
     * Returns -1 for null or empty input; otherwise returns Crc8 over the platform-default encoded
     * bytes, masked to 0..255. SenderTask relies on that range when it splits CRCs into nibbles.
     */
    static int crc8(String code) {
        if (code == null || code.length() <= 0) {
            return -1;
        }
        byte[] bytes = code.getBytes();
        int crc = Crc8.calculate(bytes);
        crc = crc & 0xff;
        return crc;
    }

    /**
     * 初始化超时倒计时
     */
    private synchronized void startCountdown() {
        stopCountdown();

        countdownTimer = new Timer();
        countdownTask = new CountdownTask(this);
        // The first tick runs at once, then one every 100 ms; with the default 120 seconds that is
        // about 1200 ticks before TIMEOUT.
        countdownTimer.schedule(countdownTask, 0, 100);
    }

    /**
     * 停止超时倒计时
     */
    final synchronized void stopCountdown() {
        // Resetting here means the next startCountdown begins from the full timeout.
        remainingTime = this.timeoutSeconds; // 恢复剩余时间

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Blocks the caller while it polls DHCP info for up to about 3 seconds. The value returned is
     * the subnet broadcast address built from the DHCP address and netmask; the polled gateway is
     * returned only if that conversion throws.
     */
    final String getGatewayIp() {
        String gateway = "";
        // 设置超时WiFi未连接始终拿不到网关地址
        timedOut = false;
        cancelTimeout();
        timeoutTimer = new Timer();
        timeoutTask = new TimeoutTask(this);
        timeoutTimer.schedule(timeoutTask, 3000);

        DhcpInfo d;
        while (true) {
            d = this.wifiManager.getDhcpInfo();
            gateway = Formatter.formatIpAddress(d.gateway); // 真正的网关地址

            // 获到网关真正的IP地址, 判断可能错误的0.0.0.0地址 或 超时后停止
            if (!(gateway.equals("0.0.0.0") || gateway
                    .equals("255.255.255.255")) || timedOut) {
                break;
            }
        }

        if (gateway.equals("0.0.0.0")) {
            gateway = "255.255.255.255"; // 万一拿不到就用广播地址
        }

        // 拿广播地址
        int broadcast = (d.ipAddress & d.netmask) | ~d.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            // The lowest byte becomes the first octet, the same order Formatter.formatIpAddress
            // uses for these DhcpInfo ints.
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        try {
            gateway = InetAddress.getByAddress(quads).getHostAddress();
        } catch (UnknownHostException ue) {
            ue.printStackTrace();
        }
        return gateway;
    }

    /**
     * 停止超时
     */
    private synchronized void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * 停止发送
     */
    final void stopSending() {
        // Cleared first, so both worker loops see it before their socket is closed or their sleep
        // is interrupted.
        IxrilinConnector.running = false;

        if (this.listenSocket != null) {
            // Closing the socket makes a blocked receive in ResponseListener throw
            // SocketException, which ends that thread quietly.
            this.listenSocket.disconnect();
            this.listenSocket.close();

            this.listenSocket = null;
        }

        if (this.listenThread != null) {
            this.listenThread.interrupt();
            this.listenThread = null;
        }

        if (this.sendThread != null) {
            // Interrupting wakes SenderTask from Thread.sleep, and it turns that into an exit that
            // closes the send socket.
            this.sendThread.interrupt();
            this.sendThread = null;
        }
    }


    /**
     * 真正开始连接,执行配网
     *
     * @param apData Wifi的信息
     * @param listener  配网回调监听
     * @param timeoutSeconds 配网超时时间
     */
    @Override
    public final void connect(WifiApData apData, ConnectListener listener, int timeoutSeconds) {
        boolean valid = true;

        this.listener = listener;
        if(timeoutSeconds>0){
            this.timeoutSeconds =timeoutSeconds;
        }else{
            this.timeoutSeconds =120;
        }
        this.remainingTime = this.timeoutSeconds; // 配置剩余时间
        String gateway = apData.getGatewayIp();
        String ssid = apData.getSsid();
        String password = apData.getPassword();



        // Input is rejected with an immediate FAIL when the SSID is null, empty or longer than 32
        // characters, or when the gateway is null or empty.
        if ((ssid == null) || (gateway == null) || (ssid.equals(""))
                || (ssid.length() > 32) || gateway.equals("")) {
            valid = false;
        }

        if (valid) {
            startCountdown();

            if (password == null || password.equals("")) {
                password = "12345678"; // 帮你填一个默认密码
            }

            // 准备发送包
            InetAddress address = null;
            try {
                address = InetAddress.getByName(gateway);
                // Ends any earlier run before running is set true; in the reverse order the flag
                // would be left cleared and both new threads would exit at once.
                stopSending();
                IxrilinConnector.running = true;

                // The SenderTask constructor opens the send socket and may throw SocketException,
                // which the IOException branch below handles.
                this.sendThread = new Thread(new SenderTask(this, ssid, password, address));
                this.sendThread.start();

                this.listenThread = new Thread(new ResponseListener(this));
                this.listenThread.start();
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
                // stop also halts the countdown started above before FAIL is reported.
                stop();
                if (listener != null) {
                    listener.onStateChanged(ConnectState.FAIL,0,null);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                stop();
                if (listener != null) {
                    listener.onStateChanged(ConnectState.FAIL,0,null);
                }
            }


        } else {
            if (listener != null) {
                listener.onStateChanged(ConnectState.FAIL,0,null); //输入非法
            }

        }
    }

    /**
     * 暂停发送
     */
    @Override
    public final boolean stop() {
        // Always returns true; the receiver and wake lock stay in place, so connect can be called
        // again.
        stopCountdown();
        stopSending();
        return true;
    }

    /**
     * 释放清理资源
     */
    @Override
    public final boolean release() {
        // 结束服务
        stopSending();

        // 放弃待机
        if (wakeLock != null && wakeLock.isHeld()) {
            Log.i("", "call releaseWakeLock");
            this.wakeLock.release();
            wakeLock = null;
        }

        // 注销WiFi网络连接的事件广播过滤器
        if (this.wifiReceiver != null) {
            // Once unregistered, WiFi state broadcasts no longer reach this connector. release
            // always returns false.
            this.context.unregisterReceiver(this.wifiReceiver);
            this.wifiReceiver = null;

        }

        // 退出预操作
        stopCountdown();
        cancelTimeout();

        // 等待下次调用
        return false;
    }
}
