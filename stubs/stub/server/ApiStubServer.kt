// Stand-in for the app's backend (the API of net/ApiService.kt, EventApi's event/report and the
// PUT to the upload_url it hands out), which can't be had: a plain HTTP server on 127.0.0.1 on a
// free port. It answers from records it keeps in memory and from the data files in its data
// folder (stubs/stub/server/data, or the folder named by the system property vita.stub.data):
// config.json, cameras.json, goods.json, trials.json, tasks.json, operation.json, faces.json,
// groups.json, the camera resource packs under packs/, the face-effect packs under faces/, the
// cameras' preview images under previews/ and the lens-effect files under effects/ (all served
// under files/, also to a request for the resource host that reaches it as a proxy).
// Login answers a non-VIP user; orders stay unpaid; submitted tasks stay under review (test code
// alone approves one; its claimed reward then goes to the user).
package stub.server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

object ApiStubServer {

    class Account(val user: JSONObject, val password: String?)

    class Token(val unionId: String, var expire: Long)

    private var server: HttpServer? = null
    private val dataDir: File get() = File(System.getProperty("vita.stub.data", "stubs/stub/server/data"))

    private val accounts = HashMap<String, Account>()
    private val tokens = HashMap<String, Token>()
    val orders = HashMap<String, JSONObject>()
    private val trials = HashMap<String, JSONArray>()
    private val tasks = CopyOnWriteArrayList<JSONObject>()
    val events = CopyOnWriteArrayList<JSONObject>()
    val feedback = CopyOnWriteArrayList<JSONObject>()
    val submitted = CopyOnWriteArrayList<JSONObject>()
    val uploads = HashMap<String, ByteArray>()
    private val config = JSONObject()

    /** Starts the server once (later calls return the same one); returns its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { exchange -> handle(exchange) }
            it.executor = Executors.newCachedThreadPool { r -> Thread(r, "api-stub").apply { isDaemon = true } }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Makes a session token expired, as the server does when its time is up. */
    @Synchronized
    fun expireToken(token: String) {
        tokens[token]?.expire = 0
    }

    /**
     * Test-only: the payment provider confirms an order (the app cannot reach this). The order
     * becomes paid (status 2) and its user VIP: "vip_forever" for good, other goods for 31 days.
     */
    @Synchronized
    fun markPaid(tradeNo: String) {
        val order = orders[tradeNo] ?: return
        order["status"] = 2
        val user = accounts[order.getString("union_id")]?.user ?: return
        if (order.getString("goods_id") == "vip_forever") {
            user["vip_level"] = 2
        } else {
            user["vip_level"] = 1
            user["vip_expired"] = System.currentTimeMillis() / 1000 + 31 * 24 * 3600
        }
    }

    /**
     * Test-only: the operator changes a key of the remote config (v1/config serves it from then
     * on, over config.json); null puts config.json's value back.
     */
    @Synchronized
    fun setConfig(key: String, value: Any?) {
        if (value == null) config.remove(key) else config[key] = value
    }

    /** Test-only: the review approves the finished task with this screenshot (status 3: its reward waits to be claimed). */
    @Synchronized
    fun approveTask(screenshot: String) {
        tasks.firstOrNull { it.getString("screenshot") == screenshot }?.put("status", 3)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes()
        try {
            when {
                path.startsWith("files/") -> sendFile(exchange, File(dataDir, path.removePrefix("files/")))
                path.startsWith("upload/") && exchange.requestMethod == "PUT" -> {
                    synchronized(this) { uploads[path.removePrefix("upload/")] = body }
                    send(exchange, 200, ByteArray(0))
                }
                else -> {
                    val json = runCatching { JSON.parseObject(String(body)) }.getOrNull() ?: JSONObject()
                    val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
                    val base = "http://${exchange.requestHeaders.getFirst("Host")}/"
                    sendJson(exchange, synchronized(this) { answer(path, query, json, token, base) })
                }
            }
        } catch (e: Throwable) {
            sendJson(exchange, envelope(500, e.toString(), null))
        }
    }

