/*
 * Holds the parameters sent to the backend when a package is registered directly or its
 * information is changed, and builds them from device and goods data. Properties with @SerialName
 * go out under snake_case or custom JSON keys, and the rest use their property names. Every
 * property has a default, so decoding works when keys are missing. The companion init is the one
 * place that fills the model from a Bluetooth broadcast, a goods type, an optional humidity type
 * and the user and package strings.
 */
package com.briberen.coldchain.model

import com.briberen.coldchain.utils.JsonUtil
import com.velviria.mcblelibrary.data.MCBroadcastModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/// 直接注册/修改包裹信息参数信息界面，确认传入后台的参数信息
@Serializable
data class ReceiveDirectRegisterModel(
    var abnormal: Boolean = false,

    /// 电池电量
    @SerialName("battery_level") var batteryLevel: Int = 0,

    /// 客户只在注册行程的解绑的情况存在
    @SerialName("client_id") var clientId: String = "",

    @SerialName("commit_state") var commitState: Int = 0,

    /// 客户只在注册行程的解绑的情况存在
    @SerialName("company_address") var companyAddress: String = "",

    /// 上报连接时的温度
    @SerialName("conn_temp") var connTemp: Double = 0.0,

    /// 客户只在注册行程的解绑的情况存在
    @SerialName("contact_id") var contactId: String = "",

    /// 客户只在注册行程的解绑的情况存在
    @SerialName("contact_number") var contactNumber: String = "",

    /// 运输时间
    var content: String = "",

    var dataSize: Int = 0,

    /// 延迟发车
    var delayed: Int = 0,

    @SerialName("early_warning") var earlyWarning: Boolean = false,

    @SerialName("first_point") var firstPoint: Int = 0,

    var goodType: String = "",

    var good_type: String = "",

    /// 最高温
    @SerialName("high_temp") var highTemp: Double = 0.0,

    /// 最高温最低温限时
    @SerialName("highest_temp")
    var highestTemp: Double = 0.0,

    /// 最低温
    @SerialName("low_temp") var lowTemp: Double = 0.0,

    /// 最高温最低温限时
    @SerialName("lowest_temp")
    var lowestTemp: Double = 0.0,

    /// 最高湿度
    @SerialName("high_hum")
    var highHumidity: Double = 0.0,

    /// 最低湿度
    @SerialName("low_hum")
    var lowHumidity: Double = 0.0,

    @SerialName("goodTypeHum")
    var humidityName : String = "",

    var mac: String = "",

    @SerialName("model_num") var modelNum: String = "",

    var number: String = "",

    /// 2:正常，4:更改 10:解绑
    var operate: Int = 0,

    @SerialName("profile_id") var profileId: Int = 0,

    /// 记录间隔
    @SerialName("record_interval")
    var recordInterval: Double = 0.0,

    @SerialName("reset_start_times") var resetStartTimes: Int = 0,

    /// 软件版本
    @SerialName("software_ver")
    var softwareVer: String = "",

    var stability: Int = 0,

    /// 开始计算温度时间
    @SerialName("start_time") var startTime: String = "",

    var status: Int = 0,

    var traynumber: String = "",

    var version: Int = 0,

    /// 客户端操作系统
    @SerialName("OS") var oS: Int = 0,

    @SerialName("order_id") var orderId: Long = 0
) {
    companion object {
        /**
         * Sets every property explicitly, including those that equal their defaults, so the
         * payload never depends on earlier state. The result always has operate 2, so a caller
         * that wants a change (4) or an unbind (10) must set operate on the returned object
         * itself.
         */
        fun init(
            mcModel: MCBroadcastModel,
            goodsTypeModel: GoodsTypeModel,
            humidityTypeModel: HumidityTypeModel?,
            /// 包裹id
            number: String,
            /// 用户id
            company: String,
            /// 用户公司地址
            address: String,
            /// 用户名称
            name: String,
            /// 用户手机号
            phone: String,
            /// 软件版本
            softwareVer: String,
            /// 包裹编辑时的开始时间
            startTime: String
        ): ReceiveDirectRegisterModel {
            var model = ReceiveDirectRegisterModel()
            model.abnormal = false
            model.batteryLevel = mcModel.battery.toInt()
            // The user parameters are renamed here: company goes to clientId, name to contactId,
            // phone to contactNumber and address to companyAddress.
            model.clientId = company
            model.commitState = 0
            model.companyAddress = address
            model.connTemp = mcModel.temperature
            model.contactId = name
            model.contactNumber = phone
            // The goods content object is encoded into a JSON string with the shared JsonUtil.json
            // instance, so the backend receives it as one string field and not as a nested object.
            model.content = JsonUtil.json.encodeToString<ContentModel>(goodsTypeModel.content)
            model.delayed = goodsTypeModel.delayed
            model.earlyWarning = false
            model.firstPoint = -200
            model.goodType = goodsTypeModel.goodsName
            // Both properties carry the same goods name, so the payload holds it under the keys
            // "goodType" and "good_type".
            model.good_type = goodsTypeModel.goodsName
            // The expected high and low temperature bounds come from the goods type, while
            // highestTemp and lowestTemp stay at 0.0.
            model.highTemp = goodsTypeModel.expMaxTemp()
            model.highestTemp = 0.0
            model.lowTemp = goodsTypeModel.expMinTemp()
            model.lowestTemp = 0.0
            // With no humidity type, both humidity bounds become 0.0 and the name becomes empty.
            // With one, its min and max are converted to Double.
            model.lowHumidity = humidityTypeModel?.min?.toDouble() ?: 0.0
            model.highHumidity = humidityTypeModel?.max?.toDouble() ?: 0.0
            model.humidityName = humidityTypeModel?.name ?: ""
            model.mac = mcModel.mac
            // The model number is the raw form of the broadcast's version, not the goods type's
            // version, which goes into version below.
            model.modelNum = mcModel.version.toRaw()
            model.number = number
            model.operate = 2
            model.profileId = goodsTypeModel.id
            model.recordInterval = goodsTypeModel.interval
            model.resetStartTimes = 0
            model.stability = 0
            model.startTime = startTime
            model.status = 2
            model.traynumber = ""
            model.version = goodsTypeModel.version
            model.oS = 2
            model.softwareVer = softwareVer
            model.dataSize = 0
            return model
        }
    }
}
