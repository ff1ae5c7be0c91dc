/*
 * Shows a shipment's GPS track on a map page that is loaded from the bundled map.html in a
 * WebView. The track points, their colour codes and the send location arrive as fragment arguments
 * and are read lazily on first use. When the page finishes loading, the WebViewClient sends three
 * things in order: the localized labels, then the start marker, then the whole track. Each is
 * passed as JSON to a page-side JavaScript function through evaluateJavascript. The page can call
 * back through the object registered as "Android" to empty the stored track list, and the WebView
 * is torn down when the view is destroyed.
 */
package com.briberen.coldchain.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.briberen.coldchain.R
import com.briberen.coldchain.databinding.FragmentMapBinding
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.xuexiang.xpage.annotation.Page
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers this fragment with the XPage framework under the given page name.
 */
@Page(name = "地图页")
class MapFragment : BaseFragment() {

    //Fragment布局
    private lateinit var binding: FragmentMapBinding

    //日志标签
    private val aTag = "MapFragment"

    //GPS轨迹点列表
    private val gpsTrackPoints = ArrayList<GPSModel>()

    //GPS列表
    private val gpsList: Array<String> by lazy {
        // Each entry is parsed by makePoints as "lng,lat"; a missing argument gives an empty
        // array, which sends onPageFinished to the no-track branch.
        arguments?.getStringArray("blueWhaleGPS") ?: emptyArray()
    }

    //颜色列表
    private val colorList: Array<Int> by lazy {
        // Entry N is the colour code for GPS string N; if the argument is missing, every point
        // falls back to colour 0.
        val list = arguments?.getIntegerArrayList("BLUE_WHALE_GPS_COLORS") ?: arrayListOf()
        list.toTypedArray()
    }

    //发货地点的GPS
    private val sendGPS: String by lazy {
        arguments?.getString("BLUE_WHALE_SEND_GPS") ?: ""
    }

    //用于表示地图上的点位的GPS模型类
    data class GPSModel(
        val lng: Double,
        val lat: Double,
        val color: Int
    )

    //创建页面内容
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        /**
         * The binding is kept in a lateinit field, so every WebView call below must run after this
         * inflation.
         */
        binding = FragmentMapBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    //初始化组件
    override fun initViews() {
        //设置WebView和加载地图
        setupWebView()
    }

    //添加测试轨迹点
    private fun addTestTrackPoints() {
        MCLog.d(aTag, "添加测试轨迹点")
    }

    //设置监听器
    override fun initListeners() {
        //导航栏左侧按钮
        binding.tbNav.setLeftClickListener { view: View ->
            if (MCUtils.isFastDoubleClick()) return@setLeftClickListener
            //返回上一级
            popToBack()
        }
    }

