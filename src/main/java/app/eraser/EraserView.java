/*
 * Shows a bitmap that the user pans, zooms and erases, either by drawing blurred clearing strokes
 * or by tapping a color so that all similar pixels turn transparent. onTouchEvent reads the static
 * mode flags of Erase_Background_Activity. In zoom mode, touches go to a double-tap detector and
 * to drag and pinch handling that edit imageMatrix. Otherwise they are mapped through that matrix
 * into bitmap coordinates, shifted up by an offset so the finger does not hide the work point, and
 * either build Path strokes or trigger eraseColorRange. onDraw paints the bitmap through
 * imageMatrix, then each committed stroke with its own paint copy, then the live stroke and the
 * cursor marks. Stroke undo and redo move entries between parallel path and paint lists, while
 * color erases are saved as numbered PNG files in a Temp folder on external storage and reloaded
 * by history index.
 */
package app.eraser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.cyvefen.mansixpackeditors.Erase_Background_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A custom View that keeps its own matrix-based transform rather than using View scaling, so every
 * stroke and color sample is stored in bitmap pixel coordinates and stays in place as the image is
 * zoomed or moved. It registers itself as its own touch listener, but onTouch returns false so all
 * input reaches onTouchEvent.
 */
@SuppressLint({"WrongConstant"})
public class EraserView extends View implements View.OnTouchListener {
    // The image being edited; auto erase replaces it with each new result bitmap, and auto undo
    // and redo replace it with a decoded history file.
    public Bitmap bitmap;
    public int bitmapHeight;
    public int bitmapWidth;
    public Paint bluePaint;
    // Per-tick multiplier applied by scaleTask; a value of 1.0 means no further step should be
    // taken.
    public float scaleStep;
    // Finger position in bitmap coordinates, recomputed on every touch from imageMatrix; the red
    // dot is drawn here.
    public float centerX;
    public float centerY;
    // Cached x scale of imageMatrix, refreshed after drag, pinch and animation steps; it stays 0
    // until the first such refresh, which is why onTouchEvent treats 0 as zoom 1.
    public float currentScale;

    // offsetDistance divided by zoom, in bitmap units, so the offset looks the same on screen at
    // any zoom.
    public int cursorOffset;
    // Radius of the red finger dot in bitmap units; 10 divided by zoom keeps it about 10 screen
    // pixels.
    public float cursorRadius;
    // Scratch canvas over a screen-sized ARGB_4444 bitmap; the cursor helpers clear it and draw on
    // it, and auto erase paints results onto it.
    public Canvas drawingCanvas;
    // Per-channel color window for auto erase, each bound being the tapped pixel's channel plus or
    // minus threshold; bounds may fall below 0 or above 255.
    public int blueMin;
    public int blueMax;
    public int greenMin;
    public int greenMax;
    public int redMin;
    public int redMax;
    // Current eraser width in bitmap units, recalculated from savedBrushSize and zoom by
    // drawBrushCursor.
    public int brushSize = 30;

    // Screen distance in pixels between the finger and the point that actually erases; the work
    // point sits this far above the finger.
    public int offsetDistance = 100;

    public Paint redPaint;

    // Scratch array for Matrix.getValues; index 0 is x scale, 4 is y scale, 2 and 5 are x and y
    // translation.
    public float[] matrixValues;
    public float maxScale;
    // Screen point that scaleTask zooms around; set from the double tap position.
    public float pivotX;
    public float pivotY;

    // Maps bitmap coordinates to view coordinates; it is the single source of pan and zoom, and
    // every cached translate and scale field is read back from it.
    public Matrix imageMatrix;
    // Snapshot taken when a drag or pinch starts; each move rebuilds imageMatrix from it, so
    // offsets do not pile up from event to event.
    public Matrix savedMatrix;
    // Screen point where the current drag started, used to measure the drag offset.
    public PointF downPoint;
    public boolean drag;
    // True while scaleTask or panBackTask is stepping; drag and pinch input is dropped meanwhile.
    public boolean animating;
    // Divisor for cursor and brush sizes: currentScale, or 1 while currentScale is still 0.
    public float zoom;
    // Pinch center in screen coordinates, captured when the second finger lands.
    public PointF midPoint;
    public Handler handler;
    public Runnable panBackTask;
    public float minScale;
    public Runnable scaleTask;
    // Finger distance when the pinch began; the pinch scale is the current distance over this one.
    public float startSpacing;
    // Scale that scaleTask animates toward.
    public float targetScale;

    // Used by animateZoom as its target scale, 1.0 as set in the constructor.
    public float snapThreshold;
    // Finger distance at the latest pinch move.
    public float spacing;
    // Brush width chosen by setBrushSize, taken as the size at zoom 1; brushSize is derived from
    // it.
    public int savedBrushSize;
    // 0 for no gesture, 1 for a one-finger drag, 2 for a pinch.
    public int touchMode;
    // Cached translation of imageMatrix in screen pixels.
    public float translateX;
    public float translateY;

    public GestureDetector gestureDetector;
    public int viewHeight;
    public int viewWidth;

    // Committed eraser strokes in bitmap coordinates; pathPaints holds the paint for each at the
    // same index, and every add or remove changes both lists together.
    public ArrayList paths = new ArrayList();
    public ArrayList pathPaints = new ArrayList();

    // Holds strokes removed by undo, with the newest last. A new stroke empties them.
    public ArrayList redoPaths = new ArrayList();
    public ArrayList redoPaints = new ArrayList();

