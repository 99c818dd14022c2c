/*
 * Follows a photo from the home screen's source dialog, through the gallery or camera and the
 * uCrop screen, into the editor that the mode chooses. openSixPackEditor and openBodyBuiderSuit
 * set EditorState.editorMode and show the dialog, and click presses a view in it. pick and the
 * camera tests answer the started-for-result intents through the activity shadow. crop runs
 * UCropActivity on MainActivity's request and hands back its result, after which the sampled
 * bitmap is in EditorState.selectedBitmap. MediaStoreProvider answers the media store so that the
 * camera path can get a URI, and the permission tests cover the gallery request and the rationale
 * shown after a denial.
 */
package com.cyvefen.mansixpackeditors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import app.shared.editor.state.EditorState;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    /**
     * The controller is kept so a test can recreate the activity; home is the first instance and
     * goes stale after a recreate.
     */
    ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity home = screen.get();

    /**
     * Writes a solid-color PNG of the given size; PNG is lossless, so the quality of 100 has no
     * effect. The method throws if the parent folder is missing and returns the same file so
     * callers can chain.
     */
    public static File writePhoto(File file, int width, int height) throws IOException {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 150, 100));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Clicks a view in the latest dialog and returns that dialog, so callers can check whether the
     * click closed it.
     */
    Dialog click(int view) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(view).performClick();
        return dialog;
    }

    ShadowActivity.IntentForResult nextForResult() {
        return shadowOf(home).getNextStartedActivityForResult();
    }

    // Runs the crop screen on the request MainActivity made and hands its result back.
    void crop(ShadowActivity.IntentForResult request) {
        // Checks that MainActivity went through uCrop, by the request code that uCrop uses.
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        // The crop screen sets its result during setup, OK for a readable input, so no user step
        // is needed.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Delivers the crop's result intent to home's onActivityResult, as if the crop screen had
        // finished.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    void pick(Uri uri) {
        // The permission is granted first, so the gallery click starts the picker instead of
        // asking for it, as galleryWithoutPermissionRequestsIt shows.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.imgGallery);
        ShadowActivity.IntentForResult picker = nextForResult();
        assertEquals(home.pickRequestCode, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A null uri gives a result intent with no data, the case
        // pickResultWithoutUriShowsTheToast covers.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void entrySetsTheModeAndCancelClosesTheDialog() {
        home.openBodyBuiderSuit(null);
        assertEquals("BodyBuilderSuit", EditorState.editorMode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(click(R.id.txt_cancel_dialog).isShowing());
    }

    @Test
    public void pickedPhotoIsCroppedScaledAndOpensTheEditorOfEachMode() throws IOException {
        // The photo is 640 wide, twice the 320 px screen, so the sampling step is exercised.
        Uri photo = Uri.fromFile(writePhoto(new File(home.getCacheDir(), "photo.png"), 640, 480));
        home.openSixPackEditor(null);
        pick(photo);
        crop(nextForResult());
        assertEquals(Image_selection_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The screen is 320 px wide: 640 x 480 is sampled by 2.
        assertEquals(320, EditorState.selectedBitmap.getWidth());
        assertEquals(240, EditorState.selectedBitmap.getHeight());
        // The pixel keeps the color writePhoto painted, so sampling and cropping did not alter the
        // content.
        assertEquals(Color.rgb(200, 150, 100), EditorState.selectedBitmap.getPixel(10, 10));

        // The same photo in the other mode ends in the body builder editor instead of the image
        // selection screen.
        home.openBodyBuiderSuit(null);
        pick(photo);
        crop(nextForResult());
        assertEquals(Body_Builder_Edit_Suit_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickResultWithoutUriShowsTheToast() {
        home.openSixPackEditor(null);
        pick(null);
        assertEquals(home.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
    }

    // The device's media store, which hands the camera a content URI for the file (targets below R).
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraResultWithoutDataCropsThePreparedFile() throws IOException {
        // Registered under the media store authority, so MainActivity's camera setup can get a URI
        // before the capture intent starts.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        home.openSixPackEditor(null);
        click(R.id.imgCamera);
        ShadowActivity.IntentForResult camera = nextForResult();
        assertEquals(2, camera.requestCode);
        // The capture intent comes wrapped in a chooser, so it is read from EXTRA_INTENT of the
        // intent started with code 2.
        Intent capture = camera.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // cameraUri is the file MainActivity prepared for the camera to write; a 100 x 80 PNG is
        // written there so the crop has a real image.
        Uri prepared = home.cameraUri;
        writePhoto(new File(prepared.getPath()), 100, 80);
        // The empty result intent carries no data, so MainActivity must fall back to the prepared
        // URI, and the crop input proves it did.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult cropRequest = nextForResult();
        assertEquals(prepared, cropRequest.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        crop(cropRequest);
        // 100 wide stays 100: the photo is narrower than the 320 px screen, so it is not sampled
        // down.
        assertEquals(100, EditorState.selectedBitmap.getWidth());
    }

    @Test
    public void cameraPhotoIsFoundAfterTheScreenIsRecreated() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        home.openSixPackEditor(null);
        click(R.id.imgCamera);
        assertEquals(2, nextForResult().requestCode);
        Uri prepared = home.cameraUri;
        // recreate destroys home and builds a new MainActivity from saved state; the prepared URI
        // must survive this for the result to find the photo.
        screen.recreate();
        // The result goes straight to the new instance, since home is gone.
        screen.get().onActivityResult(2, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult cropRequest = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(prepared, cropRequest.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void galleryWithoutPermissionRequestsIt() {
        home.openSixPackEditor(null);
        click(R.id.imgGallery);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void galleryAfterADenialExplainsThenRequests() {
        // With a rationale due, the gallery click closes the photo dialog and shows the
        // explanation, and only its positive button requests the permission.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE, true);
        home.openSixPackEditor(null);
        Dialog photoDialog = click(R.id.imgGallery);
        assertFalse(photoDialog.isShowing());
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(home.getString(R.string.permission_title_rationale), shadowOf(rationale).getTitle());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertNotNull(request.requestedPermissions);
    }

    @Test
    public void unreadableImageCancelsTheCrop() {
        // missing.png is never written, so uCrop cannot decode the input and sets RESULT_CANCELED
        // during setup.
        Intent request = new Intent().putExtra(UCrop.EXTRA_INPUT_URI, Uri.fromFile(new File(home.getCacheDir(), "missing.png")))
                .putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(home.getCacheDir(), "out.png")));
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
