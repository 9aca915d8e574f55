// Stand-in for CameraX (androidx.camera, not served by any registry here): restricted config type
// with the members the app's VitaVideoBuilder/VitaVideoUseConfig use.
package androidx.camera.core.impl;

import java.util.Set;

public interface Config {

    <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing);

    Set<Option<?>> listOptions();

    final class Option<T> {
        private final String id;

        private Option(String id) {
            this.id = id;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id);
        }

        public String getId() {
            return id;
        }
    }
}
