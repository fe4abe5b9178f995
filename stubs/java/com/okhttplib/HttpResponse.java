package com.okhttplib;

/** Stand-in for an HTTP helper's response (the helper is not served): the body and what it parsed to. */
public class HttpResponse {
    private boolean success;
    private String body;
    private Object data;

    public HttpResponse(boolean success, String body) {
        this.success = success;
        this.body = body;
    }

    /** True when the request succeeded and its body parsed. */
    public boolean isSuccessful() {
        return success;
    }

    public String getBody() {
        return body;
    }

    public Object getData() {
        return data;
    }

    public void setData(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }
}
