/*
 * Keeps one builder and the start offset of the latest piece. create sets the text and
 * LinkMovementMethod on the TextView; ClickableSpans need that movement method to receive taps.
 */
package com.zs.camera.appearance.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 富文本：setXxx 作用于最近一次 append 的片段，create() 写入 TextView
 */
class SpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils = span(ForegroundColorSpan(color))

    fun setClickSpan(span: ClickableSpan): SpanUtils = span(span)

    private fun span(what: Any): SpanUtils {
        // After append("Read ") then append("terms"), start is 5 and the span covers 5–10.
        // EXCLUSIVE_EXCLUSIVE keeps later appended text out of it.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        textView.movementMethod = LinkMovementMethod.getInstance()
        return builder
    }

    companion object {
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }
}
