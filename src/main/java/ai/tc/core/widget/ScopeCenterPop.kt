/*
 * Turns an XPopup center popup into a dialog that a coroutine can await. showResult or
 * showResultWidth stores the caller's continuation in resultWaiter and shows the popup.
 * popWithResult resumes it with a value, while any other close resumes it with an exception that
 * runCatching turns into null.
 */
package ai.tc.core.widget

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import com.lxj.xpopup.XPopup

/**
 * @Description 作用域类 CenterPopupView
 */
open class ScopeCenterPop<D>(context: Context) : CenterPopupView(context), CoroutineScope by MainScope() {
    /**
     * Holds the suspended caller between show and close, and is set to null after each resume
     * because a continuation resumed twice throws.
     */
    var resultWaiter: Continuation<D?>? = null
    /**
     * 关闭前执行
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        resultWaiter = null
    }

    override fun onShow() {
        super.onShow()
        // These listeners cover closes through the underlying dialog, if one exists, with the same
        // null result.
        this.dialog?.setOnDismissListener{
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }

        this.dialog?.setOnCancelListener{
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
    }

    fun popWithResult(data: D?) {
        // 获得挂起的协程并恢复，带上返回结果
        resultWaiter?.resume(data)
        // Cleared before dismiss so no close hook above can resume the caller a second time.
        resultWaiter = null

        dismiss()
    }

    /**
     * 显示并等待返回结果
     * return null - 取消或调用dismiss造成的
     */
    suspend fun showResult(): D? {
        return runCatching {
            suspendCoroutine {
                resultWaiter = it
                XPopup.Builder(context).hasShadowBg(true).asCustom(this).show()
            }
        }.getOrNull()
    }
    suspend fun showResultWidth(width : Int, outSide:Boolean = true): D? {
        return runCatching {
            suspendCoroutine{
                resultWaiter = it
                // The width is both the popup width and its maximum, and outSide decides whether
                // an outside tap closes it, which yields null.
                XPopup.Builder(context).hasShadowBg(true).popupWidth(width).dismissOnTouchOutside(outSide).maxWidth(width).asCustom(this).show()
            }
        }.getOrNull()
    }
}
