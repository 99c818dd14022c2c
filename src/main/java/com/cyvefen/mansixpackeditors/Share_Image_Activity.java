/*
 * Shows an edited image whose file path arrives in the "ImagePath" intent extra, and offers ways
 * to use it: a general share sheet, direct sends to three specific apps, and setting it as the
 * device wallpaper. onCreate decodes the file once, previews it, and wires each button only when a
 * path was supplied. The three direct-send methods follow one pattern: check that the package is
 * installed, build an ACTION_SEND intent carrying a FileProvider content URI, and pin it to that
 * package. The toolbar menu shares a text link or opens store pages. On destroy the layout is
 * emptied and the app cache directory is deleted.
 */
package com.cyvefen.mansixpackeditors;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.a.c_2;
import c.b.b.a.a.e_2;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class Share_Image_Activity extends AppCompatActivity {
    public AdView adView;
    // Package of the most recent direct-send target. Each send method writes it before the install
    // check and reads it within that same call.
    public String targetPackage;
    public ImageView iconView;
    // Stays null when the extra is missing. In that case no button gets a listener, so the share
    // methods below are reached from the buttons only with a non-null path.
    public String imagePath;
    public ImageButton multipleButton, instagramButton, whatsappButton, wallpaperButton, facebookButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        wallpaperButton = findViewById(R.id.wallpaper);
        multipleButton = findViewById(R.id.multiple);
        whatsappButton = findViewById(R.id.whatsapp);
        iconView = findViewById(R.id.com_icon);
        imagePath = getIntent().getStringExtra("ImagePath");

        if (imagePath != null) {
            try {
                // decodeFile returns null if the file cannot be decoded. The wallpaper listener
                // reuses this same bitmap rather than reading the file again.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                iconView.setImageBitmap(bitmap);

                multipleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareImage(v);
                    }
                });

                instagramButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Instagram(v);
                    }
                });

                whatsappButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        whatsapp(v);
                    }
                });

                wallpaperButton.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onClick(View v) {
                        try {
                            // Applies the bitmap decoded in onCreate, so the wallpaper matches the
                            // preview. An IOException is only logged and no toast appears.
                            WallpaperManager wp = WallpaperManager
                                    .getInstance(getApplicationContext());
                            wp.setBitmap(bitmap);
                            Toast.makeText(getApplicationContext(),
                                    "Image set into WallPaper", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });


                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Facebook(v);
                    }
                });
            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                     Resources.NotFoundException | NullPointerException | StackOverflowError |
                     IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // createFromAsset throws if this asset file is absent, which would abort onCreate.
        Typeface typeFaceSemi = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        toolbarTitle.setTypeface(typeFaceSemi);

        // Must run before getSupportActionBar below, which would otherwise return null. The bar's
        // own title is then cleared so only the custom title view, in the font above, shows text.
        setSupportActionBar(toolbar);


        // Action bar
        getSupportActionBar().setTitle(null);
        ActionBar abar = getSupportActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            abar.setElevation(25);
        abar.setDisplayHomeAsUpEnabled(true);


        adView = findViewById(R.id.ad_view);
        e_2.a_2 builder = new e_2.a_2();
        e_2 adRequest = new e_2(builder);
        adView.a(adRequest);
        adView.setAdListener(new c_2() {
            // The s(int) override has an empty body, so that callback leaves the ad view as it is.
            @Override
            public void s(int i) {
            }

            // The banner is shown once an ad has loaded
            @Override
            public void D() {
                adView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy. deleteRecursive removes the cache directory itself as well
        // as its contents, and its false result on a partial failure is ignored.
        RelativeLayout mainview = findViewById(R.id.main_rel);
        mainview.removeAllViews();
        System.gc();
        deleteRecursive(getCacheDir());
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    // Depth-first delete that stops at the first failure. For dir holding a.txt and sub/b.txt, it
    // deletes a.txt, b.txt, sub, then dir. If a.txt fails, it returns false at once and nothing
    // after it is tried. A null or nonexistent file returns false.
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            for (String str : file.list()) {
                if (!deleteRecursive(new File(file, str)))
                    return false;
            }
            return file.delete();
        }
        else if (file != null && file.isFile())
            return file.delete();
        return false;
    }

    // Sends the image straight to one app, skipping the chooser; if the app is not installed, a
    // toast is shown instead.
    public void Facebook(View view) {
        this.targetPackage = "com.facebook.katana";
        // The if has no braces, so the whole try/catch is its single branch and the else pairs
        // with this if.
        if (isPackageInstalled(getApplicationContext(), this.targetPackage))
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Man ABS Photo Editor," +
                        "https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors");
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(getApplicationContext(), "com.cyvefen.mansixpackeditors.provider", new File(imagePath)));
                intent.setPackage(this.targetPackage);
                startActivity(intent);
            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                     Resources.NotFoundException | NullPointerException | StackOverflowError |
                     IllegalArgumentException e) {
                e.printStackTrace();
            }
        else
            Toast.makeText(getApplicationContext(), "Facebook app is not installed", Toast.LENGTH_SHORT).show();
    }

    // Same flow as Facebook(View), differing only in the target package and the toast text.
    public void Instagram(View view) {
        this.targetPackage = "com.instagram.android";
        if (isPackageInstalled(getApplicationContext(), this.targetPackage))
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Man ABS Photo Editor," +
                        "https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors");
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(getApplicationContext(), "com.cyvefen.mansixpackeditors.provider", new File(imagePath)));
                intent.setPackage(this.targetPackage);
                startActivity(intent);
            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                     Resources.NotFoundException | NullPointerException | StackOverflowError |
                     IllegalArgumentException e) {
                e.printStackTrace();
            }
        else
            Toast.makeText(getApplicationContext(), "Instagram app is not installed", Toast.LENGTH_SHORT).show();
    }

    public void ShareImage(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Man ABS Photo Editor,"+
                    "https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors");
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.cyvefen.mansixpackeditors.provider", new File(imagePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow returns true at once. The other three items do their work and still fall
        // through to super.onOptionsItemSelected, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return true;
        }

        if (item.getItemId() == R.id.share_app) {
            String shareBody = "Hey! Check Out Man ABS Photo Editor,"+
                    "https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors";
            // Shares only the text link, without the image, and starts directly rather than
            // through a chooser.
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        }

        if (item.getItemId() == R.id.moreapp) {
            // Opens the developer's store listing with ACTION_VIEW; a toast is shown when no app
            // can handle the link.
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            try {

                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();

            }
        }
        if (item.getItemId() == R.id.rate_us) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // Flags 0 asks for minimal info. For example, "com.whatsapp" absent makes getPackageInfo throw
    // NameNotFoundException, so this returns false and the caller shows its toast. Other
    // exceptions propagate.
    public final boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    // Same flow as Facebook(View), with its own package and toast text.
    public void whatsapp(View view) {
        this.targetPackage = "com.whatsapp";
        if (isPackageInstalled(getApplicationContext(), this.targetPackage))
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Man ABS Photo Editor," +
                        "https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors");
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(getApplicationContext(), "com.cyvefen.mansixpackeditors.provider", new File(this.imagePath)));
                intent.setPackage(this.targetPackage);
                startActivity(intent);
            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                     Resources.NotFoundException | NullPointerException | StackOverflowError |
                     IllegalArgumentException e) {
                e.printStackTrace();
            }
        else
            Toast.makeText(getApplicationContext(), "WhatsApp app is not installed", Toast.LENGTH_SHORT).show();
    }
}
