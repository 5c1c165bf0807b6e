/*
 * Holds integer resource identifiers for animation entries, one public static final int per entry,
 * with no methods, shared state or required call order. Every value starts with 0x7f01, so the
 * package and type bytes are the same across the class and only the low 16 bits tell the entries
 * apart. Because each field is a compile-time constant, javac copies the number into any class
 * that reads it, so changing a value here has no effect on those readers until they are
 * recompiled.
 */
package com.talrevo.luck;

/**
 * Declared final and holding only static fields, so it has no instance state and is used purely
 * through its static members.
 */
public final class R$anim {
    /**
     * Each id packs a package byte, a type byte and a 16-bit entry index in the usual Android
     * resource layout; for example, 0x7f010000 splits into package 0x7f, type 0x01 and entry
     * 0x0000, so this field is entry zero of the type.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int anythink_reward_activity_close = 0x7f01000c;
    public static final int anythink_reward_activity_open = 0x7f01000d;
    public static final int anythink_reward_activity_stay = 0x7f01000e;
    /**
     * Entries rise by one up to 0x7f01000e and then jump to 0x7f010011, so an id must be taken by
     * its field name and never derived by adding an offset to a neighbouring field.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;
    public static final int bullet_bottom_dialog_enter = 0x7f01001d;
    public static final int bullet_bottom_dialog_exit = 0x7f01001e;
    public static final int cj_pay_activity_add_in_animation = 0x7f01001f;
    public static final int cj_pay_activity_fade_in_animation = 0x7f010020;
    public static final int cj_pay_activity_fade_out_animation = 0x7f010021;
    public static final int cj_pay_activity_remove_out_animation = 0x7f010022;
    /**
     * Fields whose names end in interpolator carry the same 0x7f01 prefix as the rest, so their
     * ids cannot be told apart from the others by the high bytes alone.
     */
    public static final int cj_pay_expo_easeout_interpolator = 0x7f010023;
    public static final int cj_pay_fragment_down_out_animation = 0x7f010024;
    public static final int cj_pay_fragment_up_in_animation = 0x7f010025;
    public static final int cj_pay_quadratic_easein_interpolator = 0x7f010026;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010027;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010028;
    public static final int cj_pay_slide_right_in = 0x7f010029;
    public static final int design_bottom_sheet_slide_in = 0x7f01002a;
    public static final int design_bottom_sheet_slide_out = 0x7f01002b;
    public static final int design_snackbar_in = 0x7f01002c;
    public static final int design_snackbar_out = 0x7f01002d;
    public static final int download_confirm_dialog_slide_right_in = 0x7f01002e;
    public static final int download_confirm_dialog_slide_up = 0x7f01002f;
    public static final int ec_alpha_in = 0x7f010030;
    public static final int ec_alpha_out = 0x7f010031;
    public static final int ec_base_enter = 0x7f010032;
    public static final int ec_base_exit = 0x7f010033;
    public static final int ec_bottom_in = 0x7f010034;
    public static final int ec_bottom_out = 0x7f010035;
    public static final int ec_commerce_activity_in = 0x7f010036;
    public static final int ec_commerce_activity_out = 0x7f010037;
    public static final int ec_commerce_pre_out = 0x7f010038;
    public static final int ec_pop_bottom_in = 0x7f010039;
    public static final int ec_pop_bottom_out = 0x7f01003a;
    public static final int ec_pop_slide_in = 0x7f01003b;
    public static final int ec_pop_slide_out = 0x7f01003c;
    public static final int ec_slide_in = 0x7f01003d;
    public static final int ec_slide_out = 0x7f01003e;
    public static final int ec_zoom_in = 0x7f01003f;
    public static final int ec_zoom_out = 0x7f010040;
    /**
     * Another jump in entry index, from 0x0040 on the previous field to 0x0045 here, confirms that
     * field order and entry index do not line up one to one.
     */
    public static final int fragment_fast_out_extra_slow_in = 0x7f010045;
    public static final int klevin_anim_fade_in = 0x7f010048;
    public static final int klevin_anim_fade_out = 0x7f010049;
    public static final int klevin_apkdownloader_anim_fade_in = 0x7f01004a;
    public static final int klevin_apkdownloader_anim_fade_out = 0x7f01004b;
    public static final int lx_as_dlg_in = 0x7f01004c;
    public static final int lx_as_dlg_out = 0x7f01004d;
    public static final int mbridge_anim_bottom_dialog_in = 0x7f01004e;
    public static final int mbridge_anim_bottom_dialog_out = 0x7f01004f;
    public static final int mbridge_reward_activity_open = 0x7f010050;
    public static final int mbridge_reward_activity_stay = 0x7f010051;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010052;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010053;
    public static final int mtrl_card_lowers_interpolator = 0x7f010054;
    /**
     * The entry index moves from 0x0054 to 0x0058 at this field, so code relying on a contiguous
     * range from the first to the last id would land on values no field declares.
     */
    public static final int shopping_popup_fade_in = 0x7f010058;
    public static final int shopping_popup_fade_out = 0x7f010059;
    public static final int sig_dialog_slide_in_bottom = 0x7f01005a;
    public static final int sig_dialog_slide_out_bottom = 0x7f01005b;
    public static final int slide_right_in = 0x7f01005c;
    public static final int slide_up = 0x7f01005d;
    public static final int ttlive_alpha_in = 0x7f01005e;
    public static final int ttlive_alpha_out = 0x7f01005f;
    public static final int ttlive_dialog_popup_enter = 0x7f010060;
    public static final int ttlive_dialog_popup_exit = 0x7f010061;
    public static final int ttlive_popup_enter = 0x7f010062;
    public static final int ttlive_popup_exit = 0x7f010063;
    public static final int ttlive_slide_in_bottom = 0x7f010064;
    public static final int ttlive_slide_in_bottom_fast = 0x7f010065;
    public static final int ttlive_slide_in_bottom_normal = 0x7f010066;
    public static final int ttlive_slide_in_left = 0x7f010067;
    public static final int ttlive_slide_in_right = 0x7f010068;
    public static final int ttlive_slide_in_top = 0x7f010069;
    public static final int ttlive_slide_out_bottom = 0x7f01006a;
    public static final int ttlive_slide_out_bottom_fast = 0x7f01006b;
    public static final int ttlive_slide_out_bottom_normal = 0x7f01006c;
    public static final int ttlive_slide_out_left = 0x7f01006d;
    public static final int ttlive_slide_out_right = 0x7f01006e;
    /**
     * This highest entry is 0x006f, which is 111 in decimal, while the class declares 101 fields;
     * the difference is the unused indexes skipped between fields.
     */
    public static final int ttlive_slide_out_top = 0x7f01006f;
}
