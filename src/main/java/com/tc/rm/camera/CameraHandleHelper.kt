/*
 * Decides whether a staged camera model may be applied to the main screen, and fetches its
 * resource pack. A caller stages a camera through useCamera, and checkUse consumes it once. It
 * gates the camera by login, trial state and a trial dialog, then applies it at once or downloads
 * first. Both download paths act on childCamera when one is set. They skip the work while the same
 * template file is still downloading, and otherwise delete the stale file and fetch on the IO
 * dispatcher.
 */
package com.tc.rm.camera

import ai.tc.core.util.ToastUtil
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.mt.net.factory.OkHttpFactory
import com.tc.rm.MainActivity
import com.tc.rm.model.CameraModel
import com.tc.rm.pop.TrialFreeDialog
import com.tc.rm.user.UserManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraHandleHelper {

    /**
     * Camera staged by useCamera for the next checkUse; null means nothing is pending.
     */
    var camera: CameraModel? = null

    /**
     * When true, checkUse skips the trial dialog for a camera without hasCamera, but still
     * requires login, isTrial and hasCameraReal.
     */
    var forceUse = false


    //处理刷新的相机
    suspend fun checkCameraResource(ctx: MainActivity){
        val sourceRefresh = ctx.cameraViewModel.curCamera
        // Re-downloads the pack of the camera already shown, only when it has both a camera and an
        // existing resource.
        if (sourceRefresh.hasCamera() && sourceRefresh.hasResource()){
            withContext(Dispatchers.IO) {
                delay(1000)
            }
            downLoadResource(sourceRefresh,false,ctx)
        }
    }


    //检测要使用的相机
    suspend fun checkUse(ctx: MainActivity):Boolean{
        val cameraTemp = camera
        val forceUseTemp = forceUse
        // Both fields are cleared before any check, so a staged camera is used at most once, even
        // when this returns false.
        camera = null
        forceUse = false
        if (cameraTemp==null ) return false
        if (cameraTemp.hasCamera()){
            //有相机List或有已授权相机
            if (cameraTemp.hasResource()){
                // With a pack present, the camera is applied at once and refreshed in the
                // background. Otherwise it is applied only after downLoadForDetailSelect succeeds.
                // Either way true returns before any download ends.
                CameraManager.setUseChildCode(cameraTemp,cameraTemp.childCamera)
                ctx.cameraViewModel.setCamera(cameraTemp)
                downLoadResource(cameraTemp,  false,ctx)
                return true
            }else{
                //没有下载数据
                downLoadForDetailSelect(cameraTemp,ctx)
                return true
            }
        }else{
            //没有相机时，未登陆不让使用,
            if (!UserManager.getInstance().isLoggedIn() || !cameraTemp.isTrial()) return false
            if (forceUseTemp){
                if (!cameraTemp.hasCameraReal())return false
                if (cameraTemp.hasResource()){
                    CameraManager.setUseChildCode(cameraTemp,cameraTemp.childCamera)
                    ctx.cameraViewModel.setCamera(cameraTemp)
                    downLoadResource(cameraTemp,  false,ctx)
                    return true
                }else{
                    downLoadForDetailSelect(cameraTemp,ctx)
                    return true
                }
            }
            //没有相机时，时免费后才能使用,开启免费弹窗
            if (!cameraTemp.isOpenTrial()){
                val pop = TrialFreeDialog(ctx).withCamera(cameraTemp)
                val popResult = pop.showResult()
                if (popResult!=true) return false
            }
            if (!cameraTemp.hasCameraReal()) return false
            if (cameraTemp.hasResource()){
                CameraManager.setUseChildCode(cameraTemp,cameraTemp.childCamera)
                ctx.cameraViewModel.setCamera(cameraTemp)
                downLoadResource(cameraTemp,  false,ctx)
                return true
            }else{
                downLoadForDetailSelect(cameraTemp,ctx)
                return true
            }
        }
    }




    // 使用相机
    fun checkUseCamera(ctx:MainActivity,camera: CameraModel) {
        if (camera.hasResource()){
            ctx.cameraViewModel.setCamera(camera)
            downLoadResource(camera,false,ctx)
        }else{
            //没有下载数据
            downLoadResource(camera,true,ctx)
        }
    }




    fun  useCamera(camera: CameraModel?,childCamera: CameraModel?){
        //界面展示先使用界面本机的相机，但是下载数据使用ChildCamera
        this.camera = camera?.deepCopy()?.apply {
            setUseChildCodeNoCache(childCamera)
        }
    }




    //不用传loading或者选中相机的参数
    fun downLoadForDetailSelect(useCamera:CameraModel,ctx:MainActivity){
        ctx.lifecycleScope.launch {
            // false also means the pack was already current: only a camera still without one failed.
            if (downLoadForColorTag(ctx,useCamera) || useCamera.hasResource()){
                CameraManager.setUseChildCode(useCamera,useCamera.childCamera)
                ctx.cameraViewModel.setCamera(useCamera)
            }else{
                ToastUtil.showToast("下载失败，请稍后重试")
            }
        }
    }




    /**
     * 检测是否需要下载
     */
    suspend fun downLoadForColorTag(ctx: MainActivity, cameraParent: CameraModel):Boolean{
        var camera = cameraParent
        // When a child camera exists, the download and cache deletion act on it rather than on
        // cameraParent.
        camera.childCamera?.let {
            camera = it
        }
        val file = File(camera.cacheTemplatePath())
        if (file.exists()){
            // A present file that is still listed as downloading returns false before any loading
            // is shown.
            if (OkHttpFactory.instance.getDownLoading().contains(file.absolutePath)){
                Log.d("camera_select_pop","素材还在下载中")
                return false
            }else{
                // A failed delete is swallowed and the download goes ahead.
                runCatching {
                    file.delete()
                }
            }
        }

        ctx.showLoading("下载中...")
        val result = withContext(Dispatchers.IO){
            CameraManager.instance.downLoadResource(camera)
        }
        ctx.hideLoading()
        if (result){
            // The cache is cleared only after a successful download.
            camera.deleteCache()
        }
        return result
    }


    /**
     * 下载素材的时候，操作的是childCamera
     */
    fun downLoadResource(cameraParent: CameraModel,needLoading:Boolean=false, ctx:MainActivity){
        var camera = cameraParent
        camera.childCamera?.let {
            camera = it
        }
        val file = File(camera.cacheTemplatePath())
        if (file.exists()){
            if (OkHttpFactory.instance.getDownLoading().contains(file.absolutePath)){
                Log.d("camera_select_pop","素材还在下载中")
                return
            }else{
                runCatching {
                    file.delete()
                }
            }
        }
        // The download runs in the activity's lifecycleScope, so this returns before it ends;
        // hideLoading runs even when needLoading was false.
        if (needLoading) ctx.showLoading("下载中...")
        ctx.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO){
                CameraManager.instance.downLoadResource(camera)
            }
            ctx.hideLoading()
            if (result){
                camera.deleteCache()
                //下载成功 使用对象刷新素材链接，再使用
                ctx.cameraViewModel.setCamera(cameraParent)
            }else{
                // The toast shows only for a download with loading, and not when the child still
                // has an older pack.
                if (needLoading && !camera.hasResource()) ToastUtil.showToast("下载失败，请稍后重试")
            }
        }
    }


    companion object {
        /**
         * Lazily created shared instance that holds the staged camera and forceUse between calls.
         */
        val instance: CameraHandleHelper by lazy { CameraHandleHelper() }
    }
}
