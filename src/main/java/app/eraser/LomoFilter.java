/*
 * Chains contrast, saturation and a vignette, which the group runs in list order.
 */
package app.eraser;

import android.content.Context;
import android.graphics.PointF;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Lomo: strong contrast and saturation, dark corners. */
public class LomoFilter extends GPUImageFilterGroup {
    public LomoFilter(Context context) {
        // Contrast and saturation above 1.0 strengthen both. The black vignette, centred at (0.5,
        // 0.5) in texture coordinates, starts darkening at distance 0.3 from the centre and is
        // full by 0.75.
        super(Arrays.<GPUImageFilter>asList(new GPUImageContrastFilter(1.4f), new GPUImageSaturationFilter(1.3f),
                new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f)));
    }
}
