/*
 * Feedback screen. A tap on submit, filtered by RxUtils.doubleClick, reads the trimmed message and
 * stops with a toast if it is empty. Otherwise it passes an HRFeedback with the fixed app source,
 * the manifest channel and the optional contact to the view model. startObserve reacts to every
 * value of feedbackResult, whatever it holds, by showing a thank-you toast and closing the screen.
 */
package com.zs.camera.appearance.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.zs.camera.appearance.R
import com.zs.camera.appearance.bean.HRFeedback
import com.zs.camera.appearance.model.HRFeedbackViewModel
import com.zs.camera.appearance.ui.base.BaseHRVMActivity
import com.zs.camera.appearance.util.ChannelUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import com.zs.camera.appearance.util.ToastUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 意见反馈
 */
class HRFeedbackActivity : BaseHRVMActivity<HRFeedbackViewModel>() {

    override fun setLayoutId(): Int = R.layout.activity_hr_feedback

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        RxUtils.doubleClick(findViewById(R.id.tv_submit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Trimming makes a message of only spaces count as empty.
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                if (content.isEmpty()) {
                    ToastUtils.showShort("请输入反馈内容")
                    return
                }
                // The contact may be empty; only the message is required.
                val feedback = HRFeedback(
                    appSource = "hrxj",
                    channelName = ChannelUtil.getChannel(this@HRFeedbackActivity),
                    content = content,
                    contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
                )
                mViewModel!!.getFeedback(feedback)
            }
        })
    }

    override fun initD() {}

    /**
     * Resolved through Koin, so HRFeedbackViewModel must be declared in a Koin module.
     */
    override fun initVM(): HRFeedbackViewModel = getViewModel()

    override fun startObserve() {
        mViewModel?.feedbackResult?.observe(this) {
            ToastUtils.showShort("提交成功，感谢您的反馈")
            finish()
        }
    }
}
