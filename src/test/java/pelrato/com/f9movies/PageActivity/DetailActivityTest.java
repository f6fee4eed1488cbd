/*
 * Robolectric tests of the detail screen against the server from StandInTest. open stores a rating
 * flag and an AppStatus with a banner id, then builds an Item5s the way a grid card carries it. It
 * holds the HTTP client's only worker thread on a latch until both tab fragments have views, so
 * the page arrives after layout, and it returns once the related grid has an adapter. The tests
 * cover the title and ad unit, the tab and pager sync, each tab's contents, which server's
 * episodes are kept, taps on related and episode rows, the rate prompt, leaving early, a page
 * without description, and playback.
 */
package pelrato.com.f9movies.PageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import pelrato.com.f9movies.MainActivityTest;
import pelrato.com.f9movies.Model.AppStatus;
import pelrato.com.f9movies.Model.CGlobal;
import pelrato.com.f9movies.Model.Episode5s;
import pelrato.com.f9movies.Model.Item5s;
import pelrato.com.f9movies.R;
import pelrato.com.f9movies.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends StandInTest {
    /**
     * Set by a test before open to finish the activity between layout and the page's arrival.
     * JUnit 4 makes a new instance for each test, so it starts false every time.
     */
    private boolean leaveBeforeLoad;

    /**
     * Opens the detail screen as a grid tap does, with the stored rating flag, and waits for the load;
     * with leaveBeforeLoad the user leaves the screen before the page comes.
     */
    private DetailActivity open(String slug, String rate) throws InterruptedException {
        // Replaced on each open; the screen's banner takes its unit id from here, checked as
        // "unit-7" below.
        CGlobal.appStatus = new AppStatus();
        CGlobal.appStatus.setBannerID("unit-7");
        // commit writes synchronously, so the activity sees the flag when it is created; "NO"
        // makes the screen show the rate prompt after the load.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_data", Context.MODE_PRIVATE)
                .edit().putString("rateapp", rate).commit();
        Item5s item = new Item5s();
        item.setName(slug);
        item.setImage(CGlobal.siteUrl + "poster/" + slug + ".jpg");
        // The slug names the server's pages; "big-river" gives siteUrl + "film/big-river/watch/".
        item.setInfolink(CGlobal.siteUrl + "film/" + slug + "/watch/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("item", item);
        // The page is held back until the pager has laid out its three pages, as a network's delay
        // does on a device: Robolectric's clock stands still while the stand-in answers at once.
        CountDownLatch laidOut = new CountDownLatch(1);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        // This task takes the pool's only thread first, so the page request queued behind it waits
        // for countDown, or for the five-second cap.
        pool.submit(() -> laidOut.await(5, TimeUnit.SECONDS));
        // The shared client keeps this pool for all later requests in the run, including
        // VideoActivity's in episodeTapPlaysThatEpisode. That request starts after countDown, so
        // the blocking task has finished and the thread is free.
        CGlobal.asyncHttpClient.setThreadPool(pool);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The fragments' view fields stay null until their onCreateView runs, which this wait
        // covers.
        StandInTest.waitFor(() -> relate(activity).gridView != null && episodes(activity).listView != null, 10000);
        if (leaveBeforeLoad) {
            // Finishing before countDown sends the page reply to an activity that is already
            // leaving, the case leavingBeforeTheLoadShowsNoPrompt checks.
            activity.finish();
        }
        laidOut.countDown();
        // The related adapter is set from the parsed page, so it marks the end of the load.
        StandInTest.waitFor(() -> relate(activity).gridView.getAdapter() != null, 10000);
        return activity;
    }

    private static RelateActivity relate(DetailActivity activity) {
        // The tabs' order in fragments is fixed: 0 info, 1 episodes, 2 related.
        return (RelateActivity) activity.fragments.get(2);
    }

    private static EpisodeActivity episodes(DetailActivity activity) {
        return (EpisodeActivity) activity.fragments.get(1);
    }

    @Test
    public void onePageLoadFillsTheScreenAndItsThreeTabs() throws Exception {
        DetailActivity activity = open("big-river", "YES");
        assertEquals("big-river", activity.textViewTitle.getText().toString());
        LinearLayout ads = activity.findViewById(R.id.lnAdsDetail);
        assertEquals("unit-7", ((AdView) ads.getChildAt(0)).getAdUnitId());

        // Changing the tab moves the pager, and changing the pager moves the tab, so both
        // directions are checked.
        assertEquals(3, activity.tabHost.getTabWidget().getTabCount());
        activity.tabHost.setCurrentTab(2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(1);
        assertEquals(1, activity.tabHost.getCurrentTab());

        InfoActivity info = (InfoActivity) activity.fragments.get(0);
        assertEquals("A family crosses a flooded valley to reach home.", info.textViewDesDetail.getText().toString());
        // Every info line, the last one included, ends with "\n".
        assertEquals("Genre: Drama\nYear: 2016\n", info.textViewDes.getText().toString());
        assertEquals(Arrays.asList("EPisode:1", "EPisode:2", "EPisode:3"), MainActivityTest.shown(episodes(activity).listView, R.id.text_episode));
        assertEquals(Arrays.asList("Night Train", "Cold Harbor"), MainActivityTest.shown(relate(activity).gridView, R.id.item_listview_movies_name));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theFirstServerWithEpisodesWins() throws Exception {
        // Each page is expected to yield the first of its servers that lists episodes, and the two
        // pages differ in which server that is.
        EpisodeActivity fallback = episodes(open("night-train", "YES"));
        assertEquals("vip-watch5s-putlocker-megashare9-watch32-123movies", fallback.episodeItems.get(0).getServer());
        EpisodeActivity first = episodes(open("paper-moon-bay", "YES"));
        assertEquals(1, first.episodeItems.size());
        assertEquals("server-1-picasa", first.episodeItems.get(0).getServer());
    }

    @Test
    public void relatedTapOpensDetailForThatMovie() throws Exception {
        DetailActivity activity = open("big-river", "YES");
        // Position 1 of the related grid is "Cold Harbor", the second related movie.
        relate(activity).gridView.performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Cold Harbor", ((Item5s) intent.getSerializableExtra("item")).getName());
    }

    @Test
    public void storedNoShowsTheRatePromptAndOkOpensTheStore() throws Exception {
        DetailActivity activity = open("big-river", "NO");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The neutral button is the prompt's OK. idle runs the work it posts to the main looper
        // before the checks below.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the stored flag reads "YES".
        assertEquals("YES", activity.LayBienRate());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // OK opens the store page for the app's own package.
        assertEquals("market://details?id=pelrato.com.f9movies", intent.getDataString());
    }

    @Test
    public void leavingBeforeTheLoadShowsNoPrompt() throws Exception {
        leaveBeforeLoad = true;
        open("big-river", "NO");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pageWithoutDescriptionStillFillsTheTabs() throws Exception {
        InfoActivity info = (InfoActivity) open("glass-city", "YES").fragments.get(0);
        // A page without a description gives empty text, and the other lines are still filled.
        assertEquals("", info.textViewDesDetail.getText().toString());
        assertEquals("Genre: Series\nSeasons: 2\n", info.textViewDes.getText().toString());
    }

    @Test
    public void episodeTapPlaysThatEpisode() throws Exception {
        DetailActivity activity = open("big-river", "YES");
        // Position 2 is the third episode, so its epi is "3".
        episodes(activity).listView.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("big-river", ((Item5s) intent.getSerializableExtra("item")).getName());
        assertEquals("3", ((Episode5s) intent.getSerializableExtra("item_episode")).getEpi());

        // The intent from the tap is built into a VideoActivity, exactly as the app would start
        // it.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ShadowVideoView videoView = shadowOf((VideoView) video.findViewById(R.id.videoView));
        StandInTest.waitFor(() -> videoView.getVideoURIString() != null, 10000);
        // The played address is the src of the watch page's source element, here served by the
        // same server.
        assertEquals(server.url() + "/video/big-river/server-1-picasa/3.mp4", videoView.getVideoURIString());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
    }
}
