// Stand-in for the uCrop library, whose only served build is tied to the old support library.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image at the input URI to its whole frame, the crop a user gets by accepting the
 * first frame, and writes it to the output URI.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image != null) {
                try (OutputStream out = getContentResolver().openOutputStream(output)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("UCropActivity", "Cannot crop " + input, e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
