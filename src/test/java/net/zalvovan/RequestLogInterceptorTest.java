/*
 * Runs a NetworkClient against an HttpServer on a free local port and checks the curl lines that
 * reach the log. Each test gets a fresh server from startServer, which stopServer stops
 * afterwards. get sends one request with an X-Test header and checks the body, so each request has
 * finished its round trip before the log is read.
 */
package net.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.plugin.downloader.interceptor.NetworkClient;

import java.net.InetSocketAddress;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A NetworkClient's requests to a server on this machine are logged as curl lines while its tracker is on. */
@RunWith(RobolectricTestRunner.class)
public class RequestLogInterceptorTest {
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length 2 must match the two bytes written below.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file?x=1";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void get(NetworkClient client, String url) throws Exception {
        HttpGet request = new HttpGet(url);
        request.addHeader("X-Test", "yes");
        assertEquals("ok", EntityUtils.toString(client.execute(request).getEntity()));
    }

    @Test
    public void logsEachRequestWhileTheTrackerIsOn() throws Exception {
        NetworkClient client = new NetworkClient();
        get(client, url);
        client.enableCurlLogging("curl", Log.INFO);
        get(client, url);
        client.disableCurlLogging();
        get(client, url);

        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("curl");
        // Three requests are sent, but only the middle one, made while the tracker was on, is
        // logged.
        assertEquals(1, lines.size());
        assertEquals(Log.INFO, lines.get(0).type);
        assertTrue(lines.get(0).msg, lines.get(0).msg.startsWith("curl -X GET --header \"X-Test: yes\""));
        // The line ends with the full url and its query, not the relative URI the client hands to
        // interceptors.
        assertTrue(lines.get(0).msg, lines.get(0).msg.endsWith(" \"" + url + "\""));
    }

    @Test
    public void nothingIsLoggedBelowTheTagsLevel() throws Exception {
        NetworkClient client = new NetworkClient();
        // No level is set for the tag. INFO is loggable, as the first test shows, but DEBUG is
        // not, so this tracker writes nothing.
        client.enableCurlLogging("curl", Log.DEBUG);
        get(client, url);
        assertTrue(ShadowLog.getLogsForTag("curl").isEmpty());
    }
}
