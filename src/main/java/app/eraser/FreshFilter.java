/*
 * Chains three GPU filters, white balance, exposure and vibrance, which the group runs in list
 * order.
 */
package app.eraser;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;

/** Fresh: cool, bright and lively. */
public class FreshFilter extends GPUImageFilterGroup {
    public FreshFilter(Context context) {
        // Temperature 4500 lies below the 5000 default and cools the image. Exposure multiplies
        // colours by 2 to the power 0.2, about 1.15. Vibrance 0 would leave colours unchanged.
        super(Arrays.<GPUImageFilter>asList(new GPUImageWhiteBalanceFilter(4500f, 0f), new GPUImageExposureFilter(0.2f),
                new GPUImageVibranceFilter(0.5f)));
    }
}
