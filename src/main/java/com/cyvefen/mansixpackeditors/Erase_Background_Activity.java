package com.cyvefen.mansixpackeditors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.eraser.EraserView;
import app.shared.editor.state.EditorState;

/** Erases the photo's background by hand or by colour, then hands the result back. */
public class Erase_Background_Activity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    // EraserView reads the mode from these on every touch; exactly one is on at a time.
    public static boolean autoEraseMode, eraseMode, zoomMode;

    public EraserView eraserView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_background);
        eraserView = new EraserView(this, EditorState.selectedBitmap);
        ((FrameLayout) findViewById(R.id.eraser_container)).addView(eraserView);
        setMode(true, false, false);
        ((SeekBar) findViewById(R.id.brush_size)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.offset)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.threshold)).setOnSeekBarChangeListener(this);
    }

    public void setMode(boolean erase, boolean auto, boolean zoom) {
        eraseMode = erase;
        autoEraseMode = auto;
        zoomMode = zoom;
    }

    public void onErase(View view) {
        setMode(true, false, false);
        // Brings back the cursor colours that auto mode hides.
        eraserView.setbooleanflag_erase(true);
    }

    public void onAuto(View view) {
        setMode(false, true, false);
    }

    public void onZoom(View view) {
        setMode(false, false, true);
    }

    public void onFit(View view) {
        // The zoom animation divides by the current scale, which stays 0 until a drag or pinch
        // reads it; the view is then at scale 1 already.
        if (eraserView.currentScale != 0) {
            eraserView.animateZoom();
        }
    }

    public void onUndo(View view) {
        eraserView.undo();
    }

    public void onRedo(View view) {
        eraserView.redo();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.brush_size) {
            eraserView.setBrushSize(progress);
        } else if (seekBar.getId() == R.id.offset) {
            eraserView.setOffsetDistanceSize(progress);
        } else {
            eraserView.sethresoldSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // The erased result is the view's bitmap with each stroke, stored in bitmap coordinates, drawn
    // over it with its own paint; the CLEAR strokes cut it to transparency.
    public void onDone(View view) {
        Bitmap result = eraserView.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < eraserView.paths.size(); i++) {
            canvas.drawPath((Path) eraserView.paths.get(i), (Paint) eraserView.pathPaints.get(i));
        }
        EditorState.selectedBitmap = result;
        finish();
    }
}
