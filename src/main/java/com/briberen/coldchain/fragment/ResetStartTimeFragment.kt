/*
 * Lists waybills fetched from the order info endpoint and lets the user reset their start time,
 * either for one tapped row or for several rows picked in edit mode. A pull refresh clears both
 * lists and the selection, reloads them and leaves edit mode; it fires when the page opens and
 * again after each reset. Row clicks fill selectedPositions with indexes into items, then open the
 * date-time picker. The picked time is checked against the selected rows' start times, confirmed
 * in a dialog, and posted with their order ids. Typing in the search box filters allItems into the
 * adapter.
 */
package com.briberen.coldchain.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.net.Get
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.ResetStartTimeAdapter
import com.briberen.coldchain.databinding.FragmentResetStartTimeBinding
import com.briberen.coldchain.model.OrderInfoResponse
import com.briberen.coldchain.model.ResponseBodyNoDataModel
import com.briberen.coldchain.model.WaybillModelItem
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import java.util.Date

@Page(name = "启运时间页")
class ResetStartTimeFragment : BaseFragment() {
    private val logTag: String = "ResetStartTimeFragment"

    private lateinit var binding: FragmentResetStartTimeBinding

    // editText
    private var searchText: String = ""
    private lateinit var et_search: EditText

    // menu
    private val resetButton by lazy {
        binding.llMenu.findViewById<Button>(R.id.btn_set_time)
    }
    /**
     * Whether multi-select is on; goEditing toggles it and pullRefresh forces it back to false.
     */
    private var isEditing = false
    /**
     * Milliseconds of the time last picked, taken from Date.time.
     */
    private var newTimestamp: Long = 0
    /**
     * Holds the largest startTime among loaded orders, in seconds, as set by netGetOrders;
     * showTimePicker uses it as the picker's lower bound.
     */
    private var earliestTimestamp: Long = 0 //  运单中最晚的启运时间

    // recyclerView
    private lateinit var adapter: ResetStartTimeAdapter
    /**
     * Indexes into items, not order ids; they are cleared on every mode toggle and every reload so
     * stale positions are not reused.
     */
    private val selectedPositions = ArrayList<Int>() // 选择的index下标

    // 两个数组，一份用于搜索 一份用于存储数据
    private val items = ArrayList<WaybillModelItem>()
    private val allItems = ArrayList<WaybillModelItem>() //用于搜索
    private var timePicker: DatimePicker? = null

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentResetStartTimeBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        et_search = binding.searchItem.etText

        isEditing = false

        // RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter's flag decides the action: in multi-select a click toggles the row,
        // otherwise it selects only that row and opens the picker.
        adapter = ResetStartTimeAdapter(items) { isMultiple, i ->
            if (isMultiple) {
                // 多选事件
                multipleEvent(i)
            } else {
                // 单选事件
                singleEvent(i)
            }
        }
        binding.recyclerView.adapter = adapter
        adapter.notifyItemRangeChanged(0, items.size - 1)
        adapter.setEditMode(false)
    }

    override fun initListeners() {
        // 设置返回按钮的监听器
        binding.tbNav.setLeftClickListener(backAction)

        // 设置右侧 "多选" 按钮的动作
        binding.tbNav.addAction(object : TitleBar.TextAction(getString(R.string.multiple_options)) {
            override fun performAction(view: View?) {
                // 切换是否处于 "编辑模式"
                goEditing()
            }
        })

        // 输入框变化监听器
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, which goSearch treats as showing
                // everything.
                searchText = s?.toString() ?: ""
                goSearch()
            }
        })

        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                et_search.clearFocus()
                hideCurrentPageSoftInput()
            }
            // Returning true consumes every editor action, not only Done.
            true
        }

        // 设置启运时间的监听器
        resetButton.setOnClickListener {
            // The picker only opens when at least one row is selected.
            if (selectedPositions.isNotEmpty()) {
                showTimePicker()
            } else {
                // ***未选中任何运单***
                XToastUtils.toast(R.string.reset_start_time_empty)
            }
        }

        // SmartRefreshLayout
        binding.refreshLayout.setOnRefreshListener {
            pullRefresh()
        }

        // This triggers the refresh listener, so the first load happens when the page opens.
        binding.refreshLayout.autoRefresh()
    }

    /**
     * 实现搜索功能
     */
    private fun goSearch() {
        // An empty query restores the full list.
        if (searchText.isEmpty()) {
            adapter.refreshData(allItems)
        } else {
            val filteredData = allItems.filter {
                // Case-sensitive substring match on any of three fields; for example, "12" matches
                // a number "A12B".
                it.mac.contains(searchText) || it.number.contains(searchText) || it.secondnumber.contains(searchText)
            }

            adapter.refreshData(filteredData)
        }
    }

    /**
     *
     * @method 在编辑模式与非编辑模式下切换
     *
     */
    fun goEditing() {
        isEditing = !isEditing

        // Selection is dropped on both entering and leaving edit mode.
        selectedPositions.clear()

        if (isEditing) {
            binding.llMenu.visibility = View.VISIBLE
        } else {
            binding.llMenu.visibility = View.GONE
        }

        adapter.setEditMode(isEditing)
    }

    /**
     * 下拉刷新
     */
    private fun pullRefresh() {
        netGetOrders()
        isEditing = false
        binding.llMenu.visibility = View.GONE
        adapter.setEditMode(false)
    }

    // region Network
    /**
     *
     * @method 获取订单网络请求; 成功的话刷新UI
     *
     */
    private fun netGetOrders() {
        // The lists are cleared before the request. If the check fails or no orders come back,
        // they stay empty and notifyDataSetChanged shows an empty list.
        items.clear()
        allItems.clear()
        selectedPositions.clear()

        scopeNetLife {
            val response = Get<OrderInfoResponse>("order/get/orderinfo/") {
                setId("ORDER_GET_INFO")
            }.await()

            // Stops the spinner on success; the finally block also covers errors and cancellation.
            binding.refreshLayout.finishRefresh()

            if (checkResponse(response.code, response.message) &&
                response.orders.isNotEmpty()
            ) {
                items.addAll(response.orders)
                allItems.addAll(items)

                // The isNotEmpty guard matters because maxOf throws on an empty list; each ISO
                // start time is converted to seconds first.
                earliestTimestamp = response.orders.maxOf { MCDate.isoToSecond(it.startTime) }
            }

            adapter.notifyDataSetChanged()
        }.finally {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun netResetTime(utcTime: String, orderList: List<Int>) {
        // Cancelling the dialog cancels the request through the id set below.
        val dialog = createNetDialog { _, _ ->
            Net.cancelId("RESET_START_TIME")
        }

        scopeDialog(dialog) {
            val response = Post<ResponseBodyNoDataModel>("order/reset/") {
                setId("RESET_START_TIME")
                json("start_time" to utcTime, "order_id" to orderList)
            }.await()

            // Only code 0 counts as success.
            if (response.code == 0) {
                XToastUtils.toast("修改启运时间成功", 2)
            } else {
                XToastUtils.toast("修改启运时间失败")
            }

            // Reloads the list, which also leaves edit mode through pullRefresh.
            binding.refreshLayout.autoRefresh()
        }
    }
    //endregion

    //region Event
    private fun singleEvent(i: Int) {
        // Single selection replaces any previous selection.
        selectedPositions.clear()
        selectedPositions.add(i)
        showTimePicker()
    }

    private fun multipleEvent(i: Int) {
        if (selectedPositions.contains(i)) {
            // On an ArrayList<Int> this removes the value i, not the element at index i, so
            // tapping twice toggles the row off.
            selectedPositions.remove(i)
        } else {
            selectedPositions.add(i)
        }
    }

    private fun showTimePicker() {
        // The range and default are computed each time the picker opens, bounded from the latest
        // start time at that moment to the current time.
        val startDate = Date((earliestTimestamp * 1000))
        val endDate = Date()

        timePicker =
            createDateTimePicker(
                R.string.reset_start_time, startDate, endDate
            ) { year, month, day, hour, minute, second ->
                val calendar = MCDate.ymdToCalendar(year, month, day, hour, minute, second)
                setTimeAction(calendar.time)
            }

        // The wheel starts at the current time, the upper end of the range.
        val defaultTime = DatimeEntity()
        defaultTime.date = DateEntity.target(endDate)
        defaultTime.time = TimeEntity.target(endDate)
        timePicker?.wheelLayout?.setDefaultValue(defaultTime)
        timePicker?.show()
    }

    /**
     * @action 设置新的启运时间, 并决定是否发送网络请求
     * @param date 用户选择的时间
     */
    private fun setTimeAction(date: Date) {
        newTimestamp = date.time
        val latestTimestamp =
            selectedPositions.map { MCDate.isoToSecond(items[it].startTime) }.minOrNull() ?: 0L
        // newTimestamp is in milliseconds, so the seconds value is scaled before comparing.
        if (newTimestamp < (latestTimestamp * 1000)) {
            // ***启运时间重新选择的时间有误***
            XToastUtils.toast(R.string.reset_start_time_fail)
            return
        }

        // The UTC string with seconds is sent to the server; the local string with minutes only
        // appears in the confirmation text.
        val newTimeStringUtc =
            MCDate.timeToUtc(newTimestamp, format = "yyyy-MM-dd HH:mm:ss")
        val newTimeStringLocal =
            MCDate.timeToLocal(newTimestamp, pattern = "yyyy-MM-dd HH:mm")
        MCLog.e(logTag, newTimeStringUtc)
        if (selectedPositions.isNotEmpty()) {
            val msgText = getString(R.string.reset_start_time_reset, newTimeStringLocal)

            createAlertDialog(null, msgText) { _, _ ->
                val orderIds = selectedPositions.map { items[it].orderId }
                netResetTime(newTimeStringUtc, orderIds)
            }
        } else {
            // 未选中任何运单
            XToastUtils.toast(R.string.reset_start_time_empty)
        }
    }
    //endregion
}
