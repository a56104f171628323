/*
 * Tests the request path against a recording HTTP server on a free local port, which stores each
 * request's method, URI and body. The handle and a NetworkEngine listener append to one events
 * list, so the order parse, finish, refresh can be checked. request() clears both lists, starts
 * the request, then runs the main looper until the refresh arrives, because onFinish and the
 * listener refresh are posted to the main thread. The tests cover POST with form parameters or a
 * raw body, GET through a proxy, and a reply other than 200.
 */
package net.galrario.framework.network;

import static org.junit.Assert.assertEquals;

import com.alnora.ui.Launch;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.galrario.framework.util.InputStreamTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkEngineTest {

    private HttpServer server;

    private String url;

    /**
     * The status the server replies with; a test sets it before calling request().
     */
    private int status = 200;

    /** What the recording server received: method, URI and body of each request. */
    private final List<String> received = new CopyOnWriteArrayList<>();

    /** What the caller heard, in order. */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final DoRequestHandle handle = new DoRequestHandle() {

        @Override
        public NetworkData handleInputStream(InputStream is) {
            events.add("parsed " + InputStreamTools.Stream2String(is));
            // A non-null object, so onFinish reports true whenever parsing ran.
            return new NetworkData() {};
        }

        @Override
        public void onUpdateData(NetworkData data) {
        }

        @Override
        public void afterUpdateData() {
        }

        @Override
        public void onFinish(String failReason, NetworkData data) {
            // Records the reason (null on success) and whether data was parsed, for example
            // "finish null true".
            events.add("finish " + failReason + " " + (data != null));
        }
    };

    private final NetworkEngine.EventListener listener = () -> events.add("refresh");

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The length 5 matches the five bytes of "reply".
            exchange.sendResponseHeaders(status, 5);
            exchange.getResponseBody().write("reply".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/call?";
        NetworkEngine.getInstance().addEventListener(listener);
    }

    @After
    public void stopServer() {
        NetworkEngine.getInstance().removeEventListener(listener);
        server.stop(0);
    }

    private List<String> request(String type, Parameter param, boolean needProxy) {
        events.clear();
        received.clear();
        // In the proxy case the url names a host under the reserved .invalid domain and the
        // recording server acts as the proxy. The request can reach it only through the proxy,
        // which receives the absolute url as its URI.
        NetworkRequestMsg msg = needProxy
                ? new NetworkRequestMsg("http://example.invalid/t?", type, param, true, "127.0.0.1",
                        server.getAddress().getPort())
                : new NetworkRequestMsg(url, type, param, false, null, 0);
        NetworkEngine.getInstance().parseNetworkRequest(RuntimeEnvironment.getApplication(), msg, handle);
        // Refresh is posted after onFinish in the same runnable, so waiting for it means finish
        // has already been recorded.
        Launch.waitFor(() -> events.contains("refresh"));
        return events;
    }

    @Test
    public void postSendsFormOrRawBodyThenFinishesAndRefreshes() {
        Parameter form = new Parameter();
        form.addParam("q", "你好");
        form.addParam("n", "1");
        List<String> heard = request("POST", form, false);
        // A POST keeps the url unchanged and sends the parameters in the body, in the order added
        // and UTF-8 percent-encoded.
        assertEquals(Arrays.asList("POST /call? q=%E4%BD%A0%E5%A5%BD&n=1"), received);
        assertEquals(Arrays.asList("parsed reply", "finish null true", "refresh"), heard);

        Parameter raw = new Parameter();
        // With no named parameters, the raw body is sent as it is.
        raw.setBody("{\"a\":1}");
        request("POST", raw, false);
        assertEquals(Arrays.asList("POST /call? {\"a\":1}"), received);
    }

    @Test
    public void getThroughProxySendsAbsoluteUrlWithParameters() {
        Parameter param = new Parameter();
        param.addParam("client", "t");
        param.addParam("sl", "en");
        List<String> heard = request("GET", param, true);
        // The trailing space marks an empty body: a GET carries its parameters only in the URI.
        assertEquals(Arrays.asList("GET http://example.invalid/t?client=t&sl=en "), received);
        assertEquals(Arrays.asList("parsed reply", "finish null true", "refresh"), heard);
    }

    @Test
    public void replyOtherThan200FinishesWithEmptyDataReason() {
        status = 404;
        // A 404 skips parsing: there is no "parsed" event, the reason is 返回数据为空 and the data is
        // null, yet the listeners still refresh. A null Parameter is passed for this GET.
        assertEquals(Arrays.asList("finish 返回数据为空 false", "refresh"), request("GET", null, false));
    }
}
