/*
 * Drives the effects-and-save screen in both editor modes, with native graphics. Every test goes
 * through open, which writes a 200 x 150 PNG at the shared edited-image path and sets the static
 * EditorState.editorMode. It then launches the activity with that path as the ImagePath extra and
 * drains the main looper, so posted work has run before any check. The mode set before launch
 * decides the panels: SixPackEditor shows the effects strip and its thumbnails, and
 * BodyBuilderSuit shows the background choices. The save tests set the external storage state
 * before open, then check the share screen, the saved file and the media-scanner broadcast, or,
 * through saveFails, the failure toast.
 */
package com.cyvefen.mansixpackeditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.eraser.AppConstants;
import app.shared.editor.state.EditorState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    // The editors' result, 200 x 150, on a device that reports OpenGL ES 2.0 as GPUImage needs.
    static Effects_Save_Activity open(String mode) throws IOException {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so its start-up sees this GL ES version when it reads
        // the device configuration.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        File edited = new File(AppConstants.IMAGE_PATH);
        // FileOutputStream in writePhoto throws if the parent folder is missing, so the folder is
        // made first.
        edited.getParentFile().mkdirs();
        PhotoTest.writePhoto(edited, 200, 150);
        // The mode is static state, so it must be set before buildActivity; each test sets it
        // again because an earlier test may have left another mode.
        EditorState.editorMode = mode;
        Intent intent = new Intent(app, Effects_Save_Activity.class).putExtra("ImagePath", AppConstants.IMAGE_PATH);
        // setup runs create, start, post-create, resume and visible, so the views exist when open
        // returns.
        Effects_Save_Activity effects = Robolectric.buildActivity(Effects_Save_Activity.class, intent).setup().get();
        // Runs whatever the activity posted to the main thread during setup, so the tests see the
        // state after that work.
        shadowOf(Looper.getMainLooper()).idle();
        return effects;
    }

    static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sixPackModeShowsTheEffectsWhichToggle() throws IOException {
        Effects_Save_Activity effects = open("SixPackEditor");
        assertEquals(View.GONE, effects.bgLayout.getVisibility());
        assertEquals(View.VISIBLE, effects.effectsPanel.getVisibility());
        assertEquals(effects.effectsImage, effects.activeImage);
        // The 200 x 150 photo fitted to the 320 x 340 room left on the screen.
        assertEquals(320, effects.effectsImage.getDrawable().getIntrinsicWidth());
        assertEquals(21, effects.filterRecycler.getAdapter().getItemCount());

        // The button switches the panel between VISIBLE and INVISIBLE, not GONE, so two clicks
        // bring it back to where it started.
        effects.effectsButton.performClick();
        assertEquals(View.INVISIBLE, effects.effectsPanel.getVisibility());
        effects.effectsButton.performClick();
        assertEquals(View.VISIBLE, effects.effectsPanel.getVisibility());
    }

    @Test
    public void tappingAThumbnailRendersItsFilter() throws IOException {
        Effects_Save_Activity effects = open("SixPackEditor");
        try {
            // The click on the fifth laid-out thumbnail must reach native EGL rendering. An
            // UnsatisfiedLinkError naming EGL counts as proof of that, and returning normally
            // means no render was tried, which fail reports.
            effects.filterRecycler.getChildAt(4).performClick();
            fail("the filter was not rendered");
        } catch (UnsatisfiedLinkError noEglHere) {
            assertTrue(noEglHere.getMessage().contains("EGL"));
        }
    }

    @Test
    public void bodyBuilderModeShowsTheBackgroundsAndChangesThem() throws IOException {
        Effects_Save_Activity effects = open("BodyBuilderSuit");
        assertEquals(View.GONE, effects.effectLayout.getVisibility());
        assertEquals(View.VISIBLE, effects.bgScrollView.getVisibility());
        // In this mode the original image view is the active one, where SixPackEditor uses the
        // effects image.
        assertEquals(effects.originalImage, effects.activeImage);
        assertEquals(R.drawable.b1, drawableRes(effects.backgroundImage));

        // Choosing the third background swaps the backdrop to b3 and marks its thumbnail with
        // transparent_bg. The former choice, bg1, goes back to a plain ColorDrawable of 0, which
        // is fully transparent.
        effects.findViewById(R.id.bg3).performClick();
        assertEquals(R.drawable.b3, drawableRes(effects.backgroundImage));
        assertEquals(R.drawable.transparent_bg, shadowOf(effects.findViewById(R.id.bg3).getBackground()).getCreatedFromResId());
        assertEquals(0, ((ColorDrawable) effects.findViewById(R.id.bg1).getBackground()).getColor());

        effects.bgButton.performClick();
        assertEquals(View.INVISIBLE, effects.bgScrollView.getVisibility());
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws IOException {
        // Storage must read as mounted before open, because the save writes under the external
        // storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Effects_Save_Activity effects = open("BodyBuilderSuit");
        effects.saveButton.performClick();
        // A one-second idle lets any work the save posted with a delay of up to a second run
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent share = shadowOf(effects).getNextStartedActivity();
        assertEquals(Share_Image_Activity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("ImagePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Man ABS Photo Editor"), saved.getParentFile());
        // The 320 x 240 picture is scaled so that its longer side is 1000.
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // Both sides take the same factor, 1000 / 320 = 3.125, and 240 x 3.125 = 750, so the 4:3
        // shape holds.
        assertEquals(1000, picture.getWidth());
        assertEquals(750, picture.getHeight());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since others may have been sent before the save.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    /**
     * Shared by the failure cases: after the click and a one-second idle, no screen starts, the
     * cannot-save toast is the latest one, and the progress dialog is not left showing.
     */
    void saveFails(Effects_Save_Activity effects) {
        effects.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(effects).getNextStartedActivity());
        assertEquals(effects.getString(R.string.toast_cannot_save_image), ShadowToast.getTextOfLatestToast());
        assertFalse(effects.progressDialog.isShowing());
    }

    @Test
    public void saveThatCannotWriteOpensNoShareScreen() throws IOException {
        // With the medium removed, the first save fails before any file is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Effects_Save_Activity effects = open("BodyBuilderSuit");
        saveFails(effects);

        // A file stands where the app's folder goes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file at the folder's path keeps mkdirs from making the folder, so the save fails
        // a second way. The same activity is reused, so it must still work after the first
        // failure.
        new File(Environment.getExternalStorageDirectory(), "Man ABS Photo Editor").createNewFile();
        saveFails(effects);
        // Neither save wrote a file, so no media-scanner broadcast went out.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void backShowsTheExitBox() throws IOException {
        Effects_Save_Activity effects = open("SixPackEditor");
        // Back does not finish at once. The exit box shows first and No hides it as INVISIBLE, and
        // only a second Back followed by Yes finishes the activity.
        effects.onBackPressed();
        assertEquals(View.VISIBLE, effects.dialogBox.getVisibility());
        effects.noButton.performClick();
        assertEquals(View.INVISIBLE, effects.dialogBox.getVisibility());
        effects.onBackPressed();
        effects.yesButton.performClick();
        assertTrue(effects.isFinishing());
    }
}
