/*
 * Chains a per-channel colour scale and a contrast change, which the group runs in list order.
 */
package app.eraser;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/** Nashville: a warm pink cast with softer contrast. */
public class NashvilleFilter extends GPUImageFilterGroup {
    public NashvilleFilter(Context context) {
        // Traced for mid-gray 0.5: RGB gives (0.55, 0.475, 0.45), and contrast 0.9 pulls each
        // channel toward 0.5, giving (0.545, 0.4775, 0.455).
        super(Arrays.<GPUImageFilter>asList(new GPUImageRGBFilter(1.1f, 0.95f, 0.9f), new GPUImageContrastFilter(0.9f)));
    }
}
