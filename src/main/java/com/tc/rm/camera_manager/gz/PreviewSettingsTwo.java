/*
 * Empty final class with no fields or methods, holding no settings.
 */
package com.tc.rm.camera_manager.gz;

public final class PreviewSettingsTwo {
}
