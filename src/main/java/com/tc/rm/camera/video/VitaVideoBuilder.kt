/*
 * Collects CameraX use-case options for a VitaVideoCapture in one MutableOptionsBundle and then
 * builds the capture from them. The setters write their value into that shared bundle under a
 * CameraX option key and return the builder, so calls can be chained. build() reads the bundle
 * back to reject a conflicting pair of options, wraps the bundle in a VitaVideoUseConfig and hands
 * it to the VitaVideoCapture constructor. The companion's fromConfig functions start a builder
 * from an existing configuration instead of an empty bundle.
 */
package com.tc.rm.camera.video

import android.annotation.SuppressLint
import android.util.Pair
import android.util.Size

import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.MutableConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.internal.TargetConfig
import androidx.camera.core.internal.ThreadConfig
import androidx.camera.core.internal.UseCaseEventConfig
import androidx.camera.core.resolutionselector.ResolutionSelector

import java.util.UUID
import java.util.concurrent.Executor

@SuppressLint("RestrictedApi")
class VitaVideoBuilder @JvmOverloads constructor(
    val config: MutableOptionsBundle = MutableOptionsBundle.create()
) : UseCaseConfig.Builder<VitaVideoCapture, VitaVideoUseConfig, VitaVideoBuilder>, ImageOutputConfig.Builder<VitaVideoBuilder>, ThreadConfig.Builder<VitaVideoBuilder> {
    
    /**
     * The interfaces reach the options through this method, and it returns the same bundle the
     * setters fill.
     */
    override fun getMutableConfig(): MutableConfig = config

    /**
     * Fails with IllegalArgumentException from require when both OPTION_TARGET_ASPECT_RATIO and
     * OPTION_TARGET_RESOLUTION are present. Setting only setTargetAspectRatio, or only
     * setTargetResolution, passes the check.
     */
    override fun build(): VitaVideoCapture {
        // retrieveOption with a null default returns null for an option that was never inserted,
        // so a non-null result means the option was set.
        val useTargetAspectRatio =
            getMutableConfig().retrieveOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, null) != null
        val useTargetResolution =
            getMutableConfig().retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null) != null
        // Target aspect ratio and target resolution are mutually exclusive.
        require(!(useTargetAspectRatio && useTargetResolution)) {
            "Cannot use both setTargetResolution and setTargetAspectRatio on the same config."
        }
        // The check runs only here, so a conflicting pair can sit in the bundle until build() is
        // called.
        return VitaVideoCapture(this.useCaseConfig)
    }

    /**
     * Passes the builder's own bundle to VitaVideoUseConfig, so setters called after this still
     * write into that same bundle.
     */
    override fun getUseCaseConfig(): VitaVideoUseConfig = VitaVideoUseConfig(config)

    override fun setBackgroundExecutor(executor: Executor): VitaVideoBuilder {
        getMutableConfig().insertOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR, executor)
        return this
    }

    override fun setCameraSelector(cameraSelector: CameraSelector): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_CAMERA_SELECTOR, cameraSelector)
        return this
    }

    override fun setCaptureOptionUnpacker(optionUnpacker: CaptureConfig.OptionUnpacker): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, optionUnpacker)
        return this
    }

    override fun setCaptureType(captureType: UseCaseConfigFactory.CaptureType): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, captureType)
        return this
    }

    /**
     * The list is stored as given, with no check on its order or contents.
     */
    override fun setCustomOrderedResolutions(resolutionsList: List<Size>): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_CUSTOM_ORDERED_RESOLUTIONS, resolutionsList)
        return this
    }

    override fun setDefaultCaptureConfig(captureConfig: CaptureConfig): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, captureConfig)
        return this
    }

    override fun setDefaultResolution(resolution: Size): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION, resolution)
        return this
    }

    override fun setDefaultSessionConfig(sessionConfig: SessionConfig): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, sessionConfig)
        return this
    }

    override fun setHighResolutionDisabled(disabled: Boolean): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_HIGH_RESOLUTION_DISABLED, disabled)
        return this
    }

    override fun setMaxResolution(resolution: Size): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, resolution)
        return this
    }

    override fun setMirrorMode(mirrorMode: Int): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_MIRROR_MODE, mirrorMode)
        return this
    }

    override fun setResolutionSelector(resolutionSelector: ResolutionSelector): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, resolutionSelector)
        return this
    }

    override fun setSessionOptionUnpacker(optionUnpacker: SessionConfig.OptionUnpacker): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, optionUnpacker)
        return this
    }

    /**
     * Each Pair couples an Int key with the array of sizes stored for it.
     */
    override fun setSupportedResolutions(resolutionsList: List<Pair<Int, Array<Size>>>): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS, resolutionsList)
        return this
    }

    override fun setSurfaceOccupancyPriority(priority: Int): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, priority)
        return this
    }

    /**
     * Conflicts with setTargetResolution, which build() rejects.
     */
    override fun setTargetAspectRatio(aspectRatio: Int): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, aspectRatio)
        return this
    }

    /**
     * The class is stored first, and a name is generated only after that.
     */
    override fun setTargetClass(targetClass: Class<VitaVideoCapture>): VitaVideoBuilder {
        getMutableConfig().insertOption(TargetConfig.OPTION_TARGET_CLASS, targetClass)
        // Derive a unique target name from the class when none was set.
        if (getMutableConfig().retrieveOption(TargetConfig.OPTION_TARGET_NAME, null) == null) {
            // For a top-level VitaVideoCapture in this package, this produces a name such as
            // "com.tc.rm.camera.video.VitaVideoCapture-" followed by a random UUID. Calling
            // setTargetName before setTargetClass keeps the caller's name. Calling it afterward
            // overwrites the generated one.
            setTargetName(targetClass.canonicalName + "-" + UUID.randomUUID())
        }
        return this
    }

    override fun setTargetName(targetName: String): VitaVideoBuilder {
        getMutableConfig().insertOption(TargetConfig.OPTION_TARGET_NAME, targetName)
        return this
    }

    /**
     * Conflicts with setTargetAspectRatio, which build() rejects.
     */
    override fun setTargetResolution(resolution: Size): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, resolution)
        return this
    }

    override fun setTargetRotation(rotation: Int): VitaVideoBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, rotation)
        return this
    }

    override fun setUseCaseEventCallback(eventCallback: UseCase.EventCallback): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, eventCallback)
        return this
    }

    override fun setZslDisabled(disabled: Boolean): VitaVideoBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_ZSL_DISABLED, disabled)
        return this
    }

    companion object {
        /**
         * Starts a builder whose bundle is made by MutableOptionsBundle.from from the given
         * configuration, so build() sees those options plus any set afterward.
         */
        fun fromConfig(configuration: Config): VitaVideoBuilder {
            return VitaVideoBuilder(MutableOptionsBundle.from(configuration))
        }

        /**
         * Same as the Config overload, for a VitaVideoUseConfig produced by getUseCaseConfig().
         */
        fun fromConfig(configuration: VitaVideoUseConfig): VitaVideoBuilder {
            return VitaVideoBuilder(MutableOptionsBundle.from(configuration))
        }
    }
}
