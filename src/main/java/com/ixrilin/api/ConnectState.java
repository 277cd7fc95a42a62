package com.ixrilin.api;

/**
 * @description: 配网过程状态
 */
public enum ConnectState {


    //成功
    SUCCESS,

    //失败
    FAIL,

    //超时
    TIMEOUT,

    //进行中
    ONGOING

}
