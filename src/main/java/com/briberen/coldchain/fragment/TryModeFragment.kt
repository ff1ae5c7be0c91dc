/*
 * Lets the user run a trial reading of one BLE tag, whose mac comes from the fragment arguments,
 * and store the result locally. When the view is created it scans for that mac, shows the
 * broadcast temperature and humidity, and enables the save button only if the finished scan
 * contains the tag. The user can change the read window, which defaults to the last 7 days in
 * epoch seconds, and the temperature and humidity limits; each picker rejects a value that would
 * cross the opposite bound. Saving locks those rows and reads the tag's records over BLE behind a
 * progress dialog. The first successful result is then written to the database on the IO
 * dispatcher, and the button is rebound to open the chart. dbOrder is assigned asynchronously, so
 * the chart action checks isInitialized first.
 */
package com.briberen.coldchain.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.net.utils.runMain
import com.drake.net.utils.withIO
import com.dylanc.longan.TAG
import com.dylanc.longan.getCompatColor
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.database.DBTemperature
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.databinding.FragmentTryMainBinding
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.velviria.mcblelibrary.MCManager
import com.velviria.mcblelibrary.callback.MCReadMultipleTemperatureListCallback
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.encodeToString
import kotlinx.serialization.protobuf.ProtoBuf
import java.util.Date

/**
 * Settings live in mutable fields that the picker callbacks update and saveToDB reads when it
 * builds the stored order, so the values in force at read completion are the ones saved.
 */
@Page(name = "试用模式")
class TryModeFragment : BaseFragment() {
    private val aTAG = "TryModeFragment"
    /**
     * 7 days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
     */
    private val time7d = 7 * 24 * 3600 * 1000L
    lateinit var binding: FragmentTryMainBinding

    private val mcManager = MCManager.getInstance()
    /**
     * Falls back to an empty string when the "mac" argument is missing.
     */
    private val mac by lazy {
        arguments?.getString("mac") ?: ""
    }
    /**
     * Lazy, so the scope is first built in saveToDB; if no save ever ran, onDestroy creates it
     * only to cancel it.
     */
    private val scope by lazy {
        createScope()
    }

    /**
     * Cached between taps and set back to null after a rejected choice, so the next tap rebuilds
     * the picker with min and max computed from the current time.
     */
    private var startTimePicker: DatimePicker? = null
    private var endTimePicker: DatimePicker? = null
    var tempLoadingDialog: MaterialDialog? = null

    /**
     * Index i stands for i − 30 degrees across 91 entries, so index 60 is "30" and index 40 is
     * "10", matching the defaults below; tempRange1 supplies the tenths digit.
     */
    private val tempRange = (-30..60).map { it.toString() }.toTypedArray()
    private val tempRange1 = (0..9).map { it.toString() }.toTypedArray()

    /**
     * Integer-column indices into tempRange that match maxTemp and minTemp, so the pickers first
     * open on the displayed values.
     */
    private var selectMaxIdx = 60
    private var selectMinIdx = 40
    var maxTemp = 30.0
    var minTemp = 10.0

    /**
     * Index equals value here, so selectHumMax 70 and selectHumMin 10 line up with maxHum and
     * minHum.
     */
    private val humRange = (0..99).map { it.toString() }.toTypedArray()
    private var selectHumMax = 70
    private var selectHumMin = 10
    var maxHum = 70.0
    var minHum = 10.0

    /**
     * Both are epoch seconds; bleReadTemp multiplies them by 1000 before the BLE call.
     */
    var startTimestamp: Long = 0
    var endTimestamp: Long = 0

