/*
 * Runs the app's start screen. It asks for camera and storage permissions, fills the toolbar and
 * the banner and native ad slots, and wires the creations, rating and share buttons. Picking one
 * of the two editors records a mode in EditorState and opens a bottom photo dialog. The camera or
 * gallery result returns through onActivityResult and goes to UCropActivity, and the cropped image
 * comes back to handleCropResult. There it is decoded at a size bounded by the screen width,
 * stored in EditorState.selectedBitmap, and the editor matching the recorded mode is started; the
 * camera target URI is kept in a field and in saved instance state between these steps.
 */
package com.cyvefen.mansixpackeditors;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.a.c_2;
import c.b.b.a.a.d_2;
import c.b.b.a.a.e_2;
import c.b.b.a.a.u.k;
import c.b.b.a.e.a.cj2;
import c.b.b.a.e.a.f5;
import c.b.b.a.e.a.ii2;
import c.b.b.a.e.a.ij2;
import c.b.b.a.e.a.lj2;
import c.b.b.a.e.a.na;
import c.b.b.a.e.a.qi2;
import c.b.b.a.e.a.rl2;
import c.b.b.a.e.a.ul2;
import c.b.b.a.e.a.x4;
import c.b.b.a.e.a.zj2;
import app.eraser.PermissionRationaleListener;
import app.eraser.AskLaterListener;
import app.eraser.FeedbackListener;
import app.eraser.RateListener;
import app.eraser.NativeAdLoadListener;
import app.eraser.NativeAdErrorListener;
import app.shared.editor.state.EditorState;

