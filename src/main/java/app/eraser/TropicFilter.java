/*
 * Chains a saturation boost and a contrast boost, which the group runs in list order.
 */
package app.eraser;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/** Tropic: vivid colours with a little more contrast. */
public class TropicFilter extends GPUImageFilterGroup {
    public TropicFilter(Context context) {
        // Saturation 1.6 and contrast 1.1 are both above 1.0, the value that leaves the image
        // unchanged, so colours spread before contrast widens them further.
        super(Arrays.<GPUImageFilter>asList(new GPUImageSaturationFilter(1.6f), new GPUImageContrastFilter(1.1f)));
    }
}
