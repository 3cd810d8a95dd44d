/*
 * Checks that PreloadManager returns the network URL until a preload task has fetched it, and then
 * a local file path whose bytes equal the served body. After ProxyVideoCacheManager.clearAllCache
 * empties the cache directory, it returns the URL again. A local HttpServer serves a fixed
 * 50000-byte body to drive the download.
 */
package com.dorrobex.module.tiny.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {

    @Test
    public void downloadedUrlPlaysFromTheCacheUntilCleared() throws Exception {
        final byte[] body = new byte[50000];
        // Fills the body with the low byte of i*31, a repeating pattern, so a cached copy that is
        // cut short or shifted fails the array comparison.
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // Port 0 makes the system pick a free port, which getAddress reads back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
            PreloadManager manager = PreloadManager.getInstance(context);
            assertEquals(url, manager.getPlayUrl(url));
            manager.addPreloadTask(url, 1);
            // Polls up to 100 times at 50 ms, about 5 seconds, until getPlayUrl stops echoing the
            // URL; if it never changes, the file read below fails.
            for (int i = 0; i < 100 && manager.getPlayUrl(url).equals(url); i++) {
                Thread.sleep(50);
            }
            File file = new File(manager.getPlayUrl(url));
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            // Nothing listens on port 1, so an URL that was never preloaded is expected to come
            // back unchanged.
            assertEquals("http://127.0.0.1:1/unknown.mp4", manager.getPlayUrl("http://127.0.0.1:1/unknown.mp4"));

            ProxyVideoCacheManager.clearAllCache(context);
            // The cached file's parent directory is expected to hold no entries once the cache is
            // cleared.
            assertEquals(0, file.getParentFile().list().length);
            assertEquals(url, manager.getPlayUrl(url));
        } finally {
            server.stop(0);
        }
    }
}
