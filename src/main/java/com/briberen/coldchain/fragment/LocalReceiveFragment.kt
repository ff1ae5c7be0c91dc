/*
 * Lists locally stored receive orders, lets the user filter them by text, and deletes them one at
 * a time or all at once. Records are loaded on the IO dispatcher when the views are set up, and
 * each text change triggers a debounced search over `items` whose result is passed to
 * showSearchResult. Both delete paths first remove rows through the database helper inside the
 * shared scope, then update `items` and the adapter on the main thread. Every coroutine runs in
 * one MainScope that is cancelled in onDestroy.
 */
package com.briberen.coldchain.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.View
import com.drake.net.utils.withMain
import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.LocalReceiveAdapter
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.databinding.FragmentLocalReceiveBinding
import com.xuexiang.xpage.annotation.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Page(name = "本地记录收货页")
class LocalReceiveFragment : BaseFragment() {
    private val aTag = "本地记录收货页"

    lateinit var binding: FragmentLocalReceiveBinding
    lateinit var adapter: LocalReceiveAdapter

    private lateinit var et_search: EditText

    private var searchText: String = ""
    private var searchJob: Job? = null

    val db = DBUtil.getInstance()
    /**
     * Source list for searches; both delete paths keep it in step with the adapter's list.
     */
    var items = arrayListOf<DBReceiveOrder>()
    var allItems = arrayListOf<DBReceiveOrder>()

    /**
     * MainScope dispatches on Dispatchers.Main with a SupervisorJob, so a failing child does not
     * cancel the other coroutines.
     */
    private val scope: CoroutineScope by lazy { MainScope() }

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): View {
        binding = FragmentLocalReceiveBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        et_search = binding.searchItem.etText
        // The loader runs on the IO dispatcher so the main thread is not blocked, and it receives
        // this fragment as its target.
        scope.launch {
            withContext(Dispatchers.IO) {
                loadLocalRecords(this@LocalReceiveFragment)
            }
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, and goSearch then shows the whole
                // `items` list.
                searchText = s?.toString().orEmpty()
                goSearch()
            }
        })
        et_search.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    et_search.clearFocus()
                    hideCurrentPageSoftInput()
                }
            }
            // Returning true consumes every editor action, not only DONE.
            true
        }
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)

        // 标题栏的删除选项
        val deleteClean = getString(R.string.delete_clean)
        binding.tbNav.addAction(deleteCleanAction(deleteClean, this))
    }

    /**
     * 删除一个元素
     */
    internal fun deleteAction(item: DBReceiveOrder) {
        scope.launch {
            db.deleteReceiveOrder(item.orderId)

            withMain {
                // `items` is matched by orderId, while the adapter list is matched with equals;
                // the index is read before removal so notifyItemRemoved gets the old position.
                items.removeIf { it.orderId == item.orderId }
                val idx = adapter.items.indexOf(item)
                adapter.items.remove(item)
                adapter.notifyItemRemoved(idx)
            }
        }
    }

    /**
     * 删除全部数据
     */
    internal fun deleteAll() {
        scope.launch {
            // Temperature rows are cleared before the orders.
            db.deleteAllTemperature()
            db.deleteAllOrder()

            withMain {
                items.clear()
                adapter.items.clear()
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun goSearch() {
        // Each change cancels the pending job while it is in its 300 ms delay, so when "a" then
        // "ab" are typed quickly, only the search for "ab" runs.
        searchJob?.cancel()
        searchJob = scope.launch {
            delay(300)

            // An empty trimmed key returns `items` itself; otherwise the key matches
            // case-insensitively within mac, orderNum or secNum, so "AB" matches mac "00:ab".
            val list = searchText.trim().let { key ->
                if (key.isEmpty()) {
                    items
                } else {
                    items.filter { item ->
                        item.mac.contains(key, ignoreCase = true)
                                || item.orderNum.contains(
                            key, ignoreCase = true
                        )
                                || (item.secNum.contains(key, ignoreCase = true))
                    }
                }
            }

            withContext(Dispatchers.Main) {
                showSearchResult(this@LocalReceiveFragment, list)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        searchJob?.cancel()
        // Cancelling the scope also cancels any child coroutine still running.
        scope.cancel()
    }
}
