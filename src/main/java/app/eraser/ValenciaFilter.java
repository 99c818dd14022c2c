/*
 * Chains a light sepia tone and a small brightness lift, which the group runs in list order.
 */
package app.eraser;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/** Valencia: a light sepia wash, slightly brighter. */
public class ValenciaFilter extends GPUImageFilterGroup {
    public ValenciaFilter(Context context) {
        // Sepia intensity 0.3 keeps most of the original colour. Brightness 0.05 then adds that
        // amount to each channel, where 0 would leave them unchanged.
        super(Arrays.<GPUImageFilter>asList(new GPUImageSepiaToneFilter(0.3f), new GPUImageBrightnessFilter(0.05f)));
    }
}
