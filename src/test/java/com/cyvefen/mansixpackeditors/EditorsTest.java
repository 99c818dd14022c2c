/*
 * Runs the editors and the eraser under Robolectric with native graphics, so real pixels are drawn
 * and can be read back. Each test first puts a solid-colour photo in EditorState.selectedBitmap
 * and then opens a screen, because the screens read that static field when they start. The tests
 * drive the screens with synthetic touches and button clicks. They then check the PNG that Done
 * writes to IMAGE_PATH, or the bitmap the eraser leaves in EditorState or in its view. The mode
 * flags and EditorState are static, so each test sets what it needs before opening a screen.
 */
package com.cyvefen.mansixpackeditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.eraser.AppConstants;
import app.eraser.EraserView;
import app.shared.editor.state.EditorState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

/**
 * Native mode makes Bitmap, Canvas and BitmapFactory do real pixel work, which every colour
 * assertion depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {
    /**
     * Two distinct solid colours, so the test can tell which region a pixel came from.
     */
    static final int PHOTO = Color.rgb(200, 150, 100);
    static final int SKY = Color.rgb(50, 50, 200);

    static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        return photo;
    }

    /**
     * setup() creates, starts and resumes the activity. Idling the main looper then runs work
     * queued during start-up before the test touches the screen.
     */
    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The event goes straight to the view, so x and y are in the view's own coordinates. Down time
     * and event time are the same, and no meta keys are pressed.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // One or two fingers at the given x, all at y 100.
    static void fingers(View view, int action, float... xs) {
        // Pointer ids equal their indexes, so finger i keeps id i from one event to the next.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * A single move makes the view see one jump from the start point to the end point.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * Tests rely on the order of children in the layouts; for example, child 1 of tools turns on
     * auto mode, as the auto-erase test checks.
     */
    static View child(Activity activity, int row, int index) {
        return ((ViewGroup) activity.findViewById(row)).getChildAt(index);
    }

    // Done wrote IMAGE_PATH and opened the effects screen on it; returns what was written.
    static Bitmap doneResult(Activity editor) {
        editor.findViewById(R.id.done).performClick();
        // Robolectric records the started intent without launching it, and this call takes it from
        // the queue.
        Intent effects = shadowOf(editor).getNextStartedActivity();
        assertEquals(Effects_Save_Activity.class.getName(), effects.getComponent().getClassName());
        assertEquals(AppConstants.IMAGE_PATH, effects.getStringExtra("ImagePath"));
        // Reading the file back checks what was actually written, not a bitmap held in memory.
        return BitmapFactory.decodeFile(AppConstants.IMAGE_PATH);
    }

    @Test
    public void sixPackIsChosenDraggedAndSavedOverThePhoto() {
        EditorState.selectedBitmap = photo(200, 150);
        Image_selection_Activity editor = open(Image_selection_Activity.class);
        child(editor, R.id.choices, 1).performClick();
        // Down stores (10 - 0, 10 - 0); the move then sets the translation to (60 - 10, 40 - 10) =
        // (50, 30).
        drag(editor.overlayView, 10, 10, 60, 40);

        Bitmap saved = doneResult(editor);
        assertEquals(200, saved.getWidth());
        assertEquals(150, saved.getHeight());
        // The second six-pack (60 x 80, solid from 5 to 55 and 5 to 75) now starts at (50, 30).
        assertEquals(Color.rgb(200, 140, 100), saved.getPixel(80, 70));
        // (20, 20) lies above and to the left of the moved six-pack, and (180, 140) lies below and
        // to the right of it.
        assertEquals(PHOTO, saved.getPixel(20, 20));
        assertEquals(PHOTO, saved.getPixel(180, 140));
    }

    @Test
    public void suitIsSavedOverTheDraggedPhotoWithItsTransparency() {
        EditorState.selectedBitmap = photo(60, 60);
        Body_Builder_Edit_Suit_Activity editor = open(Body_Builder_Edit_Suit_Activity.class);
        // Traced the same way, the photo moves 130 right and 10 down. (140, 20) then shows the
        // photo through the suit's empty head area, while (5, 5), where the photo was, is left
        // clear.
        drag(editor.photoView, 0, 0, 130, 10);

        Bitmap saved = doneResult(editor);
        // The 160 x 256 suit stands at x 80 to 240, its body from y 80 down, its head area empty.
        assertEquals(PHOTO, saved.getPixel(140, 20));
        assertEquals(Color.rgb(40, 40, 160), saved.getPixel(160, 150));
        // These alpha checks show that Done keeps transparency in the saved PNG rather than
        // filling it with a background.
        assertEquals(0, Color.alpha(saved.getPixel(5, 5)));
        assertEquals(0, Color.alpha(saved.getPixel(85, 150)));
        assertEquals(0, Color.alpha(saved.getPixel(160, 75)));
    }

    @Test
    public void suitEditorShowsTheErasedPhotoOnItsWayBack() {
        EditorState.selectedBitmap = photo(60, 60);
        ActivityController<Body_Builder_Edit_Suit_Activity> screen =
                Robolectric.buildActivity(Body_Builder_Edit_Suit_Activity.class).setup();
        Body_Builder_Edit_Suit_Activity editor = screen.get();
        // Child 0 of buttons starts the eraser; only the started intent is checked, and the eraser
        // itself does not run here.
        child(editor, R.id.buttons, 0).performClick();
        assertEquals(Erase_Background_Activity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Stands in for what the eraser's onDone would leave, and pause then resume runs onResume,
        // which reads the field again.
        EditorState.selectedBitmap = photo(30, 30);
        screen.pause().resume();
        assertEquals(30, editor.photoView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void manualStrokeCutsThePhotoToTransparency() {
        EditorState.selectedBitmap = photo(200, 200);
        Erase_Background_Activity eraser = open(Erase_Background_Activity.class);
        // The brush works 100 px above the finger: this stroke runs along y = 50.
        drag(eraser.eraserView, 20, 150, 120, 150);
        // onDone does not use its view argument, so null is enough.
        eraser.onDone(null);

        Bitmap erased = EditorState.selectedBitmap;
        assertTrue(Color.alpha(erased.getPixel(70, 50)) < 40);
        // The finger's own line is untouched, which shows the 100 px offset.
        assertEquals(PHOTO, erased.getPixel(70, 150));
        assertEquals(PHOTO, erased.getPixel(180, 10));
        // onDone ends with finish(), which sets isFinishing.
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void pinchZoomStaysWhenTheLastFingerPans() {
        EditorState.selectedBitmap = photo(200, 200);
        Erase_Background_Activity eraser = open(Erase_Background_Activity.class);
        // Child 2 of tools switches the eraser to zoom mode, so the drags below pan and pinch
        // instead of erasing.
        child(eraser, R.id.tools, 2).performClick();
        EraserView view = eraser.eraserView;
        // Encodes pointer index 1 in the action bits, marking the second finger as the one going
        // down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(view, MotionEvent.ACTION_DOWN, 50);
        fingers(view, MotionEvent.ACTION_POINTER_DOWN | second, 50, 150);
        fingers(view, MotionEvent.ACTION_MOVE, 0, 200);
        fingers(view, MotionEvent.ACTION_POINTER_UP | second, 0, 200);
        fingers(view, MotionEvent.ACTION_MOVE, 10);

        // Twice the size around (100, 100), then 10 px to the right.
        float[] values = new float[9];
        // Fingers 50 and 150 spread to 0 and 200: the distance goes from 100 to 200 with the
        // midpoint staying at 100, so the scale is 2 and x translation is 100 - 2 * 100 = -100.
        // The remaining finger then moves from 0 to 10, giving -90.
        view.imageMatrix.getValues(values);
        assertEquals(2, values[0], 0.001);
        assertEquals(-90, values[2], 0.001);
    }

    // The photo's right half is sky; a tap on it in auto mode wipes the sky.
    static Erase_Background_Activity autoErased() {
        Bitmap photo = photo(200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, SKY);
            }
        }
        EditorState.selectedBitmap = photo;
        Erase_Background_Activity eraser = open(Erase_Background_Activity.class);
        child(eraser, R.id.tools, 1).performClick();
        // The tap lands in the sky half, well inside it.
        touch(eraser.eraserView, MotionEvent.ACTION_DOWN, 150, 150);
        touch(eraser.eraserView, MotionEvent.ACTION_UP, 150, 150);
        return eraser;
    }

    @Test
    public void autoEraseWipesTheTappedColourAndUndoBringsItBack() {
        Erase_Background_Activity eraser = autoErased();
        // Exactly one mode flag is on after the auto button.
        assertTrue(Erase_Background_Activity.autoEraseMode);
        assertFalse(Erase_Background_Activity.eraseMode);
        assertFalse(Erase_Background_Activity.zoomMode);

        EraserView view = eraser.eraserView;
        // (150, 20) is far from the tap yet cleared, so the whole sky colour is wiped and not only
        // the area under the finger. The photo half stays.
        assertEquals(0, Color.alpha(view.bitmap.getPixel(150, 20)));
        assertEquals(PHOTO, view.bitmap.getPixel(50, 20));

        child(eraser, R.id.tools, 4).performClick();
        assertEquals(SKY, view.bitmap.getPixel(150, 20));
    }

    /**
     * The folder must exist, because listFiles returns null otherwise. Its files are deleted first
     * because File.delete does not remove a directory that still has files in it.
     */
    static void deleteHistory(File temp) {
        for (File step : temp.listFiles()) {
            step.delete();
        }
        temp.delete();
    }

    @Test
    public void undoAndRedoWithoutTheirSavedStepsKeepThePicture() throws IOException {
        Erase_Background_Activity eraser = autoErased();
        View undo = child(eraser, R.id.tools, 4);
        View redo = child(eraser, R.id.tools, 5);
        Bitmap erased = eraser.eraserView.bitmap;
        // The folder at the storage root where the test expects the eraser's saved undo steps.
        File temp = new File(Environment.getExternalStorageDirectory(), "Temp");

        deleteHistory(temp);
        undo.performClick();
        // assertSame checks that undo, with no saved steps, leaves the very same bitmap object in
        // place and does not replace it.
        assertSame(erased, eraser.eraserView.bitmap);

        // Steps whose files hold no picture.
        temp.mkdirs();
        // createNewFile makes empty files, which cannot be decoded into a picture.
        new File(temp, "cut_out_temp_1.png").createNewFile();
        new File(temp, "cut_out_temp_2.png").createNewFile();
        undo.performClick();
        assertSame(erased, eraser.eraserView.bitmap);
        redo.performClick();
        assertSame(erased, eraser.eraserView.bitmap);

        // Undo runs while the empty steps exist; they are then deleted, so redo finds nothing.
        undo.performClick();
        deleteHistory(temp);
        redo.performClick();
        assertSame(erased, eraser.eraserView.bitmap);
    }
}
