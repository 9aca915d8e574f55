/*
 * Full-screen version of the same await pattern. showResult suspends the caller, stores its
 * continuation and shows the popup, and popWithResult resumes it with a value. Closing by any
 * other path resumes it with a NoResult exception, which runCatching turns into null. The
 * coroutine scope is a MainScope reached through coroutineContext.
 */
package ai.tc.core.widget

import android.content.Context
import android.content.DialogInterface
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import com.lxj.xpopup.XPopup

/**
 * @Description 作用域类
 * FullScreenPopupView
 */
open class ScopeFullPop<D>(context: Context, val hasShadow: Boolean = true) : FullScreenPopupView(context),
    CoroutineScope {
    /**
     * The getter runs on each access, so it can refer to scope even though scope is declared below
     * it.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope = MainScope()

    private var resultWaiter: Continuation<D?>? = null
    /**
     * With 2, back press and outside touch both dismiss the popup, and any other value turns both
     * off.
     */
    var closeMode = 2
    /**
     * 关闭前执行
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        resultWaiter = null
    }
    suspend fun showResult(
        popAnimation: PopupAnimation = PopupAnimation.NoAnimation,
        closeMode: Int = 2
    ):D? {
        this.closeMode = closeMode
        return runCatching {
            suspendCoroutine { resultWaiter = it
                XPopup.Builder(context).hasShadowBg(hasShadow)
                    .dismissOnBackPressed(closeMode == 2)
                    .dismissOnTouchOutside(closeMode == 2)
                    .popupAnimation(popAnimation)
                    .asCustom(this).show()
            }
        }.getOrNull()
    }


    override fun onShow() {
        super.onShow()
        // Both dialog listeners end a still-pending waiter with the NoResult exception, so
        // showResult returns null.
        this.dialog?.setOnDismissListener { cancelWaiterOnDismiss(it) }

        this.dialog?.setOnCancelListener { cancelWaiterOnCancel(it) }
    }

    private fun cancelWaiterOnCancel(it: DialogInterface?) {
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        resultWaiter = null
    }

    private fun cancelWaiterOnDismiss(it: DialogInterface?) {
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        resultWaiter = null
    }

    fun popWithResult(data: D?) {
        // 获得挂起的协程并恢复，带上返回结果
        resultWaiter?.resume(data)
        // Cleared before dismiss so the close hooks cannot resume the caller a second time, which
        // would throw.
        resultWaiter = null

        dismiss()
    }

}
