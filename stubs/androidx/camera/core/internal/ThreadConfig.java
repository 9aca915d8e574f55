// Stand-in for CameraX (androidx.camera, not served by any registry here): restricted config type
// with the members the app's VitaVideoBuilder/VitaVideoUseConfig use.
package androidx.camera.core.internal;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface ThreadConfig extends ReadableConfig {
    Config.Option<Executor> OPTION_BACKGROUND_EXECUTOR = Config.Option.create("camerax.core.thread.backgroundExecutor", Executor.class);

    interface Builder<B> {
        B setBackgroundExecutor(Executor executor);
    }
}
