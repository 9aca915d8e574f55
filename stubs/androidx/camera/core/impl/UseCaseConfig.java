// Stand-in for CameraX (androidx.camera, not served by any registry here): restricted config type
// with the members the app's VitaVideoBuilder/VitaVideoUseConfig use.
package androidx.camera.core.impl;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.TargetConfig;
import androidx.camera.core.internal.UseCaseEventConfig;

/**
 * Declares the option keys and builder setters of CameraX's use case config, but none of the real
 * interface's default getters such as getDefaultSessionConfig or getSurfaceOccupancyPriority. Here
 * options can be read only through retrieveOption, which forwards to getConfig().
 */
public interface UseCaseConfig<T extends UseCase> extends TargetConfig<T>, UseCaseEventConfig {
    Option<SessionConfig> OPTION_DEFAULT_SESSION_CONFIG = Option.create("camerax.core.useCase.defaultSessionConfig", SessionConfig.class);
    Option<CaptureConfig> OPTION_DEFAULT_CAPTURE_CONFIG = Option.create("camerax.core.useCase.defaultCaptureConfig", CaptureConfig.class);
    Option<SessionConfig.OptionUnpacker> OPTION_SESSION_CONFIG_UNPACKER = Option.create("camerax.core.useCase.sessionConfigUnpacker", SessionConfig.OptionUnpacker.class);
    Option<CaptureConfig.OptionUnpacker> OPTION_CAPTURE_CONFIG_UNPACKER = Option.create("camerax.core.useCase.captureConfigUnpacker", CaptureConfig.OptionUnpacker.class);
    Option<Integer> OPTION_SURFACE_OCCUPANCY_PRIORITY = Option.create("camerax.core.useCase.surfaceOccupancyPriority", int.class);
    Option<CameraSelector> OPTION_CAMERA_SELECTOR = Option.create("camerax.core.useCase.cameraSelector", CameraSelector.class);
    Option<Boolean> OPTION_ZSL_DISABLED = Option.create("camerax.core.useCase.zslDisabled", boolean.class);
    Option<Boolean> OPTION_HIGH_RESOLUTION_DISABLED = Option.create("camerax.core.useCase.highResolutionDisabled", boolean.class);
    Option<UseCaseConfigFactory.CaptureType> OPTION_CAPTURE_TYPE = Option.create("camerax.core.useCase.captureType", UseCaseConfigFactory.CaptureType.class);

    interface Builder<T extends UseCase, C extends UseCaseConfig<T>, B>
            extends TargetConfig.Builder<T, B>, UseCaseEventConfig.Builder<B> {
        MutableConfig getMutableConfig();

        T build();

        C getUseCaseConfig();

        B setDefaultSessionConfig(SessionConfig sessionConfig);

        B setDefaultCaptureConfig(CaptureConfig captureConfig);

        B setSessionOptionUnpacker(SessionConfig.OptionUnpacker optionUnpacker);

        B setCaptureOptionUnpacker(CaptureConfig.OptionUnpacker optionUnpacker);

        B setSurfaceOccupancyPriority(int priority);

        B setCameraSelector(CameraSelector cameraSelector);

        B setZslDisabled(boolean disabled);

        B setHighResolutionDisabled(boolean disabled);

        B setCaptureType(UseCaseConfigFactory.CaptureType captureType);
    }
}
