/*
 * Stores each received OAID through AppPrefs.saveOaid, with "0" as its key argument.
 */
package app.oaid.callback

import sdk.oaid.helper.listener.OaidListener

class OaidGetListener : OaidListener {

    override fun onOaidGet(oaid: String) {
        AppPrefs.saveOaid(AppPrefs, "0", oaid)
    }
}
