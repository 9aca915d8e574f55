package capture

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** What a device gives the shutter path and Robolectric does not: free memory and EGL14's EGL_NO_* handles. */
fun prepareShutter(app: Application) {
    // captureAndSave refuses to work with less than 200 MB free; Robolectric reports 0.
    val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 })
    // On a device EGL14's native class init fills the EGL_NO_* handles; the JVM leaves them null.
    if (EGL14.EGL_NO_DISPLAY == null) {
        fun <T> handle(cls: Class<T>): T = ReflectionHelpers.callConstructor(cls, ClassParameter.from(Long::class.javaPrimitiveType, 0L))
        EGL14.EGL_NO_DISPLAY = handle(EGLDisplay::class.java)
        EGL14.EGL_NO_CONTEXT = handle(EGLContext::class.java)
        EGL14.EGL_NO_SURFACE = handle(EGLSurface::class.java)
    }
}
