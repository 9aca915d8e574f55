package com.tc.rm

import ai.cs.vita.databinding.ActivityPhotoSpliceBinding
import ai.cs.vita.databinding.SpliceImageLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import app.bitmap.BitmapMerger
import com.bumptech.glide.Glide
import com.tc.rm.photo.PhotoManager
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.ImageSaveHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The collage screen: merges the collage's photos in the chosen template (layout and background),
 * shows the result and saves it into the album. Its companion holds the collage in progress, which
 * the camera screen, the capture path, the import and the splice picker share.
 */
class PhotoSpliceActivity : BaseActivity<ActivityPhotoSpliceBinding>() {
    private var merged: Bitmap? = null

    override fun getPageName(): String = "photo_splice"

    override fun getViewBinding(): ActivityPhotoSpliceBinding = ActivityPhotoSpliceBinding.inflate(layoutInflater)

    override fun initView() {
        binding.back.setOnClickListener { finish() }
        binding.save.setOnClickListener { save() }
    }

    override fun initData() {
        spliceState.imageList.forEach {
            val item = SpliceImageLayoutBinding.inflate(layoutInflater, binding.topView, true)
            Glide.with(this).load(it.path).into(item.itemSplice)
        }
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    val bitmaps = spliceState.imageList.mapNotNull { BitmapFactory.decodeFile(it.path) }
                    BitmapMerger.merge(bitmaps, spliceState.backgroundType, spliceState.layoutType, false)
                }.getOrNull()
            }
            if (bitmap == null) {
                ToastUtil.showToast("拼图失败")
                finish()
                return@launch
            }
            merged = bitmap
            binding.overImage.setImageBitmap(bitmap)
        }
    }

    /** Saves the merged image into the album; the collage's parts are dropped and collage mode ends. */
    private fun save() {
        val bitmap = merged ?: return
        showLoading("处理中...")
        lifecycleScope.launch {
            val path = withContext(Dispatchers.IO) {
                runCatching { ImageSaveHelper.saveSpliceBitmap(this@PhotoSpliceActivity, bitmap) }.getOrNull()?.also {
                    PhotoManager.instance.insert(null, it, CameraProvider.getCurrentCamera(), ratioType = 0)
                    PhotoManager.instance.deleteModels(spliceState.imageList)
                }
            }
            hideLoading()
            if (path == null) {
                ToastUtil.showToast("保存失败")
                return@launch
            }
            spliceState.imageList.clear()
            spliceState.isSpliceMode = false
            CameraViewModelHolder.viewModel?.apply {
                refreshLastImage(path)
                spliceLive.postValue(true)
                spliceLiveUpdate.postValue(true)
            }
            finish()
        }
    }

    companion object {
        @JvmField
        val spliceState = SpliceState()

        /** Opens the collage screen once the collage holds all its photos. */
        fun startIfFull(context: Context) {
            if (spliceState.isSpliceMode && spliceState.imageList.size >= spliceState.columnCount) {
                context.startActivity(Intent(context, PhotoSpliceActivity::class.java))
            }
        }
    }
}
