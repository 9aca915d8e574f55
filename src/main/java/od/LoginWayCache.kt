/*
 * Remembers how the user last logged in by storing the way string under last_login_way in
 * CameraProvider's string store; this object only writes that value.
 */
package od

import com.tc.rm.util.CameraProvider

/**
 * 记住上次的登录方式
 */
object LoginWayCache {
    private const val KEY = "last_login_way"

    fun save(way: String) {
        CameraProvider.putString(KEY, way)
    }
}
