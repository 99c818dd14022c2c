// Stand-in for the uCrop library, whose only served build is tied to the old support library.
package com.yalantis.ucrop;

/** The keys and request code of a crop. */
public class UCrop {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final int REQUEST_CROP = 69;
}
