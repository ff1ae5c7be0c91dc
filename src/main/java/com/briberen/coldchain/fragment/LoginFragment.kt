/*
 * Runs the login screen. Text typed into the account and password fields goes into LoginViewModel,
 * whose isLoginEnabled value switches the login button on or off. Login posts the credentials as
 * JSON under a cancellable dialog; on HTTP 200 it passes the response to the view model, then
 * opens the mode selector without a back-stack entry. Try mode scans a QR code, using an intent
 * sender on SUNMI devices and QRScanActivity elsewhere, and opens TryModeFragment with the scanned
 * id under "mac". The same manufacturer test picks both which launcher gets registered and which
 * one is used.
 */
package com.briberen.coldchain.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.dylanc.longan.TAG
import com.dylanc.longan.activityresult.registerForRequestMultiplePermissionsResult
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.dylanc.longan.activityresult.registerForStartIntentSenderResult
import com.dylanc.longan.launchAppSettings
import com.dylanc.longan.topActivity
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.databinding.FragmentLoginBinding
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.utils.PermissionTools
import com.briberen.coldchain.viewmodel.LoginViewModel
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

@Page(name = "登录页")
class LoginFragment : BaseFragment() {

    /**
     * Created in onCreate, so it already exists when initListeners starts observing it.
     */
    private lateinit var viewModel: LoginViewModel
    private val aTAG = "LoginFragment"
    private lateinit var binding: FragmentLoginBinding
    /**
     * Set only on SUNMI devices; tryAction calls it through ?., so launch is skipped while it is
     * null.
     */
    private var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * Initialized only on devices other than SUNMI, and only tryAction's non-SUNMI branch reads
     * it, so the shared manufacturer test keeps it from being read before it is set.
     */
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
    }


    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        binding = FragmentLoginBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        binding.tbNav.disableLeftView()
    }

    override fun initListeners() {
        viewModel.isLoginEnabled.observe(this) { isEnabled ->
            binding.btnLogin.isEnabled = isEnabled
        }

        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // afterTextChanged also fires for setText, so the saved credentials filled in
                // below reach the view model and can enable the button without typing.
                viewModel.username.value = s.toString()
            }
        })

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.password.value = s.toString()
            }
        })

        binding.btnLogin.setOnClickListener {
            login()
        }

        binding.btnTry.setOnClickListener { tryMode() }

        // Prefilling comes after both watchers are attached; that order is what lets the stored
        // username and password reach the view model.
        val user = MCAppConfig.user

        if (user != null) {
            binding.etAccount.setText(user.username)
            binding.etPassword.setText(user.password)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The success callback does nothing; the other two open the app settings or ask again for
        // the denied permissions.
        registerForRequestMultiplePermissionsResult({
            /* do nothing */
        }, { launchAppSettings() }, { requestDeniedPermissions() })
        PermissionTools(this) {
            launchAppSettings()
        }


        // Exact, case-sensitive match on the manufacturer string.
        if (Build.MANUFACTURER == "SUNMI") {
            startIntentSenderLauncher = registerForStartIntentSenderResult {
                // A null result from sunmiScanResult is dropped with no tip, unlike a null passed
                // to getQRvalue.
                val scanResult = MCUtils.sunmiScanResult(it.data)
                if (scanResult != null) {
                    getQRvalue(scanResult)
                }
            }
        } else {
            startActivityLauncher = registerForStartActivityResult { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Results other than RESULT_OK are ignored. An OK result without the
                    // SCAN_QR_RESULT extra passes null, and getQRvalue then shows the tip dialog.
                    val scanResult = result.data?.extras?.getString("SCAN_QR_RESULT")
                    getQRvalue(scanResult)
                }
            }
        }
    }

    // 验证并处理登录请求的方法
    private fun login() {

        val username = viewModel.username.value.orEmpty() // 获取用户名
        val password = viewModel.password.value.orEmpty() // 获取密码
        // Cancelling the dialog calls Net.cancelId("LOGIN"), which matches the id set on the
        // request below, so dismissing it stops the request.
        val dialog = createNetDialog { _, _ -> Net.cancelId("LOGIN") }

        scopeDialog(dialog) {
            //网络请求
            val response = Post<Response>("account/login/") {
                setId("LOGIN")
                json("username" to username, "password" to password)
            }.await()
            MCLog.e(aTAG, "$response")
            // Only status 200 counts as success; any other code shows the response body as a
            // toast.
            if (response.code == 200) {
                viewModel.loginSuccess(response) {
                    //跳转模式选择页面
                    PageUtil.open(
                        this@LoginFragment, ModeSelectorFragment::class.java, addToBackStack = false
                    )
                }
            } else {
                // The body is read on the IO dispatcher because string() reads the stream. A
                // missing body yields null text, and 10000 is passed as the toast duration.
                XToastUtils.toast(withContext(Dispatchers.IO) { response.body?.string() }, 10000)
            }

        }
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it, and only the positive button
     * starts a scan.
     */
    private fun tryMode() {
        val dialog: MaterialDialog = MaterialDialog.Builder(
            requireActivity()
        )
            .limitIconToDefaultSize()
            .title(R.string.login_try)
            .customView(R.layout.layout_try_alert, true)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                tryAction()
            }
            .cancelable(false)
            .build()
        dialog.show()
    }


    private fun tryAction() {
        if (Build.MANUFACTURER == "SUNMI") {
            val request = MCUtils.sunmiScanRequest(requireContext(), MCUtils.sunmiScan())
            startIntentSenderLauncher?.launch(request)
        } else {
            // The bundle is empty, so QRScanActivity receives no extras.
            val bundle = bundleOf()
            val intent = Intent(topActivity, QRScanActivity::class.java).putExtras(bundle)
            startActivityLauncher.launch(intent)
        }
    }

    private fun getQRvalue(scanResult: String?) {
        // getMcId runs once here as a test and again below for the value; the !! holds as long as
        // it returns the same result for the same string.
        if (scanResult != null && MCUtils.getMcId(scanResult) != null) {
            val macAddress = MCUtils.getMcId(scanResult)!!
            MCLog.d(TAG, "识别到二维码 $macAddress")
            val bundle = Bundle()
            bundle.putString("mac", macAddress)
            PageUtil.create(TryModeFragment::class.java).putAll(bundle).open(this)
        } else {
            // Reached when the scan result is null or getMcId finds no id in it.
            createTipDialog(content = getString(R.string.try_qr_tip))
        }
    }

}