    // The stroke in progress, drawn live in onDraw with erasePaint and committed on finger up.
    public Path currentPath;
    // Brush for manual strokes: CLEAR transfer mode removes pixels under the stroke whatever the
    // paint color, and the blur mask softens its edge by the smoothness radius.
    public Paint erasePaint;
    public Paint linePaint;
    // Rebuilt by setSmoothness with the same blur radius as the erase brush.
    public Paint smoothnessPaint;
    // Blur radius in pixels for the eraser edge.
    public int smoothness;

    // Number of the history file that matches the shown image in auto erase mode; 1 is the
    // untouched original saved before the first color erase.
    public int historyIndex;
    // Highest history number redo may reach; each new color erase sets it to the new step,
    // dropping any steps that were undone.
    public int maxHistoryIndex;

    // Work point in bitmap coordinates, cursorOffset above the finger; strokes and color samples
    // use it.
    public float touchX;
    public float touchY;
    public Paint bitmapPaint;

    // Per-channel tolerance for auto erase; 20 means a tapped value of 120 matches 100 through
    // 140.
    public int threshold = 20;

    // Takes the bitmap to edit and builds the animation tasks, paints and scratch canvas; the work
    // point starts at the bitmap center, offsetDistance above it. The bitmap is read for its size
    // right away.
    public EraserView(Context context, Bitmap bitmap) {
        super(context);
        this.smoothness = 15;
        this.smoothnessPaint = new Paint();
        this.matrixValues = new float[9];
        this.imageMatrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.downPoint = new PointF();
        this.drag = false;
        this.touchMode = 0;
        this.animating = false;
        this.zoom = 1.0f;
        this.midPoint = new PointF();
        // Created on the thread that builds the view, so the zoom and pan tasks run there as timed
        // steps.
        this.handler = new Handler();
        // Animates the image translation back toward the origin
        this.panBackTask = new Runnable() {

            @Override
            public void run() {
                // Stops once both translations are within 5 pixels of 0, then posts the exact
                // remaining offset so the image lands at 0 with nothing left over.
                if (!(Math.abs(0.0f - EraserView.this.translateX) >= 5.0f) && !(Math.abs(0.0f - EraserView.this.translateY) >= 5.0f)) {
                    EraserView.this.animating = false;
                    EraserView.this.handler.removeCallbacks(EraserView.this.panBackTask);
                    float[] values = new float[9];
                    EraserView.this.imageMatrix.getValues(values);
                    EraserView.this.currentScale = values[0];
                    EraserView.this.translateX = values[2];
                    EraserView.this.translateY = values[5];
                    float limitedX = 0.0f - EraserView.this.translateX;
                    float limitedY = 0.0f - EraserView.this.translateY;
                    EraserView.this.imageMatrix.postTranslate(limitedX, limitedY);
                    EraserView.this.invalidate();
                    System.out.println("Entered mUpdateImagePositionTask");
                    return;
                }
                EraserView.this.animating = true;
                float[] values = new float[9];
                EraserView.this.imageMatrix.getValues(values);
                EraserView.this.currentScale = values[0];
                EraserView.this.translateX = values[2];
                EraserView.this.translateY = values[5];
                // Otherwise moves 30 percent of the remaining distance every 25 ms; from a
                // translation of 100 the steps are 30, 21, 14.7 and so on, easing out until under
                // 5.
                float stepX = (0.0f - EraserView.this.translateX) * 0.3f;
                float stepY = (0.0f - EraserView.this.translateY) * 0.3f;
                EraserView.this.imageMatrix.postTranslate(stepX, stepY);
                EraserView.this.handler.postDelayed(this, 25);
                EraserView.this.invalidate();
                System.out.println("Entered mUpdateImagePositionTask");
            }
        };
        // Pinch and double tap keep the scale between 0.4 and 8.
        this.minScale = 0.4f;
        this.maxScale = 8.0f;
        this.snapThreshold = 1.0f;
        // Steps the zoom toward targetScale around the pivot point
        this.scaleTask = new Runnable() {

            @Override
            public void run() {
                // difference is the remaining factor; within 5 percent of the target the loop ends
                // with one exact correcting postScale.
                float difference = EraserView.this.targetScale / EraserView.this.currentScale;
                if (Math.abs(difference - 1.0f) > 0.05) {
                    EraserView.this.animating = true;
                    if (EraserView.this.targetScale > EraserView.this.currentScale) {
                        // Zooming in moves 20 percent of the remaining factor per 15 ms tick: from
                        // 1 toward 8 the first step is 2.4, the next about 1.47, reaching about
                        // 3.52.
                        EraserView.this.scaleStep = 1.0f + (difference - 1.0f) * 0.2f;
                        EraserView.this.currentScale = EraserView.this.currentScale * EraserView.this.scaleStep;
                        // If a step passes the target, it is undone and scaleStep is set to 1, so
                        // the exact correction below ends the animation.
                        if (EraserView.this.currentScale > EraserView.this.targetScale) {
                            EraserView.this.currentScale = EraserView.this.currentScale / EraserView.this.scaleStep;
                            EraserView.this.scaleStep = 1.0f;
                        }
                    } else {
                        // Zooming out moves half the remaining gap: from 8 toward 0.4 the
                        // difference is 0.05, the step 0.525 and the scale becomes 4.2.
                        EraserView.this.scaleStep = 1.0f - (1.0f - difference) * 0.5f;
                        EraserView.this.currentScale = EraserView.this.currentScale * EraserView.this.scaleStep;
                        if (EraserView.this.currentScale < EraserView.this.targetScale) {
                            EraserView.this.currentScale = EraserView.this.currentScale / EraserView.this.scaleStep;
                            EraserView.this.scaleStep = 1.0f;
                        }
                    }
                    if (EraserView.this.scaleStep != 1.0f) {
                        EraserView.this.imageMatrix.postScale(EraserView.this.scaleStep, EraserView.this.scaleStep, EraserView.this.pivotX, EraserView.this.pivotY);
                        EraserView.this.handler.postDelayed(EraserView.this.scaleTask, 15);
                        EraserView.this.invalidate();
                        System.out.println("Entered mUpdateImageScale");
                        return;
                    }
                    EraserView.this.animating = false;
                    EraserView.this.scaleStep = 1.0f;
                    // Final correction: scaling by target over the tracked current scale lands the
                    // tracked value exactly on targetScale.
                    EraserView.this.imageMatrix.postScale(EraserView.this.targetScale / EraserView.this.currentScale, EraserView.this.targetScale / EraserView.this.currentScale, EraserView.this.pivotX, EraserView.this.pivotY);
                } else {
                    EraserView.this.animating = false;
                    EraserView.this.scaleStep = 1.0f;
                    EraserView.this.imageMatrix.postScale(EraserView.this.targetScale / EraserView.this.currentScale, EraserView.this.targetScale / EraserView.this.currentScale, EraserView.this.pivotX, EraserView.this.pivotY);
                }
                // currentScale is set directly rather than read back from the matrix;
                // removeCallbacks drops any queued tick.
                EraserView.this.currentScale = EraserView.this.targetScale;
                EraserView.this.handler.removeCallbacks(EraserView.this.scaleTask);
                EraserView.this.invalidate();
                System.out.println("Entered mUpdateImageScale");
            }
        };
        this.centerX = 100.0f;
        this.centerY = 250.0f;

        // History starts at step 1, the original, with nothing to redo.
        this.historyIndex = 1;
        this.maxHistoryIndex = 0;
        this.cursorRadius = 10.0f;
        this.savedBrushSize = 30;
        this.startSpacing = 1.0f;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        setBackgroundColor(Color.TRANSPARENT);
        this.bitmap = bitmap;

        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();

        // Integer halves: a 101-pixel-wide bitmap gives centerX 50.
        this.centerX = (float) (this.bitmap.getWidth() / 2);
        this.centerY = (float) (this.bitmap.getHeight() / 2);

        this.touchX = this.centerX;

        // The work point starts offsetDistance above the center.
        this.touchY = this.centerY - this.offsetDistance;

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Sized to the screen, not to the bitmap or the view.
        this.drawingCanvas = new Canvas(Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444));

