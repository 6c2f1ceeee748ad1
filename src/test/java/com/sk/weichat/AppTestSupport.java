package com.sk.weichat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.server.ApiServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Starts the API server stand-in and logs its user in the way the larger app's login does: it
 * stores the user, its token and the server's address in the app's preferences.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** dataResource: a file in src/test/resources, or null for the sample data in stubs/server. */
    public static ApiServer startServerAndLogin(String dataResource) throws IOException {
        ApiServer server = ApiServer.start(readData(dataResource), 0);
        JSONObject user = server.getData().getJSONObject("user");
        JSONObject self = new JSONObject();
        self.put("userId", user.getString("userId"));
        self.put("nickName", user.getString("nickName"));
        self.put("balance", user.getDoubleValue("balance"));
        JSONObject status = new JSONObject();
        status.put("accessToken", user.getString("accessToken"));
        RuntimeEnvironment.getApplication().getSharedPreferences("weichat", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", server.getBaseUrl())
                .putString("self", self.toJSONString())
                .putString("self_status", status.toJSONString())
                .commit();
        return server;
    }

    static String readData(String dataResource) throws IOException {
        if (dataResource == null) {
            return new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8);
        }
        try (InputStream in = AppTestSupport.class.getClassLoader().getResourceAsStream(dataResource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs what is due on the main looper until done says so; fails after 10 s. */
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
