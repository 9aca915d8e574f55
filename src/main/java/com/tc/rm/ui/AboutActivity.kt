/*
 * A static screen whose back button finishes the activity and whose version label is set to empty
 * text when the views are set up.
 */
package com.tc.rm.ui

import ai.cs.vita.databinding.ActivityAboutLayoutBinding
import ai.tc.core.BaseActivity
import android.view.View

class AboutActivity : BaseActivity<ActivityAboutLayoutBinding>(){
    override fun getViewBinding(): ActivityAboutLayoutBinding = ActivityAboutLayoutBinding.inflate(layoutInflater)

    override fun getPageName(): String = ""


    override fun initView() {
        super.initView()
        binding.actionBarBack.setOnClickListener {
            onBackClick(it)
        }

        binding.appVersion.text = ""
    }

    /**
     * Finishing the activity returns the user to the screen that started it.
     */
    private fun onBackClick(view: View) {
        finish()
    }


}
