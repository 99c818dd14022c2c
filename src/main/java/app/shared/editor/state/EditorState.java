package app.shared.editor.state;

import android.graphics.Bitmap;

/** What the editors hand on to each other: the chosen editor and the photo being edited. */
public class EditorState {
    public static String editorMode;
    public static Bitmap selectedBitmap;
}
