/*
 * Sends one form-encoded POST to the visual API on a worker thread and hands the result to the
 * callback. loadHS picks the Action and its fields, request sends them and takes the image or
 * video field from the JSON answer, and sign adds HMAC-SHA256 headers when stored keys exist. Any
 * exception, a status other than 200, a code other than 10000, or a missing or empty result
 * reaches the callback as error(). For each call, exactly one of finish and error runs.
 */
package com.zs.camera.appearance.ui.huoshan

import com.zs.camera.appearance.util.MmkvUtil
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

/**
 * 火山引擎视觉接口：按非空的参数选 Action（漫画风格 → JPCartoon，发型 → HairStyle，年龄 ≥ 0 → AllAgeGeneration，
 * 否则照片转视频 ImageAnimation，带上 type），在后台线程提交图片，结果（图片或 MP4 的 Base64）经
 * HRHSCallBack 回传一次。服务地址取系统属性 "hr.ai.host"；启动页存下的 "ak"/"sk" 有值时给请求签名。
 */
class HRHSUtils {

    fun loadHS(
        type: Int,
        imageBase64: String,
        imageBase64Two: String,
        cartoonType: String,
        age: Int,
        hairType: String,
        callBack: HRHSCallBack
    ) {
        // Insertion order fixes the body bytes, with image_base64 always first; the signature
        // hashes exactly these bytes.
        val fields = linkedMapOf("image_base64" to imageBase64)
        // The first match wins, e.g. a non-empty cartoonType together with age 30 still selects
        // JPCartoon.
        val action = when {
            cartoonType.isNotEmpty() -> "JPCartoon".also { fields["cartoon_type"] = cartoonType }
            hairType.isNotEmpty() -> "HairStyle".also { fields["hair_type"] = hairType }
            age >= 0 -> "AllAgeGeneration".also { fields["target_age"] = age.toString() }
            else -> VIDEO_ACTION.also { fields["type"] = type.toString() }
        }
        // Every call starts its own thread, and the callback runs on that thread.
        thread {
            val result = try {
                request(action, fields)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // An empty result counts as failure, just like a null one.
            if (result.isNullOrEmpty()) callBack.error() else callBack.finish(result)
        }
    }

    /** The result field of a successful answer (code 10000), or null. */
    private fun request(action: String, fields: Map<String, String>): String? {
        val query = "Action=$action&Version=$VERSION"
        // Values are URL-encoded as UTF-8; keys are sent as they are.
        val body = fields.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
            .toByteArray()
        // A system property overrides HOST; the query stays in the URL and is part of the
        // signature too.
        val url = URL((System.getProperty("hr.ai.host") ?: HOST) + "?" + query)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = 15_000
        connection.readTimeout = 60_000
        connection.setRequestProperty("Content-Type", FORM)
        // Signing must happen before the body is written, because request headers can no longer be
        // set once the output stream is open.
        sign(connection, url, query, body)
        connection.outputStream.use { it.write(body) }
        val ok = connection.responseCode == HttpURLConnection.HTTP_OK
        // A null error stream makes the request return null.
        val text = (if (ok) connection.inputStream else connection.errorStream)
            ?.use { it.readBytes().toString(Charsets.UTF_8) } ?: return null
        val json = JSONObject(text)
        // Error answers are parsed as well; text that is not JSON throws, and loadHS turns that
        // into error().
        if (!ok || json.optInt("code") != 10000) return null
        // ImageAnimation reads "video", while the other actions read "image"; a missing key gives
        // "", which loadHS treats as failure.
        return json.optJSONObject("data")?.optString(if (action == VIDEO_ACTION) "video" else "image")
    }

    /** HMAC-SHA256 signature over the method, path, query, signed headers and body hash. */
    private fun sign(connection: HttpURLConnection, url: URL, query: String, body: ByteArray) {
        val ak = MmkvUtil.getString("ak")
        val sk = MmkvUtil.getString("sk")
        // Without both keys the request is sent unsigned.
        if (ak.isNullOrEmpty() || sk.isNullOrEmpty()) return
        // UTC timestamp; its first eight characters, the yyyyMMdd date, feed the scope and the key
        // derivation.
        val xDate = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val bodyHash = hex(MessageDigest.getInstance("SHA-256").digest(body))
        val headers = "content-type;host;x-content-sha256;x-date"
        // Canonical request: method, path ("/" when empty), query, each signed header with its
        // value, a blank line, the header names, then the body hash.
        val canonical = "POST\n${url.path.ifEmpty { "/" }}\n$query\ncontent-type:$FORM\nhost:${url.authority}\n" +
                "x-content-sha256:$bodyHash\nx-date:$xDate\n\n$headers\n$bodyHash"
        val scope = "${xDate.take(8)}/$REGION/$SERVICE/request"
        val toSign = "HMAC-SHA256\n$xDate\n$scope\n" +
                hex(MessageDigest.getInstance("SHA-256").digest(canonical.toByteArray()))
        var key = sk.toByteArray()
        // Chained HMACs derive the signing key: sk, then date, region, service and "request"; the
        // last key signs toSign.
        listOf(xDate.take(8), REGION, SERVICE, "request").forEach { key = hmac(key, it) }
        connection.setRequestProperty("X-Date", xDate)
        connection.setRequestProperty("X-Content-Sha256", bodyHash)
        connection.setRequestProperty(
            "Authorization",
            "HMAC-SHA256 Credential=$ak/$scope, SignedHeaders=$headers, Signature=${hex(hmac(key, toSign))}"
        )
    }

    private fun hmac(key: ByteArray, text: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(text.toByteArray())

    /**
     * Two lowercase hex digits per byte, so a 32-byte digest gives 64 characters.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private companion object {
        const val HOST = "https://visual.volcengineapi.com/"
        const val VERSION = "2020-08-26"
        const val REGION = "cn-north-1"
        const val SERVICE = "cv"
        const val FORM = "application/x-www-form-urlencoded"
        const val VIDEO_ACTION = "ImageAnimation"
    }
}
