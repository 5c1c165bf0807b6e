package com.zs.camera.appearance.ui.huoshan;

/**
 * 图像 AI 的结果回调（可能在后台线程）：finish 收到结果的 Base64（图片或 MP4），error 表示失败。
 * 写成 Java 接口，Kotlin 里 finish 可按 String 或 String? 实现。
 */
public interface HRHSCallBack {
    void finish(String s);

    void error();
}
