// Stand-in for CameraX (androidx.camera, not served by any registry here): restricted config type
// with the members the app's VitaVideoBuilder/VitaVideoUseConfig use.
package androidx.camera.core.impl;

public interface MutableConfig extends Config {
    <ValueT> void insertOption(Option<ValueT> id, ValueT value);
}
