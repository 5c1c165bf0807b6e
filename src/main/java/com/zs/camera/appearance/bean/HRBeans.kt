/*
 * Plain request and reply holders; the update and feedback ones travel as JSON through
 * HRApiService. Every field except HRMinePicBean.picUrl is nullable with a null default, so a
 * reply lacking a key leaves that field null.
 */
package com.zs.camera.appearance.bean

/** 协议地址：protocolType 1 隐私政策、2 用户协议、7 SDK 列表、8 个人信息清单 */
data class HRAgreementConfig(var protocolType: Int? = null, var protocolUrl: String? = null)

/** 版本配置查询 */
class HRUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/** configValue 为 HRUpdateInfoBean 的 JSON，status 1 表示有更新 */
data class HRUpdateBean(var configValue: String? = null, var status: Int? = null)

data class HRUpdateInfoBean(
    var versionId: String? = null,
    var versionBody: String? = null,
    var downloadUrl: String? = null,
    var mustUpdate: Boolean? = null
)

/** 意见反馈 */
data class HRFeedback(
    var appSource: String? = null,
    var channelName: String? = null,
    var content: String? = null,
    var contact: String? = null
)

/**
 * Has no fields, so it carries no data.
 */
class HRComicBean

data class HRMinePicBean(var picUrl: String)
