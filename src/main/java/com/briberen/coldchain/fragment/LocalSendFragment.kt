/*
 * Shows send orders stored in the local database and lets the user filter them by text or by date,
 * delete one or all of them, and unbind an order on the server. Database reads and deletes run on
 * a private IO coroutine scope, and UI changes are switched back to the main thread with withMain.
 * Typing starts a debounced job that filters a snapshot of items off the main thread and passes
 * the result to showSearchResult. A successful server unbind goes through deleteAction, so the
 * database row is removed before the in-memory list. The scope is cancelled in onDestroy, which
 * ends any running loads, searches or deletes.
 */
package com.briberen.coldchain.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.withMain
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.LocalSenderAdapter
import com.briberen.coldchain.database.DBSenderModel
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.databinding.FragmentLocalSendBinding
import com.briberen.coldchain.model.OrderRegisterResponse
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Page(name = "本地记录发货页")
class LocalSendFragment : BaseFragment() {
    private var datePicker: DatePicker? = null
    lateinit var binding: FragmentLocalSendBinding
    private lateinit var et_search: EditText
    lateinit var adapter: LocalSenderAdapter
    /**
     * Only written by setNavTitle.
     */
    var showCount: Int = 0

    private val aTag = "LocalSendFragment"
    private var searchText = ""
    val db = DBUtil.getInstance()

    /**
     * Working list that text search filters and deletes modify.
     */
    var items = ArrayList<DBSenderModel>()
    var allItems = ArrayList<DBSenderModel>()

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): View {
        binding = FragmentLocalSendBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        et_search = binding.searchItem.etText
        // The first access to the lazy scope creates it here; the query runs on IO and the result
        // reaches populateItems on the main thread.
        scope.launch {
            withContext(Dispatchers.IO) {
                val list = db.getAllSendOrder()
                withMain { populateItems(list.toMutableList()) }
            }
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, which goSearch treats as show
                // everything.
                searchText = s?.toString() ?: ""
                goSearch()
            }
        })
        et_search.setOnEditorActionListener { _: TextView?, action: Int, _: KeyEvent? ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                et_search.clearFocus()
                hideCurrentPageSoftInput()
            }
            // Returning true consumes every editor action, not only Done.
            true
        }
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)
        // delete
        binding.tbNav.addAction(DeleteAllAction(getString(R.string.local_sender_delete), this))
        binding.btnDate.setOnClickListener { v: View? ->
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // A local copy lets the mutable property be smart-cast after the null check.
            val datePicker = datePicker
            if (datePicker == null) {
                // The picker is built on the first click only and reused afterwards; it allows
                // dates from 45 days ago up to now.
                this.datePicker = createDatePicker(
                    R.string.send_time, Date(day45 * 1000), Date()
                ) { y: Int, m: Int, d: Int ->
                    val date = MCDate.ymdToCalendar(y, m, d, 0, 0, 0).time
                    // Converts to seconds to match day45's units; the time is midnight of the
                    // picked day.
                    val time = date.time / 1000
                    goDateSearch(time)
                    val text = "$y-$m-$d"
                    binding.localEmptyView.emptyViewTv.text =
                        getString(R.string.local_sender_empty_title, text)
                    MCLog.e(aTag, MCDate.secondToLocal(time))
                }
                this.datePicker?.show()
            } else {
                datePicker.show()
            }
        }
        // setText("") already fires the watcher's goSearch, and the explicit call cancels that job
        // and restarts it, so one search runs after the debounce.
        binding.localEmptyView.btnEmptyClear.setOnClickListener {
            et_search.setText("")
            binding.btnDate.setText(R.string.local_date_search)
            goSearch()
        }
    }

    private fun deleteAction(item: DBSenderModel) {
        scope.launch {
            // The row is deleted on the scope's IO thread before the list and view are updated on
            // main.
            db.deleteSenderOrder(item.number, item.mac)
            withMain {
                items.remove(item)
                deleteSenderItem(item)
            }
        }
    }

    fun deleteAll() {
        scope.launch {
            db.deleteAllSendOrder()
            withMain {
                items.clear()
                clearSenderItems()
            }
        }
    }

    private var searchJob: Job? = null

    private fun goSearch() {
        // Cancelling the previous job means only a keystroke followed by 300 ms of quiet gets
        // filtered.
        searchJob?.cancel()
        searchJob = scope.launch(Dispatchers.Main) {
            // debounce typing
            delay(300)
            val text = searchText.trim()
            // The copy keeps the IO filter from iterating items while the main thread changes it.
            val snapshot = ArrayList(items)
            val data = withContext(Dispatchers.IO) {
                if (text.isEmpty()) snapshot
                else snapshot.filter {
                    // Matches ignore case on any of the three fields, so "ab" finds a mac of
                    // "AB:12".
                    it.mac.contains(text, true) || it.number.contains(
                        text, true
                    ) || it.secondNumber.contains(text, true)
                }
            }
            showSearchResult(data)
        }
    }

    private fun goDateSearch(time: Long) {
        scope.launch {
            searchByDate(time)
        }
    }

    internal fun netCancelOrder(order: DBSenderModel) {
        // Dismissing the dialog cancels the request with the same id that setId gives it below.
        val dialog = createNetDialog { _, _ ->
            Net.cancelId("SEND_ORDER_UNBIND")
        }

        scopeDialog(dialog) {
            val response = Post<OrderRegisterResponse>("order/unbind/") {
                setId("SEND_ORDER_UNBIND")
                param("number", order.number)
                param("mac", order.mac)
            }.await()
            // Only on success is the local record removed; otherwise the server's message is
            // shown.
            if (checkResponse(response.code, response.message)) {
                deleteAction(order)
                withMain {
                    MCLog.e(aTag, order.number)
                }
            } else {
                XToastUtils.toast(response.message)
            }
        }
    }

    fun setNavTitle(title: String, count: Int) {
        showCount = count
        binding.tbNav.setTitle(title)
    }

    private val day45 = System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 45

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Dispatchers.IO is the
     * default for every launch without its own dispatcher.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    override fun onDestroy() {
        super.onDestroy()
        searchJob?.cancel()
        scope.cancel()
    }
}
