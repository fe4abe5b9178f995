package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

/** Stand-in for the monitoring agent's task wrapper (the agent is not served): just executes the task. */
public class NBSAsyncTaskInstrumentation {
    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return task.execute(params);
    }
}
