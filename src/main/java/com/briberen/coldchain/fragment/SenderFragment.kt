/*
 * Runs the sender home screen, where packages are collected into a list, shown, deleted and then
 * registered as one order with the server. The package list lives in an activity-scoped
 * SenderPackageViewModel, so other screens of the same activity can share it, and the adapter
 * keeps its own copy that is synced through the newItem observer. Sending first reads the goods
 * type held in MCAppConfig, builds a SenderJsonModel with the latest GPS fix and posts it. After a
 * successful result, goSenderResult stores one local record per tag and order pair and opens the
 * result page. The device config is loaded from the SharedPreferences cache or from the network
 * when the views are set up.
 */
package com.briberen.coldchain.fragment

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.Get
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.withMain
import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.SenderPackageItemAdapter
import com.briberen.coldchain.database.DBSenderModel
import com.briberen.coldchain.databinding.FragmentSenderBinding
import com.briberen.coldchain.model.DeviceConfigModel
import com.briberen.coldchain.model.GoodsTypeModel
import com.briberen.coldchain.model.HumidityTypeModel
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.OrderRegisterResponse
import com.briberen.coldchain.model.PackageModel
import com.briberen.coldchain.model.SenderData
import com.briberen.coldchain.model.SenderJsonModel
import com.briberen.coldchain.utils.HWLocationHelper
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.utils.SPUtil
import com.briberen.coldchain.viewmodel.SenderPackageViewModel
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.common.ClickUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

@Page(name = "发货主页")
class SenderFragment : BaseFragment(), ClickUtils.OnClick2ExitListener {

    private lateinit var binding: FragmentSenderBinding
    private lateinit var viewModel: SenderPackageViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var mainAdapter: SenderPackageItemAdapter
    /**
     * Log tag passed to every MCLog call in this class.
     */
    internal val aTAG = "SenderFragment"

    lateinit var sp: SPUtil

    /**
     * Holds "longitude,latitude" from the latest fix, such as "116.4,39.9", and stays empty until
     * the first fix arrives; it is copied into each order when sending.
     */
    private var gpsString = ""
    /**
     * IO scope with a SupervisorJob that is not tied to the fragment lifecycle, so a database
     * insert started here can finish after the page has been left.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    private val hwLocationHelper by lazy { HWLocationHelper(requireContext()) }


    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): View {
        binding = FragmentSenderBinding.inflate(inflater, container, attachToRoot)
        // Scoped to the activity rather than the fragment, so the same package list is seen by
        // every fragment of that activity that asks for this view model.
        viewModel =
            ViewModelProvider(requireActivity()).get(SenderPackageViewModel::class.java)

        recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)

        // 初始化适配器
        mainAdapter = SenderPackageItemAdapter(
            viewModel.items.value?.toMutableList() ?: mutableListOf(),
            ::itemClickAction,
        )
        recyclerView.adapter = mainAdapter

        // 监听数据变化

        viewModel.newItem.observe(viewLifecycleOwner, Observer { item ->
            item?.let {
                // Adds the item only if the view model already holds it and the adapter does not,
                // so a repeated emission of the same item does not create a duplicate row.
                if (viewModel.items.value?.contains(it) == true && !mainAdapter.items.contains(it)) {
                    mainAdapter.addItem(it)
                    showListView()
                }
            }
        })

        return binding.root
    }

    override fun initViews() {
        binding.tbNav.disableLeftView()

        // Must run after onCreateContentView, which fills mainAdapter from the view model.
        if (mainAdapter.items.isEmpty()) showEmptyView() else showListView()

        sp = SPUtil(requireContext())
        // Needs sp, so it must come after the line above.
        getDeviceConfigCache()
    }


    override fun initListeners() {
        binding.tbNav.addAction(object : TitleBar.TextAction(getString(R.string.setting)) {
            override fun performAction(view: View) {
                PageUtil.open(this@SenderFragment, SettingFragment::class.java)
            }
        })

        binding.btnAdd.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            PageUtil.open(this, SenderAddPackageFragment::class.java, addToBackStack = true)
        }

        binding.emptyView.root.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
        }

        binding.emptyView.btnEmptyAdd.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener

            // Only the empty-view button resets the chosen goods and humidity types; btnAdd keeps
            // the current choice.
            MCAppConfig.currentGoodsType = null
            MCAppConfig.currentHumidityType = null

            PageUtil.open(this, SenderAddPackageFragment::class.java, addToBackStack = true)
        }

        binding.btnSend.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener

            sendAction()
        }

        //启动华为定位服务
        hwLocationHelper.initHWLocation { location, exception ->
            if (location != null) {
                MCLog.e(aTAG, "华为定位成功:" + location.longitude + ", " + location.latitude + " , " + location.accuracy)
                // Longitude comes first in the stored string.
                gpsString = "${location.longitude},${location.latitude}"
            } else {
                MCLog.e(aTAG, "华为定位失败:" + exception?.message)
            }
        }
        // Updates continue until onDestroy removes them.
        hwLocationHelper.requestLocationUpdatesWithCallback()
    }

    /**
     * 处理Fragment的返回结果
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onFragmentResult(requestCode, resultCode, data)
    }

    /**
     * 进行双击返回Fragment的处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here; ClickUtils answers through onRetry for a first
            // press and onExit when a second press follows within 2000 ms.
            ClickUtils.exitBy2Click(2000, this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showListView() {
        binding.emptyView.root.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        binding.emptyView.root.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
    }

    /**
     * 显示包裹的详细信息
     * 提供删除操作
     */
    private fun itemClickAction(packageModel: PackageModel) {
        // Builds a heading line followed by one line per tag, formatted by MacText.
        val tagListString =
            getString(R.string.mmc_tag_list) + "\n" + packageModel.tagList.joinToString(separator = "\n",
                transform = MacText)

        val orderListString =
            getString(R.string.order_list) + "\n" + packageModel.orderList.joinToString(separator = "\n",
                transform = OrderNumberText)

        MaterialDialog.Builder(requireContext())
            .title(R.string.package_info)
            .content("$tagListString\n$orderListString")

            .neutralText(R.string.delete)
            .neutralColor(resources.getColor(R.color.red_mmc))
            .positiveText(R.string.ok)
            .cancelable(false)
            .onNeutral { _, _ ->
                viewModel.removeItem(packageModel)
                // The view model and the adapter each hold their own list, so both must drop the
                // package.
                mainAdapter.removeItem(packageModel)
                // Emptiness is judged from the view model list, not the adapter.
                if (viewModel.items.value.isNullOrEmpty()) {
                    showEmptyView()
                }
            }.show()
    }


