/*
 * Holds the login form input and turns an HTTP login response into a stored session. The username
 * and password fields feed isLoginEnabled, which is true only when both are filled. loginSuccess
 * reads and decodes the response off the main thread. On success it sets MCAppConfig, inserts the
 * user into the database, and then calls openPage on the main thread. When the server reports
 * failure, it shows the server's message instead.
 */
package com.briberen.coldchain.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.database.User
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.ResponseBodyModel
import com.briberen.coldchain.model.UserModel
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.xuexiang.xui.utils.XToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response

class LoginViewModel : ViewModel() {
    internal val TAG = "LoginViewModel"
    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val isLoginEnabled = MediatorLiveData<Boolean>()
    private val dbUtil by lazy {
        DBUtil.getInstance()
    }
    /**
     * Starts false so login stays disabled before either field emits; a change to either source
     * re-checks both fields, so typing order does not matter.
     */
    init {
        isLoginEnabled.value = false
        isLoginEnabled.addSource(username) { checkFields() }
        isLoginEnabled.addSource(password) { checkFields() }
    }

    private fun checkFields() {
        // isNullOrEmpty does not trim, so a value of only spaces still counts as filled.
        isLoginEnabled.value = !username.value.isNullOrEmpty() && !password.value.isNullOrEmpty()
    }

    /**
     * 登录成功后 保存登录信息、处理对应的页面跳转
     */
    fun loginSuccess(response: Response, openPage: () -> Unit) {
        // Runs on IO because reading the body and inserting into the database block; UI work is
        // posted back to Main separately.
        viewModelScope.launch(Dispatchers.IO) {
            val respBody = response.body
            // A non-200 response is only closed here and leads to no toast or navigation.
            if (response.code != 200) respBody?.close()
            if (response.code == 200 && respBody != null) {
                // string() consumes the body, so it can be read only once.
                val respStr = respBody.string()
                if (respStr.isBlank())
                    return@launch
                // The raw Set-Cookie header text becomes the token passed into User and saveUser.
                val authToken = response.headers["Set-Cookie"].toString()
                // 解析Json数据
                val loginInfo = try {
                    JsonUtil.json.decodeFromString<ResponseBodyModel<UserModel>>(respStr)
                } catch (e: Exception) {
                    MCLog.e(TAG, "登录信息解析异常: $e")
                    return@launch
                }
                MCLog.e(TAG, loginInfo.toString())
                // HTTP 200 is not enough: the decoded body's own code must also be 200 with
                // non-null data, otherwise its message is toasted for 5000.
                if (loginInfo.code != 200 || loginInfo.data == null) {
                    viewModelScope.launch(Dispatchers.Main){
                        XToastUtils.toast(loginInfo.message, 5000)
                    }
                } else {
                    val userInfo = User(loginInfo.data!!, password.value.toString(), authToken, MCUtils.currentTimeSecond())
                    MCAppConfig.init(userInfo)
                    // saveUser is awaited before openPage is launched, so navigation follows the
                    // insert attempt even when that insert failed.
                    saveUser(loginInfo.data!!, password.value.toString(), authToken)
                    MCLog.d(TAG, "登录信息保存成功 ")
                    viewModelScope.launch(Dispatchers.Main){
                        openPage()
                    }
                }
            }
        }
    }

    /**
     * 保存登录用户信息
     */
    private suspend fun saveUser(userModel: UserModel, password: String, token: String) {
        try {
            MCLog.d(TAG, "准备存储数据库")
            val user = User(userModel, password, token, MCUtils.currentTimeSecond())

            dbUtil.insertUser(user)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                MCLog.e(TAG, "用户信息保存异常: $e")
            }
        }
    }
}
