/*
 * Stands in for the school's servers in tests. As a JUnit rule it starts a MockWebServer before
 * each test, points the JVM's HTTP proxy properties at it, and undoes both afterwards. Tests
 * register pages or a picture under keys, then use await and click to pump the main looper while
 * the app's network threads run. requests records every request line so that count can tell how
 * often a URL was hit. texts flattens a view tree for assertions.
 */
package cn.edu.sytenix.jlnujwchelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.rules.ExternalResource;

/**
 * Serves scripted pages for the school's URLs through the JVM's proxy setting: a request whose
 * line (method, full URL, body) holds a key gets that key's page, else 404.
 */
public class FakeSchool extends ExternalResource {
    final MockWebServer server = new MockWebServer();
    /**
     * Concurrent collections, because the server's dispatch thread reads and writes them while the
     * test thread registers pages.
     */
    final Map<String, MockResponse> pages = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        // Hides MockWebServer's info-level log lines for each request.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String line = request.getRequestLine() + " " + request.getBody().readUtf8();
                requests.add(line);
                for (Map.Entry<String, MockResponse> page : pages.entrySet()) {
                    // Keys are compared against the lowercased line, so a key with capitals never
                    // matches. If several keys match, the first one the map yields wins, and that
                    // order is not fixed.
                    if (line.toLowerCase().contains(page.getKey())) return page.getValue();
                }
                // Unmatched requests get a 404 with an empty body.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // OkHttp's default proxy selection reads these properties, so the app's plain http
        // requests reach this server instead of the real hosts.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        // Cleared before shutdown, so later tests in the same JVM do not proxy to a dead port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    void page(String key, String html) {
        // A later page under the same key replaces the earlier one.
        pages.put(key, new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html));
    }

    void image(String key) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x4 black PNG, enough for BitmapFactory to decode.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        pages.put(key, new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
    }

    int count(String key) {
        int n = 0;
        // Unlike dispatch, this match is case-sensitive against the raw line.
        for (String line : requests) if (line.contains(key)) n++;
        return n;
    }

    /** A score report as the school writes it; each row is {course, score, note}. */
    static String report(String[]... rows) {
        // Each row fills the three %s slots in order: course after [A001], score in the eighth
        // cell, note in the last. Example: {"高等数学", "85", ""} gives the row EaPagesTest expects.
        StringBuilder page = new StringBuilder("<html><body><center><table><tr><td><table><tr><td>学号：2014001</td>"
                + "<td>学年学期：2015-2016学年第二学期</td></tr></table><table>");
        for (String[] row : rows) {
            page.append(String.format("<tr><td>2015-2016-2</td><td>[A001]%s</td><td>64</td><td>公共课</td><td>必修</td>"
                    + "<td>考试</td><td>初修</td><td>%s</td><td>4.0</td><td>3.5</td><td>14.0</td><td>%s</td></tr>", (Object[]) row));
        }
        return page + "</table></td></tr></table></center></body></html>";
    }

    /** Runs the main looper until the condition holds, while the network threads work. */
    static void await(BooleanSupplier condition) {
        // At most 200 rounds, each advancing the looper's clock by 100 ms and sleeping 20 ms of
        // real time, so a wait fails after about 4 s plus the idle work.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    static void click(View view) {
        view.performClick();
        // Runs what the click posted, such as a fragment transaction's commit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under view, one a line; an empty field shows its hint in brackets. */
    static String texts(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field with a hint shows as "[hint]"; one without a hint shows as an empty
            // line.
            boolean hinted = text.getText().length() == 0 && text.getHint() != null;
            return (hinted ? "[" + text.getHint() + "]" : text.getText()) + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the output follows the layout's order. Views
            // that are neither text nor groups add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
