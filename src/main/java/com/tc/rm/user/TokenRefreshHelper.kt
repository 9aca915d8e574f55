package com.tc.rm.user

import com.tc.rm.net.apiService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Renews an expired session (the API answered 401): POST v1/auth/refresh with the old token, then
 * UserManager.updateToken with the new one. One refresh runs at a time; further 401s meanwhile
 * are covered by it.
 */
object TokenRefreshHelper {

    private val refreshing = AtomicBoolean(false)

    fun getInstance(): TokenRefreshHelper = this

    fun refreshToken() {
        if (!UserManager.getInstance().isLoggedIn() || !refreshing.compareAndSet(false, true)) return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response = runCatching { apiService.refreshAuth() }.getOrNull()
                if (response?.isSuccess() == true) {
                    UserManager.getInstance().updateToken(response.data)
                }
            } finally {
                refreshing.set(false)
            }
        }
    }
}
