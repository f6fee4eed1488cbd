/*
 * Robolectric tests of the home screen against the server that StandInTest sets up. open builds
 * MainActivity and waits until both network loads have set their adapters. shown reads each row's
 * text back by asking the adapter for fresh row views. The tests check the recorded display width,
 * the three columns, the first list's movie names, what a grid tap passes to DetailActivity, that
 * a menu tap swaps in the second list, the more-apps names, and AdapterItem's cell sizes for two
 * screen widths.
 */
package pelrato.com.f9movies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelrato.com.f9movies.AdapterCustom.AdapterItem;
import pelrato.com.f9movies.Model.CGlobal;
import pelrato.com.f9movies.Model.Item5s;
import pelrato.com.f9movies.PageActivity.DetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {

    private MainActivity open() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Both adapters are set only in network callbacks, so reading the views before this wait
        // would find null adapters.
        StandInTest.waitFor(() -> activity.gridView.getAdapter() != null && activity.listViewMoreApp.getAdapter() != null, 10000);
        return activity;
    }

    /** The text each row of the list shows. */
    public static List<String> shown(AdapterView<?> list, int textId) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView forces a new row each time. textId must exist in every row, or
            // findViewById returns null and the cast text read throws.
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void gridShowsTheFirstListAndATapOpensDetail() throws Exception {
        MainActivity activity = open();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, CGlobal.width);
        assertEquals(3, activity.gridView.getNumColumns());
        assertEquals(Arrays.asList("Big River", "Night Train", "Paper Moon Bay"), shown(activity.gridView, R.id.item_listview_movies_name));

        // Position 1 is the second card, "Night Train"; the view and id arguments are unused by
        // the listener.
        activity.gridView.performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        Item5s item = (Item5s) intent.getSerializableExtra("item");
        assertEquals("Night Train", item.getName());
        // The card's link is expected under siteUrl + "film/<slug>/watch/", the same form
        // DetailActivityTest builds by hand.
        assertEquals(CGlobal.siteUrl + "film/night-train/watch/", item.getInfolink());
    }

    @Test
    public void menuTapLoadsThatListIntoTheGrid() throws Exception {
        MainActivity activity = open();
        assertEquals(Arrays.asList("Movies", "Series"), shown(activity.listViewMenu, R.id.text_menu));
        activity.listViewMenu.performItemClick(null, 1, 0);
        // The menu load is asynchronous; waiting for a name only the Series list has avoids
        // reading the old Movies grid.
        StandInTest.waitFor(() -> shown(activity.gridView, R.id.item_listview_movies_name).contains("Cold Harbor"), 10000);
        assertEquals(Arrays.asList("Cold Harbor", "Glass City"), shown(activity.gridView, R.id.item_listview_movies_name));
    }

    @Test
    public void moreAppsListsTheStoredApps() throws Exception {
        MainActivity activity = open();
        assertEquals(Arrays.asList("Movie Quiz", "Cinema Times"), shown(activity.listViewMoreApp, R.id.item_more_app_name));
    }

    @Test
    public void adapterItemSizesCellsForThreeOrFourColumns() {
        AdapterItem adapter = new AdapterItem(RuntimeEnvironment.getApplication(), Arrays.asList(new Item5s()));
        // Each case is {screen width, expected poster and name width, expected poster height}: 720
        // px gives 225 by 320, and 1080 px gives 255 by 350.
        int[][] cases = {{720, 225, 320}, {1080, 255, 350}};
        for (int[] c : cases) {
            // One adapter serves both cases, which shows that CGlobal.width is read when each cell
            // is built. The value is static and stays set after this test.
            CGlobal.width = c[0];
            View cell = adapter.getView(0, null, null);
            LinearLayout.LayoutParams poster = (LinearLayout.LayoutParams) cell.findViewById(R.id.item_listview_movies_image).getLayoutParams();
            assertEquals(c[1], poster.width);
            assertEquals(c[2], poster.height);
            assertEquals(c[1], cell.findViewById(R.id.item_listview_movies_name).getLayoutParams().width);
        }
    }
}
