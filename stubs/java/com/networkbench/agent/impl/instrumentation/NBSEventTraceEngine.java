package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the monitoring agent's click tracing (the agent is not served): traces nothing. */
public class NBSEventTraceEngine {
    public static void onClickEventEnter(Object view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
