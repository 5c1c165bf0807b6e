/*
 * Forwards each received OAID, with the tag given at construction, to AppPrefs.reportTag.
 */
package app.oaid.callback

import deviceid.sdk.oaid.listener.OaidListener

/**
 * 标签上报回调
 *
 * 收到 OAID 后，连同构造时传入的标签一起交给 [AppPrefs.reportTag]。
 */
class OaidTagReporter(
    private val tag: String
) : OaidListener {
    override fun onOaid(oaid: String) {
        AppPrefs.reportTag(tag, oaid)
    }
}
