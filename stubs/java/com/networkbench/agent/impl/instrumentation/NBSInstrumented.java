package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the monitoring agent's class marker (the agent is not served): marks nothing. */
public @interface NBSInstrumented {
}
