/*
 * Robolectric tests of the launch screen, each launch with its own server. launch writes a data
 * folder with an AppStatus directory, an empty movies.txt and, optionally, one stored AppStatus
 * JSON object. It starts the server through StandInTest, opens FlashActivity, waits until the
 * progress bar is gone and returns the intent the screen started, or null. The tests cover the
 * rating flag on first and later launches, status "1" leading to MainActivity, any other status
 * leading to PolicyActivity, a reply missing a key, and a failed request's toast.
 */
package pelrato.com.f9movies.PageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelrato.com.f9movies.MainActivity;
import pelrato.com.f9movies.Model.CGlobal;
import pelrato.com.f9movies.R;
import pelrato.com.f9movies.StandInTest;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Launches the app against an API that stores the given AppStatus object, or none when null. */
    private Intent launch(String appStatus) throws Exception {
        // TemporaryFolder gives each call a new directory and deletes all of them after the test.
        File data = folder.newFolder();
        new File(data, "AppStatus").mkdir();
        Files.writeString(new File(data, "movies.txt").toPath(), "");
        if (appStatus != null) {
            // With null nothing is stored, so the status request fails, the case
            // failedStatusRequestStopsTheProgressAndSaysSo checks.
            Files.writeString(new File(data, "AppStatus/7593F42E-B442-5779-FFEA-3DE006A40100.json").toPath(), appStatus);
        }
        StandInServer server = StandInTest.start(data);
        try {
            FlashActivity activity = Robolectric.setupActivity(FlashActivity.class);
            // The progress bar turning GONE marks that the status reply has been handled, whether
            // it succeeded or failed.
            StandInTest.waitFor(() -> activity.findViewById(R.id.proFlash).getVisibility() == View.GONE, 10000);
            return shadowOf(activity).getNextStartedActivity();
        } finally {
            // Stopped in finally even when the wait fails, so a later launch in the same test can
            // start its own server.
            server.stop();
        }
    }

    @Test
    public void firstLaunchStoresNoAndKeepsAStoredValue() throws Exception {
        SharedPreferences pre = RuntimeEnvironment.getApplication().getSharedPreferences("rate_data", Context.MODE_PRIVATE);
        // The flag is written even though "{}" lacks every key and opens no screen.
        launch("{}");
        assertEquals("NO", pre.getString("rateapp", null));
        // A value already stored must survive the next launch unchanged.
        pre.edit().putString("rateapp", "YES").commit();
        launch("{}");
        assertEquals("YES", pre.getString("rateapp", null));
    }

    @Test
    public void statusOneOpensMainActivity() throws Exception {
        // The keys banner, bannerfull and status are expected in the reply; banner's value is read
        // back through getBannerID below.
        Intent intent = launch("{\"banner\":\"unit-b\",\"bannerfull\":\"unit-f\",\"status\":\"1\"}");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("unit-b", CGlobal.appStatus.getBannerID());
    }

    @Test
    public void otherStatusOpensThePolicyScreen() throws Exception {
        Intent intent = launch("{\"banner\":\"unit-b\",\"bannerfull\":\"unit-f\",\"status\":\"0\"}");
        assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        assertEquals(policy.getString(R.string.policy), ((TextView) policy.findViewById(R.id.textViewPolicy)).getText().toString());
    }

    @Test
    public void replyMissingAKeyOpensNothing() throws Exception {
        // The reply lacks only "bannerfull", and no screen opens.
        assertNull(launch("{\"banner\":\"unit-b\",\"status\":\"1\"}"));
    }

    @Test
    public void failedStatusRequestStopsTheProgressAndSaysSo() throws Exception {
        assertNull(launch(null));
        // The toast is the only sign of the failure; no screen opens.
        assertEquals("Can't load the app status", ShadowToast.getTextOfLatestToast());
    }
}