    //设置WebView
    private fun setupWebView() {
        MCLog.d(aTag, "开始设置WebView")
        
        //配置WebView设置
        binding.webView.settings.apply {
            //启用JavaScript
            javaScriptEnabled = true
            //启用DOM存储
            domStorageEnabled = true
            //缓存策略
            cacheMode = WebSettings.LOAD_NO_CACHE
            //适应屏幕
            loadWithOverviewMode = true
            //使用宽视口
            useWideViewPort = true
            
            //允许文件访问
            allowFileAccess = true
            //允许内容访问
            allowContentAccess = true
            //确保图片加载
            loadsImagesAutomatically = true
            //禁止缩放控件
            builtInZoomControls = false
            //隐藏缩放按钮
            displayZoomControls = false
            //禁止弹出窗口
            setSupportMultipleWindows(false)
            //自动打开新窗口
            javaScriptCanOpenWindowsAutomatically = true
            //混合内容模式
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            //允许网络图片
            blockNetworkImage = false
            //允许网络加载
            blockNetworkLoads = false
        }
        
        MCLog.d(aTag, "WebView设置已配置")
        
        //添加视图加载回调
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true tells the WebView that the app handles the navigation, so a link
            // clicked inside map.html does not replace the map page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                MCLog.d(aTag, "尝试加载URL: $url")
                return true //拦截所有URL加载
            }
            
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                MCLog.d(aTag, "页面加载完成: $url")
                //在页面加载完成后设置国际化文本
                setInternationalizedText()
                // The labels are sent first, so they are already in place before the marker and
                // track calls below run.
                if (gpsList.isEmpty()){
                    //如果没传递gps点位，直接添加测试轨迹点
                    addTestTrackPoints()
                } else {
                    //创建发货地点位置
                    val gps = arrayOf(sendGPS)
                    // If sendGPS is empty or unparsable, no start marker is added.
                    val points = makePoints(gps)
                    // Only the first parsed point is used; for example, a sendGPS of "120.1,30.2"
                    // becomes one point at lng 120.1, lat 30.2.
                    if (points.isNotEmpty()) addStartMarker(points[0].lng, points[0].lat)
                    
                    //添加轨迹点
                    MCLog.d(aTag, "创建发货位置")
                    // Strings that fail to parse are dropped, so gpsPoints can be shorter than
                    // gpsList, while colours still follow the original index.
                    val gpsPoints = makePoints(gpsList)
                    if (gpsPoints.isNotEmpty()) {
                        MCLog.d(aTag, "使用传入的GPS点绘制轨迹，点数: ${gpsPoints.size}")
                        drawTrack(gpsPoints)
                    } else {
                        MCLog.w(aTag, "没有有效的GPS点，无法绘制轨迹")
                    }
                }
            }
            
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                MCLog.e(aTag, "WebView加载错误: $errorCode, $description, URL: $failingUrl")
            }
        }
        
        //添加WebChromeClient以查看JavaScript控制台消息
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
                MCLog.d(aTag, "JS控制台: $message -- 来自 $sourceID:$lineNumber")
            }
        }
        
        //添加JavaScript接口
        binding.webView.addJavascriptInterface(LocationInterface(), "Android")
        MCLog.d(aTag, "JavaScript接口已添加")
        
        //加载HTML地图终端
        MCLog.d(aTag, "开始加载map.html")
        // Loading starts last, so both clients and the JavaScript interface are attached before
        // the page first runs.
        binding.webView.loadUrl("file:///android_asset/map.html")
    }

    //创建GPS点位
    fun makePoints(gpsList: Array<String>) : List<GPSModel> {
        val points = mutableListOf<GPSModel>()
        
        MCLog.d(aTag, "GPS列表大小: ${gpsList.size}")
        MCLog.d(aTag, "GPS列表内容: ${gpsList.joinToString()}")
        
        //从传入的字符串列表创建轨迹点
        gpsList.forEachIndexed { index, gpsString ->
            try {
                // Parts beyond the first two are ignored; for example, " 121.5 , 31.2 ,x" gives
                // lng 121.5 and lat 31.2. A string with a single part is skipped, and a
                // non-numeric part throws an exception that is caught below, so only that entry is
                // lost.
                val parts = gpsString.split(",")
                if (parts.size >= 2) {
                    val lng = parts[0].trim().toDouble()
                    val lat = parts[1].trim().toDouble()
                    // The colour is taken by position, so colour N belongs to GPS string N; a
                    // point with no colour (the send point) counts as normal.
                    points.add(GPSModel(lng, lat, colorList.getOrElse(index) { 0 }))
                    MCLog.d(aTag, "添加GPS点: 经度=$lng, 纬度=$lat, 超温: ${colorList.getOrElse(index) { 0 }}")
                }
            } catch (e: Exception) {
            }
        }
        MCLog.d(aTag, "处理后的GPS点数量: ${points.size}")
        return points
    }

    //绘制轨迹
    fun drawTrack(gpsPoints: List<GPSModel>) {
        // The list is replaced rather than appended to, so each call sends only the newest set of
        // points.
        gpsTrackPoints.clear()
        gpsTrackPoints.addAll(gpsPoints)
        updateTrackPath()
    }

    //更新轨迹路径
    private fun updateTrackPath() {
        // This guard keeps an empty trackPoints array from being sent to the page.
        if (gpsTrackPoints.isEmpty()) {
            MCLog.w(aTag, "没有GPS轨迹点，无法绘制轨迹")
            return
        }
        
        MCLog.d(aTag, "开始构建轨迹JSON数据，点数: ${gpsTrackPoints.size}")
        
        try {
            //构建JSON数组
            val trackArray = JSONArray()
            
            //构造JSON数组
            gpsTrackPoints.forEach { point ->
                val pointJson = JSONObject().apply {
                    // Each point becomes an object with lng, lat and color keys, in list order.
                    put("lng", point.lng)
                    put("lat", point.lat)
                    put("color", point.color)
                }
                trackArray.put(pointJson)
            }
            
            //构造完整的JSON对象
            val jsonData = JSONObject().apply {
                put("trackPoints", trackArray)
                //false表示使用真实数据
                put("usingMockData", false)
            }
            
            val jsonString = jsonData.toString()
            MCLog.d(aTag, "JSON字符串: $jsonString")
            
            // The JSON text is spliced in as the call's argument, so the page receives an object
            // literal rather than a string, for example
            // drawTrackPath({"trackPoints":[{"lng":120.1,"lat":30.2,"color":0}],"usingMockData":false}).
            val jsCode = "javascript:drawTrackPath($jsonString)"
            MCLog.d(aTag, "发送到WebView的JavaScript代码: $jsCode")
            
            // evaluateJavascript runs asynchronously; the callback only logs the value the
            // function returned.
            binding.webView.evaluateJavascript(jsCode) { result ->
                MCLog.d(aTag, "JavaScript执行结果: $result")
            }
        } catch (e: Exception) {
            MCLog.e(aTag, "构建或发送JSON数据时出错: ${e.message}")
            e.printStackTrace()
        }
    }
    
    //设置国际化文本
    private fun setInternationalizedText() {
        try {
            //获取国际化文本
            val overTemp = getString(R.string.track_temperature_over)
            val normalTemp = getString(R.string.track_temperature_normal)
            
            //构建JavaScript代码
            val jsCode = "javascript:setInternationalizedText('${overTemp.replace("'", "\\'")}', '${normalTemp.replace("'", "\\'")}')"
            MCLog.d(aTag, "设置国际化文本: $jsCode")
            
            //执行JavaScript
            binding.webView.evaluateJavascript(jsCode) { result ->
                MCLog.d(aTag, "国际化文本设置结果: $result")
            }
        } catch (e: Exception) {
            MCLog.e(aTag, "设置国际化文本时出错: ${e.message}")
            e.printStackTrace()
        }
    }
    
    //添加起始标记点
    fun addStartMarker(lng: Double, lat: Double) {
        MCLog.d(aTag, "添加起始标记点: 经度=$lng, 纬度=$lat")
        
        try {
            //构建标记点JSON数据
            val markerData = JSONObject().apply {
                put("lng", lng)
                put("lat", lat)
                // The marker title comes from a string resource, so it follows the app language.
                put("title", getString(R.string.send_map_tip))
            }
            
            val jsonString = markerData.toString()
            MCLog.d(aTag, "标记点JSON字符串: $jsonString")
            
            val jsCode = "javascript:addStartMarker($jsonString)"
            MCLog.d(aTag, "发送到WebView的JavaScript代码: $jsCode")
            
            binding.webView.evaluateJavascript(jsCode) { result ->
                MCLog.d(aTag, "添加标记点JavaScript执行结果: $result")
            }
        } catch (e: Exception) {
            MCLog.e(aTag, "添加标记点时出错: ${e.message}")
            e.printStackTrace()
        }
    }

    //JavaScript接口
    inner class LocationInterface {
        //清除轨迹
        @JavascriptInterface
        fun clearTrack() {
            // This only empties the list on the Kotlin side; nothing is sent back to the page
            // here.
            gpsTrackPoints.clear()
            MCLog.d(aTag, "轨迹已清除")
        }
    }

    override fun onDestroyView() {
        // The WebView is stopped, detached from its chrome client, cleared, pointed at a blank
        // page and only then destroyed, because it cannot be used after destroy. super is called
        // afterwards, while the binding is still valid.
        binding.webView.apply {
            stopLoading()
            webChromeClient = null
            clearHistory()
            clearCache(true)
            clearFormData()
            clearSslPreferences()
            loadUrl("about:blank")
            removeAllViews()
            destroy()
        }
        super.onDestroyView()
    }
}
