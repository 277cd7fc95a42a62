/*
 * Stand-in for iFlytek MSC's ErrorCode (com.iflytek.cloud), which no registry serves.
 * The codes the stand-in recognizer reports.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was said before the session ended. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
