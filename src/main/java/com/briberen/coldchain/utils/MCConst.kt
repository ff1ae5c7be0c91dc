/*
 * Shared constants: numeric ids 1000 to 1019, string keys for cached or passed data, a -9999 error
 * temperature, date patterns and setting keys. Most key values equal their names, but some do not,
 * such as ADD_ORDER_CACHE ("ADD_ORDER_CACHE_LIST") and TEMP_CHECK_SWITCH ("tempCheckSwitch"), so
 * callers should use the constant rather than retype the text.
 */
package com.briberen.coldchain.utils

object MCConst {

    /**
     * The ids run from 1000 to 1019 without gaps or repeats; a new one should take 1020 so no two
     * ids share a value.
     */
    const val ORDER_INFO_REQUEST_ID = 1000
    const val ORDER_INFO_RESULT_ID = 1001
    const val ORDER_INFO_DELETE_REQUEST_ID = 1002
    const val ORDER_INFO_DELETE_RESULT_ID = 1003
    const val SCAN_REQUEST_ID = 1004
    const val RECEIVE_ORDER_LIST_ID = 1005 //接收口单详细结果
    const val LOCAL_RECEIVE_LIST_ID = 1006 //本地的接收订单
    const val REPORT_VIEW_ID = 1007 //报告
    const val REPORT_TEMP_LIST_ID = 1008 //温度查询结果
    const val REPORT_ALARM_LIST_ID = 1009 // 告警查询结果
    const val REPORT_ALARM_HUM_LIST_ID = 1010
    const val RECEIVE_DIRECT_ID = 1011 //从订单接收页面接收
    const val SENDER_RESULT_ID = 1012 //是否下发订单
    const val LOCAL_RECEIVE_ORDER_ID = 1013
    const val LOCAL_RECEIVE_NUMBER_ID = 1014
    const val LOCAL_RECEIVE_SEC_NUMBER_ID = 1015
    const val LOCAL_RECEIVE_TRAY_NUMBER_ID = 1016
    const val EMAIL_SEND_ID = 1017
    const val ADD_ORDER_CACHE_ID = 1018
    const val TRY_MODE_RECEIVE_ID = 1019

    //订单信息回查
    const val ORDER_INFO_DELETE = "ORDER_INFO_DELETE"
    const val ORDER_INFO_RESULT = "ORDER_INFO_RESULT"
    const val SENDER_RESULT = "SENDER_RESULT"
    const val SENDER_RESULT_ISSUE = "SENDER_RESULT_ISSUE"

    //扫描的结果
    const val SCAN_QR_RESULT = "SCAN_QR_RESULT"

    //接收订单本地缓存SP
    const val RECEIVE_ORDER_LIST = "RECEIVE_ORDER_LIST"

    //本地缓存,属于接收
    const val LOCAL_RECEIVE_LIST = "LOCAL_RECEIVE_LIST"
    const val LOCAL_RECEIVE_NUMBER = "LOCAL_RECEIVE_NUMBER"
    const val LOCAL_RECEIVE_SEC_NUMBER = "LOCAL_RECEIVE_SEC_NUMBER"
    const val LOCAL_RECEIVE_TRAY_NUMBER = "LOCAL_RECEIVE_TRAY_NUMBER"
    const val LOCAL_RECEIVE_ORDER = "LOCAL_RECEIVE_ORDER"
    const val RECEIVE_DIRECT = "RECEIVE_DIRECT"

    //报告
    const val REPORT_ORDER = "REPORT_ORDER" //报告缓存的订单
    const val REPORT_TEMP_LIST = "REPORT_TEMP_LIST" //报告缓存的温度
    const val REPORT_ALARM_LIST = "REPORT_ALARM_LIST" //报告缓存的告警
    const val REPORT_ALARM_HUM = "REPORT_ALARM_HUM"

    //邮箱地址
    const val EMAIL_SEND = "EMAIL_SEND"

    //添加订单
    const val ADD_ORDER_CACHE = "ADD_ORDER_CACHE_LIST"

    //试运行接口
    const val TRY_MODE_RECEIVE = "TRY_MODE_RECEIVE"

    //接口错误温度
    const val ERROR_TEMPERATURE = -9999

    //接收时是否检查温度
    const val TEMP_CHECK_SWITCH = "tempCheckSwitch"

    //蓝鲸GPS上报相关
    const val BLUE_WHALE_GPS = "blueWhaleGPS"
    const val BLUE_WHALE_SEND_GPS = "BLUE_WHALE_SEND_GPS"
    const val BLUE_WHALE_GPS_COLORS  = "BLUE_WHALE_GPS_COLORS"

    /**
     * Both patterns use the 24-hour HH field; DATE_YDMS only adds seconds.
     */
    const val DATE_YDM = "yyyy-MM-dd HH:mm"
    const val DATE_YDMS = "yyyy-MM-dd HH:mm:ss"


    const val GATEWAY_NAME = "gatewayName"

    const val SUNMI = "SUNMI"

    /**
     * LocaleHelper.wrap reads this saved-language value as "follow the device's default locale".
     */
    const val LANGUAGE_SYSTEM = "system"
    const val DEVICE_CONFIG = "DEVICE_CONFIG"
}
