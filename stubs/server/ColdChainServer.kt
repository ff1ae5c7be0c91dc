// Stands in for the cold-chain backend, which can't be had here: the routes the app calls, on 127.0.0.1 only,
// kept in memory and seeded from seed.json (users, goods and humidity profiles, device config).
// Run: ColdChainServer.main([port [seed.json]]); in tests: ColdChainServer().start().baseUrl.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Requests under /iot/ are handled one at a time under the server's lock; a body starting with a
 * brace is read as JSON, anything else as form fields merged with the query string. Login checks
 * the seeded users and sets a random sid cookie that every other route requires, else 401; unknown
 * routes give 404, and a RuntimeException gives a 400 result inside an HTTP 200 reply. Orders are
 * mutable maps moving from active to received or unbound, with readings per order id appended by
 * upload or replaced by an update's tempList. Replies are result-and-message envelopes built
 * through j.
 */
class ColdChainServer(port: Int = 0, seed: String = defaultSeed()) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val store = Json.parseToJsonElement(seed).jsonObject
    private val users = store.a("users").map { it.jsonObject }
    private val sessions = mutableMapOf<String, JsonObject>()
    private val orders = mutableListOf<MutableMap<String, Any?>>()
    private val readings = mutableMapOf<Int, List<JsonObject>>()
    private val gateways = mutableMapOf<String, Map<String, Any?>>()
    private val reports = mutableListOf<Map<String, Any?>>()
    private val deviceLogs = mutableListOf<JsonObject>()

    /** The app's base URL for this server (the app's paths are relative to /iot/). */
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/iot/"

    fun start() = apply {
        http.createContext("/iot/") { ex -> synchronized(this) { handle(ex) } }
        http.start()
    }

    fun stop() = http.stop(0)

    /** A blue-whale tag sends its own readings ({ti, tm, t2, h, gps}); they join its active order's. */
    fun upload(mac: String, vararg r: JsonObject) = synchronized(this) {
        orders.filter { it["mac"] == mac && it["status"] == ACTIVE }.forEach { readings[it["order_id"] as Int] = readings[it["order_id"] as Int].orEmpty() + r }
    }

    private fun handle(ex: HttpExchange) {
        val route = ex.requestMethod + " " + ex.requestURI.path.removePrefix("/iot/")
        val result = try {
            val text = ex.requestBody.readBytes().decodeToString().trim()
            val p = if (text.startsWith("{")) Json.parseToJsonElement(text).jsonObject else form(text + "&" + ex.requestURI.rawQuery)
            if (route == "POST account/login/") return login(ex, p)
            val sid = ex.requestHeaders.getFirst("Cookie")?.substringBefore(';')?.substringAfter('=')?.trim()
            val user = sid?.let { sessions[it] } ?: return reply(ex, env(401, "login expired"), 401)
            route(route, p, user) ?: return reply(ex, env(404, "no such route"), 404)
        } catch (e: RuntimeException) {
            env(400, "bad request: ${e.message}")
        }
        reply(ex, result)
    }

    private fun login(ex: HttpExchange, p: JsonObject) {
        val user = users.find { it.s("username") == p.s("username") && it.s("password") == p.s("password") }
            ?: return reply(ex, env(400, "wrong username or password"))
        val sid = UUID.randomUUID().toString()
        sessions[sid] = user
        ex.responseHeaders.add("Set-Cookie", "sid=$sid; Path=/; HttpOnly")
        reply(ex, env(200, "ok", "data" to JsonObject(user - "password")))
    }

    private fun route(route: String, p: JsonObject, user: JsonObject): JsonObject? {
        val uid = user.s("user_id")
        val active = orders.filter { it["status"] == ACTIVE }
        return when (route) {
            "GET account/get/device/profiles/" -> env(200, "ok", "data" to store["goods"])
            "GET account/device/humidity/profile/" ->
                env(200, "ok", "data" to store.a("humidity").filter { p.s("type").isEmpty() || it.jsonObject.s("type") == p.s("type") })
            "GET device/config/" -> JsonObject(mapOf("code" to j(200), "message" to j("ok"), "data" to store.o("deviceConfig")))
            "POST order/register/" -> if (p.containsKey("data")) registerBatch(p, user) else {
                val order = newOrder(p, user, p.s("mac"), p.s("number"), p.s("traynumber"), p.s("start_time"), false)
                order += mapOf("secondnumber" to p.s("secondnumber"), "client_id" to p.s("client_id"),
                    "company_address" to p.s("company_address"), "contact_id" to p.s("contact_id"),
                    "contact_number" to p.s("contact_number"), "good_type" to p.s("good_type"), "good_type_hum" to p.s("goodTypeHum"),
                    "content" to (p.s("content").takeIf { it.startsWith("{") }?.let { Json.parseToJsonElement(it) } ?: p.o("content")),
                    "high_temp" to p.d("high_temp"), "low_temp" to p.d("low_temp"), "high_hum" to p.d("high_hum"),
                    "low_hum" to p.d("low_hum"), "record_interval" to p.d("record_interval"), "delayed" to p.d("delayed").toInt(),
                    "version" to p.d("version").toInt(), "battery_level" to p.d("battery_level"), "software_rev" to p.s("software_ver"))
                env(0, "ok", "order_id" to order["order_id"], "data" to emptyMap<String, String>())
            }
            "POST order/get/" -> {
                val mac = p.s("mac").ifEmpty { p.s("gateway_mac") }
                val byNumber = active.filter { mac.isEmpty() && it["number"] == p.s("number") }
                val found = if (mac.isNotEmpty()) active.filter { it["mac"] == mac }
                    else byNumber.ifEmpty { active.filter { it["secondnumber"] == p.s("number") } }
                if (found.isEmpty()) env(4, "no active order")
                else env(0, "ok", "type" to if (mac.isEmpty() && byNumber.isEmpty()) 0 else 1, "orders" to found)
            }
            "PUT order/v1/update/" -> {
                val ids = p.a("orderId").map { it.toString().toInt() }
                val updated = active.filter { it["order_id"] in ids && it["mac"] == p.s("deviceMac") }
                updated.forEach {
                    readings[it["order_id"] as Int] = p.a("tempList").map { t -> t.jsonObject }
                    it += mapOf("status" to RECEIVED, "end_time" to p.s("endTime"), "highest_temp" to p.d("highestTemp"),
                        "lowest_temp" to p.d("lowestTemp"), "is_abnormal" to p.d("isAbnormal").toInt(),
                        "isAbnormalHum" to p.d("isAbnormalHum").toInt(), "receive_coordinate" to p.s("receiveCoordinate"),
                        "receiver" to uid)
                }
                if (updated.isEmpty()) env(4, "no such order") else env(0, "ok", "data" to updated.map { it["order_id"] })
            }
            "POST order/unbind/" -> {
                val hit = active.filter { it["number"] == p.s("number") && it["mac"] == p.s("mac") }
                hit.forEach { it["status"] = UNBOUND }
                if (hit.isEmpty()) env(4, "no such order") else env(0, "ok")
            }
            "GET order/get/orderinfo/" -> {
                val mine = active.filter { it["sender"] == uid }.map { waybill(it) }
                env(0, "ok", "count" to mine.size, "data" to mine)
            }
            "POST order/reset/" -> {
                val ids = p.a("order_id").map { it.toString().toInt() }
                val hit = active.filter { it["order_id"] in ids && it["sender"] == uid }
                if (ids.isEmpty() || hit.size != ids.size) env(4, "no such order") else {
                    hit.forEach { it["start_time"] = p.s("start_time"); it["reset_start_times"] = it["reset_start_times"] as Int + 1 }
                    env(0, "ok")
                }
            }
            "POST temperature/get_report/" -> {
                val ids = p.a("order_id").map { it.toString().toInt() }
                val mine = orders.filter { it["order_id"] in ids && (it["sender"] == uid || it["receiver"] == uid) }
                if (ids.isEmpty() || mine.size != ids.size || p.a("email").isEmpty()) env(4, "no such order or no address") else {
                    reports += mapOf("order_id" to ids, "email" to p["email"], "unit" to p.d("unit"), "zone" to p.d("zone"), "user" to uid)
                    env(1, "report queued", "data" to "report-${reports.size}")
                }
            }
            "POST current/add/gateway/" -> {
                gateways[p.s("gateway_id")] = mapOf("profile" to p.s("profile"), "owner" to uid)
                env(0, "ok")
            }
            "GET current/v1/whitelist/" -> env(0, "ok", "data" to active.filter { it["is_current"] == true && it["company"] == user.s("company") }
                .distinctBy { it["mac"] }.map { mapOf("mac" to it["mac"], "traynumber" to it["traynumber"]) })
            "POST current/v1/whitelist/" -> {
                val macs = p.s("macs").split(Regex("[^0-9A-Za-z]+"))
                env(0, "ok", "data" to active.filter { it["mac"] in macs }.distinctBy { it["mac"] }.map {
                    mapOf("mac" to it["mac"], "highthreashold" to it["high_temp"].toString(),
                        "lowthreashold" to it["low_temp"].toString(), "traynumber" to it["traynumber"])
                })
            }
            "POST order/lanjing/register/" -> {
                if (active.any { it["mac"] == p.s("mac") }) return env(0, "ok", "issueOrderList" to listOf(issue(0, p.s("mac"), p.s("number"))))
                newOrder(p, user, p.s("mac"), p.s("number"), "", p.s("startTime"), true) += mapOf(
                    "good_type" to p.s("goodType"), "content" to p.o("content"), "high_temp" to p.d("highTemp"), "low_temp" to p.d("lowTemp"),
                    "good_type_third" to p.s("goodTypeThird"), "third_high_temp" to p.d("thirdHighTemp"),
                    "third_low_temp" to p.d("thirdLowTemp"), "good_type_hum" to p.s("goodTypeHum"), "high_hum" to p.d("highHum"),
                    "low_hum" to p.d("lowHum"), "battery_level" to p.d("battery"), "model_num" to p.s("modelNum"),
                    "software_rev" to p.s("softwareRev"))
                env(0, "ok")
            }
            "PUT order/lanjing/update/" -> {
                val order = active.find { it["order_id"] == p.d("orderId").toInt() && it["mac"] == p.s("mac") }
                    ?: return env(4, "no such order")
                order += mapOf("status" to RECEIVED, "end_time" to p.s("endTime"), "receive_coordinate" to p.s("receiveCoordinate"),
                    "battery_level" to p.d("battery"), "receiver" to uid)
                env(200, "ok", "orders" to listOf(order))
            }
            "POST temperature/get_compressed/" -> {
                val order = orders.find { it["order_id"] == p.d("order_id").toInt() && it["mac"] == p.s("mac") }
                    ?: return env(4, "no such order")
                env(0, "ok", "datas" to (readings[order["order_id"]] ?: emptyList()).filter {
                    it.s("ti") >= p.s("start_time") && it.s("ti") <= p.s("end_time")
                }.map { compressed(order, it) })
            }
            "POST device/log/abnormal/" -> {
                deviceLogs += p
                env(200, "ok")
            }
            else -> null
        }
    }

    /** Sender batch: one order per package x tag x order; a tag that already has an active order is an issue. */
    private fun registerBatch(p: JsonObject, user: JsonObject): JsonObject {
        val data = p.o("data")
        val goods = data.o("goodsType")
        val hum = data["goodsTypeHum"] as? JsonObject ?: JsonObject(emptyMap())
        val busy = orders.filter { it["status"] == ACTIVE }.map { it["mac"] }.toSet()
        val issues = mutableListOf<Map<String, Any?>>()
        for (pkg in data.a("list").map { it.jsonObject }) for (tag in pkg.a("tagList").map { it.jsonObject })
            for (o in pkg.a("orderList").map { it.jsonObject }) {
                if (tag.s("mac") in busy) {
                    issues += issue(pkg.d("index").toInt(), tag.s("mac"), o.s("number"))
                    continue
                }
                newOrder(p, user, tag.s("mac"), o.s("number"), pkg.s("trayNumber"), pkg.s("startTime"), p.s("is_current") == "1") += mapOf(
                    "good_type" to goods.s("delivery_of_goods"), "content" to goods.o("content"),
                    "high_temp" to goods.d("high_temperature"), "low_temp" to goods.d("low_temperature"),
                    "record_interval" to goods.d("record_interval"), "delayed" to goods.d("delayed").toInt(),
                    "version" to goods.d("version").toInt(), "good_type_hum" to hum.s("delivery_of_goods_hum"),
                    "high_hum" to hum.d("high_hum"), "low_hum" to hum.d("low_hum"), "client_id" to o.s("companyName"),
                    "company_address" to o.s("address"), "contact_id" to o.s("contactName"), "contact_number" to o.s("contactPhone"),
                    "battery_level" to tag.d("battery"), "model_num" to tag.s("modelNum"), "software_rev" to tag.s("softVersion"))
            }
        return env(0, "ok", "issueOrderList" to issues)
    }

    private fun newOrder(p: JsonObject, user: JsonObject, mac: String, number: String, tray: String, start: String, current: Boolean) =
        mutableMapOf<String, Any?>("order_id" to orders.size + 1, "number" to number, "secondnumber" to "", "mac" to mac,
            "traynumber" to tray, "start_time" to start, "create_time" to now(), "end_time" to "", "status" to ACTIVE,
            "is_current" to current, "send_coordinate" to p.s("sendCoordinate"), "sender" to user.s("user_id"),
            "company" to user.s("company"), "reset_start_times" to 0, "battery_level" to 0.0, "high_temp" to 0.0, "low_temp" to 0.0)
            .also { orders += it }

    private fun issue(index: Int, mac: String, number: String) = mapOf("index" to index, "mac" to mac, "number" to number)

    /** An order as order/get/orderinfo/ lists it: ISO start time, content as a string. */
    private fun waybill(o: Map<String, Any?>) = o + mapOf(
        "start_time" to o["start_time"].toString().replace(' ', 'T') + "+00:00", "content" to j(o["content"]).toString(),
        "battery_level" to o["battery_level"].toString(), "goodtype" to o["good_type"],
        "send_user" to users.find { it.s("user_id") == o["sender"] }?.s("username"))

    /** One reading as temperature/get_compressed/ returns it; a colour flag is 1 where the value is out of the order's limits. */
    private fun compressed(o: Map<String, Any?>, r: JsonObject): Map<String, Any?> {
        val t = r.d("tm")
        val h = r.d("h")
        val hot = if (t > o["high_temp"] as Double || t < o["low_temp"] as Double) 1 else 0
        val humid = if (h >= 0 && o["good_type_hum"] != "" && (h > o["high_hum"] as Double || h < o["low_hum"] as Double)) 1 else 0
        val probe = r.d("t2")
        val probeOut = if ((o["good_type_third"] ?: "") != "" && (probe > o["third_high_temp"] as Double || probe < o["third_low_temp"] as Double)) 1 else 0
        return mapOf("tm" to r.s("ti").replace(' ', 'T'), "t" to t, "t1" to t, "t2" to probe, "h" to h, "gps" to r.s("gps"),
            "color_t" to hot, "color_t1" to hot, "color_t2" to probeOut, "color_h" to humid)
    }

    private fun reply(ex: HttpExchange, body: JsonObject, status: Int = 200) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.responseHeaders.add("Cache-Control", "no-store")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val ACTIVE = 1
        private const val RECEIVED = 2
        private const val UNBOUND = 3

        fun defaultSeed() = ColdChainServer::class.java.getResource("/server/seed.json")!!.readText()

        /** Arguments: [port (default 8080) [seed file]]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ColdChainServer(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1)?.let { File(it).readText() } ?: defaultSeed())
            println("Cold-chain stand-in server at " + server.start().baseUrl)
            Thread.currentThread().join()
        }

        private fun now() = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

        private fun env(result: Int, message: String, vararg extra: Pair<String, Any?>) =
            JsonObject(mapOf("result" to j(result), "message" to j(message)) + extra.associate { it.first to j(it.second) })

        private fun j(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
            is Iterable<*> -> JsonArray(v.map(::j))
            else -> JsonPrimitive(v.toString())
        }

        private fun form(text: String) = JsonObject(text.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to JsonPrimitive(URLDecoder.decode(it.substringAfter('='), "UTF-8"))
        })

        private fun JsonObject.s(k: String) = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content ?: ""
        private fun JsonObject.d(k: String) = s(k).toDoubleOrNull() ?: 0.0
        private fun JsonObject.o(k: String) = this[k] as? JsonObject ?: JsonObject(emptyMap())
        private fun JsonObject.a(k: String) = this[k] as? JsonArray ?: JsonArray(emptyList())
    }
}
