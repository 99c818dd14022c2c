/*
 * Checks the my-creations grid. It lists the PNGs in the app's folder under external storage,
 * newest first by modification time, and opens the picked one on the share screen. When there is
 * no picture, the no-creations text shows in place of the grid. open builds the activity and idles
 * the main looper, so the list is filled before the checks.
 */
package com.cyvefen.mansixpackeditors.mycreation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.cyvefen.mansixpackeditors.PhotoTest;
import com.cyvefen.mansixpackeditors.R;
import com.cyvefen.mansixpackeditors.Share_Image_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationTest {

    static CreationActivity open() {
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return creations;
    }

    @Test
    public void savedPicturesAreListedNewestFirstAndOpenOnTheShareScreen() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Man ABS Photo Editor");
        folder.mkdirs();
        File older = PhotoTest.writePhoto(new File(folder, "Man ABS Photo Editor_1.png"), 20, 20);
        File newer = PhotoTest.writePhoto(new File(folder, "Man ABS Photo Editor_2.png"), 20, 20);
        // Explicit times make the order certain: 2,000,000 ms is later than 1,000,000 ms, so newer
        // is item 0 and older is item 1.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);

        CreationActivity creations = open();
        GridView grid = creations.findViewById(R.id.creations);
        assertEquals(2, grid.getCount());
        assertEquals(View.GONE, creations.findViewById(R.id.no_creations).getVisibility());
        // Item 1 is the older file, whose absolute path the share intent must carry.
        shadowOf(grid).performItemClick(1);
        Intent share = shadowOf(creations).getNextStartedActivity();
        assertEquals(Share_Image_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), share.getStringExtra("ImagePath"));
    }

    @Test
    public void withNoPictureTheTextShows() {
        CreationActivity creations = open();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.no_creations).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.creations).getVisibility());
    }
}
