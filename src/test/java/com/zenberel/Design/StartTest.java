/*
 * Checks how the app starts and where the dashboard leads, using the helpers of ScreenTest. One
 * test launches the splash from the launcher intent, waits for it to open the dashboard and prints
 * its buttons. Another pauses the splash and expects no screen to start. A third clicks each
 * dashboard button and follows the screen it opens.
 */
package com.zenberel.Design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ScreenTest {

    /** Starts the app from its launcher, waits out the splash and prints the dashboard. */
    @Test
    public void splashOpensTheDashboard() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenberel");
        // The launcher intent must name the splash, so the test starts the real entry point.
        assertEquals(Activity_Splash.class.getName(), launch.getComponent().getClassName());
        start(Activity_Splash.class, launch);

        // Polls wall-clock time, up to 10 s in 100 ms sleeps; peeking leaves the intent queued for
        // follow.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Activity_Dashboard dashboard = follow(Activity_Dashboard.class);

        StringBuilder shown = new StringBuilder("Dashboard: " + dashboard.getTitle());
        // Only direct children of the layout's root are scanned, so buttons nested deeper are not
        // printed.
        ViewGroup root = (ViewGroup) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) {
                shown.append("\n  [").append(((Button) root.getChildAt(i)).getText()).append("]");
            }
        }
        System.out.println(shown);
        assertEquals("Dashboard", dashboard.getTitle().toString());
    }

    @Test
    public void leavingTheSplashOpensNothing() throws Exception {
        Robolectric.buildActivity(Activity_Splash.class).setup().pause();
        // The real-time sleep and the idle give the paused splash a chance to start a screen if it
        // still would.
        Thread.sleep(3500);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void eachDashboardButtonOpensItsScreen() {
        Object[][] buttons = {
                {R.id.dashboard_btnneworder, Activity_MainOrder.class},
                {R.id.dashboard_btnitems, Activity_ItemList.class},
                {R.id.dashboard_btncustomers, Activity_CustomerList.class},
                {R.id.dashboard_btnbilling, Activity_OrderSummary.class},
                {R.id.dashboard_btnbillhistory, Activity_BillHistory.class},
                {R.id.dashboard_btncashrecord, Activity_CashRecord.class},
                {R.id.dashboard_btnteadiary, Activity_TotalItem.class}};
        Activity_Dashboard dashboard = start(Activity_Dashboard.class);
        // follow drains the started-activity queue, so each pass checks only the screen from its
        // own click.
        for (Object[] button : buttons) {
            click(dashboard, (Integer) button[0]);
            // The table holds Objects, so the class needs an unchecked cast to meet follow's
            // bound.
            @SuppressWarnings("unchecked")
            Activity screen = follow((Class<? extends Activity>) button[1]);
            assertTrue(screen.getTitle().length() > 0);
        }
    }
}
