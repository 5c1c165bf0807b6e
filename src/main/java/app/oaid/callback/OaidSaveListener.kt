package app.oaid.callback

import deviceid.sdk.oaid.listener.OaidListener

/**
 * OAID 持久化回调
 *
 * 将获取到的 OAID 交给 [AppPrefs.saveOaid] 处理。
 */
class OaidSaveListener : OaidListener {
    /**
     * Called with each OAID received; storage is left entirely to AppPrefs.saveOaid.
     */
    override fun onOaid(oaid: String) {
        AppPrefs.saveOaid(oaid)
    }
}
