package jp.co.cyberagent.android.gpuimage.filter;

import java.util.Map;

/**
 * The camera menu's colour temperature: applied only in template model (the user turned it on),
 * in Kelvin with DEFAULT_TEMPERATURE (daylight) leaving the image as it is.
 */
public class TemperatureColorFilter extends GPUImageWhiteBalanceFilter {
    public static final float DEFAULT_TEMPERATURE = 6500f;

    private boolean templateModel;

    public TemperatureColorFilter() {
        super(DEFAULT_TEMPERATURE, 0f);
    }

    public void setTemplateModel(boolean templateModel) {
        this.templateModel = templateModel;
    }

    public boolean isTemplateModel() {
        return templateModel;
    }

    @Override
    protected float neutralTemperature() {
        return DEFAULT_TEMPERATURE;
    }

    @Override
    protected float drawTemperature() {
        return templateModel ? getTemperature() : DEFAULT_TEMPERATURE;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        Float v = floatParam(params, "templateModel");
        if (v != null) templateModel = v == 1f;
    }

    @Override
    public GPUImageFilter copy() {
        GPUImageFilter out = super.copy();
        if (out instanceof TemperatureColorFilter) ((TemperatureColorFilter) out).templateModel = templateModel;
        return out;
    }
}