    private fun answer(path: String, query: Map<String, String>, body: JSONObject, token: String?, base: String): JSONObject {
        val device = query["DeviceId"].orEmpty()
        when (path) {
            "v1/config" -> return ok(JSONObject().apply {
                readObject("config.json").fluentPutAll(config).forEach { (k, v) -> put(k, if (v is String) v else JSON.toJSONString(v)) }
            })
            "v1/auth", "v1/register/account" -> return login(body)
            "v1/camera" -> return ok(readArray("cameras.json", base))
            "v1/camera/resource" -> {
                val code = body.getString("CameraId")
                val pack = File(dataDir, "packs/$code")
                if (code.isNullOrEmpty() || !pack.isFile) return envelope(404, "资源不存在", null)
                val head = pack.inputStream().use { it.readNBytes(2) }
                val version = ((head[0].toInt() and 0xff) shl 8) or (head[1].toInt() and 0xff)
                return ok(JSONObject().apply {
                    put("version", version)
                    put("resource", "${base}files/packs/$code")
                })
            }
            "v1/camera/resources" -> return ok(readArray("faces.json", base))
            "v1/camera/resource/groups" -> return ok(readArray("groups.json", base))
            "v1/goods/membership" -> return ok(readArray("goods.json", base))
            "v1/operation" -> {
                val slots = query["SlotId"]?.split(",")
                return ok(JSONArray(readArray("operation.json", base).filter { slots == null || (it as JSONObject).getString("slotId") in slots }))
            }
            "v1/camera/trial/has" -> {
                val campaign = readObject("trials.json").getJSONArray(query["CampaignId"].orEmpty())
                return ok(JSONObject().apply { put("has_trial", campaign != null && trials[device].orEmpty().any { (it as JSONObject).getString("campaignId") == query["CampaignId"] }) })
            }
            "v1/camera/trial" -> return ok(trials[device] ?: JSONArray())
            "v1/camera/giveaway" -> {
                val campaignId = body.getString("CampaignId").orEmpty()
                val campaign = readObject("trials.json").getJSONArray(campaignId) ?: return envelope(400, "活动不存在", null)
                val claimed = trials.getOrPut(device) { JSONArray() }
                if (claimed.any { (it as JSONObject).getString("campaignId") == campaignId }) return envelope(400, "已领取", null)
                val given = JSONArray(campaign.map { JSONObject(it as Map<String, Any?>).fluentPut("campaignId", campaignId) })
                claimed.addAll(given)
                return ok(given)
            }
            "v1/task/plug/list" -> return ok(readObject("tasks.json").getJSONArray(query["activity"].orEmpty()) ?: JSONArray())
            "v1/params/submit", "v1/track", "v1/feedback/upload" -> {
                submitted.add(JSONObject().fluentPut("path", path).fluentPut("body", body))
                return ok(JSONObject())
            }
            "v1/feedback" -> {
                feedback.add(body)
                return ok(JSONObject())
            }
            "v1/resource/upload" -> {
                val resourceToken = UUID.randomUUID().toString()
                return ok(JSONObject().apply {
                    put("upload_url", "${base}upload/$resourceToken")
                    put("resourceToken", resourceToken)
                })
            }
            "event/report" -> {
                body.getJSONArray("events")?.forEach { events.add(it as JSONObject) }
                return ok(JSONObject())
            }
        }
        // Everything below is for a signed-in user: no or unknown token is 405, an expired one 401.
        val session = tokens[token.orEmpty()] ?: return envelope(405, "请先登录", null)
        if (path == "v1/auth/refresh") {
            tokens.remove(token)
            return ok(newSession(accounts.getValue(session.unionId).user))
        }
        if (session.expire < System.currentTimeMillis() / 1000) return envelope(401, "登录已过期", null)
        val account = accounts.getValue(session.unionId)
        return when (path) {
            "v1/user/info" -> ok(JSONObject(account.user))
            "v1/auth/logout" -> {
                tokens.remove(token)
                ok(JSONObject())
            }
            "v1/auth/destroy" -> {
                tokens.values.removeIf { it.unionId == session.unionId }
                accounts.remove(session.unionId)
                ok(JSONObject())
            }
            "v1/order/pay" -> {
                val tradeNo = "T" + System.nanoTime()
                val order = JSONObject().apply {
                    put("trade_no", tradeNo)
                    put("way", body.getString("Way"))
                    put("goods_id", body.getString("GoodsId"))
                    put("union_id", session.unionId)
                    put("status", 1)
                }
                orders[tradeNo] = order
                ok(JSONObject().apply {
                    put("trade_no", tradeNo)
                    put("way", order.getString("way"))
                    put("pay_string", Base64.getEncoder().encodeToString(order.toJSONString().toByteArray()))
                })
            }
            "v1/order/status" -> {
                val order = orders[body.getString("tradeNo")] ?: return envelope(404, "订单不存在", null)
                ok(JSONObject().apply { put("status", order.getIntValue("status")) })
            }
            "v1/task/finish" -> {
                tasks.add(JSONObject(body).apply {
                    put("id", tasks.size + 1)
                    put("union_id", session.unionId)
                    put("activity", query["activity"] ?: body.getString("activity"))
                    put("status", 1)
                    put("reward", readObject("tasks.json").values.flatMap { it as JSONArray }
                        .firstOrNull { (it as JSONObject).getIntValue("id") == body.getIntValue("taskId") }?.let { (it as JSONObject)["reward"] })
                })
                ok(JSONObject())
            }
            "v1/task/plug/record" -> ok(JSONArray(tasks.filter { it.getString("union_id") == session.unionId }))
            "v1/task/reward/pending" -> ok(JSONArray(tasks.filter { it.getString("union_id") == session.unionId && it.getIntValue("status") == 3 }))
            "v1/task/reward/claim" -> {
                val task = tasks.firstOrNull { it.getIntValue("id") == body.getIntValue("taskId") && it.getString("union_id") == session.unionId }
                    ?: return envelope(404, "任务不存在", null)
                if (task.getIntValue("status") != 3) return envelope(400, "奖励不可领取", null)
                task["status"] = 4
                // The reward: a camera joins the user's benefit, VIP days extend (or start) the membership.
                val reward = task.getJSONObject("reward") ?: JSONObject()
                val user = account.user
                if (reward.getIntValue("type") == 1) {
                    user["benefit"] = JSONArray((user.getJSONArray("benefit") ?: JSONArray()) + reward.getJSONObject("camera").getString("code"))
                } else if (reward.getJSONObject("vip") != null && user.getIntValue("vip_level") != 2) {
                    user["vip_level"] = 1
                    user["vip_expired"] = maxOf(user.getLongValue("vip_expired"), System.currentTimeMillis() / 1000) + reward.getJSONObject("vip").getIntValue("days") * 24 * 3600L
                }
                ok(JSONArray().fluentAdd(task))
            }
            else -> envelope(404, "not found: $path", null)
        }
    }

