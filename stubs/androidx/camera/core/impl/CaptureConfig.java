// Stand-in for CameraX (androidx.camera, not served by any registry here): restricted config type
// with the members the app's VitaVideoBuilder/VitaVideoUseConfig use.
package androidx.camera.core.impl;

public final class CaptureConfig {
    public interface OptionUnpacker {
        void unpack(UseCaseConfig<?> config, CaptureConfig.Builder builder);
    }

    public static final class Builder {
        public CaptureConfig build() {
            return new CaptureConfig();
        }
    }
}
