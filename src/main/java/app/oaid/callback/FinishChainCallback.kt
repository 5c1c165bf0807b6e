/*
 * Wraps a YOkCallBack so that finishing it can first report activation.
 */
package app.oaid.callback

import app.oaid.config.AppConfig
import com.talrevo.base.yok.YOkCallBack

/**
 * 链步结束回调
 *
 * 标志为真且状态开启时上报激活，随后结束传入的回调。
 */
class FinishChainCallback(
    private val flag: Boolean,
    private val callback: YOkCallBack
)    : YOkCallBack() {
    override fun finish() {
        // 标志为真且状态开启时，上报激活
        if (flag && AppConfig.getState().isEnabled()) {
            AppPrefs.reportActive()
        }
        // Reached whether or not the report ran, so the wrapped callback always finishes.
        callback.finish()
    }
}
