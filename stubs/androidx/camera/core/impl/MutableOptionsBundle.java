// Stand-in for CameraX (androidx.camera, not served by any registry here): restricted config type
// with the members the app's VitaVideoBuilder/VitaVideoUseConfig use.
package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MutableOptionsBundle implements MutableConfig {
    /**
     * Options keep insertion order here; CameraX sorts them by id.
     */
    private final Map<Option<?>, Object> options = new LinkedHashMap<>();

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    @SuppressWarnings("unchecked")
    public static MutableOptionsBundle from(Config config) {
        MutableOptionsBundle bundle = new MutableOptionsBundle();
        for (Option<?> option : config.listOptions()) {
            bundle.insertOption((Option<Object>) option, config.retrieveOption(option, null));
        }
        return bundle;
    }

    @Override
    public <ValueT> void insertOption(Option<ValueT> id, ValueT value) {
        options.put(id, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return options.containsKey(id) ? (ValueT) options.get(id) : valueIfMissing;
    }

    @Override
    public Set<Option<?>> listOptions() {
        // A live key set here; CameraX returns a read-only view.
        return options.keySet();
    }
}
