/*
 * Extension helpers for unit conversion, text input filtering, runtime permissions, touch feedback
 * and relative time labels. Permission requests go through obtainPermissions. When permissions are
 * missing and the context is a BaseActivity, it reads a per-array "requested before" flag from a
 * private SharedPreferences file and asks BaseApp's dialog whether to proceed. If so, it sets that
 * flag, shows a tips banner, calls PermissionRequester and hides the banner in the result
 * callback. wasPermissionRequested and markPermissionRequested build the same key, so a flag
 * written before one request is the one read on the next call.
 */
package ai.tc.core.util

import ai.tc.core.BaseActivity
import ai.tc.core.BaseApp
import ai.tc.core.databinding.RequestPermissionTipsLayoutBinding
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.InputFilter
import android.text.Spanned
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import permissionkit.PermissionKit
import permissionrequest.PermissionRequester

/**
 * Uses the application's display metrics rather than a view's, and toInt truncates: 1.5f at
 * density 1.0 gives 1.5 and returns 1.
 */
fun Float.dpToPx(): Int {
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, BaseApp.instance.getResources().getDisplayMetrics())
    return px.toInt()
}

fun Int.dpToPxInt(): Int = toFloat().dpToPx()

/**
 * Replaces any filters already on the field with three, applied in order: two that reject inserted
 * text containing emoji-like characters and a LengthFilter capping the total at length chars,
 * 100000 by default.
 */
fun EditText.applyInputFilters(length: Int = 100000) {
    filters = arrayOf(
        object : InputFilter {
            var emoji: Pattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]" + "|[\uD83D\uDC00-\uD83D\uDFFF]" + "|[\u2600-\u27FF]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)

            // Returning null accepts the insertion unchanged. Returning "" drops the whole
            // inserted chunk, so a pasted string with one emoji is discarded entirely, and a toast
            // is shown.
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                if (source == null || source.isEmpty()) return null
                val matcher = emoji.matcher(source)
                if (matcher.find()) {
                    Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show()
                    return ""
                }
                return null
            }
        },

        object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                if (source == null || source.isEmpty()) return null
                // Only the inserted span start until end is scanned; any surrogate code unit,
                // which covers every supplementary-plane character, or any OTHER_SYMBOL character
                // rejects it.
                for (i in start until end) {
                    val type = Character.getType(source[i])
                    if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show()
                        return ""
                    }
                }
                return null
            }
        },

        InputFilter.LengthFilter(length)
    )
}

/**
 * Resolves the name among framework ("android") dimens, not the app's own; an unknown name gives
 * id 0, for which getDimensionPixelSize throws Resources.NotFoundException.
 */
fun Context.getDimensionByName(name: String) : Int {
    return resources.getDimensionPixelSize(resources.getIdentifier(name, "dimen", "android"))
}

fun Context.getPermissionPrefs(): SharedPreferences {
    return getSharedPreferences("permission_cache_manager", Context.MODE_PRIVATE)
}

fun Context.hasCameraPermission(): Boolean {
    return PermissionKit.hasPermissions(this, arrayOf(Manifest.permission.CAMERA))
}

fun Context.hasCameraAndMicPermission(): Boolean {
    return PermissionKit.hasPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA))
}

fun Context.hasRecordAudioPermission(): Boolean {
    return PermissionKit.hasPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO))
}

fun Context.hasStoragePermission(): Boolean {
    return PermissionKit.hasPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES))
}

/**
 * Reduces the three-value result to (allGranted, hasNever), where allGranted is true when the
 * denied list is null or empty; the storage explanation text is used whatever permission is
 * passed.
 */
fun Context.obtainPermission(permission: String, callback: ((Boolean, Boolean) -> Unit)? = null) {
    obtainPermissions(arrayOf(permission), "存储权限使用说明", "Vita复古相机需要使用存储权限，用于读取或存储图片", { granted, denied, hasNever ->
        val deniedCount = denied?.size ?: 0
        callback?.invoke(deniedCount <= 0, hasNever)
    })
}

fun Context.obtainPermissions(permission: Array<String>, title: String, desc: String, callback: ((List<String>?, List<String>?, Boolean) -> Unit)? = null, permissionView: View? = null) {
    // Only a BaseActivity gets the dialog, flag and banner path; if the permissions are already
    // held or the context is another type, the request goes straight to PermissionRequester.
    if (PermissionKit.hasPermissions(this, permission) == false && this is BaseActivity<*>) {
        lifecycleScope.launch {
            // True when this exact array was asked for before and the system would no longer show
            // its dialog (the user chose "don't ask again"); showPermissionDialog receives it as
            // the never-ask flag.
            val neverAsk = this@obtainPermissions.wasPermissionRequested(permission) && !PermissionKit.shouldShowRationale(this@obtainPermissions, permission)
            // A false result skips the system request entirely.
            val isContinue = BaseApp.instance.showPermissionDialog(this@obtainPermissions, desc, neverAsk)
            if (isContinue) {
                // Set before the request, so on a later call a false shouldShowRationale is read
                // as "never ask again" rather than as a first-time request.
                this@obtainPermissions.markPermissionRequested(permission)
                val tipsView = showPermissionTips(this@obtainPermissions, title, desc, permissionView)
                // The spread builds a fresh array for the requester, and the banner is hidden
                // before the caller's callback runs.
                PermissionRequester.request(this@obtainPermissions, arrayOf(*permission), { granted, denied, hasNever ->
                    tipsView?.root?.visibility = View.GONE
                    callback?.invoke(granted, denied, hasNever)
                }, false)
            } else {
                // A declined dialog reports every requested permission as denied, with never-ask
                // false.
                callback?.invoke(emptyList(), permission.toList(), false)
            }
        }
    } else {
        PermissionRequester.request(this, arrayOf(*permission), callback, false)
    }
}

