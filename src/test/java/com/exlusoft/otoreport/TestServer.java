package com.exlusoft.otoreport;

import android.os.Looper;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * A local server for the tests that answers each cmd with the reply a test gives it, and the
 * "server" and "idmember" preferences pointing the app at it.
 */
class TestServer implements AutoCloseable {
    /**
     * Keyed by cmd. A cmd with no entry is answered "{}".
     */
    final Map<String, String> replies = new HashMap<>();
    /**
     * Keeps only the latest form per cmd.
     */
    final Map<String, Map<String, String>> requests = new HashMap<>();
    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();
    /** Every reply waits for this latch, so a test can act while a request is open. */
    volatile CountDownLatch hold = new CountDownLatch(0);
    private final HttpServer server;

    TestServer(String memberId) throws Exception {
        // Port 0 binds a free port. The preference below uses the port actually bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            // Values are URL-decoded as UTF-8, keys are not, and a pair without "=" maps to "". An
            // empty body yields the single key "".
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            requests.put(form.get("cmd"), form);
            paths.add(exchange.getRequestURI().toString());
            try {
                // hold starts at zero so replies go out at once. A test swaps in a counted latch
                // to keep a request open.
                hold.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The reply is looked up after the hold, so a test may set it while the request waits.
            byte[] body = replies.getOrDefault(form.get("cmd"), "{}").getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, so non-ASCII replies are framed correctly.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // commit writes synchronously, so an activity started right after reads the new values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server", "http://localhost:" + server.getAddress().getPort() + "/")
                .putString("idmember", memberId).commit();
    }

    /** Encrypts as the real server does: Base64 of IV and AES/CBC with the SHA-256 of "". */
    static String encrypt(String text) throws Exception {
        // The output is the 16-byte IV followed by the ciphertext, Base64 encoded. A 5-byte text
        // pads to 16 bytes, giving 32 bytes and 44 characters.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(new byte[0]), "AES"), new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + data.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(data, 0, all, 16, data.length);
        return java.util.Base64.getEncoder().encodeToString(all);
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds with a 50 ms sleep come to about five seconds. The condition is tested after
        // each idle, before sleeping.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Override
    public void close() {
        // stop(0) returns without waiting for open exchanges. The preferences stay as written.
        server.stop(0);
    }
}
