// Stand-in for CameraX (androidx.camera, not served by any registry here): resolution preference
// of a use case.
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
}
