// Stand-in for the image-AI service that HRHSUtils calls (Volcengine's visual API: POST ?Action=..&Version=..
// with form fields, JSON {code, message, request_id, time_elapsed, data}). Each result is computed from the
// uploaded image: JPCartoon posterises, outlines and tints it per cartoon_type, HairStyle paints a hair shape
// per hair_type, ImageAnimation renders a slow zoom over it and encodes it as MP4 with jcodec. An empty, broken
// or too small image, an unknown style or an unknown Action gets HTTP 400 with a code other than 10000.
package stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import org.jcodec.api.awt.AWTSequenceEncoder
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

class ImageAiServer : StubHttp() {
    private val gson = Gson()

    init {
        handle("/") { ex ->
            val started = System.currentTimeMillis()
            // Only Action is read from the query. Version, and the request signature that
            // Volcengine's OpenAPI checks on every call, are never looked at, so unsigned requests
            // succeed here.
            val query = params(ex.requestURI.rawQuery)
            val form = params(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val encoded = form["image_base64"].orEmpty()
            val image = try {
                ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(encoded)))
            } catch (e: Exception) {
                null
            }
            when {
                encoded.isEmpty() -> fail(ex, 60103, "image is empty")
                image == null -> fail(ex, 60101, "image cannot be decoded")
                minOf(image.width, image.height) < MIN_SIDE -> fail(ex, 60102, "image is smaller than $MIN_SIDE px")
                else -> when (query["Action"]) {
                    "JPCartoon" -> CARTOONS[form["cartoon_type"]]?.let { style ->
                        ok(ex, started, "image", Base64.getEncoder().encodeToString(jpeg(cartoon(image, style))))
                    } ?: fail(ex, 60104, "unknown cartoon_type ${form["cartoon_type"]}")
                    "HairStyle" -> HAIRS[form["hair_type"]]?.let { shapes ->
                        ok(ex, started, "image", Base64.getEncoder().encodeToString(jpeg(hair(image, shapes))))
                    } ?: fail(ex, 60104, "unknown hair_type ${form["hair_type"]}")
                    "ImageAnimation" -> ok(ex, started, "video", Base64.getEncoder().encodeToString(video(image)))
                    else -> fail(ex, 50400, "unknown Action ${query["Action"]}")
                }
            }
        }
    }

    /** Cartoon look: each channel cut to [Cartoon.levels] steps, dark outlines where brightness jumps, a tint. */
    private fun cartoon(source: BufferedImage, style: Cartoon): BufferedImage {
        val out = BufferedImage(source.width, source.height, BufferedImage.TYPE_INT_RGB)
        val step = 255f / (style.levels - 1)
        for (y in 0 until source.height) for (x in 0 until source.width) {
            val c = Color(source.getRGB(x, y))
            val edge = x + 1 < source.width && y + 1 < source.height &&
                    (Math.abs(luma(c) - luma(Color(source.getRGB(x + 1, y)))) > 40 ||
                            Math.abs(luma(c) - luma(Color(source.getRGB(x, y + 1)))) > 40)
            fun channel(v: Int, tint: Int) = (Math.round(v / step) * step * (1 - style.weight) + tint * style.weight).toInt().coerceIn(0, 255)
            out.setRGB(x, y, if (edge) 0x202020 else
                Color(channel(c.red, style.tint.red), channel(c.green, style.tint.green), channel(c.blue, style.tint.blue)).rgb)
        }
        return out
    }

    /** Hair: the style's shapes (fractions of the picture: x, y, width, height) painted in a hair colour. */
    private fun hair(source: BufferedImage, shapes: List<FloatArray>): BufferedImage {
        val out = copy(source)
        val g = out.createGraphics()
        g.color = Color(58, 36, 24, 215)
        shapes.forEach { (x, y, w, h) ->
            g.fillRect((x * out.width).toInt(), (y * out.height).toInt(), (w * out.width).toInt(), (h * out.height).toInt())
        }
        g.dispose()
        return out
    }

    /** Two seconds of a slow zoom into the middle of the picture, as MP4. */
    private fun video(source: BufferedImage): ByteArray {
        val scale = minOf(1.0, VIDEO_SIDE.toDouble() / maxOf(source.width, source.height))
        val width = (source.width * scale).toInt() / 2 * 2
        val height = (source.height * scale).toInt() / 2 * 2
        val file = File.createTempFile("ai-video", ".mp4")
        try {
            val encoder = AWTSequenceEncoder.createSequenceEncoder(file, FPS)
            for (i in 0 until FPS * 2) {
                val zoom = 1 + 0.25 * i / (FPS * 2 - 1)
                val cropW = (source.width / zoom).toInt()
                val cropH = (source.height / zoom).toInt()
                val frame = BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR)
                val g = frame.createGraphics()
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                val left = (source.width - cropW) / 2
                val top = (source.height - cropH) / 2
                g.drawImage(source, 0, 0, width, height, left, top, left + cropW, top + cropH, null)
                g.dispose()
                encoder.encodeImage(frame)
            }
            encoder.finish()
            return file.readBytes()
        } finally {
            file.delete()
        }
    }

    private fun luma(c: Color) = (c.red * 299 + c.green * 587 + c.blue * 114) / 1000

    private fun copy(source: BufferedImage) = BufferedImage(source.width, source.height, BufferedImage.TYPE_INT_RGB)
        .also { it.createGraphics().apply { drawImage(source, 0, 0, null); dispose() } }

    private fun jpeg(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()

    private fun params(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun ok(ex: HttpExchange, started: Long, field: String, value: String) = send(ex, 200, mapOf(
        "code" to 10000, "message" to "Success", "request_id" to UUID.randomUUID().toString(),
        "time_elapsed" to "${System.currentTimeMillis() - started}ms", "data" to mapOf(field to value)
    ))

    private fun fail(ex: HttpExchange, code: Int, message: String) = send(ex, 400, mapOf(
        "code" to code, "message" to message, "request_id" to UUID.randomUUID().toString()
    ))

    private fun send(ex: HttpExchange, status: Int, body: Map<String, Any>) =
        respond(ex, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private class Cartoon(val levels: Int, val tint: Color, val weight: Float)

    private companion object {
        const val MIN_SIDE = 32
        const val VIDEO_SIDE = 256
        const val FPS = 8

        val CARTOONS = mapOf(
            "jpcartoon_head" to Cartoon(4, Color(255, 214, 200), 0.25f),
            "jpcartoon" to Cartoon(4, Color(255, 170, 200), 0.3f),
            "hkcartoon" to Cartoon(3, Color(90, 130, 230), 0.3f),
            "classic_cartoon" to Cartoon(5, Color(200, 160, 100), 0.45f),
            "tccartoon" to Cartoon(6, Color(240, 240, 170), 0.35f)
        )

        /** bangs, long hair, bangs with long hair, fuller hair, straight hair */
        val HAIRS = mapOf(
            "0" to listOf(floatArrayOf(0.2f, 0f, 0.6f, 0.3f)),
            "1" to listOf(floatArrayOf(0f, 0.15f, 0.18f, 0.85f), floatArrayOf(0.82f, 0.15f, 0.18f, 0.85f)),
            "2" to listOf(floatArrayOf(0.2f, 0f, 0.6f, 0.3f), floatArrayOf(0f, 0.15f, 0.18f, 0.85f), floatArrayOf(0.82f, 0.15f, 0.18f, 0.85f)),
            "3" to listOf(floatArrayOf(0f, 0f, 1f, 0.2f)),
            "901" to listOf(floatArrayOf(0.08f, 0.1f, 0.1f, 0.9f), floatArrayOf(0.82f, 0.1f, 0.1f, 0.9f))
        )
    }
}