fun Context.obtainCameraPermission(callback: ((List<String>?, List<String>?, Boolean) -> Unit)? = null){
    obtainPermissions(arrayOf(Manifest.permission.CAMERA), "相机权限使用说明", "Vita复古相机需要使用相机权限用于拍摄照片", callback)
}

fun Context.obtainRecordAudioPermission(callback: ((List<String>?, List<String>?, Boolean) -> Unit)? = null){
    obtainPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), "麦克风权限使用说明", "Vita复古相机需要麦克风权限，用于实况照片拍摄录制声音", callback)
}

fun Context.obtainStoragePermission(permissionView: View? = null, callback: ((List<String>?, List<String>?, Boolean) -> Unit)? = null) {
    val storagePermission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
    obtainPermissions(storagePermission, "存储权限使用说明", "Vita复古相机需要使用存储权限，用于读取或存储图片", callback, permissionView)
}

fun Context.obtainAlbumPermissions(permissionView: View? = null, callback: ((List<String>?, List<String>?, Boolean) -> Unit)? = null) {
    // API 33 and later use READ_MEDIA_IMAGES; older releases use READ_EXTERNAL_STORAGE.
    val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    obtainPermissions(storagePermission, "相册权限使用说明", "Vita复古相机需要访问相册存储的图片视频及其他多媒体内容，用于导入图片以及后续编辑处理", callback, permissionView)
}

fun Context.wasPermissionRequested(permission: Array<String>): Boolean {
    // Joining with "-" before hashing makes order significant: [CAMERA, RECORD_AUDIO] and
    // [RECORD_AUDIO, CAMERA] get separate flags.
    val combined = permission.joinToString("-")
    val key = "permission_request_${Md5Utils.hashString(combined)}"
    return getPermissionPrefs().getBoolean(key, false)
}

fun Context.markPermissionRequested(permission: Array<String>) {
    val combined = permission.joinToString("-")
    val key = "permission_request_${Md5Utils.hashString(combined)}"
    getPermissionPrefs().edit().putBoolean(key, true).apply()
}

fun showPermissionTips(context: BaseActivity<*>, title: String, content: String, permissionView: View? = null): RequestPermissionTipsLayoutBinding? {
    val root = permissionView ?: context.window.decorView
    // An existing banner found by tag under root is rebound and reused; otherwise a new one is
    // inflated and appended. root must be a ViewGroup, or the cast throws.
    var permissionTipsView = root.findViewWithTag<View>("permission_tips_view")
    val binding: RequestPermissionTipsLayoutBinding
    if (permissionTipsView == null) {
        binding = RequestPermissionTipsLayoutBinding.inflate(context.layoutInflater)
        (root as ViewGroup).addView(binding.root)
    } else {
        binding = RequestPermissionTipsLayoutBinding.bind(permissionTipsView)
    }
    binding.permissionTitle.setText(title)
    binding.permissionDesc.setText(content)
    binding.root.visibility = View.VISIBLE
    return binding
}

fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

@SuppressLint("ClickableViewAccessibility")
fun View.setTouchAlpha(value: Float = 0.5f) {
    // Alpha dims on press and is restored on release or cancel.
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = value
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        // Returning false leaves the event unconsumed, so click listeners on the view still fire.
        false
    }
}

@SuppressLint("ClickableViewAccessibility")
fun View.showOnTouch(value: View) {
    // The given view stays visible only while the press lasts; this view's click handling still
    // runs because the listener returns false.
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                value.visibility = View.VISIBLE
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { value.visibility = View.GONE }
        }
        false
    }
}

fun String?.formatTimeAgo(): String {
    if (this == null || this.isEmpty()) return ""
    val publishTime = this.parseTimestamp()
    // Buckets with integer division: a diff of 7,200,000 ms is two hours and gives "2小时前". A
    // future time gives a negative diff and falls into "刚刚", as does an unparseable string, since
    // parseTimestamp then returns the current time.
    val diff = System.currentTimeMillis() - publishTime
    return when {
        diff < 5 * 60 * 1000 -> "刚刚"
        diff < 60 * 60 * 1000 -> "${diff / (60 * 1000)}分钟前"
        diff < 24 * 60 * 60 * 1000 -> "${diff / (60 * 60 * 1000)}小时前"
        else -> "${diff / (24 * 60 * 60 * 1000)}天前"
    }
}

/**
 * 解析时间字符串为时间戳，解析失败时返回当前时间戳
 * 例如: "2024-01-15 10:30:00"
 */
fun String.parseTimestamp(): Long {
    // A new SimpleDateFormat is created on every call; a null parse result and a thrown exception
    // both fall back to the current time.
    return runCatching {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this)?.time ?: System.currentTimeMillis()
    }.getOrElse { System.currentTimeMillis() }
}
