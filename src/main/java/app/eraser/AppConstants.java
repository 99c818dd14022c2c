package app.eraser;

import android.os.Environment;

public class AppConstants {
    // The editors write their result here, in the hidden ".temp" folder that MainActivity also
    // uses at the root of external storage.
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/.temp/edited_image.png";
}
