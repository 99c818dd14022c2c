package com.cyvefen.mansixpackeditors;

import android.os.Bundle;

import app.shared.editor.state.EditorState;

/** Lays a chosen six-pack, which the user drags into place, over the photo. */
public class Image_selection_Activity extends EditorBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        setUpEditor();
        photoView.setImageBitmap(EditorState.selectedBitmap);
        overlayView.setOnTouchListener(this);
    }
}
