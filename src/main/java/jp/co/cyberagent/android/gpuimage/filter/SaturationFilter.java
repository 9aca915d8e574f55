package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Saturation as an adjustment, -1.0 (grey) to 1.0, 0.0 is normal (the camera menu's value and
 * param "saturation").
 */
public class SaturationFilter extends GPUImageSaturationFilter {

    public SaturationFilter() {
        super(0f);
    }

    @Override
    protected float shaderSaturation() {
        return 1f + super.shaderSaturation();
    }
}
