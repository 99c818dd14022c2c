/*
 * Shows one image chosen by file path and lets the user tint it with one of 21 GPU filters or
 * place it over a background picture. It then saves what the screen shows as a PNG and opens the
 * sharing screen. onCreate decodes the image and fits it to the screen, builds the filter
 * thumbnails, and reads the editor mode to pick the first panel and the image view in use. The
 * adapter reports a thumbnail position to applyFilter. onClick, applyBackground and saveImage1
 * each branch on the tapped View. Back and the home arrow never close the screen directly; they
 * only raise an exit dialog whose buttons onCreate wires.
 */
package com.cyvefen.mansixpackeditors;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import c.b.b.a.e.a.rl2;
import c.b.b.a.e.a.ul2;
import app.eraser.AutumnFilter;
import app.eraser.BlackWhiteFilter;
import app.eraser.FilterAdapter;
import app.eraser.FilterItem;
import app.eraser.FreshFilter;
import app.eraser.LomoFilter;
import app.eraser.NashvilleFilter;
import app.eraser.TropicFilter;
import app.eraser.ValenciaFilter;
import app.shared.editor.state.EditorState;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the filter adapter's selection callback, which is applyFilter; the adapter is built
 * in onCreate with this activity passed in.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class Effects_Save_Activity extends AppCompatActivity implements FilterAdapter.OnFilterSelectedListener
{
    public static final int INITIAL_STATE = 0;
    // Created near the end of onCreate; requestAd dereferences it, so requestAd must not run
    // before that assignment.
    public InterstitialAd interstitialAd ;

    /**
     * Horizontal Recyclerview Objects
     */
    public FilterAdapter filterAdapter;
    public ArrayList<FilterItem> filterItems=new ArrayList<FilterItem>();

    /**
     * Effect Objects
     */
    public LinearLayout effectsPanel;
    // effectsImage receives every filtered bitmap. activeImage is set to effectsImage or
    // originalImage depending on the editor mode, and stays null for any other mode.
    public ImageView originalImage, effectsImage, activeImage;

    /**
     * A container
     */
    public RelativeLayout rootLayout;
    /**
     * Exit Dialog
     */
    public Button yesButton, noButton;
    // Made visible by onBackPressed; its yes and no buttons get listeners only in the two editor
    // modes that onCreate handles.
    public RelativeLayout dialogBox;

    // bgOptionButton is the background button that currently shows the highlight drawable, which
    // lets applyBackground clear it before moving the highlight.
    public ImageButton saveButton, effectsButton, bgButton, bgOptionButton;
    public TextView titleView, saveLabel, effectsLabel, bgLabel;

    public GPUImage gpuImage;
    public RecyclerView filterRecycler;
    // After onCreate, screenHeight holds the display height minus 130 dp, the box the image is
    // fitted into.
    public int screenWidth, screenHeight;
    public float density;

    // The decoded picture after fitting. Each filter is applied to this unchanged bitmap, so a new
    // choice replaces the previous one instead of stacking on it.
    public Bitmap image;
    // Created together with the activity on the main thread, so the runnable posted by saveImage1
    // runs there and may touch views.
    public Handler handler = new Handler();
    public ProgressDialog progressDialog;

    /**
     * Image Backgrounds
     */
    public HorizontalScrollView bgScrollView;
    // Only one of these two layouts is shown, chosen by the editor mode in onCreate.
    public RelativeLayout bgLayout, effectLayout;
    public ImageView backgroundImage;
    public String bgName, imagePath;

    /**
     * Apply Color Filter
     */
    @Override
    public void applyFilter(int index) {
        // The index must match the position in the thumbnail list built in onCreate. 0 is the
        // plain filter, 1 to 7 are the named filter classes, and 8 to 20 use one bitmap-based
        // filter fed a pf drawable. An index outside 0 to 20 leaves filter null, and that null is
        // still handed to gpuImage.
        GPUImageFilter filter= null;
        // Built on every call, though only cases 8 to 20 use it; each of those cases decodes its
        // drawable again on every selection.
        GPUImageLookupFilter bitmapFilter = new GPUImageLookupFilter();

        switch(index){

            case 0:
                filter=new GPUImageFilter();
                break;

            case 1:
                filter=new TropicFilter(this);
                break;

            case 2:
                filter=new ValenciaFilter(this);
                break;

            case 3:
                filter=new NashvilleFilter(this);
                break;

            case 4:
                filter=new BlackWhiteFilter(this);
                break;

            case 5:
                filter=new LomoFilter(this);
                break;

            case 6:
                filter=new AutumnFilter(this);
                break;

            case 7:
                filter=new FreshFilter(this);
                break;

            case 8:
                // Cases 8 to 20 differ only in the drawable given to the lookup filter. They
                // follow list order, so 8 is Elegance and 20 is Forest.
                filter = bitmapFilter;
                Bitmap bb2 = BitmapFactory.decodeResource(getResources(), R.drawable.pf2);
                bitmapFilter.setBitmap(bb2);
                break;

            case 9:
                filter = bitmapFilter;
                Bitmap bb3 = BitmapFactory.decodeResource(getResources(), R.drawable.pf3);
                bitmapFilter.setBitmap(bb3);
                break;

            case 10:
                filter = bitmapFilter;
                Bitmap bb6 = BitmapFactory.decodeResource(getResources(), R.drawable.pf6);
                bitmapFilter.setBitmap(bb6);
                break;

            case 11:
                filter = bitmapFilter;
                Bitmap bb8 = BitmapFactory.decodeResource(getResources(), R.drawable.pf8);
                bitmapFilter.setBitmap(bb8);
                break;

            case 12:
                filter = bitmapFilter;
                Bitmap bb10 = BitmapFactory.decodeResource(getResources(), R.drawable.pf10);
                bitmapFilter.setBitmap(bb10);
                break;

            case 13:
                filter = bitmapFilter;
                Bitmap bb11 = BitmapFactory.decodeResource(getResources(), R.drawable.pf11);
                bitmapFilter.setBitmap(bb11);
                break;

            case 14:
                filter = bitmapFilter;
                Bitmap bb12 = BitmapFactory.decodeResource(getResources(), R.drawable.pf12);
                bitmapFilter.setBitmap(bb12);
                break;

            case 15:
                filter = bitmapFilter;
                Bitmap bb14 = BitmapFactory.decodeResource(getResources(), R.drawable.pf14);
                bitmapFilter.setBitmap(bb14);
                break;

            case 16:
                filter = bitmapFilter;
                Bitmap bb17 = BitmapFactory.decodeResource(getResources(), R.drawable.pf17);
                bitmapFilter.setBitmap(bb17);
                break;

            case 17:
                filter = bitmapFilter;
                Bitmap bb18 = BitmapFactory.decodeResource(getResources(), R.drawable.pf18);
                bitmapFilter.setBitmap(bb18);
                break;

            case 18:
                filter = bitmapFilter;
                Bitmap bb24 = BitmapFactory.decodeResource(getResources(), R.drawable.pf24);
                bitmapFilter.setBitmap(bb24);
                break;

            case 19:
                filter = bitmapFilter;
                Bitmap bb28 = BitmapFactory.decodeResource(getResources(), R.drawable.pf28);
                bitmapFilter.setBitmap(bb28);
                break;

            case 20:
                filter = bitmapFilter;
                Bitmap bb32 = BitmapFactory.decodeResource(getResources(), R.drawable.pf32);
                bitmapFilter.setBitmap(bb32);
                break;}

        // The filter runs over image, the fitted original, and not over what effectsImage already
        // shows, so choosing index 0 brings back the untouched picture.
        gpuImage.setFilter(filter);
        effectsImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(image));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Every findViewById call below depends on this layout being set first.
        setContentView(R.layout.activity_effects);

        originalImage = (ImageView) findViewById(R.id.imageView);
        effectsImage = (ImageView) findViewById(R.id.imageView1);
        rootLayout = findViewById(R.id.rootLayout);
        effectsButton = (ImageButton) findViewById(R.id.effects);
        saveButton = (ImageButton) findViewById(R.id.save);
        effectsLabel = (TextView) findViewById(R.id.effects_text);
        saveLabel = (TextView) findViewById(R.id.save_text);

        /**
         * Background
         */
        bgButton = (ImageButton) findViewById(R.id.bg);
        bgLabel = (TextView) findViewById(R.id.bg_text);
        bgScrollView = (HorizontalScrollView) findViewById(R.id.scrollView_bg);
        backgroundImage = (ImageView) findViewById(R.id.img_bg);
        bgLayout = (RelativeLayout) findViewById(R.id.rel_bg);
        effectLayout = (RelativeLayout) findViewById(R.id.rel_effect);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        dialogBox = (RelativeLayout) findViewById(R.id.DialogBoxLayout);
        bgOptionButton = (ImageButton) findViewById(R.id.bg1);
        // bg1 starts highlighted, which matches the b1 background that BodyBuilderSuit mode shows
        // at start.
        bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);

        /**
         * calculate screen width and height
         */
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;
        // Example: a 1080x2220 pixel display at density 3 leaves 2220 - 390 = 1830 as the height
        // of the box.
        screenHeight = (int) (screenHeight - density * 130);

        /**
         * Get Image Path
         */
        imagePath = getIntent().getStringExtra("ImagePath");
        // The extra must name a file BitmapFactory can decode; a null result makes the getWidth
        // call below throw, and that call sits outside every catch.
        image = BitmapFactory.decodeFile(imagePath);

        /**
         * Resize Image
         */
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        float newWidth = screenWidth;
        float newHeight = screenHeight;
        // When the image already matches the box exactly, the ratios are skipped and the scaled
        // copy keeps the same size.
        if (imageHeight != screenHeight || imageWidth != screenWidth) {
            float widthRatio = newWidth / imageWidth;
            float heightRatio = newHeight / imageHeight;
            // The smaller ratio keeps the whole picture inside the box. Example: 3000x4000 into
            // 1080x1830 gives ratios 0.36 and 0.4575, so 0.36 is used and the result is 1080x1440.
            float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;
            newHeight = imageHeight * ratio;
            newWidth = imageWidth * ratio;
        }
        image = Bitmap.createScaledBitmap(image, (int) newWidth, (int) newHeight, true);
        // Read from shared editor state; the switch below uses it to choose the first panel and
        // the image view in use.
        bgName = EditorState.editorMode;

        /**
         * ToolBar
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        titleView.setTypeface(titleFont);

        setSupportActionBar(toolbar);
        // Clears the built-in title so that only the toolbar_title TextView, styled with the asset
        // font, shows text.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Elevation on the action bar is set only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) actionBar.setElevation(25.0f);

        /**
         * Image Filter
         */
        gpuImage = new GPUImage(this);

        filterRecycler=(RecyclerView)findViewById(R.id.rvselect);
        effectsPanel = (LinearLayout) findViewById(R.id.effectll);

        filterRecycler.setAdapter(new FilterAdapter(this,filterItems));

        // A thumbnail's position in this list is the index that applyFilter receives. Adding,
        // removing or moving an entry needs the same change in that switch.
        final ArrayList<FilterItem> filterItem= new ArrayList<>();
        filterItem.add(new FilterItem(R.drawable.filter_thumb_1, "Original"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_2, "Tropic"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_3,"Valencia"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_4, "Nashville"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_5, "B&W"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_6, "Lomo"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_7, "Autumn"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_8,"Fresh"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_9, "Elegance"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_10, "Mellow"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_11, "Time"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_12,"Earlybird"));
        filterItem.add( new FilterItem(R.drawable.filter_thumb_13, "Dark"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_14, "Retro"));
        filterItem.add(new FilterItem(R.drawable.filter_thumb_15, "Twilight"));
        filterItem.add( new FilterItem(R.drawable.filter_thumb_16, "Inkwell"));
        filterItem.add( new FilterItem(R.drawable.filter_thumb_17, "Rise"));
        filterItem.add( new FilterItem(R.drawable.filter_thumb_18, "Myth"));
        filterItem.add( new FilterItem(R.drawable.filter_thumb_19, "Soft"));
        filterItem.add( new FilterItem(R.drawable.filter_thumb_20, "Sweet"));
        filterItem.add( new FilterItem(R.drawable.filter_thumb_21, "Forest"));

        // This adapter, with the 21 entries and a horizontal layout manager, is the one the user
        // sees.
        filterAdapter = new FilterAdapter(this,filterItem);
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setAdapter(filterAdapter);

        try {
            // A null mode throws NullPointerException from the string switch, which is caught
            // below. An unknown mode takes default. Either way activeImage stays null and the
            // dialog buttons get no listeners.
            switch (bgName) {
                case "SixPackEditor":
                    bgLayout.setVisibility(View.GONE);
                    titleView.setText("Effects");
                    effectsButton.setImageResource(R.drawable.effect_color);
                    effectsLabel.setTextColor(Color.parseColor("#e1c723"));
                    // In effects mode the filtered view is the one in use, and it starts with the
                    // fitted image unfiltered.
                    activeImage = effectsImage;
                    activeImage.setImageBitmap(image);
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            dialogBox.setVisibility(View.INVISIBLE);
                        }
                    });
                    break;

                case "BodyBuilderSuit":
                    try {
                        // Background mode hides the effects layout and shows the background strip
                        // already open, with its button styled as selected.
                        effectLayout.setVisibility(View.GONE);
                        bgLayout.setVisibility(View.VISIBLE);
                        titleView.setText("Background");
                        bgScrollView.setVisibility(View.VISIBLE);
                        bgButton.setImageResource(R.drawable.gallerysub1);
                        bgLabel.setTextColor(Color.parseColor("#e1c723"));
                        backgroundImage.setImageResource(R.drawable.b1);
                        // In background mode the original view, drawn above backgroundImage, is
                        // the one in use.
                        activeImage = originalImage;
                        activeImage.setImageBitmap(image);
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view)
                            {
                                finish();
                            }
                        });
                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view)
                            {
                                dialogBox.setVisibility(View.INVISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Whenever the listener's r callback runs, requestAd is called again, so loading repeats
        // after the first request.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void r() {
                requestAd();
            }
        });
        // First request, made once the ad object has its unit id and listener.
        requestAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home arrow goes through onBackPressed, so it opens the exit dialog instead of
        // closing the screen, and it returns true to consume the tap.
        if (item.getItemId() == android.R.id.home){
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (item.getItemId() == R.id.share_app){
            // Sends plain text with ACTION_SEND; this call has no ActivityNotFoundException
            // handler like the two store items below.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT,
                    "Hey! Check Out Man ABS Photo Editor," + "https://play.google.com/store/apps/details?id=com.example.mansixpackeditors");
            startActivity(i);
        }else if (item.getItemId() == R.id.moreapp){
            // If no app can open the store page, ActivityNotFoundException is caught and a toast
            // is shown instead.
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }else if (item.getItemId() == R.id.rate_us){
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.mansixpackeditors");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Share, more-apps and rate taps fall through to here as well, so the base class result is
        // what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the activity closes only through the dialog's yes
        // button, or not at all in modes without listeners.
        dialogBox.setVisibility(View.VISIBLE);

    }
    @SuppressLint("SetTextI18n")
    public void onClick(View v) {

        /**
         * Load Background Images
         */
        if(v.getId()==R.id.bg)
        {
            // Tapping background always resets the Effects styling but leaves effectsPanel's
            // visibility as it was.
            try{
                effectsLabel.setTextColor(Color.parseColor("#ffffff"));
                effectsButton.setImageResource(R.drawable.effect);
                titleView.setText("Background");

                // A panel that is GONE takes the else branch and becomes INVISIBLE, not VISIBLE.
                if (bgScrollView.getVisibility() == View.INVISIBLE){
                    bgScrollView.setVisibility(View.VISIBLE);
                    bgButton.setImageResource(R.drawable.gallerysub1);
                    bgLabel.setTextColor(Color.parseColor("#e1c723"));
                }else {
                    bgScrollView.setVisibility(View.INVISIBLE);
                    bgButton.setImageResource(R.drawable.gallerysub);
                    bgLabel.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }  catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        /**
         * Effect Filters
         */
        else if(v.getId()==R.id.effects)
        {
            // Hides the background strip and resets its button before toggling the effects panel.
            titleView.setText("Effects");
            bgScrollView.setVisibility(View.INVISIBLE);
            bgButton.setImageResource(R.drawable.gallerysub);
            bgLabel.setTextColor(Color.parseColor("#ffffff"));

            // Only INVISIBLE counts as hidden: a VISIBLE or GONE panel falls through and is set
            // INVISIBLE. If a call inside the try throws, control also falls through and hides the
            // panel.
            if (effectsPanel.getVisibility() == View.INVISIBLE){
                try {
                    effectsPanel.setVisibility(View.VISIBLE);
                    effectsLabel.setTextColor(Color.parseColor("#e1c723"));
                    effectsButton.setImageResource(R.drawable.effect_color);
                    // Returning here skips the hide steps below, which otherwise undo what was
                    // just shown.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            effectsPanel.setVisibility(View.INVISIBLE);
            effectsLabel.setTextColor(Color.parseColor("#ffffff"));
            effectsButton.setImageResource(R.drawable.effect);
        }

    }

    public void applyBackground(View v)
    {
        // Ids other than bg0 to bg12 match no case and change nothing, including the highlight.
        switch (v.getId()) {
            case R.id.bg0:
                // Resource id 0 clears the background picture, leaving only the layout behind it.
                backgroundImage.setImageResource(0);
                // A transparent colour removes the old highlight.
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                // Moving the reference is how the next selection finds the button it must clear.
                bgOptionButton = findViewById(R.id.bg0);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg1:
                backgroundImage.setImageResource(R.drawable.b1);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg1);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg2:
                backgroundImage.setImageResource(R.drawable.b2);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg2);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg3:
                backgroundImage.setImageResource(R.drawable.b3);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg3);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg4:
                backgroundImage.setImageResource(R.drawable.b4);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg4);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg5:
                backgroundImage.setImageResource(R.drawable.b5);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg5);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg6:
                backgroundImage.setImageResource(R.drawable.b6);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg6);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg7:
                backgroundImage.setImageResource(R.drawable.b7);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg7);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg8:
                backgroundImage.setImageResource(R.drawable.b8);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg8);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg9:
                backgroundImage.setImageResource(R.drawable.b9);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg9);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg10:
                backgroundImage.setImageResource(R.drawable.b10);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg10);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.bg11:
                backgroundImage.setImageResource(R.drawable.b11);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg11);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

            case R.id.bg12:
                backgroundImage.setImageResource(R.drawable.b12);
                bgOptionButton.setBackgroundColor(Color.TRANSPARENT);
                bgOptionButton = findViewById(R.id.bg12);
                bgOptionButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
        }
    }

    public void saveImage1(View view)
    {
        // The dialog appears at once; the capture and write run one second later on the main
        // thread through the handler.
        progressDialog = ProgressDialog.show(Effects_Save_Activity.this, "Please Wait", "Image is saving");
        saveLabel.setTextColor(Color.parseColor("#e1c723"));
        bgLabel.setTextColor(Color.parseColor("#ffffff"));
        saveButton.setImageResource(R.drawable.save_1);

        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                // Captures rootLayout as it is drawn, so the saved picture includes the background
                // and whichever image view is in use.
                rootLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = rootLayout.getDrawingCache();

                float aspectRatio = bitmap.getWidth() /
                        (float) bitmap.getHeight();
                int width = 1000;
                int height = 1000;

                try {
                    // Widths of 1000 or more keep their size. Smaller ones are scaled so the
                    // longer side becomes 1000: 600x900 becomes 667x1000, and 800x600 becomes
                    // 1000x750.
                    if (bitmap.getWidth() >= 1000) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    } else if (bitmap.getWidth() < bitmap.getHeight()) {
                        width = Math.round(1000 * aspectRatio);
                    } else {
                        height = Math.round(1000 / aspectRatio);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Matrix matrix = new Matrix();
                // Per-axis factors from the chosen size; for widths of 1000 or more both factors
                // are 1 and the copy keeps the capture's size.
                matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                // Stays null when external storage is not mounted; the FileOutputStream
                // constructor below then throws NullPointerException.
                File file = null;
                String appName = getResources().getString(R.string.app_name);

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // Files go in a folder named after the app at the root of external
                        // storage, created on first save.
                        String root = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
                        File myDir = new File(root);
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        // The name is the app name, an underscore, the time to the second and
                        // .png. Two saves within the same second get the same name, and the later
                        // one overwrites the earlier.
                        String fname = appName + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
                        file = new File(myDir.getAbsolutePath() + "/" + fname);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Try-with-resources closes the stream on both success and failure; PNG ignores
                // the quality argument because it is lossless.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } catch (IOException | NullPointerException e) {
                    // No file was chosen or it could not be written: nothing is scanned or shared.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.toast_cannot_save_image, Toast.LENGTH_SHORT).show();
                    saveLabel.setTextColor(Color.parseColor("#ffffff"));
                    saveButton.setImageResource(R.drawable.save);
                    progressDialog.dismiss();
                    return;
                }

                // Asks the media scanner to index the new file so gallery apps can find it.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

                Intent i = new Intent(Effects_Save_Activity.this, Share_Image_Activity.class);
                // Passed under the same ImagePath key this activity reads in onCreate.
                i.putExtra("ImagePath", file.getAbsolutePath());
                startActivity(i);

                // Checked only after the share screen has been started and before the button
                // styling is reset.
                if (interstitialAd != null && interstitialAd.a())
                {
                    interstitialAd.g();
                }
                saveLabel.setTextColor(Color.parseColor("#ffffff"));
                saveButton.setImageResource(R.drawable.save);
                // The dialog is dismissed on both outcomes: here after success, and in the catch
                // above after a failed write.
                progressDialog.dismiss();

            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; main_rel must exist in activity_effects, otherwise
        // findViewById returns null and this call throws.
        RelativeLayout layout = findViewById(R.id.main_rel);
        layout.removeAllViews();

    }

    // Loads a new ad unless one is already loading or loaded
    public final void requestAd()
    {
        // Called from onCreate and again from the ad listener. A request goes out only when both
        // checks on interstitialAd are false.
        if (!interstitialAd.b() && !interstitialAd.a())
        {
            ul2 requestBuilder = new ul2();
            // The fixed string is added to the builder's d list before the request object is built
            // from that builder.
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            rl2 adRequest = new rl2(requestBuilder);
            interstitialAd.a.b(adRequest);
        }
    }

}
