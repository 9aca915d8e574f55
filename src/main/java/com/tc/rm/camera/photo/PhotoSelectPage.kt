package com.tc.rm.camera.photo

import ai.cs.vita.databinding.ActivityPhotoMainSelectBinding
import ai.cs.vita.databinding.ActivityPhotoMainSelectItemBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tc.rm.CameraViewModelHolder
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.FilterCreator
import com.tc.rm.photo.PhotoManager
import com.tc.rm.util.ImageSaveHelper
import com.tc.rm.util.MediaItem
import com.tc.rm.util.MediaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Created on first use. The default lazy mode synchronizes the first access.
 */
private val mediaManager: MediaManager by lazy {
    MediaManager()
}

/**
 * The gallery import page: laid over the activity's content, lists the gallery's photos, lets up to count photos be picked, then renders each with the current camera's chain and
 * saves it like a capture (into the collage while collage mode is on, else into the album).
 */
class PhotoSelectPage(val context: Context) {
    private val mActivity = context as BaseActivity<*>
    val binding = ActivityPhotoMainSelectBinding.inflate(LayoutInflater.from(context))
    internal var result: ((List<String>) -> Unit)? = null
    private var selectListener: (() -> Unit)? = null
    private var maxCount = 9
    private var filterCreator: FilterCreator? = null
    private val items = ArrayList<MediaItem>()
    private val selected = ArrayList<MediaItem>()
    private val adapter = PhotoAdapter()

    fun setSelectListener(listener: () -> Unit) {
        selectListener = listener
    }

    fun setResult(listener: (List<String>) -> Unit) {
        result = listener
    }

    fun open(count: Int, filterCreator: FilterCreator) {
        maxCount = count
        this.filterCreator = filterCreator
        binding.photoRecyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.photoRecyclerView.adapter = adapter
        binding.ivBack.setOnClickListener { dismiss() }
        binding.complete.setOnClickListener { importSelected() }
        binding.root.isClickable = true
        mActivity.findViewById<ViewGroup>(android.R.id.content)
            .addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.root.post(OnPreDraw(binding.root, this))
    }

    /** Slides the page in and lists the gallery. */
    fun openPage() {
        binding.root.translationY = binding.root.height.toFloat()
        binding.root.animate().translationY(0f).setDuration(300).start()
        mediaManager.loadData { allFiles, _ ->
            items.clear()
            items.addAll(allFiles)
            adapter.notifyDataSetChanged()
        }
    }

    fun dismiss() {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
    }

    private fun toggle(item: MediaItem) {
        if (selected.remove(item)) {
            adapter.notifyDataSetChanged()
            return
        }
        if (selected.size >= maxCount) {
            ToastUtil.showToast("最多选择${maxCount}张")
            return
        }
        selected.add(item)
        selectListener?.invoke()
        adapter.notifyDataSetChanged()
    }

    private fun importSelected() {
        if (selected.isEmpty()) return
        mActivity.showLoading("处理中...")
        mActivity.lifecycleScope.launch(Dispatchers.IO) {
            val success = Ref.BooleanRef()
            val resultList = ArrayList<String>()
            val splice = PhotoSpliceActivity.spliceState.isSpliceMode
            success.element = runCatching {
                selected.forEach { item -> importPhoto(item)?.let(resultList::add) }
            }.isSuccess && resultList.isNotEmpty()
            withContext(Dispatchers.Main) {
                if (splice) {
                    CameraViewModelHolder.viewModel?.spliceLiveUpdate?.postValue(true)
                    handlePhotos(mActivity, success, this@PhotoSelectPage)
                    PhotoSpliceActivity.startIfFull(mActivity)
                } else {
                    handlePhotosWithPaths(mActivity, success, this@PhotoSelectPage, resultList)
                }
            }
        }
    }

    /** Renders one gallery photo with the current camera's chain and stores it; its path. */
    private fun importPhoto(item: MediaItem): String? {
        val creator = filterCreator ?: return null
        val cameraModel = creator.getCamera()
        val source = creator.cameraSource
        source?.originalPath = null
        val path = ImageSaveHelper.saveUrlPhoto(
            cameraModel.name ?: "", item.path ?: return null, context, creator.getTakeFilters(), cameraSource = source
        )
        if (path.isNullOrEmpty()) return null
        val isPalette = source?.isPalette == true
        val extra = if (isPalette) creator.getFilterData(false, source).toString() else null
        val spliceState = PhotoSpliceActivity.spliceState
        if (spliceState.isSpliceMode) {
            // Imported photos fill the collage in place of the album.
            spliceState.imageList.add(PhotoModel(path, cameraModel = cameraModel, originalPath = source?.originalPath, extra = extra))
        } else {
            PhotoManager.instance.insert(if (isPalette) source?.originalPath else null, path, cameraModel, false, "", 0, extra)
        }
        return path
    }

    inner class PhotoHolder(val itemBinding: ActivityPhotoMainSelectItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    inner class PhotoAdapter : RecyclerView.Adapter<PhotoHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PhotoHolder(ActivityPhotoMainSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            val item = items[position]
            val index = selected.indexOf(item)
            holder.itemBinding.itemSelectText.visibility = if (index >= 0) View.VISIBLE else View.GONE
            holder.itemBinding.itemSelectText.text = "${index + 1}"
            Glide.with(holder.itemView.context).load(item.path).into(holder.itemBinding.itemImage)
            holder.itemView.setOnClickListener { toggle(item) }
        }

        override fun getItemCount() = items.size
    }
}

/**
 * Wraps page.openPage() so it can be scheduled as a Runnable.
 */
class OnPreDraw(private val view: View, private val page: PhotoSelectPage) : Runnable {
    override fun run() {
        page.openPage()
    }
}

/** Ends an import whose photos went into the collage: the caller's callback gets no paths. */
private suspend fun handlePhotos(
    mActivity: BaseActivity<*>,
    success: Ref.BooleanRef,
    page: PhotoSelectPage
) {
    // Hidden before the success check, so a failed import also clears the loader.
    mActivity.hideLoading()
    // On failure, the page stays open and result is not invoked.
    if (!success.element) {
        ToastUtil.showToast("导入照片失败")
        return
    }
    // On success, the callback always receives an empty list.
    page.result?.invoke(arrayListOf<String>())
    page.dismiss()
}

private suspend fun handlePhotosWithPaths(
    mActivity: BaseActivity<*>,
    success: Ref.BooleanRef,
    page: PhotoSelectPage,
    resultList: ArrayList<String>
) {
    mActivity.hideLoading()
    if (!success.element) {
        ToastUtil.showToast("导入照片失败")
        return
    }
    // The caller's list is passed as is. A null callback still dismisses the page.
    page.result?.invoke(resultList)
    page.dismiss()
}
