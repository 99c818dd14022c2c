/*
 * Checks start-up and the home screen: the splash handing over to MainActivity after two seconds,
 * the permission request made on start, the ad fallback, the share, rate and gallery buttons with
 * their menu twins, and the rating dialog that back or up shows. JUnit makes a new instance per
 * test, so the home field gives each test its own resumed MainActivity, with its start-up
 * permission request and any started intents already recorded. next pops started intents in order.
 * backDialog and press open the rating dialog and click one of its buttons, idling the looper so
 * the work the click posts has run.
 */
package com.cyvefen.mansixpackeditors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The store listing that the share text ends with and the rate actions open; ShareTest reuses
     * it.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors";

    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    Intent next() {
        // Pops the oldest started intent not yet read; repeated calls walk the queue in order, and
        // null means none is left.
        return shadowOf(home).getNextStartedActivity();
    }

    void assertShareText(Intent intent) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    AlertDialog backDialog() {
        home.onBackPressed();
        // Relies on back having shown an AlertDialog; the cast fails if the latest dialog is of
        // another kind.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets work the button posted to the main thread, such as starting an activity,
        // happen before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensHomeAfterTwoSeconds() {
        // The started-activity queue is shared across activities, so home's own start-up intents
        // are cleared first; otherwise the null check on the splash could see them.
        shadowOf(home).clearNextStartedActivities();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Launching MainActivity from the very intent the splash sent checks that the screen can
        // start from it.
        Robolectric.buildActivity(MainActivity.class, started).setup();
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        shadowOf(home).clearNextStartedActivities();
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        // Back followed by tearing down the splash must cancel the pending handoff: two seconds of
        // idle afterwards start nothing.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void startAsksForTheThreePermissionsTogether() {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void failedNativeAdLeavesThePlaceholderBanner() {
        // Idling lets the native ad load finish failing, after which the placeholder banner stays
        // and both ad views stay GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.bannerView.getVisibility());
        assertEquals(View.GONE, home.nativeAdContainer.getVisibility());
        assertEquals(View.GONE, home.adView.getVisibility());
    }

    @Test
    public void shareButtonAndMenuSendTheShareText() {
        home.shareButton.performClick();
        assertShareText(next());
        // clickMenuItem fires the options item with that id, so the button and the menu must build
        // the same share intent.
        shadowOf(home).clickMenuItem(R.id.share_app);
        assertShareText(next());
    }

    @Test
    public void rateButtonAndMenuOpenTheStorePage() {
        home.rateButton.performClick();
        assertEquals(Uri.parse(STORE_PAGE), next().getData());
        shadowOf(home).clickMenuItem(R.id.rate_us);
        assertEquals(Uri.parse(STORE_PAGE), next().getData());
        shadowOf(home).clickMenuItem(R.id.moreapp);
        // More apps goes to the developer's store listing, checked only by that path fragment.
        assertTrue(next().getDataString().contains("store/apps/developer"));
    }

    @Test
    public void withoutAMarketAppRateShowsTheToast() {
        // With activity checks on, startActivity throws when no activity matches the intent, so
        // the rate click takes its not-found path. The expected toast text starts with a space and
        // must match exactly.
        shadowOf(home.getApplication()).checkActivities(true);
        home.rateButton.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryButtonOpensMyCreations() {
        home.galleryButton.performClick();
        assertEquals(com.cyvefen.mansixpackeditors.mycreation.CreationActivity.class.getName(),
                next().getComponent().getClassName());
    }

    @Test
    public void backAndUpShowTheRatingDialog() {
        // Up, android.R.id.home, shows the same rating dialog as back, titled with the app name;
        // neither finishes the activity by itself.
        shadowOf(home).clickMenuItem(android.R.id.home);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.app_name), shadowOf(dialog).getTitle());
        dialog.dismiss();
        assertTrue(backDialog().isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void ratingDialogRateOpensTheStorePage() {
        // Of the three dialog buttons, positive opens the store, negative starts a feedback mail
        // and neutral closes the app.
        press(backDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse(STORE_PAGE), next().getData());
    }

    @Test
    public void ratingDialogFeedbackOpensAMailComposer() {
        press(backDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Man ABS Photo Editor Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void ratingDialogLaterClosesTheApp() {
        AlertDialog dialog = backDialog();
        // Later dismisses the dialog and finishes the home screen.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}
