/*
 * Follows the app's chain of screens under Robolectric. start builds each activity from the intent
 * that the previous screen started, waits for it to start another, prints its view tree, and moves
 * on until a screen starts none. print walks the views depth first and expands adapter views
 * through their adapters, so list and grid rows are printed too, indented with "- " per level.
 */
package pelrato.com.f9movies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pelrato.com.f9movies.PageActivity.FlashActivity;

/**
 * The start (mvn test -Dtest=AppStart): does the Android system's part under Robolectric. With
 * the stand-in API and site of stubs/data running, it launches FlashActivity, starts each
 * activity that the app asks for and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends StandInTest {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class);
        while (intent != null) {
            // The intent's component names the class, which is loaded by name so that any activity
            // the app starts can be built.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            ShadowActivity shadow = shadowOf(activity);
            // peekNextStartedActivity leaves the intent queued, so it is still there for
            // getNextStartedActivity below.
            StandInTest.waitFor(() -> shadow.peekNextStartedActivity() != null, 3000);
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            // null when the screen started nothing, which ends the loop.
            intent = shadow.getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // Each row is built fresh by passing no recycled view, and an AdapterView with no
            // adapter yet prints nothing.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ViewGroup) view), indent + "- ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
    }
}
