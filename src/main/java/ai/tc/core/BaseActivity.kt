/*
 * Generic base activity that inflates a view binding, makes the status bar transparent and
 * forwards lifecycle and activity-result callbacks to BaseApp.instance. onCreate runs
 * immerseToolbar, then super, then getViewBinding, setContentView, initView and initData in that
 * order, so subclasses can use binding from initView onward. One lazily created ProcessingDialog
 * is shared by showLoading, hideLoading and onDestroy.
 */
package ai.tc.core

import ai.tc.core.widget.ProcessingDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity基类
 */

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Lazily resolves to the activity itself, so the dialog and subclasses get an activity
     * context.
     */
    val context: Context by lazy { this }
    lateinit var binding: VB

    private val processingDialog: ProcessingDialog by lazy {
        ProcessingDialog(context)
    }

    abstract fun getPageName(): String

    protected open fun isLightStatusBar(): Boolean = true

    open fun showLoading(
        tip: String = "拼命加载中...",
        dismissOnTouchOutside: Boolean = false,
        dismissBack: Boolean = true
    ) {
        // A call while the dialog is already shown does nothing, so the tip and dismiss options of
        // the first call stay in effect.
        if (processingDialog.isShow()) return
        processingDialog.setTip(tip)
        processingDialog.setDismissOnTouchOutside(dismissOnTouchOutside)
        processingDialog.setDismissOnBack(dismissBack)
        processingDialog.open()
    }

    /**
     * needDelay picks smartDismiss; false dismisses the dialog at once.
     */
    open fun hideLoading(needDelay: Boolean = true) {
        if (needDelay) {
            processingDialog?.smartDismiss()
        } else {
            processingDialog?.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BaseApp.instance.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are applied before super.onCreate and before the content view is set.
        immerseToolbar()
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        BaseApp.instance.onResume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (processingDialog.isShow()) processingDialog?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        BaseApp.instance.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        BaseApp.instance.onStop(this)
    }

    protected val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    protected abstract fun getViewBinding(): VB

    protected open fun initView() {}

    protected open fun initData() {}

    open fun immerseToolbar() {
        val decorView: View = window.decorView
        // 清除半透明状态栏和导航栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // With isLightStatusBar true, the light-status-bar flag gives dark icons over the
        // transparent bar; overriding it with false leaves light icons.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or (if (isLightStatusBar()) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0) // 布局位于状态栏下方，但不会隐藏状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.statusBarColor = Color.TRANSPARENT // 设置全透明
        window.navigationBarColor = Color.parseColor("#000001")
    }

}
