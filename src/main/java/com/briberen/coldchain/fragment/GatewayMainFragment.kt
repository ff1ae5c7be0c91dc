/*
 * Shows the gateway's list of temperature devices and keeps it live from a bound GatewayService. A
 * refresh stops the scan, clears the list, fetches the whitelist, then posts its MACs to get the
 * temperature range items that fill the list. The service's LiveData streams then update single
 * rows, mark devices missing from a finished scan, and set the toolbar title and MQTT error
 * banner. Tapping an online row fetches its orders into a multi-choice dialog, and a confirmed
 * selection opens the receive page. onViewCreated binds the service and registers the gateway, and
 * a successful registration starts the first refresh.
 */
package com.briberen.coldchain.fragment

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.drake.net.Get
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.runMain
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.briberen.coldchain.BuildConfig
import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.GatewayMainAdapter
import com.briberen.coldchain.databinding.FragmentGatewayMainBinding
import com.briberen.coldchain.model.GatewayItemModel
import com.briberen.coldchain.model.GatewayTempRangeResponse
import com.briberen.coldchain.model.GatewayWhiteListResponse
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.ReceiverBodyModel
import com.briberen.coldchain.model.ReceiverOrderModel
import com.briberen.coldchain.model.ResponseBodyNoDataModel
import com.briberen.coldchain.service.GatewayService
import com.briberen.coldchain.utils.DeviceUtil
import com.briberen.coldchain.utils.GatewayUtil
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Page(name = "网关主页")
class GatewayMainFragment : BaseFragment() {