    /**
     * Signs in by account (the password given first is kept and checked) or by a social login's
     * open id; a new one gets a non-VIP user.
     */
    private fun login(body: JSONObject): JSONObject {
        val way = body.getString("LoginWay") ?: "account"
        val key = way + ":" + (body.getString("Account") ?: body.getString("OpenId") ?: body.getString("AuthCode") ?: UUID.randomUUID().toString())
        val unionId = "u" + Integer.toHexString(key.hashCode())
        val account = accounts.getOrPut(unionId) {
            Account(JSONObject().apply {
                put("union_id", unionId)
                put("name", body.getString("Account") ?: "用户$unionId")
                put("avatar", "")
                put("vip_level", 0)
                put("vip_expired", 0)
                put("benefit", JSONArray())
            }, body.getString("Password"))
        }
        if (account.password != null && account.password != body.getString("Password")) return envelope(400, "账号或密码错误", null)
        account.user["last_login_way"] = way
        return ok(newSession(account.user))
    }

    private fun newSession(user: JSONObject): JSONObject {
        val token = UUID.randomUUID().toString()
        val expire = System.currentTimeMillis() / 1000 + 7 * 24 * 3600
        tokens[token] = Token(user.getString("union_id"), expire)
        return JSONObject(user).apply {
            put("token", token)
            put("token_expire", expire)
        }
    }

    private fun readObject(name: String): JSONObject =
        File(dataDir, name).takeIf { it.isFile }?.let { JSON.parseObject(it.readText()) } ?: JSONObject()

    /** A data file's list; "{base}" in it stands for this server's URL (for files it serves). */
    private fun readArray(name: String, base: String): JSONArray =
        File(dataDir, name).takeIf { it.isFile }?.let { JSON.parseArray(it.readText().replace("{base}", base)) } ?: JSONArray()

    private fun ok(data: Any?) = envelope(200, "ok", data)

    private fun envelope(code: Int, msg: String, data: Any?) = JSONObject().apply {
        put("code", code)
        put("msg", msg)
        put("data", data)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }

    private fun sendJson(exchange: HttpExchange, json: JSONObject) {
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        send(exchange, 200, JSON.toJSONString(json, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue).toByteArray())
    }

    private fun sendFile(exchange: HttpExchange, file: File) {
        if (file.isFile && file.canonicalPath.startsWith(dataDir.canonicalPath)) {
            send(exchange, 200, file.readBytes())
        } else {
            send(exchange, 404, ByteArray(0))
        }
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }
}

/** Runs the stand-in on its own and prints its base URL (the value for vita.api.url). */
fun main() {
    println(ApiStubServer.start())
    Thread.currentThread().join()
}
