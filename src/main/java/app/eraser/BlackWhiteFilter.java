/*
 * Chains two GPU filters, grayscale then contrast, which the group runs in list order.
 */
package app.eraser;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/** Black and white: grayscale with firmer contrast. */
public class BlackWhiteFilter extends GPUImageFilterGroup {
    public BlackWhiteFilter(Context context) {
        // Contrast is applied to the gray image, so 1.2 spreads gray levels away from mid-gray,
        // where 1.0 would leave them unchanged.
        super(Arrays.<GPUImageFilter>asList(new GPUImageGrayscaleFilter(), new GPUImageContrastFilter(1.2f)));
    }
}
