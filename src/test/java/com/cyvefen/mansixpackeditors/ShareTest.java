/*
 * Exercises the share screen on a picture saved where Save writes, which the app's FileProvider
 * hands out as a content URI. open points external storage at one temporary folder kept in a
 * static field. It then writes a 40 x 30 PNG into the app's folder there and launches the screen
 * with that path as the ImagePath extra. The button tests read the next started intent, the latest
 * toast or the wallpaper shadow. The last test runs the screen without a path and checks that
 * destroying it removes the cached crop file.
 */
package com.cyvefen.mansixpackeditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * The URI the provider gives for the file open writes; its last segment is the Man_ABS_1.png
     * name.
     */
    static final Uri CONTENT_URI =
            Uri.parse("content://com.cyvefen.mansixpackeditors.provider/saved_images/Man_ABS_1.png");

    // FileProvider keeps the folders it serves for the life of the process: one external
    // storage for all the tests, as on a device.
    static Path externalStorage;

    Context app = RuntimeEnvironment.getApplication();

    // The share screen on a picture where Save writes.
    Share_Image_Activity open() throws IOException {
        // The folder is made only on the first call, and later tests point storage at the same
        // folder.
        if (externalStorage == null) {
            externalStorage = Files.createTempDirectory("external");
        }
        // Set on every call, so each test points storage at the kept folder whatever the test
        // before it left.
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
        File folder = new File(Environment.getExternalStorageDirectory(), "Man ABS Photo Editor");
        folder.mkdirs();
        File saved = PhotoTest.writePhoto(new File(folder, "Man_ABS_1.png"), 40, 30);
        Intent intent = new Intent(app, Share_Image_Activity.class).putExtra("ImagePath", saved.getPath());
        return Robolectric.buildActivity(Share_Image_Activity.class, intent).setup().get();
    }

    @Test
    public void shareOffersThePictureToAnyApp() throws IOException {
        Share_Image_Activity share = open();
        // The preview's drawable keeps the picture's 40 px width.
        assertEquals(40, share.iconView.getDrawable().getIntrinsicWidth());
        share.multipleButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the content URI, not a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(CONTENT_URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void whatsAppGetsThePictureWhenInstalled() throws IOException {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // With a package of that name installed, the app finds WhatsApp and sends straight to it.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        Share_Image_Activity share = open();
        share.whatsappButton.performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(CONTENT_URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey! Check Out"));
    }

    @Test
    public void missingAppShowsTheToast() throws IOException {
        Share_Image_Activity share = open();
        // No Instagram package is installed here, so the click only shows the toast.
        share.instagramButton.performClick();
        assertEquals("Instagram app is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsSet() throws IOException {
        Share_Image_Activity share = open();
        share.wallpaperButton.performClick();
        // The WallpaperManager shadow keeps the bitmap set for the system flag, so non-null means
        // the picture was applied.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Image set into WallPaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSharesTheAppOpensTheStoreAndUpGoesBack() throws IOException {
        Share_Image_Activity share = open();
        shadowOf(share).clickMenuItem(R.id.share_app);
        assertEquals("text/plain", shadowOf(share).getNextStartedActivity().getType());
        shadowOf(share).clickMenuItem(R.id.moreapp);
        assertTrue(shadowOf(share).getNextStartedActivity().getDataString().contains("store/apps/developer"));
        shadowOf(share).clickMenuItem(R.id.rate_us);
        assertEquals(HomeTest.STORE_PAGE, shadowOf(share).getNextStartedActivity().getDataString());
        shadowOf(share).clickMenuItem(android.R.id.home);
        assertTrue(share.isFinishing());
    }

    @Test
    public void withoutAPictureButtonsDoNothingAndLeavingEmptiesTheCache() throws IOException {
        // Built without an intent, so there is no ImagePath and the buttons have nothing to share.
        ActivityController<Share_Image_Activity> screen = Robolectric.buildActivity(Share_Image_Activity.class).setup();
        File leftOver = new File(app.getCacheDir(), "SampleCropImage");
        assertTrue(leftOver.createNewFile());
        screen.get().multipleButton.performClick();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        // destroy runs onDestroy, which must delete the SampleCropImage entry from the cache
        // folder.
        screen.destroy();
        assertFalse(leftOver.exists());
    }
}