    private val TAG = "GatewayMainFragment"
    private val PERMISSION_REQUEST_CODE = 1001
    /**
     * Set only in onServiceConnected and cleared on disconnect; binding is asynchronous, so every
     * use goes through a safe call and does nothing before the service connects.
     */
    internal var service: GatewayService? = null
    internal lateinit var binding: FragmentGatewayMainBinding
    private lateinit var adapter: GatewayMainAdapter
    private val mcArrayLst = arrayListOf<GatewayItemModel>()
    /**
     * Holds "longitude,latitude" from the last non-null fix and stays empty until one arrives; it
     * is sent to the service after each successful list refresh.
     */
    private var gpsString = ""
    // 是否mqtt链接可用
    internal var isMqttReady = true



    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {

        binding = FragmentGatewayMainBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        // The adapter wraps the same mcArrayLst instance that the update methods search, and a row
        // tap routes into goReceive.
        adapter = GatewayMainAdapter(mcArrayLst) {
            goReceive(it)
        }
        binding.recyclerView.adapter = adapter
        val layoutManager = GridLayoutManager(context,2)
        layoutManager.spanSizeLookup = SingleSpanSizeLookup()
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun initListeners() {
        MCLog.e(TAG,"========网关initListeners========")
        binding.tbNav.disableLeftView()
        val settingActionContent = getString(R.string.setting)
        binding.tbNav.addAction(SettingTextAction(settingActionContent,this))

        binding.refreshLayout.setOnRefreshListener {
            pullRefresh()
        }
        binding.emptyView.gatewayEmptyView.setOnClickListener {
            binding.refreshLayout.autoRefresh()
        }
        // Tapping the MQTT error banner does two things: it refreshes the list and, on the IO
        // dispatcher, restarts the MQTT link in the fragment's own scope, which is cancelled in
        // onDestroy.
        binding.mqttErrorView.root.setOnClickListener {
            binding.refreshLayout.autoRefresh()
            scope.launch (Dispatchers.IO){
                startGatewayMqtt()
            }
        }
    }


    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName,
                                        service: IBinder
        ) {
            // 连接成功时调用
            val binder = service as GatewayService.LocalBinder
            this@GatewayMainFragment.service = binder.service

        }
        // Inside the anonymous object, service resolves to the fragment's property, so this clears
        // the fragment's reference.
        override fun onServiceDisconnected(arg0: ComponentName) {
            // 断开连接时调用
            service = null
        }
    }

    private fun bindService() {
        val intent = Intent(context, GatewayService::class.java)
        context?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }
    private fun unbindService() {
        context?.unbindService(connection)
    }
    internal fun startGatewayServiceScan() {
        service?.startRepeatScan()
    }
    internal fun stopGatewayServiceScan() {
        service?.stopRepeatScan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: observers are attached before registration starts a refresh, and the
        // music stream is raised before any alarm can play.
        view.keepScreenOn = true
        bindService()
        serviceCallback()
        maxSound()
        registerMed()
    }

    private fun serviceCallback() {
        // The title is set to the scanning text for both true and false; false only adds a log
        // entry.
        GatewayService.scanStartedLiveData.observe(viewLifecycleOwner) { started ->
            if (!started) {
                MCLog.e(TAG, "扫描已经开始了")
            }
            binding.tbNav.setTitle("${getString(R.string.gateway)} (${getString(R.string.mmc_ble_scanning)})")
        }

        GatewayService.mcLiveData.observe(viewLifecycleOwner) {
            runMain { uiUpdateItem(it) }
        }

        GatewayService.scanFinishedLiveData.observe(viewLifecycleOwner) { gd->
            runMain { uiUpdateScanFinish(gd) }
        }
        GatewayService.gpsLiveData.observe(viewLifecycleOwner) { location: Location? ->
            if (location != null) {
                MCLog.e(TAG, "当前位置 ${location.longitude} ${location.latitude}")
                // Stored as longitude first, e.g. "120.1,30.2".
                gpsString = location.longitude.toString() + "," + location.latitude
                MCLog.e(TAG, gpsString)
            }
        }
        GatewayService.mqttReadyLiveData.observe(viewLifecycleOwner) {
            runMain {
                isMqttReady = it
                // The banner is shown only while the service reports MQTT as not ready.
                binding.mqttErrorView.root.visibility = if (it) View.GONE else View.VISIBLE
            }
        }
        GatewayService.refreshListLiveData.observe(viewLifecycleOwner) {
            runMain { binding.refreshLayout.autoRefresh() }
        }

    }

    private fun registerMed() {
        // Registers this device's unique ID together with the app version code. A 401 shows the
        // server message and logs the user out. Any other code triggers autoRefresh, which reaches
        // pullRefresh through the refresh listener.
        scopeNetLife {
            val res = Post<ResponseBodyNoDataModel>("current/add/gateway/") {
                param("gateway_id",  DeviceUtil.uniqueID)
                param("profile", BuildConfig.VERSION_CODE)
            }.await()
            if (res.code == 401) {
                val title =    getString(R.string.dialog_title_net)
                createTipDialog(title,res.message)
                logout()
            } else {
                MCLog.e(TAG, "注册成功 ${res.message}")
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    // 向APP服务器请求需要接收的温度设备列表
    private fun pullRefresh() {
        // The scan is stopped and the list emptied before the request, so stale broadcasts cannot
        // update rows while new items are loading.
        stopGatewayServiceScan()
        clearItems()
        scopeNetLife {
            val res = Get<GatewayWhiteListResponse>("current/v1/whitelist/") {}.await()
            // The spinner is stopped as soon as the first response arrives, before the result is
            // checked, so it also stops on a failed code.
            binding.refreshLayout.finishRefresh()
            if (!checkResponse(res.code,res.message)) {
                XToastUtils.toast(R.string.gateway_net_error)
                return@scopeNetLife
            }
            val res1 = Post<GatewayTempRangeResponse>("current/v1/whitelist/") {
                // The whitelist MACs are sent as one comma-joined string, e.g. "AA:01,BB:02"; an
                // empty whitelist sends an empty string.
                param("macs",res.data.joinToString(",") { it.mac })
            }.await()
            runMain {
                refreshGatewayList(res1, res)
                service?.updateGps(gpsString)
            }
        }.catch {
            XToastUtils.toast(R.string.gateway_net_error)
            binding.refreshLayout.finishRefresh()
        }
    }

    // 将扫描到的广播数据更新到列表中
    internal fun uiUpdateItem(mcBroadcast: GatewayService.GatewayMmcItem) {
        // 在循环中找符合条件的项
        val currentItem = mcArrayLst.find { it.mac == mcBroadcast.mac } ?: return
        currentItem.temperature = mcBroadcast.temperature
        currentItem.time = mcBroadcast.time
        currentItem.rssi = mcBroadcast.rssi
        currentItem.battery = mcBroadcast.battery
        // The position is looked up in the adapter's own list, so only that row is redrawn.
        val index = adapter.list.indexOf(currentItem)

        MCLog.e(TAG, "index = $index")
        MCLog.e(
            TAG,
            " ${currentItem.mac} 当前温度 ${currentItem.temperature} 信号值: ${currentItem.rssi} 时间: ${
                MCDate.timeToLocal(currentItem.time * 1000)
            }"
        )
        adapter.notifyItemChanged(index)
        // Each update of an item flagged as alarming tries to sound the alert; playAlertSound
        // ignores the call while a sound is still playing.
        if (currentItem.isAlarm) {
            MCLog.e(TAG, "超温响铃,超温响铃")
            playAlertSound()
        }
    }

    // 扫描结束时，将未扫描到的设备标记出来
    internal fun uiUpdateScanFinish(gd: List<GatewayService.GatewayMmcItem>) {
        // Missing devices are marked only when the counts differ. For example, 5 listed and 3
        // scanned marks the 2 absent ones with rssi 9998, which goReceive treats as offline, and
        // sets the title to "(3 / 5)".
        if (gd.size != mcArrayLst.size) {
            mcArrayLst.forEach {
                val contains = gd.any { obj ->
                    obj.mac == it.mac
                }
                if (!contains) {
                    it.rssi = 9998
                }
            }
        }
        // 排序刷新
        adapter.sortItemList()
        binding.tbNav.setTitle("${getString(R.string.gateway)} (${gd.size} / ${mcArrayLst.size})")
    }

    /**
     * Maps each range item to a list model and hands the new list to the adapter, then redraws the
     * positions 0 to size-1.
     */
    internal fun createItems(arr: List<GatewayTempRangeResponse.TempItem>) {
        val mcArr = arr.map {
            GatewayUtil.createNewMmc(it)
        }
        adapter.updateList(mcArr)
        adapter.notifyItemRangeChanged(0, mcArr.size)
    }

    /**
     * Both the adapter's list and the backing list are cleared, since the code reads from each of
     * them.
     */
    private fun clearItems() {
        adapter.clearList()
        mcArrayLst.clear()
    }

    private var soundPlayer: MediaPlayer? = null

    private fun playAlertSound() {
        // 检查是否已有音源在播放
        if (soundPlayer != null && soundPlayer!!.isPlaying()) {
            return
        }
        val player =
            MediaPlayer.create(context, R.raw.gateway_alarm)
        // 设置播放完成后的监听器，以清除 MediaPlayer 资源
        player.setOnCompletionListener {
            it.release()
            soundPlayer = null
        }
        player.start()
        soundPlayer = player
    }

    private fun maxSound() {
        val audio = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Sets the music stream to its maximum with no flags, so no volume UI is shown.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0)

    }


    private fun goReceive(gatewayMacModel: GatewayItemModel) {
        val user = MCAppConfig.user
        if (user != null) {
            // Users whose userRight equals 1 can tap rows, but nothing happens.
            if (user.userRight == 1L) {
                return
            }
        }

        // Both 9998 and 9999 count as offline. 9998 is set in uiUpdateScanFinish; the other value
        // is not set anywhere in this file.
        if (gatewayMacModel.rssi == 9999 || gatewayMacModel.rssi == 9998) {
            val offline =   getString(R.string.gateway_item_offline)
            createTipDialog(content = offline)
        } else {
            // Dismissing the progress dialog cancels requests tagged "ORDER_GET".
            val netDialog = createNetDialog { _, _ ->
                Net.cancelId("ORDER_GET")
            }
            scopeDialog(netDialog) {
                val model = Post<ReceiverBodyModel>("order/get/") {
                    param("gateway_id",  DeviceUtil.uniqueID)
                    param("gateway_mac",  gatewayMacModel.mac)
                }.await()
                // UI线程
                if (model.code == 0) {
                    showListDialog(gatewayMacModel.mac, model.orders)
                }
            }

        }
    }

    // 签收确认
    private fun showListDialog(mac: String, orders: List<ReceiverOrderModel>) {
        val itemList = mutableListOf<String>()
        val selectIndex = arrayListOf<ReceiverOrderModel>()

        val title = mac + getString(R.string.order_link)
        for (ts in orders.indices) {
           // Each label has the order number, plus a second line for the second number and a third
           // for the client ID when those are non-empty.
           var orderNumber = getString(R.string.order_no) + ": " +  orders[ts].number
            if (orders[ts].secondNumber.isNotEmpty()) {
                orderNumber += "\n" + getString(R.string.second_no) + ": " + orders[ts].secondNumber
            }
            var contactCompany =""
            if (orders[ts].clientId.isNotEmpty()) {
                contactCompany = "\n" + getString(R.string.contact_company) + ": " + orders[ts].clientId
            }
            itemList.add(orderNumber + contactCompany)
        }
        val size = itemList.size
        @Suppress("DEPRECATION")
        MaterialDialog.Builder(requireActivity())
            .title(title)
            .content(getString(R.string.dialog_selected_size, size, 0))
            .cancelable(false)
            .autoDismiss(false)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .neutralText(R.string.select_all)
            .items(itemList)
            .alwaysCallMultiChoiceCallback()
            .itemsCallbackMultiChoice(null) { dialog:MaterialDialog, which:Array<Int?>, _:Array<CharSequence?> ->
                dialog.setContent(getString(R.string.dialog_selected_size, size, which.size))
                true
            }
            .onAny { dialog: MaterialDialog, which: DialogAction ->
                when (which) {
                    DialogAction.POSITIVE -> {
                        // Confirming with nothing selected does nothing, and the dialog stays
                        // open.
                        if (dialog.selectedIndices == null || dialog.selectedIndices!!.isEmpty()) {
                            return@onAny
                        }
                        selectIndex.clear()
                        // Selected indices map straight into orders, since the item labels were
                        // built in the same order.
                        dialog.selectedIndices?.forEach { index ->
                            selectIndex.add(
                                orders[index]
                            )
                        }
                        var isSame = true;
                        // Every selected order must share the first selected order's clientId; a
                        // single selection always passes.
                        for (item in selectIndex) {
                            if (selectIndex[0].clientId != item.clientId) {
                                isSame = false
                                break
                            }
                        }
                        if (!isSame) {
                            val offline = getString(R.string.receive_not_same)
                            createTipDialog(content = offline)
                        } else {
                            dialog.dismiss()
                            goDetailAction(selectIndex)
                        }

                    }
                    DialogAction.NEUTRAL -> {
                        // The neutral button toggles: when every order is selected it clears the
                        // selection, otherwise it selects all of them.
                        if (dialog.selectedIndices!=null && dialog.selectedIndices!!.size == orders.size) {
                            dialog.setSelectedIndices(arrayOf())
                            dialog.setContent(getString(R.string.dialog_selected_size, size, 0))
                        } else {
                            var index = 0
                            // index++ inside map produces 0..n-1, e.g. [0, 1, 2] for three orders.
                            dialog.setSelectedIndices(orders.map { index++ }.toTypedArray())
                            dialog.setContent(getString(R.string.dialog_selected_size, size, size))
                        }
                    }
                    DialogAction.NEGATIVE -> {
                        selectIndex.clear()
                        dialog.dismiss()
                    }
                    else -> {}
                }
            }
            .show()


    }

    private fun goDetailAction(orders: ArrayList<ReceiverOrderModel>) {
        // The scan is stopped before the receive page opens in a new activity, so no broadcasts
        // arrive while the user is away from this page.
        stopGatewayServiceScan()
        val bundle = Bundle()
        // The selected orders are passed under the key "RECEIVE_ORDER_LIST".
        bundle.putParcelableArrayList("RECEIVE_ORDER_LIST", orders)
        PageUtil.open(this, ReceiveOrderFragment::class.java, bundle = bundle, addToBackStack = true, newActivity = true)
    }

    /**
     * 0 means the page has not been shown yet; after that it holds the time of the last refresh
     * triggered from onResume.
     */
    private var lastTime = 0L
    override fun onResume() {
        super.onResume()
        MCLog.e(TAG,"========网关页出现========")
        // The first resume only records the time, because registerMed already refreshes the list.
        // Later resumes refresh only after more than 10 s. For example, resumes at 0 s, 5 s and 12
        // s give a refresh only at 12 s, and 12 s becomes the new lastTime.
        if (lastTime == 0L){
            lastTime = System.currentTimeMillis()
        } else {
            val current = System.currentTimeMillis()
            val timer = current - lastTime
            if (timer > 1000 * 10){
                lastTime = current
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * Main-thread scope with a SupervisorJob, so one failed child does not cancel the others; it
     * is created on first use.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    override fun onDestroy() {
        super.onDestroy()
        MCLog.e(TAG,"========停止========")
        // Teardown stops background work: scoped jobs are cancelled, any alert player is released,
        // scanning stops, and the service binding made in onViewCreated is released.
        scope.cancel()
        soundPlayer?.release()
        stopGatewayServiceScan()
        unbindService()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here; the app exits only if the user confirms the dialog.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val exit = getString(R.string.gateway_exit)
            createAlertDialog(content = exit) { _, _ ->  exitApp() }
            true    // 拦截返回
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MCLog.e(TAG,"onActivityResult")
        // On return from the settings screen opened by checkAndRequestPermission, the access check
        // is run again: on success the volume is raised, otherwise the user gets a toast.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 检查用户是否授予了权限
            if (isPermissionGranted()) {
                maxSound()
            } else {
                // 权限未授予，显示提示
                XToastUtils.toast(R.string.gateway_permission_no)
            }
        }
    }

    private fun isPermissionGranted(): Boolean {
        val notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Checks whether Do Not Disturb policy access has been granted.
        return notificationManager.isNotificationPolicyAccessGranted
    }

    /**
     * Raises the volume right away if policy access is already granted; otherwise it opens the
     * system settings page for that access and handles the result in onActivityResult.
     */
    private fun checkAndRequestPermission() {
        if (isPermissionGranted()) {
            maxSound()
        } else {
            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            startActivityForResult(intent, PERMISSION_REQUEST_CODE)
        }
    }


}
