/*
 * Wraps a single Action in an AsyncTask and reports to an ActionCallback on the main thread.
 * submit builds the task and runs it through the instrumentation wrapper. onPreExecute calls
 * onBegin, doInBackground runs the action and stores any exception, and onPostExecute passes the
 * stored exception and the result to handle. When the action throws, the result is null, so
 * callbacks must test the exception first.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * Runs one server call off the main thread: onBegin before, handle(exception, result, 0) after.
 */
public class ActionTask extends AsyncTask<Void, Void, Object> {
    public interface ActionCallback {
        void onBegin();

        void handle(Exception ex, Object result, int count);
    }

    public interface Action {
        Object run() throws Exception;
    }

    private final Action action;
    private final ActionCallback callback;
    /**
     * Written on the background thread and read in onPostExecute, and AsyncTask orders the two.
     */
    private Exception exception;

    public ActionTask(Action action, ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    public static ActionTask submit(Action action, ActionCallback callback) {
        ActionTask task = new ActionTask(action, callback);
        NBSAsyncTaskInstrumentation.execute(task);
        return task;
    }

    @Override
    protected void onPreExecute() {
        callback.onBegin();
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return action.run();
        } catch (Exception e) {
            // The Exception is handed to the callback instead of ending the worker; an Error is
            // not caught here.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.handle(exception, result, 0);
    }
}
