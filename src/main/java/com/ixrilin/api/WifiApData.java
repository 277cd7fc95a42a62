/*
 * Mutable holder for the SSID, password and gateway address the caller passes to connect, which
 * reads them through the getters. reserve has no accessor and appears only in toString.
 */
package com.ixrilin.api;

/**
 * @description: Wifi信息
 */
public class WifiApData {

    /**
     * connect rejects a null, empty or over-32-character value.
     */
    public String ssid;  //Wifi的名字、ssid

    public String password; //Wifi的密码

    public String gatewayIp;  //Wifi的网关IP地址

    public String reserve; //预留字段

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGatewayIp() {
        return gatewayIp;
    }

    public void setGatewayIp(String gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    @Override
    public String toString() {
        return "WifiApData [ssid=" + ssid + ", password=" + password + ", gatewayIp=" + gatewayIp + ", reserve=" + reserve
                + "]";
    }

}
