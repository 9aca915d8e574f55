/*
 * Turns a bottom popup into a suspendable request. showResult stores the continuation and shows
 * the popup, and popWithResult resumes it with a value. A dismiss, a cancel or beforeDismiss
 * instead resumes it with a NoResult exception, which showResult turns into null. The stored
 * continuation is cleared after each resume, so later close callbacks find nothing to resume.
 */
package ai.tc.core.widget

import com.lxj.xpopup.XPopup
import android.content.Context
import android.content.DialogInterface
import com.lxj.xpopup.core.BottomPopupView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 *
 * Desc: 脱离生命周期的底部pop对话框
 */
open class ScopeBottomPop<D>(context: Context) : BottomPopupView(context), CoroutineScope {
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext
        get() = scope.coroutineContext

    private var resultWaiter: Continuation<D?>? = null

    /**
     * 无结果（空白处取消，意外结束）结束协程
     */
    override fun onShow() {
        super.onShow()
        this.dialog?.setOnDismissListener{ dialog: DialogInterface? ->
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            this.resultWaiter = null
        }
        this.dialog?.setOnCancelListener{ dialog: DialogInterface? ->
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            this.resultWaiter = null
        }
    }

    /**
     * pop弹窗关闭前
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        this.resultWaiter = null
    }

    fun popWithResult(data: D?){
        resultWaiter?.resume(data)
        // Clearing the waiter before dismiss() means beforeDismiss and the dismiss listener see
        // null and do not resume the continuation a second time.
        this.resultWaiter = null
        dismiss()
    }

    //等待pop的响应结果
    suspend fun showResult(): D?{
        //1.存储待恢复的值
        //2.suspendCoroutine挂起，无结果结束时捕获异常并返回null
        return runCatching {
            // Any exception from this block is caught by runCatching and returned as null,
            // including the NoResult one from a close without popWithResult.
            suspendCoroutine<D?> { continuation->
                this@ScopeBottomPop.resultWaiter = continuation
                XPopup.Builder(context)
                    .hasShadowBg(true)
                    .asCustom(this)
                    .show()
            }
        }.getOrNull()
    }
}
