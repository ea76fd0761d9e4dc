/*
 * Robolectric tests for loadSetting. Each fetch call serves a chosen status and body at
 * /RTXDashVideo.json from a local server, points the API base URL there, runs loadsetting and
 * returns the stored m3u8_link. Cases cover a list of video URLs, an HTTP error, an empty list and
 * a missing RTX_MODE key.
 */
package rtx.prefsmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import com.rtxSetup.rtx_api_config;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class loadSettingTest {
    static final String FALLBACK = "http://media-panel.example/newpanel/api/video.php";

    String fetch(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, read back when building the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/RTXDashVideo.json", exchange -> {
            // A length of 0 sends the body chunked, so any body, even an empty one, can be
            // written.
            exchange.sendResponseHeaders(status, 0);
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        var context = RuntimeEnvironment.getApplication();
        rtx_api_config.mApi = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Prefs.init(context);
        loadSetting.loadsetting(context);
        boolean[] done = {false};
        loadSetting.mQueue.addRequestFinishedListener(request -> done[0] = true);
        // Polls at most 1000 times with 10 ms sleeps (about 10 s), idling the main looper each
        // pass so posted callbacks run.
        for (int i = 0; !done[0] && i < 1000; i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        server.stop(0);
        assertTrue(done[0]);
        return context.getSharedPreferences(context.getPackageName(), 0).getString("m3u8_link", null);
    }

    @Test
    public void storesFirstVideoUrl() throws Exception {
        assertEquals("http://a/1.m3u8", fetch(200,
                "{\"RTX_MODE\": \"[{'video_url': 'http://a/1.m3u8'}, {'video_url': 'http://b/2.m3u8'}]\"}"));
    }

    @Test
    public void errorsStoreFallbackAndEmptyListKeepsLink() throws Exception {
        assertEquals(FALLBACK, fetch(404, ""));
        // Seeds a link so the empty-list case shows the stored value is left as it was.
        Prefs.putString("m3u8_link", "http://old/");
        assertEquals("http://old/", fetch(200, "{\"RTX_MODE\": \"[]\"}"));
        // A body without the RTX_MODE key also stores the fallback.
        assertEquals(FALLBACK, fetch(200, "{}"));
    }
}
