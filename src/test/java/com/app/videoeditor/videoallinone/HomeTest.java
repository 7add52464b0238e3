/*
 * Checks the home screens through Robolectric: each home button opens its screen, the overflow
 * menu's share and rate entries build the right intents, every screen hides its ad row with no
 * network, and the version log shows its notes and starts feedback mails. The refresh screen's
 * background counting is held in a paused executor. Back can then be pressed while the count is
 * still running, and the test decides when the count finishes and whether the user left or waited.
 */
package com.app.videoeditor.videoallinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.videoeditor.videoallinone.activities.FramePickerActivity;
import com.app.videoeditor.videoallinone.activities.MainActivity;
import com.app.videoeditor.videoallinone.activities.ShowPercentActivity;
import com.app.videoeditor.videoallinone.activities.VersionLogActivity;
import com.app.videoeditor.videoallinone.view.CircularSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The home's buttons, the overflow menu, the ad row offline, the version log and refresh percent.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * setup() creates, starts and resumes the activity. Idling the main looper afterwards runs the
     * work those steps posted, so the views are settled before any assertion.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call takes the oldest intent the activity started and removes it from the shadow's
     * queue, so the checks in a loop see the intents in click order.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = start(MainActivity.class);
        // The two arrays are paired by index: the button at position i must start the screen at
        // position i.
        int[] buttons = {R.id.collage_btn, R.id.refresh_btn, R.id.version_log_btn};
        Class<?>[] screens = {FramePickerActivity.class, ShowPercentActivity.class, VersionLogActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
        // Here the network state is left as the shadow sets it by default, in contrast with
        // offlineScreensHideTheAdRow, which clears it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.add_linear).getVisibility());
    }

    @Test
    public void overflowMenuSharesAndRatesTheApp() {
        FramePickerActivity screen = start(FramePickerActivity.class);
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, so its action and text are
        // read from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Video All In One"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.app.videoeditor.videoallinone"));

        // No store app: the web page.
        shadowOf(screen).clickMenuItem(R.id.action_rate);
        // Only the scheme is checked, because no activity is registered for the market link yet.
        assertEquals("https", nextStarted(screen).getData().getScheme());
        // With a store app: the store link.
        ComponentName store = new ComponentName("com.store", "com.store.Details");
        // A fake store activity with a VIEW filter for the market scheme is registered so the rate
        // action finds a handler. CATEGORY_DEFAULT is added because implicit intents are matched
        // only to filters that declare it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
        shadowOf(screen).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.app.videoeditor.videoallinone", nextStarted(screen).getDataString());
    }

    @Test
    public void offlineScreensHideTheAdRow() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes every screen started afterwards see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, VersionLogActivity.class, FramePickerActivity.class}) {
            assertEquals(View.GONE, start(screen).findViewById(R.id.add_linear).getVisibility());
        }
    }

    @Test
    public void versionLogShowsNotesAndMailsFeedback() {
        VersionLogActivity log = start(VersionLogActivity.class);
        assertEquals("V 2.0.22", ((TextView) log.findViewById(R.id.version_name1)).getText().toString());
        assertTrue(((TextView) log.findViewById(R.id.text1)).getText().toString().startsWith("Added the wave video effect."));
        int[] links = {R.id.suggest, R.id.report};
        String[] subjects = {"Video All In One Suggestions", "Video All In One Report a problem"};
        for (int i = 0; i < links.length; i++) {
            log.findViewById(links[i]).performClick();
            // As with sharing, the mail intent is wrapped in a chooser, so it is read from
            // EXTRA_INTENT.
            Intent mail = nextStarted(log).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
            assertEquals(subjects[i], mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void refreshCountsToHundredThenOkReturnsResult() {
        // The paused executor holds the AsyncTask's background work until runAll. This keeps the
        // screen mid-count while back is pressed.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ShowPercentActivity percent = start(ShowPercentActivity.class);

        // Back before the end asks; No stays.
        percent.onBackPressed();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.cancel_text).performClick();
        assertFalse(alert.isShowing());
        assertFalse(percent.isFinishing());

        // runAll finishes the background work. The looper idle then delivers its progress and
        // completion to the views on the main thread.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100%", ((TextView) percent.findViewById(R.id.progress_text)).getText().toString());
        // A full count draws the whole circle, so 100% gives a sweep of 360 degrees.
        assertEquals(360f, ((CircularSeekBar) percent.findViewById(R.id.seekbar)).getSweepAngle(), 0.01);
        assertEquals(View.VISIBLE, percent.findViewById(R.id.complete_layout).getVisibility());
        percent.findViewById(R.id.ok_text).performClick();
        assertTrue(percent.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(percent).getResultCode());
    }

    @Test
    public void refreshStopsOnYes() {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ShowPercentActivity percent = start(ShowPercentActivity.class);
        percent.onBackPressed();
        // In the back-press dialog, ok_text is the button that confirms leaving.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        // The held work is still run, so the test shows that a finished count does not change the
        // canceled result once the user has left.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(percent.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(percent).getResultCode());
    }
}
