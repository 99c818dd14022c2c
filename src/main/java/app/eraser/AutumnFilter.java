/*
 * Chains two GPU filters, white balance then sepia, which the group runs in list order.
 */
package app.eraser;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Autumn: warm white balance and deeper sepia. */
public class AutumnFilter extends GPUImageFilterGroup {
    public AutumnFilter(Context context) {
        // Tint 0 leaves green and magenta alone, and sepia intensity 0.5 mixes the sepia colours
        // half and half with the rebalanced ones.
        super(Arrays.<GPUImageFilter>asList(new GPUImageWhiteBalanceFilter(6500f, 0f), new GPUImageSepiaToneFilter(0.5f)));
    }
}
