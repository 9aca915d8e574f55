/*
 * Shows one custom-layout toast at a time through a shared singleton, cancelling the previous
 * toast before each new one is shown.
 */
package ai.tc.core.util

import ai.tc.core.BaseApp
import ai.tc.core.databinding.ToastViewLayoutBinding
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast

object ToastUtil {
    var toast: Toast? = null

    /**
     *  统一弹出 toast 的方法，默认显示在底部
     */
    fun showToast(content:String?,gravity:Int = Gravity.BOTTOM){
        // Null or empty content returns before the old toast is cancelled, so that toast stays
        // visible.
        if(content.isNullOrEmpty()) return
        try {
            // 取消上一次toast显示
            toast?.cancel()
            val binding = ToastViewLayoutBinding.inflate(LayoutInflater.from(BaseApp.instance))
            binding.text.text = content
            toast =   Toast(BaseApp.instance)
            toast!!.view = binding.root
            // 设置Toast的显示位置
            toast!!.setGravity(gravity, 0, 0)
            toast?.show()
        }catch (throwable: Throwable){
            // 显示失败时忽略
        }
    }
}
