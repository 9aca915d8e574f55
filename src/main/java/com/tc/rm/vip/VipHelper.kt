/*
 * Fetches membership goods off the main thread and caches them in one shared list; loadPay starts
 * this without waiting, while loadPaySync waits for it and returns the list.
 */
package com.tc.rm.vip

import com.tc.rm.model.VipModel
import com.tc.rm.net.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipHelper {
    val vipGoods: ArrayList<VipModel> = arrayListOf()

    fun loadPay(){
        GlobalScope.launch {
            loadPaySync()
        }
    }

    suspend fun loadPaySync(): ArrayList<VipModel>{
        val dataResult = withContext(Dispatchers.IO) {
            runCatching { apiService.getMembership() }.getOrNull()
        }
        // If the call throws or reports failure, the old contents stay and are returned.
        if (null != dataResult && dataResult.isSuccess()) {
            //成功
            synchronized(vipGoods) {
                vipGoods.clear()
                vipGoods.addAll(dataResult.getData() ?: arrayListOf())
            }
        }
        // Returns the live shared list itself, not a copy.
        return vipGoods
    }


    companion object{
        val instance by lazy {
            VipHelper()
        }
    }
}
