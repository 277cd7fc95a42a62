/*
 * Stand-in for iFlytek MSC's SpeechError (com.iflytek.cloud), which no registry serves.
 * An error code with a readable description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode) {
        super(describe(errorCode));
        this.errorCode = errorCode;
    }

    private static String describe(int errorCode) {
        switch (errorCode) {
            case ErrorCode.MSP_ERROR_NO_DATA:
                return "没有听到说话";
            default:
                return "识别出错";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    /** The description, followed by the code when withCode is set. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
    }
}
