/*
 * Checks MainActivity as the picker and as a launcher screen. In both, the list shows the fourteen
 * cut-in names in order. With the pick action, OK returns an Intent that names the checked row's
 * service and id; Cancel and Up return RESULT_CANCELED. Launched from the launcher, it has no
 * buttons and no Up. open() and list() are shared with CutinServicesTest, which picks through the
 * same steps.
 */
package com.nordelin.miku_cutin_plugin;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garlicg.cutinlib.viewsupport.SimpleCutinScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the expected labels in list order; row i must show NAMES[i], so positions used
     * elsewhere follow this order, e.g. 5 for the rotate cut-in and 9 for side-in Miku sing.
     */
    private static final int[] NAMES = {
            R.string.cutin_slide_miku, R.string.cutin_slide_rinlen, R.string.cutin_slide_kaito,
            R.string.cutin_slide_luka, R.string.cutin_slide_random, R.string.cutin_step,
            R.string.cutin_allstar, R.string.cutin_from_outside_sdmiku, R.string.cutin_sidein_miku,
            R.string.cutin_sidein_miku_sing, R.string.cutin_sidein_rinlen, R.string.cutin_sidein_kaito,
            R.string.cutin_sidein_luka, R.string.cutin_sidein_random};

    static Activity open(String action) {
        // setup() runs through resume and first layout, so getChildAt finds the row views.
        return Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup().get();
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private static void assertListed(Activity activity) {
        ListView list = list(activity);
        assertEquals(NAMES.length, list.getCount());
        for (int i = 0; i < NAMES.length; i++) {
            // Each row is compared by its toString with the string resource's text.
            assertEquals(activity.getString(NAMES[i]), list.getItemAtPosition(i).toString());
        }
    }

    @Test
    public void pickReturnsTheCheckedServiceWithItsId() {
        Activity activity = open(SimpleCutinScreen.ACTION_PICK);
        assertListed(activity);
        ListView list = list(activity);
        // Position 9 is cutin_sidein_miku_sing, which returns SideInCutIn with the MIKU_SING id.
        list.performItemClick(list.getChildAt(9), 9, 9);
        activity.findViewById(android.R.id.button1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(SideInCutIn.class.getName(), result.getComponent().getClassName());
        assertEquals(activity.getPackageName(), result.getComponent().getPackageName());
        // The -1 default would show up here if the extra were missing.
        assertEquals(Const.MIKU_SING, result.getLongExtra("cutin_id", -1));
    }

    @Test
    public void cancelUpAndOkWithNothingChecked() {
        Activity activity = open(SimpleCutinScreen.ACTION_PICK);
        // OK with nothing checked leaves the activity open with no result.
        activity.findViewById(android.R.id.button1).performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());

        // button2 cancels and finishes.
        activity.findViewById(android.R.id.button2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = open(SimpleCutinScreen.ACTION_PICK);
        // Up is shown in pick mode, and pressing it cancels just like button2.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void fromTheLauncherListsWithoutPicking() {
        Activity activity = open(Intent.ACTION_MAIN);
        assertListed(activity);
        // Opened from the launcher, there is no OK button and no Up; clicking a row doesn't finish
        // the activity.
        assertNull(activity.findViewById(android.R.id.button1));
        assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        ListView list = list(activity);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(activity.isFinishing());
    }
}
