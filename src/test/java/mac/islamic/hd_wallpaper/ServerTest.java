/*
 * Gives the Robolectric tests a running local WallpaperServer and helpers: polling the main looper
 * until a condition holds, fetching the server's answers directly over HTTP and recording adapter
 * insertions. Replies reach the app on other threads and come back through the main looper. For
 * that reason a test must call waitFor after an action rather than assert at once.
 */
package mac.islamic.hd_wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.WallpaperServer;

/** Runs the app's screens under Robolectric against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Runs before every test; start returns at once when the port is already bound, so the first
     * server started keeps its downloads and ratings for the rest of the run.
     */
    @Before
    public void startServer() throws Exception {
        WallpaperServer.start(WallpaperServer.PORT);
    }

    /** Runs the main looper until done holds, as replies arrive from the server's threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks done before each idle and fails after 15 s; the 20 ms sleep gives the other
        // threads time to post. The final idle runs whatever was posted as the condition became
        // true, even when it held on the first check.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server's answer at webservices/path holds a match of regex. */
    public static void waitForServer(String path, String regex) throws InterruptedException {
        waitFor(() -> {
            try {
                // Refetches the answer on every poll; a failed fetch becomes an AssertionError,
                // which ends the wait instead of being retried.
                return Pattern.compile(regex).matcher(server(path)).find();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** What the server answers at webservices/path. */
    public static String server(String path) throws Exception {
        // Opens a new connection on each call; an HTTP error status, such as the 500 the server
        // sends when handling throws, makes openStream throw.
        try (InputStream in = new URL("http://localhost:" + WallpaperServer.PORT + "/webservices/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The ranges, as "start+count", that the adapter reports inserted from now on. */
    public static List<String> insertions(RecyclerView.Adapter<?> adapter) {
        List<String> ranges = new ArrayList<>();
        // The list fills in place as the observer is called, so the caller keeps the returned list
        // and reads it after waiting.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                ranges.add(start + "+" + count);
            }
        });
        return ranges;
    }

    /** The ids, in order, of what the server answers at webservices/path. */
    public static List<String> serverIds(String path) throws Exception {
        List<String> ids = new ArrayList<>();
        // Takes each "id":"..." value in order, and only ids of word characters match; on
        // categories.php this collects category ids.
        Matcher m = Pattern.compile("\"id\":\"(\\w+)\"").matcher(server(path));
        while (m.find()) ids.add(m.group(1));
        return ids;
    }
}