    /**
     * 发送操作
     */
    private fun sendAction() {
        val items = viewModel.items.value?.toTypedArray()
        // Returns early on a null or empty list, so netRegisterOrder never gets an empty package
        // list from this path.
        if (items.isNullOrEmpty()) {
            XToastUtils.toast("货物为空")
            return
        }

        val goodsType = MCAppConfig.currentGoodsType
        if (goodsType == null) {
            XToastUtils.toast("货物为空")
            return
        }
        // The humidity type is optional and may be null, unlike the goods type.
        netRegisterOrder(goodsType, MCAppConfig.currentHumidityType, items.toList())
    }


    private fun getDeviceConfigCache() {
        if (MCAppConfig.deviceConfig == null) {
            // An empty string means nothing has been cached yet.
            val configString = sp.getString("DEVICE_CONFIG", "")
            if (configString.isNotEmpty()) {
                val config = JsonUtil.json.decodeFromString(DeviceConfigModel.Info.serializer(), configString)
                // config.time is in seconds; a cache is kept while it is under 86400 s old, so one
                // saved 90000 s ago is refetched while one saved 3600 s ago is used.
                if ((System.currentTimeMillis() / 1000 - config.time) < 24 * 3600) {
                    MCAppConfig.deviceConfig = config
                    MCLog.e(aTAG, "使用缓存Config: $configString")
                } else {
                    netGetDeviceConfig()
                }
            } else {
                netGetDeviceConfig()
            }
        }
    }


    private fun netGetDeviceConfig() {
        // The dialog is bound to the request by scopeDialog, which shows it while the request
        // runs.
        val dialog = this@SenderFragment.createMustNetDialog()
        scopeDialog(dialog) {
            val response = Get<DeviceConfigModel>("device/config/") {
            }.await()
            if (checkResponse(response.code, response.message)) {
                withMain {
                    // saveDeviceConfig runs on the main thread.
                    saveDeviceConfig(response)
                }
            } else {
                XToastUtils.toast(response.message)
            }
        }
    }


