/*
 * Robolectric tests that drive MainActivity's static entry points and check what they leave in the
 * view tree, the shown dialogs, the Unity log and the started-activity queue. start builds a fresh
 * activity and finds the layout that MainActivity adds last to the content view. Ad loads are
 * posted to the main looper, so tests call idle before checking anything that needs a finished
 * load.
 */
package com.velvonia.saga.crush.star.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.puzzlegame";

    private MainActivity activity;
    private ViewGroup content;
    private RelativeLayout bottom;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Taking the last child assumes MainActivity adds this layout after every other content
        // view, and the cast assumes it is a RelativeLayout.
        bottom = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Until this runs, posted work such as the ad stubs' load callbacks has not happened.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAddsFullWidthBottomLayoutOverContent() {
        assertSame(activity, UnityPlayer.currentActivity);
        // A matching width and a bottom edge at the content's height mean the layout spans the
        // full width and sits at the bottom.
        assertEquals(content.getWidth(), bottom.getWidth());
        assertEquals(content.getHeight(), bottom.getBottom());
    }

    @Test
    public void bannerIsAttachedOnceAndHiddenKeepingItsSpace() {
        // A hide before the looper runs must cancel the pending show, so nothing is attached after
        // idle.
        MainActivity.setAdVisible(true, true);
        MainActivity.setAdVisible(true, false);
        idle();
        assertEquals(0, bottom.getChildCount());

        MainActivity.setAdVisible(true, true);
        idle();
        assertEquals(1, bottom.getChildCount());
        View banner = bottom.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Hiding takes effect without idle and uses INVISIBLE, so the view keeps its space;
        // showing again reuses it instead of adding a second child.
        MainActivity.setAdVisible(true, false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        MainActivity.setAdVisible(true, true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, bottom.getChildCount());
    }

    @Test
    public void interstitialHidesBannerAndShowsOnceLoadedUnlessCancelled() {
        MainActivity.setAdVisible(true, true);
        idle();
        // Asking for the interstitial hides the banner at once; the dialog appears only after the
        // load runs.
        MainActivity.setAdVisible(false, true);
        assertEquals(View.INVISIBLE, bottom.getChildAt(0).getVisibility());
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Both later requests are dropped before their loads finish, one by a hide and one by a
        // banner show, so only the first dialog is ever shown.
        MainActivity.setAdVisible(false, true);
        MainActivity.setAdVisible(false, false);
        idle();
        MainActivity.setAdVisible(false, true);
        MainActivity.setAdVisible(true, true);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void quitDialogSendsTheChosenMethod() {
        MainActivity.showDialog("GameManager", "OnQuit", "OnStay");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to quit?", shadowOf(dialog).getMessage().toString());

        // Each button must send its own method name with an empty message through
        // UnitySendMessage, which the Unity stub logs under the Unity tag.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("GameManager.OnQuit(\"\")", ShadowLog.getLogsForTag("Unity").get(0).msg);
        assertEquals("GameManager.OnStay(\"\")", ShadowLog.getLogsForTag("Unity").get(1).msg);
    }

    @Test
    public void rateOpensStorePageAndDropsAFailure() {
        Application application = RuntimeEnvironment.getApplication();
        MainActivity.rate();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_PAGE, intent.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException because nothing
        // handles the link; rate must catch it, and no intent is recorded.
        shadowOf(application).checkActivities(true);
        MainActivity.rate();
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void shareOpensChooserOverPlainTextWithStoreLink() {
        MainActivity.share();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser and read back from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        // Robolectric starts with a connected active network; removing it must make isOnline
        // return false.
        assertTrue(MainActivity.isOnline());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(MainActivity.isOnline());
    }
}
