package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The server's answer to an action: code 0 means done, any other code comes with a message.
 */
public class ActionMessage {
    private int code;
    private String message;

    public ActionMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Callers treat any code other than 0 as a failure and show getMessage().
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
