package com.dormevio.zhiyue.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Starts the server stand-in on a free port with a test's own seed, and waits for the app's tasks. */
public class TestServer {
    public static ApiServer start(String seed) throws IOException {
        // Port 0 lets the system pick a free port. The URL is published through the zhiyue.api
        // property, so start must run before the activity is built.
        ApiServer server = new ApiServer(JsonParser.parseString(seed).getAsJsonObject(), 0);
        System.setProperty("zhiyue.api", server.url());
        return server;
    }

    /** Runs the main looper (frames too) until the condition holds; background tasks run on their own threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 250 rounds of 20 ms looper time. The real 20 ms sleep gives background threads
        // time to post their results.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after idling, so results posted to the main looper are delivered before the
            // condition is read.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 5 s");
    }
}
