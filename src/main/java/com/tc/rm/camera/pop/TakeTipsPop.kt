package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.TakeTipsPopBinding
import ai.tc.core.util.dpToPxInt
import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * Shown once when the user turns on keeping the original photo: where the originals go.
 */
class TakeTipsPop(ctx: Context) : CenterPopupView(ctx) {

    override fun getImplLayoutId(): Int = R.layout.take_tips_pop

    val binding by lazy { TakeTipsPopBinding.bind(popupImplView) }

    override fun onCreate() {
        super.onCreate()
        binding.okay.setOnClickListener { dismiss() }
    }

    fun open() {
        XPopup.Builder(context)
            .hasShadowBg(true)
            .popupWidth(300.dpToPxInt())
            .asCustom(this)
            .show()
    }
}