import com.google.android.gms.ads.AdView;
import com.cyvefen.mansixpackeditors.mycreation.CreationActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public ImageView galleryButton, shareButton, rateButton;
    public AdView adView;
    public ImageView bannerView;
    public LinearLayout nativeAdContainer;
    // Only read in onDestroy, where a non-null value is cast to x4 and the object in its field a
    // is destroyed.
    public k nativeAd;
    // Screen width in pixels, read once in onCreate; handleCropResult scales the cropped image so
    // its longer side fits within it.
    public int screenWidth;

    // Last decoded crop, also handed to the editor screens as EditorState.selectedBitmap.
    public Bitmap bitmap;

    // All three are requested together in onCreate if any one of them is missing.
    public String[] requiredPermissions = new String[]{Manifest.permission.CAMERA
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Request code for the bulk permission request made in onCreate.
    public int permissionRequestCode = 1;
    // Request code for the gallery picker; onActivityResult matches it to send the chosen image to
    // cropping.
    public int pickRequestCode = 1;

    public Uri savedPicUri = null;
    // Camera target: set when the camera button builds its intent, replaced by the returned data
    // URI if the camera supplies one, and kept across recreation under the key picUri.
    public Uri cameraUri;
    // URI of the latest crop output, set by handleCropResult just before it decodes the image.
    public Uri croppedUri;

    @Override
    public void onBackPressed() {
        // Super is not called, so Back only shows this rating dialog and the three listeners
        // decide what follows; the toolbar's home item also lands here.
        String dia_title = getString(R.string.app_name);
        String dia_msg = getString(R.string.rate_app_message);
        new AlertDialog.Builder(MainActivity.this)
                .setPositiveButton(getString(R.string.dialog_app_rate), new RateListener(MainActivity.this))
                .setNegativeButton(getString(R.string.dialog_your_feedback), new FeedbackListener(MainActivity.this))
                .setNeutralButton(getString(R.string.dialog_ask_later), new AskLaterListener(MainActivity.this))
                .setMessage(dia_msg).setTitle(dia_title).create()
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cyvefen.mansixpackeditors.R.layout.activity_main);

        Display display = getWindowManager().getDefaultDisplay();
        // Read once here, so handleCropResult keeps using this value even if the screen size
        // changes later.
        screenWidth = display.getWidth();
        galleryButton = (ImageView) findViewById(R.id.mygallery);
        shareButton = (ImageView) findViewById(R.id.shareapp);
        rateButton = (ImageView) findViewById(R.id.rateapps);


        // The loop stops at the first permission not granted, and a single request then covers the
        // whole array, including entries already granted.
        boolean hasAllPermissions = true;
        if (requiredPermissions != null) {
            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    break;
                }

            }
        }
        if (!hasAllPermissions) ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);


        // Default VM policy, so file:// URIs can be handed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        Animation animPulse = AnimationUtils.loadAnimation(this,
                R.anim.heartpulseanimation);

        int width = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;
        SharedPreferences sharedPreferences = getSharedPreferences("com.cyvefen.mansixpackeditors", MODE_PRIVATE);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");



        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), CreationActivity.class);
                startActivity(i);
            }
        });


        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityNotFoundException is caught so that a device with no app for this link
                // gets a toast.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure here, including no app accepting ACTION_SEND, is only logged; the
                // intent is sent without a chooser.
                try {
                    String shareBody = "Hey! Check Out Man ABS Photo Editor,"
                            + "https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors";
                    Intent shareVia = new Intent();
                    shareVia.setAction(Intent.ACTION_SEND);
                    shareVia.setType("text/plain");
                    shareVia.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(shareVia);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bannerView = (ImageView) findViewById(R.id.banner);
        nativeAdContainer = (LinearLayout) findViewById(R.id.llnative);

        // Native ad loader
        String nativeAdUnitId = getString(R.string.ad_id_native);
        // Native ad setup runs in a fixed order: builder, load listener, error listener, build,
        // then request; each RemoteException is logged and the following steps still run.
        c.b.b.a.a.w.a_2.j(this, "context cannot be null");
        cj2 adClientFactory = lj2.j.b;
        na adapterCreator = new na();
        zj2 adLoaderBuilder = (zj2) new ij2(adClientFactory, this, nativeAdUnitId, adapterCreator).b(this, false);
        NativeAdLoadListener nativeAdLoadListener = new NativeAdLoadListener(this);
        try {
            adLoaderBuilder.q5(new f5(nativeAdLoadListener));
        } catch (RemoteException e) {
            c.b.b.a.a.w.a_2.m2("Failed to add google native ad listener", e);
        }
        NativeAdErrorListener nativeAdErrorListener = new NativeAdErrorListener(this);
        try {
            adLoaderBuilder.M4(new ii2(nativeAdErrorListener));
        } catch (RemoteException e) {
            c.b.b.a.a.w.a_2.m2("Failed to set AdListener.", e);
        }
        d_2 adLoader;
        try {
            adLoader = new d_2(this, adLoaderBuilder.y5());
        } catch (RemoteException e) {
            // A failed build leaves adLoader null, and no ad is requested.
            c.b.b.a.a.w.a_2.h2("Failed to build AdLoader.", e);
            adLoader = null;
        }
        ul2 nativeRequestParams = new ul2();
        nativeRequestParams.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        rl2 nativeAdRequest = new rl2(nativeRequestParams);
        try {
            if (adLoader != null) adLoader.b.o5(qi2.a(adLoader.a, nativeAdRequest));
        } catch (RemoteException e) {
            c.b.b.a.a.w.a_2.h2("Failed to load ad.", e);
        }

        adView = (AdView) findViewById(R.id.ad_view);
        // Request for Ads
        e_2.a_2 adRequestBuilder = new e_2.a_2();

        // Build Ad Request
        e_2 adRequest = new e_2(adRequestBuilder);

        // Load Ads
        adView.a(adRequest);


        // D makes the banner view visible and s is empty, so after a failure the view keeps
        // whatever visibility the layout gave it.
        adView.setAdListener(new c_2() {

            @Override
            public void D() {
                findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
            }

            @Override
            public void s(int errorCode) {
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);




        // Once the toolbar becomes the action bar its own title is cleared, and the custom
        // toolbar_title view gets the Avenir font from assets.
        toolbar.setTitle(R.string.app_name);

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        Typeface face = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        toolbar_title.setTypeface(face);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(null);

        ActionBar actionBar = getSupportActionBar();
        // No up arrow on the start screen; showSelectPhotoDialog turns it on later.
        actionBar.setDisplayHomeAsUpEnabled(false);
        // Elevation is set only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25f);
        }
    }


    // The View parameter fits an android:onClick layout attribute; this sets the mode that
    // handleCropResult reads to choose Image_selection_Activity, then asks for a photo.
    public void openSixPackEditor(View view) {

        EditorState.editorMode = "SixPackEditor";
        showSelectPhotoDialog();
    }

    // Sets the other mode; in handleCropResult any mode but SixPackEditor sends the crop to
    // Body_Builder_Edit_Suit_Activity.
    public void openBodyBuiderSuit(View view) {

        EditorState.editorMode = "BodyBuilderSuit";
        showSelectPhotoDialog();
    }

    @Override
    public void onDestroy() {
        // Releases the native ad before the activity goes away; a RemoteException is logged and
        // teardown still continues.
        if (nativeAd != null) {
            x4 nativeAdImpl = (x4) nativeAd;
            try {
                nativeAdImpl.a.destroy();
            } catch (RemoteException e) {
                c.b.b.a.a.w.a_2.h2("", e);
            }
        }
        super.onDestroy();
    }

    // Sends the image to UCropActivity with explicit input and output extras, and the result comes
    // back to onActivityResult under UCrop.REQUEST_CROP. The output is one fixed file in the cache
    // directory, so each crop overwrites the one before.
    public final void startCrop(@NonNull Uri uri) {
        Uri mDestinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage"));
        Intent intent = new Intent();

        Bundle newBundle = new Bundle();
        newBundle.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
        newBundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, mDestinationUri);
        intent.setClass(this, UCropActivity.class);
        intent.putExtras(newBundle);

        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    // Each of the three decodes opens a fresh stream, because decodeStream consumes the stream it
    // reads.
    public final void handleCropResult(@NonNull Intent result) {
        Uri resultUri = result.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        InputStream inputStream1 = null;
        // A missing output URI only shows a toast; nothing is decoded and no editor is started.
        if (resultUri != null) {

            croppedUri = resultUri;
            try {
                inputStream1 = getContentResolver().openInputStream(croppedUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: it fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream1, null, options);

            int outWidth = options.outWidth, imageHeight =options.outHeight;
            try {
                inputStream1 = getContentResolver().openInputStream(croppedUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }



            // Only the longer side is scaled down to screenWidth, and images already within it
            // keep scale 1. Example: with screenWidth 1080, a 3000x4000 crop is taller than wide,
            // so scale = 1080/4000 = 0.27.
            float scale = 1.0f;

                    try {
                        if (outWidth < imageHeight) {
                            if (imageHeight > screenWidth) {
                                scale = screenWidth / (1f * imageHeight);
                                Log.d("test", " if width " + screenWidth + " imageHeight " + imageHeight + " scale " + scale);
                            }
                        } else {
                            if (outWidth > screenWidth) {
                                scale = screenWidth / (1f * outWidth);
                                Log.d("test", " else width " + screenWidth + " imageWidth " + outWidth + " scale " + scale);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Continuing the example, the target becomes 810x1080; the int casts truncate
                    // toward zero.
                    int desiredWidth = (int) (outWidth * scale);
                    int desiredHeight = (int) (imageHeight * scale);



                BitmapFactory.Options options1 = new BitmapFactory.Options();
            // Second bounds-only decode; options1 then carries the sample size into the real
            // decode.
            options1.inJustDecodeBounds = true;
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(croppedUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            BitmapFactory.decodeStream(inputStream, null, options1);

            Log.d("test", "calculateInSampleSize reqquired size " + desiredWidth + " " + desiredHeight);

            final int height = options1.outHeight;
            final int width = options1.outWidth;
            int inSampleSize = 1;

            // Subsampling applies only when the image exceeds the target; otherwise inSampleSize
            // stays 1.
            if (height > desiredHeight || width > desiredWidth) {

                // Calculate ratios of height and width to requested height and width
                final int heightRatio = Math.round((float) height / (float) desiredHeight);
                // For 3000x4000 against 810x1080 both ratios round 3.7 up to 4, so inSampleSize is
                // 4 and the decode gives 750x1000. Taking the smaller ratio downsamples less, and
                // BitmapFactory rounds a value such as 3 down to 2.
                final int widthRatio = Math.round((float) width / (float) desiredWidth);

                // Choose the smallest ratio as inSampleSize value
                inSampleSize = Math.min(heightRatio, widthRatio);
                Log.d("test", "calculateInSampleSize reqquired size " + desiredWidth + " " + desiredHeight + " insample " + inSampleSize + "");
            }

            options1.inSampleSize = inSampleSize;

            Log.d("test","samplesize  "+options1.inSampleSize);

            // Full decode with the sample size applied, read from another new stream.
            options1.inJustDecodeBounds = false;
            InputStream inputStream2 = null;
            try {
                inputStream2 = getContentResolver().openInputStream(croppedUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmap = BitmapFactory.decodeStream(inputStream2, null, options1);
            // The image is handed on through EditorState; the intents started below carry no
            // extras.
            EditorState.selectedBitmap = bitmap;

            // Any other mode value, including an unset one, leads to the body-builder suit screen.
            if (EditorState.editorMode == "SixPackEditor") {
                Intent i = new Intent(getApplicationContext(), Image_selection_Activity.class);
                startActivity(i);
            } else {
                Intent sti = new Intent(getApplicationContext(), Body_Builder_Edit_Suit_Activity.class);
                startActivity(sti);
            }

        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

  // Builds a full-width dialog anchored to the bottom with a half-dimmed backdrop. It is not
  // cancelable, so Back and outside taps do nothing and only the camera, gallery or cancel button
  // closes it.
  public final void showSelectPhotoDialog() {
      final Dialog dialog = new Dialog(MainActivity.this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_select_photo);
      dialog.setCancelable(false);
      Window window = dialog.getWindow();
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams wmlp = window.getAttributes();

      wmlp.gravity = Gravity.BOTTOM;

      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setDimAmount(.5f);
      window.setAttributes(wmlp);

      ImageView btn_camera = (ImageView) dialog.findViewById(R.id.imgCamera);
      ImageView btn_galery = (ImageView) dialog.findViewById(R.id.imgGallery);
      TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel_dialog);

      // Re-applies the toolbar as the action bar, this time showing the up arrow; selecting it
      // reaches onOptionsItemSelected and then onBackPressed.
      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

      toolbar.setTitle(R.string.app_name);
      TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
      Typeface face = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
      toolbar_title.setTypeface(face);

      setSupportActionBar(toolbar);
      getSupportActionBar().setTitle(null);

      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          actionBar.setElevation(25f);
      }

      // adView now points at the dialog's banner, not the one from onCreate, and D reveals that
      // view inside the dialog.
      adView = (AdView) dialog.findViewById(R.id.ad_view);
      // Request for Ads
      e_2.a_2 adRequestBuilder = new e_2.a_2();

      // Build Ad Request
      e_2 adRequest = new e_2(adRequestBuilder);

      // Load Ads
      adView.a(adRequest);
      adView.setAdListener(new c_2() {

          @Override
          public void D() {
              dialog.findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
          }

          @Override
          public void s(int errorCode) {
          }
      });


      btn_camera.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

              try {
                  // createTempFile reserves a uniquely named empty file; it is deleted right away
                  // so that only its path goes to the camera as EXTRA_OUTPUT.
                  File file = createTempImageFile(MainActivity.this, "picture", ".png");
                  cameraUri = Uri.fromFile(file);
                  file.delete();
                  intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
              } catch (Exception ex) {
                  ex.printStackTrace();
                  Log.e("test", "Can't create file to take picture!");
              }

              Intent cameraIntent = Intent.createChooser(intent, getString(R.string.label_select_picture));
              // onActivityResult looks for request code 2 to handle the camera result.
              startActivityForResult(cameraIntent, 2);

              dialog.dismiss();
          }
      });

      btn_galery.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              int version = Build.VERSION.SDK_INT;
              boolean pickerStarted = false;
              // The picker opens only when read permission is granted and starting it throws
              // nothing; otherwise pickerStarted stays false and permission is asked for below.
              if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                      == PackageManager.PERMISSION_GRANTED) {
                  try {
                      Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                              .addCategory(Intent.CATEGORY_OPENABLE);
                      if (version >= Build.VERSION_CODES.KITKAT)
                          intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                      startActivityForResult(intent, pickRequestCode);
                      pickerStarted = true;
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }

              if (!pickerStarted) {
                  String message = getString(com.cyvefen.mansixpackeditors.R.string.permission_read_storage_rationale);
                  // Provide an additional rationale to the user. This would happen if the user
                  // denied the request previously, but didn't check the "Don't ask again" checkbox.
                  if (version >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                      String dialogTitle = getString(com.cyvefen.mansixpackeditors.R.string.permission_title_rationale);
                      // Code 101 is used both for the request this listener makes and for the
                      // direct request below.
                      PermissionRationaleListener runnable = new PermissionRationaleListener(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, 101);

                      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.this);
                      alertBuilder.setTitle(dialogTitle);
                      alertBuilder.setMessage(message);

                      alertBuilder.setPositiveButton("Ok", runnable);
                      alertBuilder.setNegativeButton("Cancel", null);
                      alertBuilder.show();
                  } else {

                      // Storage permission has not been granted yet. Request it directly.

                      ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);

                  }
              }


              // The dialog closes whichever branch ran.
              dialog.dismiss();
          }
      });

      txt_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // The dim flag is cleared before dismissing.
              dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
              dialog.dismiss();
          }
      });
      dialog.show();

  }

    // Returns a new empty file in a hidden .temp folder at the external storage root, named from
    // the prefix, random digits and the suffix, such as picture plus digits plus .png. mkdir makes
    // only that one level; if the folder is still missing, createTempFile throws IOException,
    // which the camera button catches.
    public static File createTempImageFile(MainActivity activity, String prefix, String suffix)
            throws IOException {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");

        if (!file.exists())
            file.mkdir();

        return File.createTempFile(prefix, suffix, file);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Cancelled results skip every branch, so no toast is shown.
        if (resultCode == RESULT_OK) {

            // A gallery result goes straight to cropping; a result without a data URI only shows a
            // toast.
            if (requestCode == pickRequestCode) {

                try {
                    Uri selectedUri = result.getData();
                    if (selectedUri != null) {
                        startCrop(selectedUri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                try {
                    handleCropResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A separate if rather than else-if. A data URI returned by the camera replaces
            // cameraUri; otherwise the EXTRA_OUTPUT path set before capture is cropped.
            if (requestCode == 2) {
                try {

                    if (result != null && result.getData() != null) {
                        cameraUri = result.getData();
                    }
                    Uri selectedUri = cameraUri;
                    if (selectedUri != null) {
                        startCrop(selectedUri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        }


    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow, shown after showSelectPhotoDialog, routes to the rating dialog.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Handled items do not return early; every path still ends with the value returned by
        // super.
        if (item.getItemId() == R.id.share_app) {
            String shareBody = "Hey! Check Out Man ABS Photo Editor,"
                    + "https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors";
            Intent shareVia = new Intent();
            shareVia.setAction(Intent.ACTION_SEND);
            shareVia.setType("text/plain");
            shareVia.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(shareVia);

        }

        if (item.getItemId() == R.id.moreapp) {

            // Opens a store URL; if no app handles it, a toast is shown.
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps+Studio");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }

        if (item.getItemId() == R.id.rate_us) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvefen.mansixpackeditors");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target so that a camera result arriving after recreation still finds
        // the capture path.
        cameraUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that cameraUri survives if the activity is recreated while the camera app is in
        // front.
        outState.putParcelable("picUri", cameraUri);
    }
}
