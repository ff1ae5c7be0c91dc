/*
 * Abstract base for the app's pages, giving subclasses shared behaviour. initPage fixes the setup
 * order: views first, then listeners. checkResponse treats 200 and 0 as success and shows a tip
 * dialog for any other code. On 401 it also runs logout, which clears the stored user, opens the
 * login page in a new activity and closes MainActivity. The class also builds the app's dialogs
 * and date pickers, resets Bluetooth with a timed re-enable, and shuts the app down. The lazily
 * created dbUtil is shared by all of these.
 */
package com.briberen.coldchain.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.drake.net.utils.scopeLife
import com.dylanc.longan.finishActivity
import com.dylanc.longan.getCompatColor
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.MainActivity
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.velviria.mcblelibrary.MCManager
import com.xuexiang.xpage.base.XPageFragment
import com.xuexiang.xpage.enums.CoreAnim
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.app.ProcessUtils
import com.xuexiang.xutil.app.ServiceUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers

abstract class BaseFragment : XPageFragment() {

    /**
     * Created on first use, so a page that never touches the database never creates it.
     */
    val dbUtil by lazy { DBUtil.getInstance() }

    /**
     * Views are initialised before listeners, so a subclass's initListeners can rely on views that
     * initViews has already filled.
     */
    override fun initPage() {
        initViews()
        initListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(BaseFragment::class.java.simpleName, "当前创建页 $pageName :${javaClass.simpleName}")
    }

    override fun onDestroy() {
        super.onDestroy()
        val tag = BaseFragment::class.java.simpleName
        MCLog.e(tag, "$pageName 销毁")
    }

    /**
     * 后退事件监听
     */
    val backAction = View.OnClickListener {
        // A tap that comes too soon after the last one is dropped, so a double tap pops only one
        // page.
        if (MCUtils.isFastDoubleClick()) { // 阻止快速点击
            return@OnClickListener
        }
        popToBack()
    }

    open fun finish(){
        finishActivity(MainActivity::class.java)
    }

    /**
     * 检查响应码
     */
    open fun checkResponse(code: Int, msg: String): Boolean {
        // Returns true only for codes 200 and 0. For example, code 500 shows a tip dialog with msg
        // and returns false. Code 401 shows the same dialog, then logs out, and also returns
        // false.
        var isOk = false
        when (code) {
            // 登录验证已过期
            401 -> {
                createTipDialog(
                    title = getString(R.string.dialog_title_net),
                    content = msg
                )
                logout()
            }
            // 后台接口统一请求成功的返回码
            200, 0 -> isOk = true
            else -> {
                createTipDialog(
                    title = getString(R.string.dialog_title_net),
                    content = msg
                )
            }
        }
        return isOk
    }

    open fun reLogin() {
        // Login opens without a back stack in a new activity. finish() then closes MainActivity so
        // Back cannot return to the logged-in screens.
        PageUtil.open(
            this,
            LoginFragment::class.java,
            anim = CoreAnim.none,
            addToBackStack = false,
            newActivity = true
        )
        finish()
    }

    /**
     * 登出
     */
    open fun logout() {
        // The delete runs on the IO dispatcher in a scope tied to this page. The config clear and
        // reLogin below run at once and do not wait for it.
        scopeLife(dispatcher = Dispatchers.IO) {
            dbUtil.deleteAllUser()
        }
        MCAppConfig.clear()
        reLogin()
    }

    /**
     * 创建网络请求对话框
     */
    open fun createNetDialog(callback: MaterialDialog.SingleButtonCallback): MaterialDialog {
        // The dialog is built but not shown, so the caller decides when to show it. Back and
        // outside taps cannot close it; only the cancel button, which runs callback, can.
        return MaterialDialog.Builder(requireActivity())
            .limitIconToDefaultSize()
            .title(R.string.dialog_title_net)
            .content(R.string.dialog_content_loading)
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .negativeText(R.string.cancel)
            .onNegative(callback)
            .cancelable(false)
            .build()
    }

    open fun createMustNetDialog(): MaterialDialog {
        // Like createNetDialog, this is built but not shown. Its cancel button has no callback
        // attached.
        return MaterialDialog.Builder(requireActivity())
            .limitIconToDefaultSize()
            .title(R.string.dialog_title_net)
            .content(R.string.dialog_content_loading)
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .negativeText(R.string.cancel)
            .cancelable(false) // 不可取消
            .build()
    }

    /**
     * 创建加载对话框
     */
    open fun createLoadingDialog(title: String, content: String): MaterialDialog {
        // Unlike the two net dialogs, this one is shown at once by show(). It is returned so the
        // caller can dismiss it.
        return MaterialDialog.Builder(requireContext())
            .title(title)
            .content(content)
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .cancelable(false) // 不可取消
            .show()
    }

    /**
     * 显示提示对话框
     */
    open fun createTipDialog(
        title: String? = getString(R.string.tip),
        content: String,
        action: MaterialDialog.SingleButtonCallback = MaterialDialog.SingleButtonCallback { _, _ -> }
    ): MaterialDialog {
        // Shown at once. Its only button is OK, which runs action; the default action does
        // nothing.
        return MaterialDialog.Builder(requireContext())
            .title(title)
            .content(content)
            .positiveText(R.string.ok)
            .onPositive(action)
            .cancelable(false) // 不可取消
            .show()
    }

