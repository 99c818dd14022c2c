package com.cyvefen.mansixpackeditors;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.eraser.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the two editors share: the toolbar, a photo and an overlay chosen from a row, dragging,
 * and Done, which hands the picture as shown to Effects_Save_Activity.
 */
public abstract class EditorBaseActivity extends AppCompatActivity implements View.OnTouchListener {
    public View editArea;
    public ImageView photoView, overlayView;
    public float downX, downY;

    // Looks the views up, with the toolbar as on the other screens and Up going back.
    public void setUpEditor() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editArea = findViewById(R.id.edit_area);
        photoView = findViewById(R.id.photo);
        overlayView = findViewById(R.id.overlay);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // The tapped choice in the row replaces the overlay.
    public void chooseOverlay(View choice) {
        overlayView.setImageDrawable(((ImageView) choice).getDrawable().getConstantState().newDrawable());
    }

    // Moves the touched view with the finger.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - view.getTranslationX();
                downY = event.getRawY() - view.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(event.getRawX() - downX);
                view.setTranslationY(event.getRawY() - downY);
                return true;
            default:
                return false;
        }
    }

    // Draws the edit area as shown, transparency kept, writes it as PNG to IMAGE_PATH and opens
    // the effects screen on it.
    public void done(View view) {
        Bitmap result = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        editArea.draw(new Canvas(result));
        File file = new File(AppConstants.IMAGE_PATH);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(this, Effects_Save_Activity.class);
        intent.putExtra("ImagePath", AppConstants.IMAGE_PATH);
        startActivity(intent);
    }
}
