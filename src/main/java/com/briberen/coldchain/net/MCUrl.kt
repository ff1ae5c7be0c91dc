package com.briberen.coldchain.net

/** Net请求管理工具类 */
object MCUrl {
    const val HOST = "https://api.coldchain.example/iot/"
    const val ID_LOGIN = "LOGIN"
    /**
     * RefreshTokenInterceptor also uses this path to exempt login requests from its 401 handling,
     * so changing it changes which requests that check skips.
     */
    const val LOGIN = "account/login/"
    const val ID_DIRECT_UPDATE_ORDER = "DIRECT_UPDATE_ORDER"
    const val DIRECT_UPDATE_ORDER = "order/update/"
    const val ID_DIRECT_REGISTER_ORDER = "DIRECT_REGISTER_ORDER"
    const val DIRECT_REGISTER_ORDER = "order/register/"
    const val ID_GOODS_TYPE = "GOODS_TYPE"
    const val GOODS_TYPE = "account/get/device/profiles/"
    const val ID_HUMIDITY_TYPE = "HUMIDITY_TYPE"
    /**
     * Unlike the other paths, this one already carries a query string, so the text after it is not
     * a bare path.
     */
    const val HUMIDITY_TYPE = "account/device/humidity/profile/?type=1"
    const val ID_ORDER_RECEIVE = "ORDER_RECEIVE"
    const val ORDER_RECEIVE = "order/v1/update/"
    const val ID_ORDER_CUSTOMER = "ORDER_CUSTOMER"
    const val ORDER_CUSTOMER = "order/customer/info/"
    const val ID_DIRECT_POST_TEMP = "DIRECT_POST_TEMP"
    const val DIRECT_POST_TEMP = "temperature/post/v1/"
    const val ID_SEND_EMAIL = "SEND_EMAIL"
    const val SEND_EMAIL = "temperature/get_report/"
    const val ID_SEND_ORDER_UNBIND = "SEND_ORDER_UNBIND"
    const val SEND_ORDER_UNBIND = "order/unbind/"
    const val ID_DEVICE_CONFIG = "ID_DEVICE_CONFIG"
    const val DEVICE_CONFIG = "device/config/"
    const val ID_DEVICE_INFO_LOG = "DEVICE_INFO_LOG"
    const val DEVICE_INFO_LOG = "device/log/abnormal/"
    const val ID_RESET_START_TIME = "RESET_START_TIME"
    const val RESET_START_TIME = "order/reset/"
    const val ID_ORDER_SENDER = "ORDER_SENDER"
    const val ORDER_SENDER = "order/v1/register/"
    const val ID_ORDER_GET_INFO = "ORDER_GET_INFO"
    const val ORDER_GET_INFO = "order/get/orderinfo/"

    const val ID_GATEWAY_WHITE_LIST = "GATEWAY_WHITE_LIST"
    const val GATEWAY_WHITE_LIST = "current/v1/whitelist/"
    // 添加医药网关名单
    const val ID_POST_GATEWAY_WHITE_LIST = "POST_GATEWAY_WHITE_LIST"
    /**
     * Its ID constant is the one declared just above it, even though the two names do not match.
     */
    const val GATEWAY_ADD_MED = "current/add/gateway/"
    // 设备自校准
    const val ID_DEVICE_CALIBRATION = "DEVICE_CALIBRATION"
    const val DEVICE_CALIBRATION = "order/check/device/day/"
    const val ID_ORDER_GET = "ORDER_GET"
    const val ORDER_GET = "order/get/"
    /**
     * This path and the ones below it have no ID constant beside them.
     */
    const val BLUE_WHALE_ORDER_SENDER = "order/lanjing/register/"
    // 蓝鲸更新
    const val BLUE_WHALE_ORDER_UPDATE = "order/lanjing/update/"


    /**
     * This path also has no matching ID constant.
     */
    const val GET_ORDER_TEMP_DATA = "temperature/get_compressed/"

}
