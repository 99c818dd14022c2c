/*
 * Scans the app-named folder once, when the screen is created, and keeps its PNG files in a list.
 * It sorts that list by modification time and shows it in a three-column grid of downsampled
 * thumbnails. The adapter and the click listener read the same list, so a grid position is also a
 * list index. A tap passes the file's absolute path to the share screen.
 */
package com.cyvefen.mansixpackeditors.mycreation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvefen.mansixpackeditors.R;
import com.cyvefen.mansixpackeditors.Share_Image_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** Lists the pictures that Save wrote, newest first; a tap opens one on the share screen. */
public class CreationActivity extends AppCompatActivity {
    /**
     * Filled only in onCreate, so files saved later appear only after the screen is created again.
     */
    public ArrayList<File> creations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        // The toolbar is set up the same way as on the editors: custom font on its own title view,
        // no default title, and Up enabled.
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Save writes into a folder named after the app at the root of external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // listFiles returns null when the folder does not exist or cannot be read; the grid is
        // then left empty.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix test is case-sensitive, so a name ending in ".PNG" is skipped.
                if (file.getName().endsWith(".png")) {
                    creations.add(file);
                }
            }
        }
        // Arguments are compared as (b, a), which puts the newest first; Long.compare avoids the
        // overflow that subtracting the times could give.
        Collections.sort(creations, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        GridView grid = findViewById(R.id.creations);
        // The empty view is shown in place of the grid when the list has no files.
        grid.setEmptyView(findViewById(R.id.no_creations));
        // Each cell is a square one third of the screen wide; for example, a 1080 px wide screen
        // gives 360 px cells.
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new ArrayAdapter<File>(this, 0, creations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused, and only new cells are created.
                ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 decodes a quarter of the width and height, one sixteenth of the
                // pixels; for example, 1080 x 1920 becomes 270 x 480. If decodeFile cannot read
                // the file it returns null, which leaves the cell blank.
                options.inSampleSize = 4;
                cell.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getAbsolutePath(), options));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CreationActivity.this, Share_Image_Activity.class);
                // The path goes under "ImagePath", the same key Done uses for the effects screen.
                intent.putExtra("ImagePath", creations.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