        this.drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.drawingCanvas.drawBitmap(this.bitmap, this.imageMatrix, this.bitmapPaint);

        this.currentPath = new Path();
        this.erasePaint = new Paint();
        this.erasePaint.setColor(Color.TRANSPARENT);
        this.erasePaint.setAntiAlias(true);
        this.erasePaint.setStrokeWidth((float) this.brushSize);
        this.erasePaint.setAlpha(0);
        this.erasePaint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        this.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR mode ignores the paint color and clears the destination under the stroke.
        this.erasePaint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% :-- " + this.bitmap);


        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        DisplayMetrics aDisplayMetrics = context.getResources().getDisplayMetrics();
        float density = aDisplayMetrics.density;
        this.bitmapPaint = new Paint();
        this.redPaint = new Paint();
        this.redPaint.setAntiAlias(true);
        this.redPaint.setColor(Color.RED);
        this.redPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.bluePaint = new Paint();
        this.bluePaint.setColor(Color.BLUE);
        this.bluePaint.setAntiAlias(true);
        this.bluePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.bluePaint.setStrokeJoin(Paint.Join.ROUND);
        this.bluePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(Color.RED);
        this.linePaint.setStrokeWidth(3.0f);

        // The brush is built again here with the current smoothness as blur radius; this second
        // erasePaint replaces the one above and is the one strokes use.
        this.currentPath = new Path();
        this.erasePaint = new Paint();
        this.erasePaint.setColor(Color.TRANSPARENT);
        this.drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.erasePaint.setAntiAlias(true);
        // A software layer makes the view draw into its own offscreen bitmap, so CLEAR strokes in
        // onDraw clear image pixels inside that layer instead of clearing through to the window.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.erasePaint.setStrokeWidth((float) this.brushSize);
        this.erasePaint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        this.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        this.erasePaint.setMaskFilter(new BlurMaskFilter((float) this.smoothness, BlurMaskFilter.Blur.NORMAL));
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Gets each zoom-mode touch first; only a double tap is claimed, and everything else falls
        // through to drag and pinch.
        this.gestureDetector = new GestureDetector(context, new MyGestureDetector());
        this.setDrawingCacheEnabled(true);
    }


    // this gets the raw coords and translate it to scaled coordinates
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Inverts a scale-and-translate matrix: bitmap x is screen x minus translation, over
        // scale. At scale 2 and x translation 100, a touch at x 300 maps to 100. The y scale is
        // used for both axes, as every postScale here scales both axes alike.
        this.imageMatrix.getValues(this.matrixValues);
        this.centerX = ((1.0f / this.matrixValues[4]) * motionEvent.getX()) - (this.matrixValues[2] / this.matrixValues[4]);
        this.centerY = ((1.0f / this.matrixValues[4]) * motionEvent.getY()) - (this.matrixValues[5] / this.matrixValues[4]);
        // currentScale is 0 until the matrix has been read back, so zoom falls back to 1 to keep
        // the divisions in the cursor helpers finite.
        if (this.currentScale == 0.0f) {
            this.zoom = 1.0f;
        } else {
            this.zoom = this.currentScale;
        }
        this.touchX = this.centerX;
        // Provisional work point; drawOffsetCursor below replaces touchY with the zoom-adjusted
        // offset, so strokes use centerY minus offsetDistance over zoom.
        this.touchY = this.centerY - this.offsetDistance;

        System.out.println("touchX" + touchX + "touchY" + touchY);
        // Order matters: drawBrushCursor sizes the brush from zoom and draws at the provisional
        // point, then drawOffsetCursor sets the final touchY.
        drawBrushCursor();
        drawOffsetCursor();
        // Outside zoom mode touches edit the image; in zoom mode they pan and zoom it.
        if (!Erase_Background_Activity.zoomMode) {
            if (Erase_Background_Activity.autoEraseMode) {
                // Auto erase shows only the red crosshair; the blue brush circle is made
                // transparent.
                this.bluePaint.setColor(Color.TRANSPARENT);
                this.redPaint.setColor(Color.RED);

                // Crosshair of four segments around the work point, each reaching half the brush
                // size and leaving a 2-pixel gap at the center; with brushSize 30 the left arm
                // runs from 15 to 2 pixels left. Integer division halves odd sizes down.
                this.drawingCanvas.drawLine(this.touchX - (float) (this.brushSize / 2), this.touchY, this.touchX - 2.0f, this.touchY, this.linePaint);
                this.drawingCanvas.drawLine(this.touchX + 2.0f, this.touchY, this.touchX + (float) (this.brushSize / 2), this.touchY, this.linePaint);
                this.drawingCanvas.drawLine(this.touchX, this.touchY - (float) (this.brushSize / 2), this.touchX, this.touchY - 2.0f, this.linePaint);
                this.drawingCanvas.drawLine(this.touchX, this.touchY + 2.0f, this.touchX, this.touchY + (float) (this.brushSize / 2), this.linePaint);
                this.linePaint.setColor(Color.RED);
                // Only lifting the finger samples and erases; down and move just redraw the
                // crosshair.
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN && motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (this.touchY > ((float) this.bitmap.getHeight())) {
                            System.out.println("     ");
                        }
                        try {
                            // Samples the bitmap under the work point. A point outside the bitmap
                            // makes getPixel throw, and the empty catch below then skips the erase
                            // and the redraw.
                            int pixel = this.bitmap.getPixel((int) this.touchX, (int) this.touchY);
                            int red = Color.red(pixel);
                            int green = Color.green(pixel);
                            int blue = Color.blue(pixel);
                            System.out.println("### r g b " + red + " " + green + " " + blue);

                            // Tolerance window: a pixel of 120, 200, 80 with threshold 20 gives
                            // red 100 to 140, green 180 to 220 and blue 60 to 100.
                            this.redMin = red - this.threshold;
                            this.redMax = red + this.threshold;
                            this.greenMin = green - this.threshold;
                            this.greenMax = green + this.threshold;
                            this.blueMin = blue - this.threshold;
                            this.blueMax = blue + this.threshold;
                            // A sample whose color channels are all 0 starts no erase; this covers
                            // pure black and pixels already replaced with Color.TRANSPARENT, so
                            // tapping an erased spot does nothing.
                            if (red != 0 || green != 0 || blue != 0) {
                                this.bitmap = eraseColorRange(this.bitmap, this.redMin, this.redMax, this.greenMin, this.greenMax, this.blueMin, this.blueMax, Color.TRANSPARENT);
                            }
                            // Paints the result onto the scratch canvas; onDraw shows the new
                            // bitmap through imageMatrix.
                            this.drawingCanvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.erasePaint);
                            invalidate();

                        } catch (Exception e) {
                        }
                    }
                } else {
                    this.redPaint.setColor(Color.RED);

                    // A fresh paint on each down and move resets the crosshair to red and 3 pixels
                    // wide, undoing the transparent color that erase mode sets.
                    this.linePaint = new Paint();
                    this.linePaint.setColor(Color.RED);
                    this.linePaint.setStrokeWidth(3.0f);

                    this.drawingCanvas.drawLine(this.touchX - (float) (this.brushSize / 2), this.touchY, this.touchX - 2.0f, this.touchY, this.linePaint);
                    this.drawingCanvas.drawLine(this.touchX + 2.0f, this.touchY, this.touchX + (float) (this.brushSize / 2), this.touchY, this.linePaint);
                    this.drawingCanvas.drawLine(this.touchX, this.touchY - (float) (this.brushSize / 2), this.touchX, this.touchY - 2.0f, this.linePaint);
                    this.drawingCanvas.drawLine(this.touchX, this.touchY + 2.0f, this.touchX, this.touchY + (float) (this.brushSize / 2), this.linePaint);
                    invalidate();
                }
            } else if (Erase_Background_Activity.eraseMode) {


                // Manual erase shows the red finger dot and the blue brush circle and hides the
                // crosshair.
                this.redPaint.setColor(Color.RED);
                this.bluePaint.setColor(Color.BLUE);
                this.linePaint.setColor(Color.TRANSPARENT);

                this.drawingCanvas.drawCircle(this.centerX, this.centerY, this.cursorRadius, this.redPaint);
                this.drawingCanvas.drawCircle(this.touchX, this.touchY, (float) (this.brushSize / 2), this.bluePaint);

                invalidate();

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Strokes are recorded in bitmap coordinates at the offset work point, so
                        // they keep their place under later pan and zoom.
                        this.currentPath.moveTo(this.touchX, this.touchY);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The stroke keeps a copy of the brush, so later size or smoothness
                        // changes leave committed strokes as drawn.
                        Paint strokePaint = new Paint();
                        strokePaint.set(this.erasePaint);
                        this.pathPaints.add(strokePaint);
                        this.paths.add(this.currentPath);
                        this.currentPath = new Path();
                        // A new stroke ends the redo chain.
                        this.redoPaths.clear();
                        this.redoPaints.clear();

                        this.currentPath.reset();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        this.currentPath.lineTo(this.touchX, this.touchY);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    // Returning false here declines the rest of the gesture.
                    default:
                        return false;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        System.out.println("bleh");
                        break;
                }
            }
            // Edit-mode touches that reach here are consumed, so the stroke receives the rest of
            // the gesture.
            invalidate();
            return true;
        } else if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        } else {
            // While a zoom animation runs, drag and pinch input is dropped so it cannot fight the
            // animation's matrix changes.
            if (this.animating) {
                return true;
            }
            this.drag = true;
            float[] matrices = new float[9];
            int actionMasked = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            // One finger down: snapshot the matrix and the start point for a drag.
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                if (this.animating) {
                    return true;
                }

                this.savedMatrix.set(this.imageMatrix);
                this.downPoint.set(motionEvent.getX(), motionEvent.getY());
                this.touchMode = 1;
            } else {
                if (actionMasked != MotionEvent.ACTION_UP) {
                    if (actionMasked == MotionEvent.ACTION_MOVE) {
                        // animating is already false here, so this takes the drag path unless a
                        // pinch is active; in pinch mode it measures the spacing and still drags
                        // if the fingers are 10 pixels or less apart. Short-circuiting means
                        // spacing is measured only in pinch mode.
                        if (this.touchMode == 1 && !this.animating || this.touchMode != 2 || this.animating || !((this.spacing = calculateSpacing(motionEvent)) > 10.0f)) {
                            // Rebuilding from savedMatrix plus the total offset since down keeps
                            // the image under the finger; a finger moved 40 right and 10 down
                            // shifts the image by exactly that.
                            this.imageMatrix.set(this.savedMatrix);
                            float dX = motionEvent.getX() - this.downPoint.x;
                            this.imageMatrix.postTranslate(dX, motionEvent.getY() - this.downPoint.y);
                            this.imageMatrix.getValues(matrices);
                            this.translateX = matrices[2];
                            this.translateY = matrices[5];
                            this.currentScale = matrices[0];

                            System.out.println(" curX :---- " + this.translateX + " curY :---- " + this.translateY);
                            System.out.println("Entered DRAG");
                            return true;
                        }

                        float scale;
                        this.imageMatrix.set(this.savedMatrix);
                        // Pinch scale relative to the gesture start: fingers 200 apart at the
                        // start and 500 apart now give 2.5.
                        scale = this.spacing / this.startSpacing;
                        this.imageMatrix.getValues(matrices);
                        this.currentScale = matrices[0];
                        System.out.println(" @@@@@@@@@ " + this.currentScale);
                        // Clamps by scaling to the limit instead: from a saved scale of 2, a 5x
                        // pinch would reach 10, so the matrix is scaled by 8 over 2, or 4, ending
                        // at exactly 8.
                        if (this.currentScale * scale <= this.minScale) {
                            System.out.println("##### min" + this.currentScale * scale + "min" + this.minScale);
                            this.imageMatrix.postScale(this.minScale / this.currentScale, this.minScale / this.currentScale, this.midPoint.x, this.midPoint.y);
                        } else if (this.currentScale * scale >= this.maxScale) {
                            System.out.println("##### max" + this.currentScale * scale + "max" + this.maxScale);
                            this.imageMatrix.postScale(this.maxScale / this.currentScale, this.maxScale / this.currentScale, this.midPoint.x, this.midPoint.y);
                        } else {
                            System.out.println("##### scale" + scale);
                            this.imageMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                            System.out.println();
                        }
                        this.imageMatrix.getValues(matrices);
                        this.translateX = matrices[2];
                        this.translateY = matrices[5];
                        this.currentScale = matrices[0];
                        return true;
                    }
                    if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                        // second finger down: remember the start spacing and the midpoint for pinch zoom
                        if ((this.startSpacing = calculateSpacing(motionEvent)) > 10.0f) {
                            // The pinch begins only with spacing above 10 pixels, which keeps
                            // startSpacing, the divisor of the pinch scale, away from 0.
                            this.savedMatrix.set(this.imageMatrix);
                            float midX = (motionEvent.getX(1) + motionEvent.getX(0)) / 2.0f;
                            this.midPoint.set(midX, (motionEvent.getY(1) + motionEvent.getY(0)) / 2.0f);
                            this.touchMode = 2;
                        }
                        // Consumed whether or not a pinch began.
                        return true;
                    }
                    // Other actions, such as cancel, are consumed without change.
                    if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                        return true;
                    }
                }
                // Up and pointer up end any gesture and refresh the cached translation and scale
                // from the matrix. After pointer up, the finger left down drags on from the matrix
                // as it is now.
                this.touchMode = 0;
                this.imageMatrix.getValues(matrices);
                this.translateX = matrices[2];
                this.translateY = matrices[5];
                this.currentScale = matrices[0];
                if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    this.savedMatrix.set(this.imageMatrix);
                    // With two fingers down, lifting index 0 leaves index 1 and lifting any other
                    // leaves index 0; the drag resumes from that finger's current spot so the
                    // image does not jump.
                    int remaining = motionEvent.getActionIndex() == 0 ? 1 : 0;
                    this.downPoint.set(motionEvent.getX(remaining), motionEvent.getY(remaining));
                }
            }
            return true;
        }
    }

    // value is the blur radius in pixels for the eraser edge; it applies to strokes drawn from now
    // on.
    public void setSmoothness(int value) {
        this.smoothnessPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smoothnessPaint.setAlpha(0);
        this.smoothnessPaint.setColor(Color.WHITE);
        this.smoothnessPaint.setStrokeWidth((float) this.brushSize);
        this.smoothnessPaint.setStyle(Paint.Style.STROKE);
        this.smoothnessPaint.setStrokeJoin(Paint.Join.ROUND);
        this.smoothnessPaint.setStrokeCap(Paint.Cap.ROUND);
        this.smoothnessPaint.setAntiAlias(true);
        this.smoothness = value;
        // The erase brush takes the new blur too; committed strokes keep their own paint copies.
        this.smoothnessPaint.setMaskFilter(new BlurMaskFilter((float) this.smoothness, BlurMaskFilter.Blur.NORMAL));
        this.erasePaint.setMaskFilter(new BlurMaskFilter((float) this.smoothness, BlurMaskFilter.Blur.NORMAL));

    }

    // Animates the scale back to snapThreshold, 1.0, around the last pivot point; any queued step
    // is removed first so only one chain of ticks runs.
    public void animateZoom() {
        this.scaleStep = 1.0f;
        this.targetScale = this.snapThreshold;
        this.handler.removeCallbacks(this.scaleTask);
        this.handler.post(this.scaleTask);
    }

    // Clears the scratch canvas and sets touchY to centerY minus offsetDistance over zoom: an
    // offset of 100 at zoom 2 puts the work point 50 bitmap pixels, still 100 screen pixels, above
    // the finger. It reads zoom and centerY as onTouchEvent sets them, so call it after those are
    // updated.
    public void drawOffsetCursor() {
        this.drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The integer cast truncates: offset 100 at zoom 3 gives 33.
        this.cursorOffset = (int) (((float) this.offsetDistance) / this.zoom);
        this.touchY = this.centerY - ((float) this.cursorOffset);
        this.drawingCanvas.drawCircle(this.touchX, this.touchY, (float) this.offsetDistance, this.bluePaint);
    }

    // In auto erase mode, steps forward through the saved history files; otherwise moves the
    // newest undone stroke, with its paint, back onto the stroke list.
    public void redo() {
        if (Erase_Background_Activity.autoEraseMode) {
            // Auto-erase history needs the Temp folder to list at least one file; listFiles
            // returns null when the folder is missing or cannot be read.
            File[] files = new File(Environment.getExternalStorageDirectory() + "/Temp").listFiles();
            if (files == null) {
                Toast.makeText(getContext(), "content nuu", Toast.LENGTH_SHORT).show();
                return;
            } else if (files.length == 0) {
                Toast.makeText(getContext(), "content length " + files.length, Toast.LENGTH_SHORT).show();
                return;
            }
            // Redo stops at maxHistoryIndex; after two color erases historyIndex and
            // maxHistoryIndex are both 3, so redo does nothing until undo lowers historyIndex.
            if (this.historyIndex < this.maxHistoryIndex) {
                // A step whose file holds no picture leaves the shown one.
                Bitmap redoImage = getRedoImage();
                if (redoImage != null) {
                    this.bitmap = redoImage;
                }
                this.drawingCanvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.erasePaint);
            }
        } else if (this.redoPaths.size() > 0) {
            // Removes from the tail of both redo lists, so the last stroke undone is the first
            // restored.
            this.paths.add(this.redoPaths.remove(this.redoPaths.size() - 1));
            this.pathPaints.add(this.redoPaints.remove(this.redoPaints.size() - 1));
            invalidate();
        }
    }

    // In auto erase mode, steps back through the saved history files; otherwise moves the newest
    // stroke and its paint onto the redo lists.
    public void undo() {
        System.out.println("paths.size" + this.paths.size());
        if (Erase_Background_Activity.autoEraseMode) {
            File[] files = new File(Environment.getExternalStorageDirectory() + "/Temp").listFiles();
            if (files == null) {
                Toast.makeText(getContext(), "content nuu", Toast.LENGTH_SHORT).show();
                return;
            } else if (files.length == 0) {
                Toast.makeText(getContext(), "content length " + files.length, Toast.LENGTH_SHORT).show();
                return;
            }
            // Step 1 is the original, so undo stops there; from step 3 it loads cut_out_temp_2,
            // then the original.
            if (this.historyIndex > 1) {
                // A step whose file holds no picture leaves the shown one.
                Bitmap undoImage = getUndoImage();
                if (undoImage != null) {
                    this.bitmap = undoImage;
                }
                this.drawingCanvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.erasePaint);
            }
        } else if (this.paths.size() > 0) {
            // Moves the stroke and its paint together, so both list pairs keep matching indexes.
            this.redoPaths.add(this.paths.remove(this.paths.size() - 1));
            this.redoPaints.add(this.pathPaints.remove(this.pathPaints.size() - 1));
            invalidate();
        }

    }

    // Stores value as the zoom-1 size, then drawBrushCursor divides it by zoom: 40 at zoom 2 gives
    // an eraser 20 bitmap pixels wide, which shows as 40 on screen.
    public void setBrushSize(int value) {
        this.brushSize = value;
        this.savedBrushSize = this.brushSize;
        drawBrushCursor();
        // The width is set after drawBrushCursor, so it gets the zoom-adjusted brushSize.
        this.erasePaint.setStrokeWidth((float) this.brushSize);

        // Draws a fixed crosshair with 10-pixel arms, not the brush-scaled one drawn on touch.
        this.drawingCanvas.drawLine(this.touchX - 10.0f, this.touchY, this.touchX - 2.0f, this.touchY, this.linePaint);
        this.drawingCanvas.drawLine(this.touchX + 2.0f, this.touchY, this.touchX + 10.0f, this.touchY, this.linePaint);
        this.drawingCanvas.drawLine(this.touchX, this.touchY - 10.0f, this.touchX, this.touchY - 2.0f, this.linePaint);
        this.drawingCanvas.drawLine(this.touchX, this.touchY + 2.0f, this.touchX, this.touchY + 10.0f, this.linePaint);
        this.drawingCanvas.drawCircle(this.touchX, this.touchY, (float) (this.brushSize / 2), this.bluePaint);

    }

    // Sets the finger-to-work-point distance in screen pixels and redraws the cursor at the
    // center-based work point; drawOffsetCursor then rescales touchY by zoom.
    public void setOffsetDistanceSize(int value) {
        this.offsetDistance = value;
        this.touchX = this.centerX;
        this.touchY = this.centerY - this.offsetDistance;

        drawOffsetCursor();
        this.drawingCanvas.drawLine(this.touchX - (float) (this.brushSize / 2), this.touchY, this.touchX - 2.0f, this.touchY, this.linePaint);
        this.drawingCanvas.drawLine(this.touchX + 2.0f, this.touchY, this.touchX + (float) (this.brushSize / 2), this.touchY, this.linePaint);
        this.drawingCanvas.drawLine(this.touchX, this.touchY - (float) (this.brushSize / 2), this.touchX, this.touchY - 2.0f, this.linePaint);
        this.drawingCanvas.drawLine(this.touchX, this.touchY + 2.0f, this.touchX, this.touchY + (float) (this.brushSize / 2), this.linePaint);

        this.drawingCanvas.drawCircle(this.touchX, this.touchY, (float) this.offsetDistance, this.bluePaint);

    }

    // Replaces every pixel inside the given RGB ranges and saves the result as a new history step
    public Bitmap eraseColorRange(Bitmap source, int minRed, int maxRed, int minGreen, int maxGreen, int minBlue, int maxBlue, int replaceColor) {
        // A null source yields null, with no history step saved.
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // One int per pixel, row by row; width times height must fit in an int.
        int[] pixels = new int[(width * height)];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Before the first erase, the untouched image is saved as step 1 so undo can return to it.
        if (this.historyIndex == 1) {
            Bitmap bm = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            saveTempBitmap(bm);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = (y * width) + x;
                // Inclusive bounds on red, green and blue; alpha is not tested, so any pixel whose
                // colors fall in range is replaced.
                if (Color.red(pixels[index]) >= minRed && Color.red(pixels[index]) <= maxRed && Color.green(pixels[index]) >= minGreen && Color.green(pixels[index]) <= maxGreen && Color.blue(pixels[index]) >= minBlue && Color.blue(pixels[index]) <= maxBlue) {
                    pixels[index] = replaceColor;
                }
            }
        }
        // Each erase becomes the next step and the newest reachable one: at step 1 it saves
        // cut_out_temp_2 and sets both indexes to 2.
        this.historyIndex++;
        this.maxHistoryIndex = this.historyIndex;
        // Returns a new ARGB_8888 bitmap; source keeps its pixels.
        Bitmap bm = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        saveTempBitmap(bm);
        return bm;
    }

    // Clears the scratch canvas, then scales the red finger dot and the brush to zoom: at zoom 2
    // the dot radius is 5 and a saved size of 30 becomes 15 bitmap pixels, the same size on
    // screen. It always starts from savedBrushSize, so repeated calls at one zoom give the same
    // width instead of shrinking it again.
    public void drawBrushCursor() {
        this.drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.cursorRadius = 10.0f / this.zoom;
        this.drawingCanvas.drawCircle(this.centerX, this.centerY, this.cursorRadius, this.redPaint);
        this.brushSize = this.savedBrushSize;
        // The integer cast truncates; at zoom 0.4 a saved size of 30 gives 75.
        this.brushSize = (int) (((float) this.brushSize) / this.zoom);
        this.erasePaint.setStrokeWidth((float) this.brushSize);
        this.drawingCanvas.drawCircle(this.touchX, this.touchY, (float) this.brushSize, this.bluePaint);
    }


    // Handles zoom-mode gestures before drag and pinch; its callbacks return false except for a
    // double tap, so plain touches pass on.
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Not claiming the down keeps the detector from consuming the start of a drag, while
            // double taps are still recognized.
            return false;

        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap during an animation is swallowed so the running zoom can finish.
            if (EraserView.this.animating) {
                return true;
            }
            EraserView.this.scaleStep = 1.0f;
            EraserView.this.animating = true;
            EraserView.this.pivotX = e.getX();
            EraserView.this.pivotY = e.getY();
            // Toggles: anywhere not within 0.1 of the maximum zooms to 8 around the tap, and at
            // the maximum it zooms out to 0.4.
            if (Math.abs(EraserView.this.currentScale - EraserView.this.maxScale) > 0.1) {
                EraserView.this.targetScale = EraserView.this.maxScale;
            } else {
                EraserView.this.targetScale = EraserView.this.minScale;
            }
            EraserView.this.handler.removeCallbacks(EraserView.this.scaleTask);
            EraserView.this.handler.post(EraserView.this.scaleTask);
            System.out.println("Entered MyGestureDetector");
            return true;
        }
    }

    // Records the view size in viewWidth and viewHeight.
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }


    // Draws the bitmap with imageMatrix, then switches the canvas into bitmap coordinates so the
    // committed strokes and the live stroke clear pixels where they were drawn; the cursor marks
    // follow in the same coordinates.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // save and restore bracket the concat, so the matrix does not carry past this draw.
        canvas.save();
        if (this.bitmap != null) {
            if (this.drawingCanvas == null) {
                this.drawingCanvas = new Canvas(this.bitmap);
            }
            this.drawingCanvas.drawColor(-5592406);

            canvas.drawBitmap(this.bitmap, this.imageMatrix, this.bitmapPaint);

            // After concat, every draw below is in bitmap coordinates, matching the stored paths
            // and touch points.
            canvas.concat(this.imageMatrix);

            // Strokes replay oldest first, each with its own copied paint; the loop runs to the
            // size of pathPaints, which matches paths because both change together.
            for (int i = 0; i < this.pathPaints.size(); i++) {
                canvas.drawPath((Path) this.paths.get(i), (Paint) this.pathPaints.get(i));

            }

            // The live stroke draws with the current brush.
            canvas.drawPath(this.currentPath, this.erasePaint);
            // Auto erase mode forces the other two flags off on every draw and hides the blue
            // brush circle.
            if (Erase_Background_Activity.autoEraseMode) {
                Erase_Background_Activity.eraseMode = false;
                Erase_Background_Activity.zoomMode = false;
                this.bluePaint.setColor(Color.TRANSPARENT);

                canvas.drawLine(this.touchX - (float) (this.brushSize / 2), this.touchY, this.touchX - 2.0f, this.touchY, this.linePaint);
                canvas.drawLine(this.touchX + 2.0f, this.touchY, this.touchX + (float) (this.brushSize / 2), this.touchY, this.linePaint);
                canvas.drawLine(this.touchX, this.touchY - (float) (this.brushSize / 2), this.touchX, this.touchY - 2.0f, this.linePaint);
                canvas.drawLine(this.touchX, this.touchY + 2.0f, this.touchX, this.touchY + (float) (this.brushSize / 2), this.linePaint);
            }

            // Red dot at the finger, blue circle at the work point.
            canvas.drawCircle(this.centerX, this.centerY, this.cursorRadius, this.redPaint);
            canvas.drawCircle(this.touchX, this.touchY, (float) (this.brushSize / 2), this.bluePaint);

            this.drawingCanvas.drawColor(Color.RED);

            // invalidate inside onDraw requests the next frame at once, so the view redraws
            // continuously and picks up field changes without other calls.
            invalidate();

        }


        canvas.restore();
        invalidate();

    }

    // Registered as the view's own touch listener; returning false lets each event go on to
    // onTouchEvent.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    // Straight-line distance between pointers 0 and 1, so the event must hold at least two
    // pointers; fingers 300 apart across and 400 apart down give 500.
    public final float calculateSpacing(MotionEvent event) {
        float spacingX = event.getX(0) - event.getX(1);
        float spacingY = event.getY(0) - event.getY(1);
        System.out.println("spacing x :---- " + spacingX + "  spacing y :---- " + spacingY);


        return (float) Math.sqrt((spacingY * spacingY) + (spacingX * spacingX));
    }

    // Sets the per-channel tolerance for later color erases; steps already saved are unchanged.
    public void sethresoldSize(int value) {
        this.threshold = value;

    }

    // true restores the red dot and blue brush colors that auto erase mode turns off; false
    // changes nothing.
    public void setbooleanflag_erase(boolean flag) {
        if (flag) {

            this.redPaint.setColor(Color.RED);
            this.bluePaint.setColor(Color.BLUE);
        }
    }


    // Advances historyIndex, then decodes cut_out_temp_<index>.png from the Temp folder. The index
    // moves even when decoding gives null, as BitmapFactory does for a missing or unreadable file.
    // Without the folder, or with historyIndex at 0 or below, it shows a toast and returns null.
    public Bitmap getRedoImage() {
        File outputDir = new File(Environment.getExternalStorageDirectory() + "/Temp");
        if (outputDir.exists() && this.historyIndex > 0) {
            this.historyIndex++;
            return BitmapFactory.decodeFile(new File(outputDir, String.format("%s_%d.png", "cut_out_temp", this.historyIndex)).getAbsolutePath());
        }
        Toast.makeText(getContext(), "Its Original Image No need Undo", Toast.LENGTH_SHORT).show();
        return null;
    }

    // Lowers historyIndex, then decodes that step's file, so from 3 it reads cut_out_temp_2.png.
    // As with redo, the index moves even if decoding gives null, and a missing folder or an index
    // at 0 or below gives a toast and null.
    public Bitmap getUndoImage() {
        File outputDir = new File(Environment.getExternalStorageDirectory() + "/Temp");
        if (outputDir.exists() && this.historyIndex > 0) {
            this.historyIndex--;
            return BitmapFactory.decodeFile(new File(outputDir, String.format("%s_%d.png", "cut_out_temp", this.historyIndex)).getAbsolutePath());
        }
        Toast.makeText(getContext(), "Its Original Image No need Undo", Toast.LENGTH_SHORT).show();
        return null;
    }

    // Writes bitmap as cut_out_temp_<historyIndex>.png in the Temp folder on external storage,
    // creating the folder as needed, so set historyIndex to the step number first. Null or
    // recycled bitmaps are skipped, and write failures are swallowed, leaving that step without a
    // file.
    public void saveTempBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File outputDir = new File(Environment.getExternalStorageDirectory() + "/Temp");
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            // try-with-resources closes the stream even when compress fails; PNG is lossless, so
            // the quality value of 100 has no effect.
            try (FileOutputStream outputStream = new FileOutputStream(new File(outputDir, String.format("%s_%d.png", "cut_out_temp", this.historyIndex)))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } catch (Throwable th) {

            }
        }
    }
}