    private fun netRegisterOrder(
        goodsType: GoodsTypeModel,
        humidityType: HumidityTypeModel?,
        packageList: List<PackageModel>
    ) {
        //获取订单信息Json字符串
        val senderData = SenderData.init(goodsType, humidityType, packageList, MCDate.timeToUtc00(System.currentTimeMillis()))
        val senderModel = SenderJsonModel(senderData)
        // Uses whatever fix is held at this moment, so it is empty if no location has arrived yet.
        senderModel.gps = gpsString

        MaterialDialog.Builder(requireActivity())
            .title(R.string.goods_type)
            .items(getString(R.string.normal_order), getString(R.string.gateway_order))
            .itemsCallbackSingleChoice(0) { _, _, which, _ ->
                senderModel.isCurrent = which
                val data = JsonUtil.json.encodeToString(senderModel)
                // Cancelling the dialog cancels the request through the same "ORDER_SENDER" id
                // that setId gives it below.
                scopeDialog(dialog = createNetDialog { _,_ -> Net.cancelId("ORDER_SENDER") }) {
                    val response = Post<OrderRegisterResponse>("order/register/") {
                        setId("ORDER_SENDER")
                        json(data)
                    }.await()
                    if (checkResponse(response.code, response.message)) {
                        showSenderSuccess(response)
                    } else {
                        XToastUtils.toast(response.message)
                    }
                }
                true
            }
            .positiveText(R.string.ok)
            .cancelable(false)
            .show()
    }


    fun goSenderResult(response1: OrderRegisterResponse) {
        // itemCount is read before the list is cleared, so the removed range covers every row that
        // was shown.
        mainAdapter.notifyItemRangeRemoved(0, mainAdapter.itemCount)
        mainAdapter.items.clear()
        showEmptyView()

        // Time in seconds, shared by every record built in this call.
        val timeStamp = System.currentTimeMillis() / 1000

        val packageList = viewModel.items.value
        // Builds one record for every tag and order pair in each package, so a package with 2 tags
        // and 3 orders gives 6 records.
        val data = packageList?.flatMap { packModel ->
            packModel.tagList.flatMap { tagModel ->
                packModel.orderList.map { orderModel ->
                    DBSenderModel(
                        mac = tagModel.mac,
                        number = orderModel.number,
                        secondNumber = "",
                        goodsType = packModel.goodsType?.goodsName ?: "",
                        temperature = "%.1f".format(Locale.ROOT, tagModel.temperature).toDouble(),
                        time = timeStamp
                    )
                }
            }
        }?.toMutableList() ?: mutableListOf()


        // Nothing is stored or opened when the list is null.
        viewModel.items.value?.let {
            val bundle = Bundle().apply {
                // Copies the list into a new ArrayList, so the bundle keeps its content after
                // clearItems below.
                putParcelableArrayList("SENDER_RESULT", ArrayList(it))

                if (response1.issueOrderList.isNotEmpty()) {
                    putParcelableArrayList(
                        "SENDER_RESULT_ISSUE", ArrayList(response1.issueOrderList)
                    )
                    // macList and orderList are built from the same issue list in the same order.
                    val macList = response1.issueOrderList.map { i -> i.mac }
                    val orderList = response1.issueOrderList.map { i -> i.number }
                    // 有问题的订单不写入本地记录
                    data.removeIf(ErrorSenderFilter(macList, orderList))
                }
            }

            // Runs on the detached IO scope, so the insert is not cancelled when this fragment
            // goes away.
            scope.launch(Dispatchers.IO) {
                dbUtil.insertSendOrder(data)
            }


            PageUtil.create(SenderResultFragment::class.java, MCConst.SENDER_RESULT_ID)
                .putAll(bundle)
                .open(this@SenderFragment)
        }

        // Must come after the records and the bundle are built, since both read viewModel.items.
        viewModel.clearItems()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the location updates started in initListeners.
        hwLocationHelper.removeLocationUpdatesWithCallback()
    }

    /**
     * 类似 双击事件的实现
     */
    override fun onRetry() {
        XToastUtils.toast(R.string.exit_double_tip)
    }

    override fun onExit() {
        // Called when the back key is pressed a second time within the window set in onKeyDown.
        exitApp()
    }
}
