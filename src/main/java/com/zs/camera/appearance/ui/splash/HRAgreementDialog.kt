/*
 * Shows a consent dialog whose body text carries two tappable links, one for the privacy policy
 * and one for the user agreement, each opening a web page through HRH5Helper under the key
 * privacy_agreement or user_agreement. Hosts create it through showAgreementDialog, which sets the
 * callback and owner activity before show(), because the buttons call the callback and the back
 * key finishes the owner. Agree calls onAgree and dismisses, while cancel only calls onDelay and
 * leaves dismissal to the host. Opening either link stores agreementDialogIsClick as true in MMKV.
 */
package com.zs.camera.appearance.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.webview.HRH5Helper
import com.zs.camera.appearance.util.MmkvUtil
import com.zs.camera.appearance.util.SpanUtils

/**
 * 用户协议提示对话框
 */
class HRAgreementDialog : Dialog {
    /**
     * Must be set before either button is tapped, because both click listeners dereference it with
     * !!; showAgreementDialog sets it before show().
     */
    @JvmField
    var mCallBack: AgreementCallBack? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, or Android throws; the
        // transparent background and MATCH_PARENT width that follow let the layout fill the screen
        // width without the default dialog frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_hr_agreement)
        setCanceledOnTouchOutside(false)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        initView()
    }

    /**
     * Consumes every key, not only back, since it always returns true, so back never just
     * dismisses the dialog; it finishes the owner activity instead, which is null unless set as
     * showAgreementDialog does.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    /**
     * Both entries set agreementDialogIsClick before opening the page, and SplashActivityZs reads
     * that flag in onAgree to decide whether to report the click; the key strings match those
     * getAgreementList stores URLs under.
     */
    object Helper {
        fun showAgreement(context: Context) {
            MmkvUtil.set("agreementDialogIsClick", true)
            HRH5Helper.showWeb(context, "user_agreement", "用户协议", 1)
        }

        fun showPrivacy(context: Context) {
            MmkvUtil.set("agreementDialogIsClick", true)
            HRH5Helper.showWeb(context, "privacy_agreement", "隐私政策", 1)
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_agreement)!!.highlightColor = Color.TRANSPARENT // 设置点击后的颜色为透明，否则会一直出现高亮
        // Each setForegroundColor and setClickSpan applies to the piece appended just before it,
        // so only the two bracketed titles are colored and tappable.
        SpanUtils.with(findViewById(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》")
            .setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showPrivacy(context)
                }

                // The color is set after super so it overrides the default link color that
                // ClickableSpan applies.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")
                    ds.isUnderlineText = true //设置下划线
                }
            })
            .append("和")
            .append("《用户服务协议》")
            .setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showAgreement(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")
                    ds.isUnderlineText = true //设置下划线
                }
            })
            .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
            .create()

        // Cancel does not dismiss; the callback decides, and the splash screen finishes its
        // activity there.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { mCallBack!!.onDelay() }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    /**
     * 点击事件的集合
     */
    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    companion object {
        /**
         * 调用公共方法来显示下对话框
         */
        fun showAgreementDialog(mActivity: Activity?, mCallBack: AgreementCallBack?): HRAgreementDialog? {
            if (mActivity == null) {
                return null
            } else {
                val tipDialog = HRAgreementDialog(mActivity)
                tipDialog.setCallBack(mCallBack)
                tipDialog.ownerActivity = mActivity
                tipDialog.show()
                return tipDialog
            }
        }
    }
}
