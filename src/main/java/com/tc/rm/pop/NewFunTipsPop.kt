/*
 * Shows a centered popup announcing a feature from a JSON config, whose name and desc fill the
 * title and body. showWithConfig stores the config before the popup is shown, because ver is read
 * lazily from it in onCreate and then stays fixed. A minVersion above 1004003 makes the button
 * open the update flow before dismissing, and any other value makes it only dismiss.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.NewFunTipsPopBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.UpdateUtil
import ai.tc.core.util.dpToPxInt
import ai.tc.core.widget.ScopeCenterPop

import com.alibaba.fastjson.JSONObject

class NewFunTipsPop(val ctx: BaseActivity<*>) : ScopeCenterPop<Boolean>(ctx) {
    var config: JSONObject? = null

    val binding by lazy {
        NewFunTipsPopBinding.bind(popupImplView)
    }

    val ver by lazy {
        // A missing config or missing minVersion yields 0, which takes the plain-dismiss branch.
        config?.getIntValue("minVersion")?:0
    }

    override fun getImplLayoutId(): Int {
        return R.layout.new_fun_tips_pop
    }


    suspend fun showWithConfig(config: JSONObject?): Boolean? {
        this.config = config

        return showResultWidth(300.dpToPxInt(), false)
    }

    override fun onCreate() {
        super.onCreate()
        binding.popButton.setOnClickListener {
            // the feature needs a newer version than 1004003
            if(ver>1004003){
                UpdateUtil.openUpdate(ctx)
                dismiss()
                return@setOnClickListener
            }
            dismiss()
        }

        if(ver>1004003){
            // Button label follows the same threshold as the click handler, so the text always
            // matches what a tap does.
            binding.popButton.text = "立即体验"
        }else{
            binding.popButton.text = "好的"
        }

        binding.itemClose.setOnClickListener {
            dismiss()
        }

        binding.popTitle.text = config?.getString("name")

        binding.popContent.text  = config?.getString("desc")
    }
}
