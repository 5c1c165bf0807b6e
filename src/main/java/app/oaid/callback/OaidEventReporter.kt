package app.oaid.callback

import deviceid.sdk.oaid.listener.OaidListener

/**
 * OAID 事件上报回调
 *
 * 收到 OAID 后，连同构造时传入的事件一起交给 [AppPrefs.reportEvent]。
 */
class OaidEventReporter(
    private val event: String
) : OaidListener {
    /**
     * The event is fixed at construction, so every OAID received is reported with it.
     */
    override fun onOaid(oaid: String) {
        AppPrefs.reportEvent(event, oaid)
    }
}
