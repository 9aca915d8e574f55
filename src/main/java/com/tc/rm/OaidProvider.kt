/*
 * Implements IdProvider by delegating: the OAID comes from MdidManager and the device number from
 * CommonUtil.
 */
package com.tc.rm

import ai.tc.core.BaseApp
import ai.tc.core.msa.MdidManager
import ai.tc.core.util.CommonUtil
import od.IdProvider

class OaidProvider : IdProvider {
    override fun getOaid(): String {
        return MdidManager.instance.getOaid()
    }

    /**
     * 设备号
     */
    override fun getDeviceId(): String {
        return CommonUtil.getDeviceId()
    }
}
