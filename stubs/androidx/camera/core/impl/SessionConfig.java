// Stand-in for CameraX (androidx.camera, not served by any registry here): restricted config type
// with the members the app's VitaVideoBuilder/VitaVideoUseConfig use.
package androidx.camera.core.impl;

public final class SessionConfig {
    public interface OptionUnpacker {
        void unpack(UseCaseConfig<?> config, SessionConfig.Builder builder);
    }

    public static final class Builder {
        public SessionConfig build() {
            return new SessionConfig();
        }
    }
}
