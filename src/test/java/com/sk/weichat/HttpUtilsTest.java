/*
 * Runs a JDK HttpServer on a free local port. Its handler records each request's method, path,
 * time and secret headers and its decoded query and form params into a queue, then answers LIST or
 * OBJECT. The preferences point the app's base URL at that server and log in user 10001 with token
 * tok. Each test sends through HttpUtils, waits in await for a callback to store its result, and
 * then polls the queue for what the server saw.
 */
package com.sk.weichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sk.weichat.bean.User;
import com.sk.weichat.ui.base.LoginUserHelper;
import com.sk.weichat.util.EncryptUtils;
import com.sun.net.httpserver.HttpServer;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.builder.RequestBuilder;
import com.valratro.xuanhttplibrary.okhttp.callback.ListCallback;
import com.valratro.xuanhttplibrary.okhttp.callback.ObjectCallback;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;
import com.valratro.xuanhttplibrary.okhttp.result.ArrayResult;
import com.valratro.xuanhttplibrary.okhttp.result.ObjectResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.Call;

/**
 * Requests through HttpUtils reach a server on 127.0.0.1 with their params and the time/secret
 * headers of RequestBuilder.addSignature; answers and failures come back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /**
     * The answer for every path except the collection ones; the balance of 2.5 lets a test see
     * that data was bound to User.
     */
    private static final String OBJECT = "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"userId\":\"7\",\"balance\":2.5}}";
    /**
     * No resultMsg, and two entries, so a test can check the order of index 1.
     */
    private static final String LIST = "{\"resultCode\":1,\"data\":[{\"userId\":\"7\"},{\"userId\":\"8\"}]}";

    private HttpServer server;
    /**
     * Filled on the server's thread and polled with a timeout on the test thread.
     */
    private final LinkedBlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<>();
    private SharedPreferences prefs;
    private Object answer;
    /**
     * Set by done, so await can check the callback ran on the main looper.
     */
    private boolean onMain;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> request = new HashMap<>();
            request.put("method", exchange.getRequestMethod());
            request.put("path", exchange.getRequestURI().getPath());
            request.put("time", exchange.getRequestHeaders().getFirst("time"));
            request.put("secret", exchange.getRequestHeaders().getFirst("secret"));
            readParams(exchange.getRequestURI().getRawQuery(), request);
            // Query and form params go into the same map, so GET and POST are checked alike; a key
            // present in both ends up with the body's value.
            readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request);
            received.add(request);
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.startsWith("/user/collection") ? LIST : OBJECT).getBytes(StandardCharsets.UTF_8);
            // /error still sends a body, so the failure can come only from the 500 status.
            exchange.sendResponseHeaders(path.equals("/error") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("weichat", Context.MODE_PRIVATE);
        // The user id and token stored here are what the expected secrets combine as "10001tok".
        prefs.edit().putString("api_base_url", "http://127.0.0.1:" + server.getAddress().getPort())
                .putString("self", "{\"userId\":\"10001\",\"nickName\":\"me\",\"balance\":100.0}")
                .putString("self_status", "{\"accessToken\":\"tok\"}").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void readParams(String text, Map<String, String> into) throws java.io.UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            // The limit of 2 keeps any '=' inside the value; every pair must contain '='.
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
    }

    private AppConstants config() {
        return LoginUserHelper.getConfig(RuntimeEnvironment.getApplication());
    }

    private StringCallback stringCallback() {
        return new StringCallback() {
            @Override
            public void onResponse(String response) {
                done(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                done(e);
            }
        };
    }

    private void done(Object result) {
        onMain = Looper.myLooper() == Looper.getMainLooper();
        answer = result;
    }

    /**
     * A callback must never pass null, since null means not yet answered. answer is reset
     * afterwards so the next await waits for a new result.
     */
    private Object await() {
        AppTestSupport.waitUntil(() -> answer != null);
        assertTrue("callback on the main thread", onMain);
        Object result = answer;
        answer = null;
        return result;
    }

    /** Sends a GET to url and returns what the server received. */
    private Map<String, String> send(String url) throws InterruptedException {
        HttpUtils.get().url(url).params(new HashMap<>()).build().execute(stringCallback());
        assertEquals(OBJECT, await());
        // poll gives null after 5 s if nothing arrived, and the caller's get then throws.
        return received.poll(5, TimeUnit.SECONDS);
    }

    /** The request carries a time header of about now and the secret computed from it. */
    private static void assertSigned(Map<String, String> request, Function<String, String> secretOfTime) {
        String time = request.get("time");
        // The time header is in whole seconds; up to 10 s of drift is accepted.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(time)) < 10);
        assertEquals(secretOfTime.apply(time), request.get("secret"));
    }

    @Test
    public void getAndPostCarryParamsAndUserSecretAndParseTheAnswer() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", "tok");
        params.put("userId", "10001");
        // The space and '&' would break the pair if they were not encoded, so an exact round trip
        // proves the encoding.
        params.put("name", "a b&c");

        HttpUtils.get().url(config().categoryListUrl).params(params).build().execute(stringCallback());
        assertEquals(OBJECT, await());
        Map<String, String> get = received.poll(5, TimeUnit.SECONDS);
        assertEquals("GET", get.get("method"));
        assertEquals("/shop/category/list", get.get("path"));
        assertEquals("a b&c", get.get("name"));
        assertEquals("10001", get.get("userId"));
        // For example, time 1700 gives a secret of md5("im170010001tok").
        assertSigned(get, t -> EncryptUtils.md5("im" + t + "10001tok"));

        HttpUtils.post().url(config().payOrderUrl).params(params).build().execute(new ObjectCallback<User>(User.class) {
            @Override
            public void onResponse(ObjectResult<User> result) {
                done(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                done(e);
            }
        });
        ObjectResult<User> object = (ObjectResult<User>) await();
        assertEquals(1, object.getResultCode());
        assertEquals("ok", object.getResultMsg());
        // 2.5 is the balance in OBJECT, bound through User.class.
        assertEquals(2.5, object.getData().getBalance(), 0);
        Map<String, String> post = received.poll(5, TimeUnit.SECONDS);
        assertEquals("POST", post.get("method"));
        assertEquals("/shop/order/pay", post.get("path"));
        assertEquals("a b&c", post.get("name"));
        assertEquals("tok", post.get("access_token"));
        assertSigned(post, t -> EncryptUtils.md5("im" + t + "10001tok"));

        HttpUtils.get().url(config().collectionListUrl).params(params).build().execute(new ListCallback<User>(User.class) {
            @Override
            public void onResponse(ArrayResult<User> result) {
                done(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                done(e);
            }
        });
        ArrayResult<User> list = (ArrayResult<User>) await();
        assertEquals(1, list.getResultCode());
        // Index 1 is userId 8, so the list keeps the server's order.
        assertEquals("8", list.getData().get(1).getUserId());
    }

    @Test
    public void eachSignatureBranchSignsItsOwnWay() throws Exception {
        AppConstants config = config();
        // These URLs are chosen so that each one reaches a different branch of addSignature.
        assertNull(send(config.noSignatureUrl).get("secret"));
        // The inner hash of "im" plus the time is hashed again together with the user id and
        // token.
        assertSigned(send(config.nestedSecretSecondUrl), t -> EncryptUtils.md5(EncryptUtils.md5("im" + t) + "10001tok"));
        assertSigned(send(config.timeSecretTenthUrl), t -> EncryptUtils.md5("im" + t));
        assertSigned(send(config.orderListUrl), t -> EncryptUtils.md5("im" + t + "10001tok"));

        // logged out: only the time-only branch still signs
        prefs.edit().remove("self_status").commit();
        // With the token removed, this branch adds no secret.
        assertNull(send(config.nestedSecretFirstUrl).get("secret"));
        // This branch needs no login, so it still signs with the time alone.
        assertSigned(send(config.timeSecretFirstUrl), t -> EncryptUtils.md5("im" + t));
        Map<String, String> plain = send(config.orderListUrl);
        // Without a login the user branch sends no time header at all.
        assertNull(plain.get("time"));
        assertNull(plain.get("secret"));
    }

    @Test
    public void httpErrorAndRefusedConnectionReachOnError() throws Exception {
        // params is never called here, so the builder works with null params.
        HttpUtils.get().url("http://127.0.0.1:" + server.getAddress().getPort() + "/error").build().execute(stringCallback());
        assertTrue(await() instanceof Exception);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket closes at the end of the try, leaving a port with no listener, so the
            // connection is refused and onFailure runs.
            closedPort = socket.getLocalPort();
        }
        HttpUtils.post().url("http://127.0.0.1:" + closedPort + "/shop/order/pay").build().execute(stringCallback());
        assertTrue(await() instanceof Exception);
    }
}
