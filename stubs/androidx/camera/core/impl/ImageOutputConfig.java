// Stand-in for CameraX (androidx.camera, not served by any registry here): restricted config type
// with the members the app's VitaVideoBuilder/VitaVideoUseConfig use.
package androidx.camera.core.impl;

import android.util.Pair;
import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.List;

/**
 * Declares the option keys and builder setters of CameraX's image output config, but none of the
 * real interface's default getters such as getTargetRotation. Here these values can be read only
 * through retrieveOption.
 */
public interface ImageOutputConfig extends ReadableConfig {
    Option<Integer> OPTION_TARGET_ASPECT_RATIO = Option.create("camerax.core.imageOutput.targetAspectRatio", Integer.class);
    Option<Integer> OPTION_TARGET_ROTATION = Option.create("camerax.core.imageOutput.targetRotation", Integer.class);
    Option<Integer> OPTION_MIRROR_MODE = Option.create("camerax.core.imageOutput.mirrorMode", Integer.class);
    Option<Size> OPTION_TARGET_RESOLUTION = Option.create("camerax.core.imageOutput.targetResolution", Size.class);
    Option<Size> OPTION_DEFAULT_RESOLUTION = Option.create("camerax.core.imageOutput.defaultResolution", Size.class);
    Option<Size> OPTION_MAX_RESOLUTION = Option.create("camerax.core.imageOutput.maxResolution", Size.class);
    Option<List<Pair<Integer, Size[]>>> OPTION_SUPPORTED_RESOLUTIONS = Option.create("camerax.core.imageOutput.supportedResolutions", List.class);
    Option<ResolutionSelector> OPTION_RESOLUTION_SELECTOR = Option.create("camerax.core.imageOutput.resolutionSelector", ResolutionSelector.class);
    Option<List<Size>> OPTION_CUSTOM_ORDERED_RESOLUTIONS = Option.create("camerax.core.imageOutput.customOrderedResolutions", List.class);

    interface Builder<B> {
        B setTargetAspectRatio(int aspectRatio);

        B setTargetResolution(Size resolution);

        B setTargetRotation(int rotation);

        B setMirrorMode(int mirrorMode);

        B setDefaultResolution(Size resolution);

        B setMaxResolution(Size resolution);

        B setSupportedResolutions(List<Pair<Integer, Size[]>> resolutionsList);

        B setCustomOrderedResolutions(List<Size> resolutionsList);

        B setResolutionSelector(ResolutionSelector resolutionSelector);
    }
}