    /**
     * Assigned inside the IO block of saveToDB after both inserts finish, so it stays
     * uninitialized for a short time after the read completes.
     */
    lateinit var dbOrder: DBReceiveOrder

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentTryMainBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, if now is 1,000,000,000 ms, start becomes (1,000,000,000 − 604,800,000) /
        // 1000 = 395,200 s and end becomes 1,000,000 s.
        startTimestamp = (Date().time - time7d) / 1000
        endTimestamp = Date().time / 1000
    }

    override fun initViews() {
        binding.mmcItem.tvTitle.setText(R.string.mmc_tag_id)
        binding.tempItem.tvTitle.setText(R.string.current_temperature)
        binding.tempItem.tvContent.text = ""
        binding.humItem.tvContent.text = ""
        binding.humItem.tvTitle.setText(R.string.current_humidity)
        binding.startTimeItem.tvTitle.setText(R.string.start_time)
        binding.endTimeItem.tvTitle.setText(R.string.end_time)

        binding.maxTempItem.tvTitle.setText(R.string.try_max_temp)
        binding.minTempItem.tvTitle.setText(R.string.try_min_temp)
        binding.maxHumItem.tvTitle.setText(R.string.try_max_hum)
        binding.minHumItem.tvTitle.setText(R.string.try_min_hum)

        // Hard-coded texts that must stay in step with the initial maxTemp, minTemp, maxHum and
        // minHum values.
        binding.maxTempItem.tvContent.text = "30℃"
        binding.minTempItem.tvContent.text = "10℃"
        binding.maxHumItem.tvContent.text = "70%RH"
        binding.minHumItem.tvContent.text = "10%RH"

        binding.startTimeItem.tvContent.text = MCDate.secondToLocal(startTimestamp)
        binding.endTimeItem.tvContent.text = MCDate.secondToLocal(endTimestamp)
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener {
            if (MCUtils.isFastDoubleClick()) return@setLeftClickListener
            popToBack()
        }

        binding.startTimeItem.clContent.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            showStartTimePicker()
        }

        binding.endTimeItem.clContent.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            showEndTimePicker()
        }

        binding.maxTempItem.clContent.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            showMaxTempPicker()
        }

        binding.minTempItem.clContent.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            showMinTempPicker()
        }

        binding.maxHumItem.clContent.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            showMaxHumPicker()
        }

        binding.minHumItem.clContent.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            showMinHumPicker()
        }

        binding.saveButton.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            saveAction()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MCLog.e(aTAG, "需要找的标签 $mac")
        binding.mmcItem.tvContent.text = mac
        // Stays disabled until onLeScanFinished confirms the tag was seen, so a read cannot start
        // against an absent tag.
        binding.saveButton.isEnabled = false
        mcManager.startScan(object : MCScanCallback {
            override fun onScanStarted(success: Boolean) {
                binding.mmcItem.tvInfo.setText(R.string.mmc_ble_scanning)
                binding.mmcItem.tvInfo.setTextColor(getCompatColor(R.color.black_light_text))
            }

            override fun onLeScanning(mmcBroadcast: MCBroadcastModel) {
                // The first broadcast that matches the mac stops the scan and fills in the live
                // values; later broadcasts are ignored once scanning stops.
                if (mmcBroadcast.mac == mac) {
                    mcManager.stopScan()
                    binding.mmcItem.tvInfo.text = ""
                    binding.tempItem.tvContent.text = mmcBroadcast.temperature.toString() + "℃"
                    binding.tempItem.tvContent.setTextColor(getCompatColor(R.color.green_mmc))

                    // A humidity of exactly 0.0 is taken to mean the tag reports no humidity, so
                    // the humidity limit rows are hidden and their defaults are left unchanged.
                    if (mmcBroadcast.humidity == 0.0) {
                        binding.humItem.tvContent.text = "-"
                        binding.maxHumItem.root.visibility = View.GONE
                        binding.minHumItem.root.visibility = View.GONE
                    } else {
                        binding.humItem.tvContent.text = mmcBroadcast.humidity.toString() + "%RH"
                    }
                }
            }

            override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
                // Whether saving is allowed is decided only here, from the full list of
                // broadcasts, not from onLeScanning.
                val isFound = mmcBroadcastList.any { it.mac == mac }
                if (!isFound) {
                    binding.mmcItem.tvInfo.setText(R.string.mmc_not_found)
                    binding.mmcItem.tvInfo.setTextColor(getCompatColor(R.color.red_mmc))
                    binding.tempItem.tvContent.text = "-"
                    binding.humItem.tvContent.text = "-"
                    binding.saveButton.isEnabled = false
                } else {
                    binding.saveButton.isEnabled = true
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun showStartTimePicker() {
        if (startTimePicker == null) {
            MCLog.e(TAG, "创建开始时间选择器")
            // The bounds are fixed when the picker is built; a cached picker keeps the bounds from
            // its creation time.
            val min = Date(Date().time - time7d)
            val max = Date(Date().time)
            startTimePicker = createDateTimePicker(R.string.start_time, min, max) { y, M, d, H, m, s ->
                val date = MCDate.ymdToCalendar(y, M, d, H, m, s).time
                setStartTimeAction(date)
            }
        }
        startTimePicker?.show()
    }

    private fun setStartTimeAction(date: Date) {
        val startT = date.time / 1000
        // A start less than 5 minutes before the current end is rejected. The start resets to now
        // minus 7 days.
        if (startT > endTimestamp - 3600 / 12) {
            XToastUtils.toast(getString(R.string.start_time_to_late), 3)
            // Dropping the picker forces a rebuild with fresh bounds on the next tap.
            startTimePicker = null
            val tt = Date(Date().time - time7d).time
            startTimestamp = tt / 1000
            binding.startTimeItem.tvContent.text = MCDate.secondToLocal(startTimestamp)
        } else {
            startTimestamp = startT
            binding.startTimeItem.tvContent.text = MCDate.dateToLocal(date)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showEndTimePicker() {
        if (endTimePicker == null) {
            MCLog.e(TAG, "创建结束时间选择器")
            val min = Date(Date().time - time7d)
            val max = Date(Date().time)
            endTimePicker = createDateTimePicker(R.string.end_time, min, max) { y, M, d, H, m, s ->
                val date = MCDate.ymdToCalendar(y, M, d, H, m, s).time
                setEndTimeAction(date)
            }
            // Opens the end picker on the current time instead of the library's default selection.
            val firstValue = DatimeEntity()
            firstValue.date = DateEntity.target(max)
            firstValue.time = TimeEntity.target(max)
            endTimePicker?.wheelLayout?.setDefaultValue(firstValue)
        }
        endTimePicker?.show()
    }

    private fun setEndTimeAction(date: Date) {
        val endT = date.time / 1000
        // 3600 / 12 = 300 s, so with a start of 10,000 the end must be at least 10,300; an earlier
        // end is reset to now.
        if (endT < (startTimestamp + 3600 / 12)) {
            XToastUtils.toast(getString(R.string.start_time_late))
            endTimePicker = null
            endTimestamp = Date().time / 1000
            binding.endTimeItem.tvContent.text = MCDate.secondToLocal(endTimestamp)
        } else if (endT > Date().time / 1000) {
            XToastUtils.toast(getString(R.string.end_time_fail))
            endTimePicker = null
            endTimestamp = Date().time / 1000
            binding.endTimeItem.tvContent.text = MCDate.secondToLocal(endTimestamp)
        } else {
            endTimestamp = endT
            binding.endTimeItem.tvContent.text = MCDate.dateToLocal(date)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showMaxTempPicker() {
        // The three columns are integer degrees, a fixed ".", and tenths. For example, option1 = 5
        // gives "-25" and option3 = 3 gives 0.3; because temp1 < 0 the tenth is subtracted, which
        // yields −25.3.
        val pvOptions = OptionsPickerBuilder(requireContext())
        { v, option1, option2, option3 ->
            val temp1 = tempRange[option1].toDouble()
            val temp2 = tempRange1[option3].toDouble() / 10
            val tempValue = if (temp1 < 0) temp1 - temp2 else temp1 + temp2
            // The comparison is strict, so a maximum equal to the current minimum is refused; the
            // lambda returns true on rejection and false on acceptance.
            return@OptionsPickerBuilder if (tempValue <= this.minTemp) {
                XToastUtils.toast(getString(R.string.temp_range_error), 3)
                true
            } else {
                this.maxTemp = tempValue
                binding.maxTempItem.tvContent.text = this.maxTemp.toString() + "℃"
                // Only the integer index is remembered, so the picker reopens with the tenths
                // column at 0 even when the saved value has a tenth.
                this.selectMaxIdx = option1
                false
            }
        }.setTitleText(getString(R.string.try_max_temp))
            .setCancelText(getString(R.string.cancel))
            .setSubmitText(getString(R.string.ok))
            .setDividerColor(R.color.black_dark_text) // 分割线
            .setTextColorOut(R.color.black_dark_text) // 未选中的
            .setTextColorCenter(R.color.black_dark_text) // 选中的
            .setContentTextSize(20)
            .isDialog(false)
            .setSelectOptions(selectMaxIdx, 0, 0)
            .build<String?>()

        // setNPicker uses three independent columns, unlike a linked picker, so any tenth can pair
        // with any integer.
        pvOptions.setNPicker(tempRange, arrayOf("."), tempRange1)
        pvOptions.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showMinTempPicker() {
        val pvOptions = OptionsPickerBuilder(requireContext())
        { v, option1, option2, option3 ->
            val temp1 = tempRange[option1].toDouble()
            val temp2 = tempRange1[option3].toDouble() / 10
            val tempValue = if (temp1 < 0) temp1 - temp2 else temp1 + temp2
            // This mirrors the maximum picker, so minTemp always stays strictly below maxTemp
            // after an accepted choice.
            return@OptionsPickerBuilder if (tempValue >= this.maxTemp) {
                XToastUtils.toast(getString(R.string.temp_range_error), 3)
                true
            } else {
                this.minTemp = tempValue
                binding.minTempItem.tvContent.text = this.minTemp.toString() + "℃"
                this.selectMinIdx = option1
                false
            }
        }.setTitleText(getString(R.string.try_min_temp))
            .setCancelText(getString(R.string.cancel))
            .setSubmitText(getString(R.string.ok))
            .setDividerColor(R.color.black_dark_text) // 分割线
            .setTextColorOut(R.color.black_dark_text) // 未选中的
            .setTextColorCenter(R.color.black_dark_text) // 选中的
            .setContentTextSize(20)
            .isDialog(false)
            .setSelectOptions(selectMinIdx, 0, 0)
            .build<String?>()

        pvOptions.setNPicker(tempRange, arrayOf("."), tempRange1)
        pvOptions.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showMaxHumPicker() {
        val pvOptions = OptionsPickerBuilder(requireContext())
        { v, option1, option2, option3 ->
            val h1 = humRange[option1].toDouble()
            // Humidity is chosen in whole percent from 0 to 99; a maximum at or below minHum is
            // refused.
            return@OptionsPickerBuilder if (h1 <= this.minHum) {
                XToastUtils.toast(getString(R.string.hum_range_error), 3)
                true
            } else {
                this.maxHum = h1
                binding.maxHumItem.tvContent.text = this.maxHum.toString() + "%RH"
                this.selectHumMax = option1
                false
            }
        }.setTitleText(getString(R.string.try_max_hum))
            .setDividerColor(R.color.black_dark_text)
            .setTextColorOut(R.color.black_dark_text)
            .setCancelText(getString(R.string.cancel))
            .setSubmitText(getString(R.string.ok))
            .setTextColorCenter(R.color.black_dark_text)
            .setContentTextSize(20)
            .isDialog(false)
            .setSelectOptions(selectHumMax)
            .build<String?>()

        pvOptions.setPicker(humRange)
        pvOptions.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showMinHumPicker() {
        val pvOptions = OptionsPickerBuilder(requireContext())
        { v, option1, option2, option3 ->
            val h1 = humRange[option1].toDouble()
            // A minimum at or above maxHum is refused, which keeps minHum strictly below maxHum.
            return@OptionsPickerBuilder if (h1 >= this.maxHum) {
                XToastUtils.toast(getString(R.string.hum_range_error), 3)
                true
            } else {
                this.minHum = h1
                binding.minHumItem.tvContent.text = this.minHum.toString() + "%RH"
                this.selectHumMin = option1
                false
            }
        }.setTitleText(getString(R.string.try_min_hum))
            .setDividerColor(R.color.black_dark_text)
            .setTextColorOut(R.color.black_dark_text)
            .setCancelText(getString(R.string.cancel))
            .setSubmitText(getString(R.string.ok))
            .setTextColorCenter(R.color.black_dark_text)
            .setContentTextSize(20)
            .isDialog(false)
            .setSelectOptions(selectHumMin)
            .build<String?>()

        pvOptions.setPicker(humRange)
        pvOptions.show()
    }

    private fun saveAction() {
        // Disables the setting rows so the window and limits cannot change while the read is
        // running and its result is being saved.
        binding.startTimeItem.root.isEnabled = false
        binding.endTimeItem.root.isEnabled = false
        binding.maxTempItem.root.isEnabled = false
        binding.minTempItem.root.isEnabled = false
        binding.maxHumItem.root.isEnabled = false
        binding.minHumItem.root.isEnabled = false
        bleReadTemp()
    }

    private fun showProgress() {
        // Skips the dialog when the fragment is detached or its activity is finishing or
        // destroyed; tempLoadingDialog then stays as it was.
        val act = activity ?: return
        if (act.isFinishing || act.isDestroyed) return
        tempLoadingDialog = MaterialDialog.Builder(act)
            .title(R.string.bluetooth)
            .content(R.string.mmc_ble_scanning)
            .contentGravity(GravityEnum.START)
            .progress(false, 100, true)
            .cancelable(false)
            .show()
    }

    private fun bleReadTemp() {
        showProgress()
        val ms = listOf(mac)
        // The window is passed in milliseconds, converting the stored seconds by multiplying by
        // 1000.
        mcManager.readMultipleTemperatureListFromTags(
            ms, startTimestamp*1000, endTimestamp*1000,
            object : MCReadMultipleTemperatureListCallback {
                override fun onReadStart(mcId: String, tagIndex: Int, tagCount: Int) {
                    val act = activity ?: return
                    if (act.isFinishing || act.isDestroyed) return
                    // UI updates are posted with runMain, and each callback first checks that the
                    // activity is still alive.
                    runMain { tempLoadingDialog?.setContent(mcId) }
                }

                override fun onReading(mcId: String, current: Int, total: Int) {
                    // Percentage of records read; for example, current 30 of total 120 gives 25.
                    val value = (current.toDouble() / total * 100).toInt()
                    val act = activity ?: return
                    if (act.isFinishing || act.isDestroyed) return
                    runMain { tempLoadingDialog?.setProgress(value) }
                }

                override fun onReadFinish(successList: MutableList<MCMultipleTagsTemperaturesModel>, failedList: MutableList<String>) {
                    MCLog.d(aTAG, "------- 读取结束 成功:${successList.size} 失败: ${failedList.size}")
                    val act = activity ?: return
                    if (act.isFinishing || act.isDestroyed) return
                    // Results are handled on the main thread, and the dialog is dismissed 200 ms
                    // later.
                    runMain { readTempListFinish(successList, failedList) }
                    MCUtils.delayTimeRun(200L) {
                        tempLoadingDialog?.dismiss()
                    }
                }

                override fun onReadFail(mcId: String, exception: MCBleException) {
                    MCLog.d(aTAG, "------- $mcId 读取失败")
                }

                override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
                    MCLog.d(aTAG, "------- $mcId 断开连接")
                }
            })
    }

    /**
     * Failed macs are listed in a tip dialog. Only successList[0] is saved because exactly one mac
     * was requested. After a save, the button switches from reading to opening the chart.
     */
    internal fun readTempListFinish(successList: MutableList<MCMultipleTagsTemperaturesModel>, failList: MutableList<String>) {
        if (failList.isNotEmpty()) {
            createTipDialog(content = "$failList" + getString(R.string.record_some_tag_fail))
        }
        if (successList.isEmpty()) return
        saveToDB(successList[0])
        binding.saveButton.setText(R.string.go_chart)
        binding.saveButton.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            // Taps made before saveToDB has assigned dbOrder do nothing.
            if (!::dbOrder.isInitialized) return@setOnClickListener
            goChart(dbOrder)
        }
    }

    private fun saveToDB(mmc: MCMultipleTagsTemperaturesModel) {
        // One receive time in seconds is shared by the order and the temperature row, and it forms
        // the tempsId that links them; for example, mac "AA" and 1234 give "AA_1234".
        val receiveT = System.currentTimeMillis() / 1000
        scope.launch {
            withIO {
                val temps = mmc.temperatureListModel
                val interval = mmc.mcModel.intervalSecond().toLong()
                val alarms = DBTemperatureAlarm.initForTryMode(temps, maxTemp, minTemp, interval)
                // A humidity alarm is built only when the tag reported a positive maximum
                // humidity; otherwise it stays null and the humidity-alarm flag is false.
                val humAlarm = if (mmc.maxHumidity > 0) DBHumidityAlarm.init(temps, maxHum, minHum, interval) else null
                val tempsId = "${mmc.mcModel.mac}_$receiveT"
                // The order id depends only on the mac, unlike tempsId, which also carries the
                // receive time.
                val order = DBReceiveOrder(
                    "${mmc.mcModel.mac}_mmcTry996", 0, "", "", mmc.mcModel.mac, "", "", "", "", "", "",
                    temps.firstOrNull()?.time ?: 0, temps.lastOrNull()?.time ?: 0,
                    interval, temps.size.toLong(), temps.size * interval, mmc.mcModel.delayMinute(),
                    mmc.max, mmc.min, maxTemp, minTemp, mmc.average, mmc.mkt,
                    mmc.maxHumidity, mmc.minHumidity, maxHum, minHum, mmc.aveHumidity,
                    tempsId, receiveT, alarms.any { it.isAlarmed },
                    humAlarm?.let { it.high.isAlarmed || it.low.isAlarmed } ?: false,
                    mmc.mcModel.version.toDisplayName(), mmc.firmware, mmc.mcModel.battery, 0
                )
                val temperature = DBTemperature(
                    tempsId, receiveT, ProtoBuf.encodeToByteArray(temps), ProtoBuf.encodeToByteArray(alarms),
                    humAlarm?.let { JsonUtil.json.encodeToString(it) }
                )
                // The order row is inserted before its temperature row, and dbOrder is set only
                // after both inserts return.
                DBUtil.getInstance().insertReceiveOrder(listOf(order))
                DBUtil.getInstance().insertTemperatureList(listOf(temperature))
                dbOrder = order
            }
        }
    }

    internal fun goChart(dbOrder: DBReceiveOrder) {
        val bundle = Bundle()
        // ChartFragment receives the stored order under "LOCAL_RECEIVE_LIST" and the marker value
        // 1019 under "TRY_MODE_RECEIVE".
        bundle.putParcelable("LOCAL_RECEIVE_LIST", dbOrder)
        bundle.putInt("TRY_MODE_RECEIVE", 1019)
        PageUtil.create(ChartFragment::class.java, MCConst.TRY_MODE_RECEIVE_ID)
            .putAll(bundle)
            .open(this)
    }

    /**
     * The scope runs on the main dispatcher; saveToDB moves the database work off it with withIO.
     */
    private fun createScope() = CoroutineScope(Dispatchers.Main)

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any open progress dialog, stops a scan that may still be running, and cancels
        // pending database work in the scope.
        tempLoadingDialog?.dismiss()
        tempLoadingDialog = null
        mcManager.stopScan()
        scope.cancel()
    }
}
