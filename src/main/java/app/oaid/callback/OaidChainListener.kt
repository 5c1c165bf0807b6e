/*
 * On receiving an OAID, runs steps in order by nesting callbacks: showAgreement with the OAID,
 * then checkAgreement once that finishes, then the same optional report and finish as
 * FinishChainCallback.
 */
package app.oaid.callback

import app.oaid.config.AppConfig
import com.talrevo.base.yok.YOkCallBack
import deviceid.sdk.oaid.listener.OaidListener

/**
 * OAID 回调步骤，链步监听器
 *
 * 收到 OAID 后按固定顺序触发：
 * 1. [AppPrefs.showAgreement]（传入 OAID）
 * 2. 上一步完成后执行 [AppPrefs.checkAgreement]
 * 3. 标志为真且状态开启时上报激活，最后结束传入的回调
 */
class OaidChainListener(
    private val flag: Boolean,
    private val callback: YOkCallBack
) : OaidListener {
    override fun onOaid(oaid: String) {
        AppPrefs.showAgreement(
            object : YOkCallBack() {
                override fun finish() {
                    AppPrefs.checkAgreement(
                        object : YOkCallBack() {
                            override fun finish() {
                                if (flag && AppConfig.getState().isEnabled()) {
                                    AppPrefs.reportActive()
                                }
                                callback.finish()
                            }
                        }
                    )
                }
                // An error from showAgreement stops the chain here, so checkAgreement and the
                // wrapped callback's finish are not reached.
                override fun error() {}
            },
            oaid
        )
    }
}
