/*
 * Scans for nearby BLE tag broadcasts through MCManager and shows them in a two-column grid. A
 * pull-to-refresh restarts the scan: it stops any running scan, empties the shared list, and
 * starts a new scan. The scan callback feeds each broadcast to findTag, which updates or appends
 * entries in mcArrayLst, the same list handed to the adapter, and then notifies the adapter on the
 * main thread. Scanning stops when the fragment is destroyed.
 */
package com.briberen.coldchain.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.drake.net.utils.runMain
import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.NearbyTagAdapter
import com.briberen.coldchain.databinding.FragmentNearbyTagBinding
import com.briberen.coldchain.utils.MCLog
import com.velviria.mcblelibrary.MCManager
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.xuexiang.xpage.annotation.Page

/**
 * 附近标签页
 */
@Page(name = "附近标签页")
class NearbyTagFragment : BaseFragment() {
    private val aTag = "NearbyTagFragment"
    /**
     * Handed to the adapter in initViews; only findTag and pullRefresh change it, always followed
     * by an adapter notification.
     */
    private val mcArrayLst = ArrayList<MCBroadcastModel>()
    private var mcManager = MCManager.getInstance()
    private lateinit var binding: FragmentNearbyTagBinding
    private lateinit var adapter: NearbyTagAdapter

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot : Boolean
    ): View {
        binding = FragmentNearbyTagBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        adapter = NearbyTagAdapter(mcArrayLst)
        binding.recyclerView.adapter = adapter
        // Two spans per row with every item taking one span gives two tags per row.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 设置每个item占用的span数量，这里表示每一项占用1个span
                return 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun initListeners() {
        binding.run {
            tbNav.setLeftClickListener(backAction)
            //下拉刷新
            refreshLayout.setOnRefreshListener {
                pullRefresh()
            }
            // Triggers the refresh listener on first display, so the first scan starts without a
            // manual pull.
            refreshLayout.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    //重新扫描
    private fun pullRefresh() {
        // Stopping first keeps the old scan's callbacks from adding to the list after it is
        // cleared.
        mcManager.stopScan()
        mcArrayLst.clear()
        adapter.notifyDataSetChanged()
        startScan()
        // Only the refresh indicator ends after 3000 ms; the scan itself keeps running.
        this.binding.refreshLayout.finishRefresh(3000)
    }

    //开始扫描
    private fun startScan() {
        mcManager.startScan(object : MCScanCallback {
            //蓝牙打开失败回调
            override fun onScanStarted(success: Boolean) {
                // A failed start is reported as a tip dialog on the main thread; a successful
                // start shows nothing.
                if (!success) {
                    runMain {
                        val bleClose = getString(R.string.ble_err_close)
                        createTipDialog(content = bleClose)
                    }
                }
            }

            //平台扫描广播回调
            override fun onLeScanning(mmcBroadcast: MCBroadcastModel) {
                findTag(mmcBroadcast)
            }

            //停止扫描回调
            override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
                scanFinish()
            }

        })
    }

    //过滤数据
    private fun findTag(mcBroadcast: MCBroadcastModel) {
        MCLog.e(aTag, "扫描到广播 $mcBroadcast")
        //广播已存在则更新该项,否则添加到列表
        if (mcArrayLst.contains(mcBroadcast)) {
            val index = mcArrayLst.indexOf(mcBroadcast)
            mcArrayLst.set(index, mcBroadcast)
            runMain {
                adapter.notifyItemChanged(index)
            }
        } else {
            mcArrayLst.add(mcBroadcast)
            runMain {
                // After appending, the new item is the last one, e.g. size 3 gives inserted index
                // 2.
                adapter.notifyItemInserted(mcArrayLst.size - 1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends scanning so callbacks no longer reach this fragment's list and adapter.
        mcManager.stopScan()
    }

    //扫描完成
    private fun scanFinish() {

    }
}
