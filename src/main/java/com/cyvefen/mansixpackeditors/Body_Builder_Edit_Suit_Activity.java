package com.cyvefen.mansixpackeditors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.shared.editor.state.EditorState;

/** Puts the photo, which the user drags into place, under a chosen body-builder suit. */
public class Body_Builder_Edit_Suit_Activity extends EditorBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_builder_edit_suit);
        setUpEditor();
        photoView.setOnTouchListener(this);
    }

    // Shows the photo, and the erased one on the way back from the eraser.
    @Override
    public void onResume() {
        super.onResume();
        photoView.setImageBitmap(EditorState.selectedBitmap);
    }

    public void erase(View view) {
        startActivity(new Intent(this, Erase_Background_Activity.class));
    }
}
