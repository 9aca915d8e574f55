/*
 * Keeps the signed-in user in memory, publishes it through a LiveData and saves it as JSON under
 * the "user_data" key, restoring it in the init block when the object is first used. login, logout
 * and setUserAndSave replace the whole user. updateToken and updateUserInfo copy fields onto the
 * user already held. setUserAndSave and updateUserInfo post the result, save or remove the stored
 * entry, and report the profile. setUser changes memory only.
 */
package com.tc.rm.user

import ai.tc.core.BaseActivity
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.mt.base.Report
import com.tc.rm.net.apiService
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.VitaReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UserManager {

    /**
     * The single in-memory copy; null means logged out for isLoggedIn and makes isVip false.
     */
    private var user: User? = null
    private val userLive = MutableLiveData<User?>()
    private val defaultInstance = this

    init {
        val userData = CameraProvider.getString("user_data")
        if (userData?.isNotEmpty() == true) {
            user = JSON.parseObject(userData, User::class.java)
        }
        // postValue can be called off the main thread; observers get the restored user, or null
        // when nothing was saved.
        userLive.postValue(user)
    }

    fun getInstance(): UserManager = defaultInstance

    fun getToken(): String? {
        return user?.token
    }

    fun getUser(): User? = user
    fun getUnionId(): String = user?.union_id ?: ""
    fun getUserLive() = userLive


    fun isLoggedIn(): Boolean {
        return user != null
    }

    fun isVip(): Boolean {
        return user?.isVip() ?: false
    }


    fun login(user: User?) {
        VitaReport.report(VitaReport.currentPageName())
        setUserAndSave(user)
    }

    fun logout() {
        setUserAndSave(null)
    }

    fun bindActivity(activity: BaseActivity<*>) {
    }

    fun updateToken(user: User?) {
        if (user == null) return
        // Only a non-empty token is applied, and its expiry is copied with it. The LiveData is not
        // posted here.
        if (!user.token.isNullOrEmpty()) {
            this.user?.token = user.token
            this.user?.token_expire = user.token_expire
            // With no user in memory the field copies above do nothing, and the stored entry is
            // removed.
            if (this.user == null) {
                CameraProvider.remove("user_data")
            } else {
                CameraProvider.putString("user_data", JSON.toJSONString(this.user))
            }
        }
    }


    fun refreshUser(activity: BaseActivity<*>? = null) {
        if (!isLoggedIn()) return

        // Runs the request on the IO dispatcher. runCatching turns a thrown error into null, so a
        // failed or unsuccessful call leaves the user as it was.
        GlobalScope.launch(Dispatchers.IO) {
            val response = runCatching {
                apiService.getUserInfo()
            }.getOrNull();

            if (response?.isSuccess() == true) {
                response.data?.let { newUser ->
                    updateUserInfo(newUser)
                }
            }
        }
    }

    /**
     * Requests fresh data only while isVip is false, so a user already seen as VIP triggers no
     * request.
     */
    fun refreshIfNotVip() {
        if (isVip()) return
        refreshUser()
    }


    /**
     * Copies profile and VIP fields but not the token, which only updateToken changes.
     */
    fun updateUserInfo(user: User?) {
        if (user == null) return
        this.user?.union_id = user.union_id
        this.user?.last_login_way = user.last_login_way
        this.user?.name = user.name
        this.user?.avatar = user.avatar
        this.user?.sex = user.sex
        this.user?.age = user.age
        this.user?.email = user.email
        this.user?.birthday = user.birthday
        this.user?.vip_level = user.vip_level
        this.user?.vip_expired = user.vip_expired
        this.user?.benefit = user.benefit
        userLive.postValue(this.user)
        if (this.user == null) {
            CameraProvider.remove("user_data")
        } else {
            CameraProvider.putString("user_data", JSON.toJSONString(this.user))
        }
        reportProfile()
    }


    fun setUserAndSave(user: User?) {
        this.user = user;
        userLive.postValue(this.user)
        if (this.user == null) {
            CameraProvider.remove("user_data")
        } else {
            CameraProvider.putString("user_data", JSON.toJSONString(this.user))
        }
        reportProfile()
    }

    /**
     * Sends the union id, or null when logged out, with the current VIP flag; force is passed
     * through to Report.setProfile.
     */
    fun reportProfile(force: Boolean = false) {
        Report.setProfile(user?.union_id, isVip(), force)
    }

    /**
     * Sets memory only: nothing is posted, saved or reported.
     */
    fun setUser(user: User?) {
        this.user = user
    }


}