    /**
     * 显示提示对话框：带取消按钮
     */
    open fun createAlertDialog(
        title: String? = getString(R.string.tip),
        content: String,
        okTitle: String = getString(R.string.ok),
        action: MaterialDialog.SingleButtonCallback = MaterialDialog.SingleButtonCallback { _, _ -> }
    ): MaterialDialog {
        // Only the positive button, labelled okTitle, runs action. The cancel button has no
        // callback.
        return MaterialDialog.Builder(requireContext())
            .title(title)
            .content(content)
            .negativeText(R.string.cancel)
            .positiveText(okTitle)
            .onPositive(action)
            .cancelable(false) // 不可取消
            .show()
    }

    /**
     *  创建日期时间选择器
     */
    open fun createDateTimePicker(
        title: Int,
        min: Date,
        max: Date,
        listener: OnDatimePickedListener
    ): DatimePicker {
        val year = getString(R.string.year)
        val month = getString(R.string.month)
        val day = getString(R.string.day)
        val hour = getString(R.string.hour)
        val minute = getString(R.string.minute)
        val second = getString(R.string.second)
        // 设置选择数值范围包括使用时间
        val yearStart = DatimeEntity()
        yearStart.date = DateEntity.target(min)
        yearStart.time = TimeEntity.target(min)
        val yearEnd = DatimeEntity()
        yearEnd.date = DateEntity.target(max)
        yearEnd.time = TimeEntity.target(max)
        val picker = DatimePicker(requireActivity())
        val wheelLayout = picker.wheelLayout
        picker.setOnDatimePickedListener(listener)
        picker.setCancelable(false) // 不可取消
        picker.setTitle(title)

        wheelLayout.setDateMode(0) // 日期模式
        wheelLayout.setTimeMode(0) // 时间模式
        // The wheels start at min, the earliest selectable moment.
        wheelLayout.setDefaultValue(yearStart)// 起始日期
        wheelLayout.setRange(yearStart, yearEnd)// 设置可选范围
        wheelLayout.setDateLabel(year, month, day)
        wheelLayout.setTimeLabel(hour, minute, second)
        wheelLayout.setIndicatorColor(getCompatColor(R.color.blue_mmc))
        return picker
    }

    /**
     * 创建日期选择器
     */
    open fun createDatePicker(
        title: Int,
        min: Date,
        max: Date,
        listener: OnDatePickedListener
    ): DatePicker {
        val year = getString(R.string.year)
        val month = getString(R.string.month)
        val day = getString(R.string.day)
        // 设置选择数值范围包括使用时间
        val yearStart = DateEntity.target(min)
        // The end of the range is also used as the default below, so this picker opens on max. The
        // date-time picker opens on min.
        val yearEnd = DateEntity.target(max)
        val picker = DatePicker(requireActivity())
        val wheelLayout = picker.wheelLayout
        picker.setOnDatePickedListener(listener)
        picker.setCancelable(false) // 不可取消
        picker.setTitle(title)

        wheelLayout.setDateMode(0)
        wheelLayout.setRange(yearStart, yearEnd)
        wheelLayout.setDateLabel(year, month, day)
        wheelLayout.setDefaultValue(yearEnd)
        wheelLayout.setIndicatorColor(getCompatColor(R.color.blue_mmc))
        return picker
    }

    open fun minutesToTime(minutes: Long): String {
        // requireActivity throws if the fragment is not attached, so this is only valid while the
        // page is shown.
        return MCUtils.minutesToTime(requireActivity(), minutes)
    }

    /**
     * 重置蓝牙
     */
    fun resetBLE() {
        // Returns without touching Bluetooth if the page is detached or its activity is closing.
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        // The dialog cannot be cancelled, so it stays for the whole delay until the delayed block
        // dismisses it.
        val loadDialog = createLoadingDialog(
            title = getString(R.string.tip),
            content = getString(R.string.tip_reset_ble)
        ) // 显示蓝牙重启等待对话框
        val mcManager: MCManager = MCManager.getInstance()
        mcManager.disableBluetooth() // 关闭蓝牙
        // After 5000 ms the adapter is re-enabled. If the activity finished meanwhile, only the
        // dismiss is skipped.
        MCUtils.delayTimeRun(5000L) { // 开启蓝牙（delay 5秒）
            mcManager.enableBluetooth() // 开启蓝牙
            if (activity.isFinishing || activity.isDestroyed) return@delayTimeRun
            loadDialog.dismiss() // 隐藏等待对话框
        }
    }

    /**
     * 程序退出
     */
    fun exitApp() {
        // Teardown order: release the BLE manager, stop running services, kill background
        // processes for this package name, then close MainActivity. If context is null, an empty
        // package name is passed.
        MCManager.getInstance().destory()
        ServiceUtils.stopAllRunningService(context)
        ProcessUtils.killBackgroundProcesses(context?.packageName ?: "")
        finish()
    }


}
