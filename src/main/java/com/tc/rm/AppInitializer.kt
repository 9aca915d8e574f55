package com.tc.rm

import ai.tc.core.msa.MdidManager
import ai.tc.core.util.CommonUtil
import cdp.modules.alipay.AlipaySocials
import cdp.modules.tencent.QqSocials
import cdp.modules.wechat.WechatSocials
import com.mt.base.Report
import com.tc.gpuimage.GpuContext
import com.tc.rm.net.ReportVitaHelper
import com.tc.rm.pay.PayHelper
import com.tc.rm.photo.PhotoManager
import com.tc.rm.util.CameraResourceUtil
import com.tc.rm.util.OnlineParams

/**
 * Starts, once per process, what the app needs before its first screen: the filters' context,
 * device ids, analytics, the social platforms, the remote config, the built-in camera packs, the
 * trash's expiry and a pending order's re-check.
 */
object AppInitializer {
    fun init(app: App) {
        GpuContext.instance.context = app.applicationContext
        MdidManager.instance.initSdk()
        val channel = CommonUtil.getChannel(app)
        Report.initModel(app)
        Report.preInit(app, channel)
        Report.init(app, channel)
        ReportVitaHelper.instance.initReporter(app)
        WechatSocials().prepare(app, true)
        AlipaySocials().prepare(app, true)
        QqSocials().prepare(app, true)
        OnlineParams.loadParams()
        CameraResourceUtil.copyCameraFilters()
        PhotoManager.instance.checkDeletePic()
        PayHelper.refreshOrder()
    }
}
