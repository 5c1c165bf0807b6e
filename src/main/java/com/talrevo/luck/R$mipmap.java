/*
 * Holds integer resource identifiers for mipmap entries as public static final int constants that
 * javac inlines into reading classes, with no methods, shared state or call order.
 */
package com.talrevo.luck;

public final class R$mipmap {
    /**
     * The type byte here is 0x0c, so 0x7f0c0002 splits into package 0x7f, type 0x0c and entry
     * 0x0002; entries skip widely, as in 0x0002, 0x0033 and 0x0093 on the next fields, so values
     * carry uniqueness only.
     */
    public static final int arrow_up = 0x7f0c0002;
    public static final int ic_launcher = 0x7f0c0033;
    public static final int icon_shake = 0x7f0c0093;
    public static final int klevin_apkdownloader_notification_pause_gray_icon = 0x7f0c00bc;
    public static final int klevin_apkdownloader_notification_pause_icon = 0x7f0c00bd;
    public static final int klevin_apkdownloader_notification_restart_gray_icon = 0x7f0c00be;
    public static final int klevin_apkdownloader_notification_restart_icon = 0x7f0c00bf;
    public static final int klevin_apkdownloader_notification_small_icon = 0x7f0c00c0;
    public static final int klevin_arrow_right_1 = 0x7f0c00c1;
    public static final int klevin_close_icon = 0x7f0c00c2;
    public static final int klevin_dialog_close = 0x7f0c00c3;
    public static final int klevin_landingpage_back = 0x7f0c00c4;
    public static final int klevin_landingpage_close = 0x7f0c00c5;
    public static final int klevin_landingpage_share = 0x7f0c00c6;
    public static final int klevin_loading = 0x7f0c00c7;
    public static final int klevin_logo_nobg = 0x7f0c00c8;
    public static final int klevin_mute_off = 0x7f0c00c9;
    public static final int klevin_mute_on = 0x7f0c00ca;
    public static final int klevin_nativeexpress_close = 0x7f0c00cb;
    public static final int klevin_page_back_1 = 0x7f0c00cc;
    public static final int klevin_reward_close = 0x7f0c00cd;
    public static final int klevin_reward_interaction_close = 0x7f0c00ce;
    public static final int klevin_slide_action = 0x7f0c00cf;
    public static final int klevin_video_pause = 0x7f0c00d0;
    public static final int klevin_video_resume = 0x7f0c00d1;
    /**
     * Entries run consecutively from 0x7f0c011a to 0x7f0c011f at the end, yet the earlier gaps
     * mean no id here should be computed from another.
     */
    public static final int xy_fock = 0x7f0c011a;
    public static final int xy_out_ic_wp_defa = 0x7f0c011b;
    public static final int xy_out_ic_wp_tp = 0x7f0c011c;
    public static final int y_close = 0x7f0c011d;
    public static final int yb_out_ic_wp_wg = 0x7f0c011e;
    public static final int yb_out_trans_logo = 0x7f0c011f;
}
