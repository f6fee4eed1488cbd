package pelrato.com.f9movies;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import pelrato.com.f9movies.Model.CGlobal;
import standin.StandInServer;

/**
 * Runs the stand-in API and site from stubs/data for a test class and points CGlobal at it.
 */
public abstract class StandInTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = start(new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static StandInServer start(File data) throws IOException {
        StandInServer started = new StandInServer(data);
        CGlobal.apiUrl = started.url() + "/api";
        CGlobal.siteUrl = started.url() + "/";
        return started;
    }

    /**
     * Runs the main looper, where the HTTP client and Picasso answer, until done holds or the
     * time is up.
     */
    public static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
