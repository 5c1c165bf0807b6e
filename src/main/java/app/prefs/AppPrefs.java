/*
 * Keeps the app's settings in key-value storage through YMmkvUtils: identity and build fields,
 * timer intervals, on/off switches, rule lists, per-feature tag flags and two stored YPriceBean
 * objects. The class has no instance fields, so every getter reads storage on each call and every
 * setter writes straight through, and any instance sees the same data. Most int getters fall back
 * to a value from Defaults.getDefaultValue, and most boolean switches compare the stored int with
 * such a value. setConfig fills the identity keys in one pass and turns nulls into fixed
 * fallbacks, so the not-null checks in the matching string getters then pass. Each tag check
 * combines an agreement flag, a marker state and a pair of per-feature ints.
 */
package app.prefs;

import android.util.Log;

import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.mode.YPriceBean;
import com.talrevo.base.yuts.YMmkvUtils;

import java.util.List;

import app.remote.config.Defaults;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each method maps to one storage key, so a getter and its setter must use the same literal key,
 * and renaming a key on one side only splits the setting in two.
 */
public final class AppPrefs {
    public static final Companion Companion = new Companion(null);
    /**
     * With SYNCHRONIZED the initializer runs at most once under a lock, so every thread that goes
     * through getInstance gets the same object; the public constructors can still make more, which
     * is harmless because no state lives in the object.
     */
    public static final Lazy<AppPrefs> instanceDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new AppPrefs(null));

    public AppPrefs() {
    }

    /**
     * Ignores the marker and only calls the no-arg constructor; instanceDelegate passes null to
     * pick this overload.
     */
    public AppPrefs(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy<AppPrefs> getInstanceDelegate() {
        return instanceDelegate;
    }

    /**
     * Static shortcut that returns the same object as Companion.getInstance, which is the lazy
     * delegate's value.
     */
    public static final AppPrefs getInstance() {
        return Companion.getInstance();
    }

    /**
     * checkNotNullExpressionValue throws if storage gives null, so calling this before setConfig
     * or setAppUid has written the key can fail; the same applies to the other getters with this
     * check.
     */
    public final String getAppUid() {
        String string = YMmkvUtils.getString("app_uid");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.APP_UID)");
        return string;
    }

    public final String getAppVersion() {
        String string = YMmkvUtils.getString("app_version");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.APP_VERSION)");
        return string;
    }

    /**
     * Explicit false fallback; setAppUserVip writes the same key.
     */
    public final boolean isAppUserVip() {
        return YMmkvUtils.getBoolean("app_user_vip", false);
    }

    /**
     * The fallback is parsed on each call, and Integer.parseInt throws NumberFormatException if
     * the text from Defaults is not a decimal integer; every time getter in this class built this
     * way has the same edge.
     */
    public final int getInterInterTime() {
        return YMmkvUtils.getInt("inter_inter_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    /**
     * The stored string only decides the branch: if it is null or empty, Defaults builds the list
     * from its default text; otherwise the key itself is handed to Defaults.getRules with a null
     * default, so parsing of the stored text happens there, not here.
     */
    public final List<Integer> getInterOffRules() {
        String string = YMmkvUtils.getString("inter_off_rules");
        // The 1 : 0 ternary compared with 0 is just the null-or-empty test, so the first branch
        // also covers a key never written.
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("inter_off_rules", null);
    }

    /**
     * Same two-branch pattern as getInterOffRules, on the key that setInterOnRules writes.
     */
    public final List<Integer> getInterOnRules() {
        String string = YMmkvUtils.getString("inter_on_rules");
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("inter_on_rules", null);
    }

    public final int getWallPaperInterTime() {
        return YMmkvUtils.getInt("wall_paper_inter_time", Integer.parseInt(Defaults.getDefaultValue(getAppType() == 0 ? "" : "")));
    }

    public final boolean isWallPaperSwitch() {
        // Turns a stored int into a boolean by comparing it with a parsed default; the fallback
        // and the compared value are read separately from Defaults, so the result for a missing
        // key depends on what Defaults returns for each call. The other is...Switch methods follow
        // this shape.
        return YMmkvUtils.getInt("wall_paper_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isWallPaperSumSwitch() {
        // Unlike the int switches this key holds text, and areEqual compares the strings by
        // content with null handled, so a stored "1" and an int 1 are different settings.
        return Intrinsics.areEqual(YMmkvUtils.getString("wall_paper_sum_switch", Defaults.getDefaultValue("")), Defaults.getDefaultValue(""));
    }

    public final boolean isInterSwitch() {
        return YMmkvUtils.getInt("inter_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    /**
     * One-argument read with no explicit fallback; setConfig writes this key as false when the
     * config's debug flag is null.
     */
    public final boolean isAppDebug() {
        return YMmkvUtils.getBoolean("app_is_debug");
    }

    /**
     * Short-circuit: when Defaults.isAllSumDefault() is true the marker is not read. This value is
     * the condition that picks the hasTag or noTag flag in the tag checks below.
     */
    public final boolean isAllSumOrMarker() {
        return Defaults.isAllSumDefault() || getIsMarker() == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isPayChannel() {
        return YMmkvUtils.getInt("pay_channel", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isProtocoStatus() {
        return YMmkvUtils.getInt("key_protoco_status", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    // Before agreement the tagged or untagged flag is chosen by the marker state; afterwards only the untagged flag counts.
    public final boolean isAppTagOn() {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            // Reduced, the expression equals the hasTag flag test when isAllSumOrMarker() would be
            // true and the noTag flag test when it would be false; for example with
            // isAllSumDefault false and the marker unequal to the default, the first bracket is
            // true, so the result is getNoTagApp() equal to the default.
            return !((!Defaults.isAllSumDefault() && getIsMarker() != Integer.parseInt(Defaults.getDefaultValue(""))
                    || getHasTagApp() != Integer.parseInt(Defaults.getDefaultValue("")))
                    && (Defaults.isAllSumDefault() || getIsMarker() == Integer.parseInt(Defaults.getDefaultValue(""))
                    || getNoTagApp() != Integer.parseInt(Defaults.getDefaultValue(""))));
        }
        return getNoTagApp() == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    /**
     * Same decision as isAppTagOn, on the desktop pair: before agreement, isAllSumOrMarker() true
     * means hasTagDesktop is compared with the default, false means noTagDesktop; after agreement
     * only noTagDesktop is compared.
     */
    public final boolean isDesktopTagOn() {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return !((!Defaults.isAllSumDefault() && getIsMarker() != Integer.parseInt(Defaults.getDefaultValue(""))
                    || getHasTagDesktop() != Integer.parseInt(Defaults.getDefaultValue("")))
                    && (Defaults.isAllSumDefault() || getIsMarker() == Integer.parseInt(Defaults.getDefaultValue(""))
                    || getNoTagDesktop() != Integer.parseInt(Defaults.getDefaultValue(""))));
        }
        return getNoTagDesktop() == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    /**
     * Same decision on the device-manager pair hasTagDeviceMag and noTagDeviceMag; changing the
     * shared bracket in one tag method and not the others makes the features disagree for the same
     * marker state.
     */
    public final boolean isDeviceMagTagOn() {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return !((!Defaults.isAllSumDefault() && getIsMarker() != Integer.parseInt(Defaults.getDefaultValue(""))
                    || getHasTagDeviceMag() != Integer.parseInt(Defaults.getDefaultValue("")))
                    && (Defaults.isAllSumDefault() || getIsMarker() == Integer.parseInt(Defaults.getDefaultValue(""))
                    || getNoTagDeviceMag() != Integer.parseInt(Defaults.getDefaultValue(""))));
        }
        return getNoTagDeviceMag() == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    /**
     * Same decision on the icon pair hasTagIcon and noTagIcon, with isAgreement read again on each
     * call.
     */
    public final boolean isIconTagOn() {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return !((!Defaults.isAllSumDefault() && getIsMarker() != Integer.parseInt(Defaults.getDefaultValue(""))
                    || getHasTagIcon() != Integer.parseInt(Defaults.getDefaultValue("")))
                    && (Defaults.isAllSumDefault() || getIsMarker() == Integer.parseInt(Defaults.getDefaultValue(""))
                    || getNoTagIcon() != Integer.parseInt(Defaults.getDefaultValue(""))));
        }
        return getNoTagIcon() == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    /**
     * Same decision on the install pair hasTagInst and noTagInst.
     */
    public final boolean isInstTagOn() {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return !((!Defaults.isAllSumDefault() && getIsMarker() != Integer.parseInt(Defaults.getDefaultValue(""))
                    || getHasTagInst() != Integer.parseInt(Defaults.getDefaultValue("")))
                    && (Defaults.isAllSumDefault() || getIsMarker() == Integer.parseInt(Defaults.getDefaultValue(""))
                    || getNoTagInst() != Integer.parseInt(Defaults.getDefaultValue(""))));
        }
        return getNoTagInst() == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    /**
     * Same decision on the wallpaper pair hasTagWallpaper and noTagWallpaper.
     */
    public final boolean isWallpaperTagOn() {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return !((!Defaults.isAllSumDefault() && getIsMarker() != Integer.parseInt(Defaults.getDefaultValue(""))
                    || getHasTagWallpaper() != Integer.parseInt(Defaults.getDefaultValue("")))
                    && (Defaults.isAllSumDefault() || getIsMarker() == Integer.parseInt(Defaults.getDefaultValue(""))
                    || getNoTagWallpaper() != Integer.parseInt(Defaults.getDefaultValue(""))));
        }
        return getNoTagWallpaper() == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    /**
     * The fallback 6 matches what setConfig stores when the config has no luck source, so an unset
     * key and a config without one give the same number.
     */
    public final int getDefaultLuckSource() {
        return YMmkvUtils.getInt("DefaultLuckSource", 6);
    }

    /**
     * The hasTag and noTag getters read one-argument ints with no explicit fallback; the tag
     * checks above compare them with a parsed default, so what they return for an unset key
     * decides those checks.
     */
    public final int getHasTagInst() {
        return YMmkvUtils.getInt("hasTagInst");
    }

    public final int getNoTagInst() {
        return YMmkvUtils.getInt("noTagInst");
    }

    /**
     * Returns a boxed Boolean built from the stored flag; nothing in this class writes this key.
     */
    public final Boolean getKeyDownSuccess() {
        return YMmkvUtils.getBoolean("key_down_success");
    }

    public final int getHasTagWallpaper() {
        return YMmkvUtils.getInt("hasTagWallpaper");
    }

    public final int getNoTagWallpaper() {
        return YMmkvUtils.getInt("noTagWallpaper");
    }

    public final int getHasTagIcon() {
        return YMmkvUtils.getInt("hasTagIcon");
    }

    public final int getNoTagIcon() {
        return YMmkvUtils.getInt("noTagIcon");
    }

    public final int getHasTagApp() {
        return YMmkvUtils.getInt("hasTagApp");
    }

    public final int getNoTagApp() {
        return YMmkvUtils.getInt("noTagApp");
    }

    public final int getHasTagDeviceMag() {
        return YMmkvUtils.getInt("hasTagDeviceMag");
    }

    public final int getNoTagDeviceMag() {
        return YMmkvUtils.getInt("noTagDeviceMag");
    }

    public final int getHasTagDesktop() {
        return YMmkvUtils.getInt("hasTagDesktop");
    }

    public final int getNoTagDesktop() {
        return YMmkvUtils.getInt("noTagDesktop");
    }

    /**
     * The tag setters store the int as given, with no range check; only equality with the default
     * matters to the tag checks.
     */
    public final void setHasTagInst(int i) {
        YMmkvUtils.set("hasTagInst", i);
    }

    public final void setNoTagInst(int i) {
        YMmkvUtils.set("noTagInst", i);
    }

    public final void setHasTagWallpaper(int i) {
        YMmkvUtils.set("hasTagWallpaper", i);
    }

    public final void setNoTagWallpaper(int i) {
        YMmkvUtils.set("noTagWallpaper", i);
    }

    public final void setHasTagIcon(int i) {
        YMmkvUtils.set("hasTagIcon", i);
    }

    public final void setNoTagIcon(int i) {
        YMmkvUtils.set("noTagIcon", i);
    }

    public final void setHasTagApp(int i) {
        YMmkvUtils.set("hasTagApp", i);
    }

    public final void setNoTagApp(int i) {
        YMmkvUtils.set("noTagApp", i);
    }

    public final void setHasTagDeviceMag(int i) {
        YMmkvUtils.set("hasTagDeviceMag", i);
    }

    public final void setNoTagDeviceMag(int i) {
        YMmkvUtils.set("noTagDeviceMag", i);
    }

    public final void setHasTagDesktop(int i) {
        YMmkvUtils.set("hasTagDesktop", i);
    }

    public final void setNoTagDesktop(int i) {
        YMmkvUtils.set("noTagDesktop", i);
    }

    public final String getAppSource() {
        String string = YMmkvUtils.getString("app_source");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.APP_SOURCE)");
        return string;
    }

    public final String getAppPackage() {
        String string = YMmkvUtils.getString("app_package");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.APP_PACKAGE)");
        return string;
    }

    /**
     * Read with no explicit fallback; setConfig stores 0 when the config has no type.
     */
    public final int getAppType() {
        return YMmkvUtils.getInt("app_type");
    }

    public final String getAppChannel() {
        String string = YMmkvUtils.getString("app_channel");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.APP_CHANNEL)");
        return string;
    }

    /**
     * Same null-or-empty branch as the other rule getters; setLightTime writes this key.
     */
    public final List<Integer> getLightTimeRules() {
        String string = YMmkvUtils.getString("light_time");
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("light_time", null);
    }

    public final int getFloatInterTime() {
        return YMmkvUtils.getInt("float_inter_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    public final int getLightInterTime() {
        return YMmkvUtils.getInt("light_inter_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    public final int getTimeoutTime() {
        return YMmkvUtils.getInt("timeout_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    public final int getHomeInterTime() {
        return YMmkvUtils.getInt("home_inter_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    public final int getHomeDelayTime() {
        return YMmkvUtils.getInt("home_delay_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    public final int getChargeInterTime() {
        return YMmkvUtils.getInt("charge_inter_time", Integer.parseInt(Defaults.getDefaultValue(getAppType() == 0 ? "" : "")));
    }

    public final int getLoadInterTime() {
        return YMmkvUtils.getInt("load_inter_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    public final int getDesktopInterTime() {
        return YMmkvUtils.getInt("desktop_inter_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    public final int getDeviceInterTime() {
        return YMmkvUtils.getInt("device_inter_time", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    public final int getRegistInterTime() {
        return YMmkvUtils.getInt("regist_inter_time", Integer.parseInt(Defaults.getDefaultValue(getAppType() == 0 ? "" : "")));
    }

    public final int getRegistFirstTime() {
        return YMmkvUtils.getInt("regist_first_time", Integer.parseInt(Defaults.getDefaultValue(getAppType() == 0 ? "" : "")));
    }

    public final boolean isDownSwitch() {
        return YMmkvUtils.getInt("down_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isLoadSwitch() {
        return YMmkvUtils.getInt("load_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isHomeSwitch() {
        return YMmkvUtils.getInt("home_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isChargeSwitch() {
        return YMmkvUtils.getInt("charge_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isIconHideSwitch() {
        return YMmkvUtils.getInt("icon_hide_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isLightBsSwitch() {
        return YMmkvUtils.getInt("light_bs_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isAllSumSwitch() {
        return YMmkvUtils.getInt("alld_sum_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    public final boolean isIsshowSumSwitch() {
        return YMmkvUtils.getInt("isshow_sum_switch", Integer.parseInt(Defaults.getDefaultValue(""))) == Integer.parseInt(Defaults.getDefaultValue(""));
    }

    /**
     * No not-null check here or in getKeyDurl, so whatever storage returns, null included, goes
     * straight to the caller; nothing in this class writes either key.
     */
    public final String getKeyPkg() {
        return YMmkvUtils.getString("key_pkg");
    }

    public final String getKeyDurl() {
        return YMmkvUtils.getString("key_durl");
    }

    /**
     * Logs at error level with tag "dst:" and then reads the key a second time for the return, so
     * the logged and returned values come from two separate reads.
     */
    public final int getJhCount() {
        Log.e("dst:", "getJhcount =" + YMmkvUtils.getInt("jh_count", 0));
        return YMmkvUtils.getInt("jh_count", 0);
    }

    public final int getDeviceManagerNum() {
        return YMmkvUtils.getInt("device_manager_num", Integer.parseInt(Defaults.getDefaultValue("")));
    }

    /**
     * Explicit 0 fallbacks here and in getLuckSourceId, unlike the Defaults-based fallbacks
     * elsewhere.
     */
    public final int getOpenScreenSwitch() {
        return YMmkvUtils.getInt("openScreenSwitch", 0);
    }

    public final int getLuckSourceId() {
        return YMmkvUtils.getInt("luck_source_id", 0);
    }

    /**
     * The marker read by isAllSumOrMarker and the tag checks; setIsMarker writes it.
     */
    public final int getIsMarker() {
        return YMmkvUtils.getInt("isMarker");
    }

    /**
     * setConfig stores a fixed theme name when the config has none, so after setConfig this check
     * passes.
     */
    public final String getJkTheme() {
        String string = YMmkvUtils.getString("jk_theme");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.APP_THEME)");
        return string;
    }

    /**
     * Passes "" as the fallback, yet the not-null check stays; nothing in this class writes this
     * key.
     */
    public final String getFingerprint() {
        String string = YMmkvUtils.getString("fingerprint", "");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.FINGERPRINT,\"\")");
        return string;
    }

    public final String getAppClazzName() {
        String string = YMmkvUtils.getString("app_clazz_name");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.APP_CLAZZ_NAME)");
        return string;
    }

    public final String getTopOnAppId() {
        String string = YMmkvUtils.getString("topOnAppId");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.TOPON_APPID)");
        return string;
    }

    public final String getToBixAppId() {
        String string = YMmkvUtils.getString("toBixAppId");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.TOBIX_APPID)");
        return string;
    }

    /**
     * Throws at once on a null positionId; the bean comes from tBean.INSTANCE and nothing is read
     * from or written to storage here.
     */
    public final YBean getPositionBean(String str) {
        Intrinsics.checkNotNullParameter(str, "positionId");
        return tBean.INSTANCE.getCfgBean(str);
    }

    /**
     * Reads the same key that setOaid writes, so the two must change together.
     */
    public final String getOaid() {
        String string = YMmkvUtils.getString("");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YConstants.OAID)");
        return string;
    }

    /**
     * The key is spelled "in_app_downloa_path" here and in setInAppDownloadPath; correcting one
     * spelling alone would lose the stored path.
     */
    public final String getInAppDownloadPath() {
        String string = YMmkvUtils.getString("in_app_downloa_path");
        Intrinsics.checkNotNullExpressionValue(string, "YMmkvUtils.getString(YCo\u2026ants.IN_APP_DOWNLOA_PATH)");
        return string;
    }

    /**
     * Same branch rule as getInterOffRules; this and the next five rule getters pair with the
     * String setters further down.
     */
    public final List<Integer> getLoadOnRules() {
        String string = YMmkvUtils.getString("load_on_rules");
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("load_on_rules", null);
    }

    public final List<Integer> getChargeOnRules() {
        String string = YMmkvUtils.getString("charge_on_rules");
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("charge_on_rules", null);
    }

    public final List<Integer> getChargeOffRules() {
        String string = YMmkvUtils.getString("charge_off_rules");
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("charge_off_rules", null);
    }

    public final List<Integer> getLoadOffRules() {
        String string = YMmkvUtils.getString("load_off_rules");
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("load_off_rules", null);
    }

    public final List<Integer> getHomeRules() {
        String string = YMmkvUtils.getString("home_rules");
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("home_rules", null);
    }

    public final List<Integer> getLightLoops() {
        String string = YMmkvUtils.getString("light_loops");
        if (((string == null || string.length() == 0) ? 1 : 0) != 0) {
            getAppType();
            return Defaults.getRules(null, Defaults.getDefaultValue(""));
        }
        return Defaults.getRules("light_loops", null);
    }

    /**
     * Reads a stored YPriceBean by key with no not-null check; setKeyBehaviors writes it.
     */
    public final YPriceBean getKeyBehaviors() {
        return YMmkvUtils.getParcelable("key_behaviors", YPriceBean.class);
    }

    /**
     * Same read on its own key; setKeyTtarou writes it.
     */
    public final YPriceBean getKeyTtarou() {
        return YMmkvUtils.getParcelable("key_ttarou", YPriceBean.class);
    }

    /**
     * Rules are stored as text and only become List<Integer> when the getter passes through
     * Defaults.getRules; the "int" label in the null check is only the name in the exception
     * message.
     */
    public final void setLoadOnRules(String str) {
        Intrinsics.checkNotNullParameter(str, "int");
        YMmkvUtils.set("load_on_rules", str);
    }

    public final void setChargeOnRules(String str) {
        Intrinsics.checkNotNullParameter(str, "int");
        YMmkvUtils.set("charge_on_rules", str);
    }

    public final void setChargeOffRules(String str) {
        Intrinsics.checkNotNullParameter(str, "int");
        YMmkvUtils.set("charge_off_rules", str);
    }

    public final void setLoadOffRules(String str) {
        Intrinsics.checkNotNullParameter(str, "int");
        YMmkvUtils.set("load_off_rules", str);
    }

    public final void setHomeRules(String str) {
        Intrinsics.checkNotNullParameter(str, "rules");
        YMmkvUtils.set("home_rules", str);
    }

    public final void setLightTime(String str) {
        Intrinsics.checkNotNullParameter(str, "times");
        YMmkvUtils.set("light_time", str);
    }

    public final void setLightLoops(String str) {
        Intrinsics.checkNotNullParameter(str, "loops");
        YMmkvUtils.set("light_loops", str);
    }

    /**
     * Rejects null before storing, so setParcelable is never called with null from here.
     */
    public final void setKeyBehaviors(YPriceBean yPriceBean) {
        Intrinsics.checkNotNullParameter(yPriceBean, "priceBean");
        YMmkvUtils.setParcelable("key_behaviors", yPriceBean);
    }

    public final void setKeyTtarou(YPriceBean yPriceBean) {
        Intrinsics.checkNotNullParameter(yPriceBean, "priceBean");
        YMmkvUtils.setParcelable("key_ttarou", yPriceBean);
    }

    /**
     * The int setters store the value without bounds checks; zero or negative values reach
     * whatever uses the matching getter.
     */
    public final void setDeviceInterTime(int i) {
        YMmkvUtils.set("device_inter_time", i);
    }

    public final void setDesktopInterTime(int i) {
        YMmkvUtils.set("desktop_inter_time", i);
    }

    public final void setFloatInterTime(int i) {
        YMmkvUtils.set("float_inter_time", i);
    }

    public final void setLightInterTime(int i) {
        YMmkvUtils.set("light_inter_time", i);
    }

    public final void setLightBsSwitch(int i) {
        YMmkvUtils.set("light_bs_switch", i);
    }

    public final void setTimeoutTime(int i) {
        YMmkvUtils.set("timeout_time", i);
    }

    /**
     * Writes "key_protoco_status", the key isProtocoStatus compares with the default.
     */
    public final void setKeyProtocoStatus(int i) {
        YMmkvUtils.set("key_protoco_status", i);
    }

    public final void setPayChannel(int i) {
        YMmkvUtils.set("pay_channel", i);
    }

    public final void setWallPaperSwitch(int i) {
        YMmkvUtils.set("wall_paper_switch", i);
    }

    public final void setWallPaperInterTime(int i) {
        YMmkvUtils.set("wall_paper_inter_time", i);
    }

    public final void setHomeInterTime(int i) {
        YMmkvUtils.set("home_inter_time", i);
    }

    public final void setHomeDelayTime(int i) {
        YMmkvUtils.set("home_delay_time", i);
    }

    public final void setDownSwitch(int i) {
        YMmkvUtils.set("down_switch", i);
    }

    public final void setLoadSwitch(int i) {
        YMmkvUtils.set("load_switch", i);
    }

    public final void setHomeSwitch(int i) {
        YMmkvUtils.set("home_switch", i);
    }

    public final void setChargeSwitch(int i) {
        YMmkvUtils.set("charge_switch", i);
    }

    public final void setIconHideSwitch(int i) {
        YMmkvUtils.set("icon_hide_switch", i);
    }

    public final void setChargeInterTime(int i) {
        YMmkvUtils.set("charge_inter_time", i);
    }

    public final void setLoadInterTime(int i) {
        YMmkvUtils.set("load_inter_time", i);
    }

    public final void setRegistInterTime(int i) {
        YMmkvUtils.set("regist_inter_time", i);
    }

    /**
     * Writes the key getInterInterTime reads; once written, the Defaults fallback there no longer
     * applies.
     */
    public final void setInterInterTime(int i) {
        YMmkvUtils.set("inter_inter_time", i);
    }

    public final void setRegistFirstTime(int i) {
        YMmkvUtils.set("regist_first_time", i);
    }

    public final void setInterOffRules(String str) {
        Intrinsics.checkNotNullParameter(str, "int");
        YMmkvUtils.set("inter_off_rules", str);
    }

    public final void setInterOnRules(String str) {
        Intrinsics.checkNotNullParameter(str, "int");
        YMmkvUtils.set("inter_on_rules", str);
    }

    /**
     * setConfig does not touch this key, so the VIP flag survives a config reload.
     */
    public final void setAppUserVip(boolean z) {
        YMmkvUtils.set("app_user_vip", z);
    }

    public final void setInterSwitch(int i) {
        YMmkvUtils.set("inter_switch", i);
    }

    /**
     * The log line runs first; if the text is not a decimal integer, Integer.parseInt throws
     * NumberFormatException and nothing is stored, while "12" stores the int 12.
     */
    public final void setJhCount(String str) {
        Intrinsics.checkNotNullParameter(str, "count");
        Log.e("dst:", "setJhcount =" + str);
        YMmkvUtils.set("jh_count", Integer.parseInt(str));
    }

    public final void setDeviceManagerNum(int i) {
        YMmkvUtils.set("device_manager_num", i);
    }

    public final void setIsMarker(int i) {
        YMmkvUtils.set("isMarker", i);
    }

    public final void setIsshowSumSwitch(int i) {
        YMmkvUtils.set("isshow_sum_switch", i);
    }

    /**
     * Same key that setConfig writes, so whichever call runs last wins.
     */
    public final void setAppUid(String str) {
        Intrinsics.checkNotNullParameter(str, "uid");
        YMmkvUtils.set("app_uid", str);
    }

    public final void setOaid(String str) {
        Intrinsics.checkNotNullParameter(str, "oaid");
        YMmkvUtils.set("", str);
    }

    /**
     * Writes twelve keys in order, each null field replaced by a fallback: "" for strings, 0 for
     * the type, false for debug, a fixed theme name and 6 for the luck source. Every key is
     * overwritten, so a field left null in a later config clears the earlier value.
     */
    public final void setConfig(YConfigs config) {
        Intrinsics.checkNotNullParameter(config, "config");
        String appSource = config.getAppSource();
        YMmkvUtils.set("app_source", appSource == null ? "" : appSource);
        String appPackage = config.getAppPackage();
        YMmkvUtils.set("app_package", appPackage == null ? "" : appPackage);
        Integer appType = config.getAppType();
        // Some time getters call getAppType, so the type stored here is read when their fallbacks
        // are computed.
        YMmkvUtils.set("app_type", appType != null ? appType.intValue() : 0);
        String appChannel = config.getAppChannel();
        YMmkvUtils.set("app_channel", appChannel == null ? "" : appChannel);
        String appVersion = config.getAppVersion();
        YMmkvUtils.set("app_version", appVersion == null ? "" : appVersion);
        String appUid = config.getAppUid();
        YMmkvUtils.set("app_uid", appUid == null ? "" : appUid);
        Boolean debug = config.isDebug();
        // Stores false for a null flag, which isAppDebug then reads.
        YMmkvUtils.set("app_is_debug", debug != null ? debug.booleanValue() : false);
        String clazzName = config.getClazzName();
        YMmkvUtils.set("app_clazz_name", clazzName == null ? "" : clazzName);
        String appTheme = config.getAppTheme();
        YMmkvUtils.set("jk_theme", appTheme == null ? "ntyy888" : appTheme);
        Integer appLuckSource = config.getAppLuckSource();
        // 6 here matches the fallback in getDefaultLuckSource, so both paths agree when no source
        // is set.
        YMmkvUtils.set("DefaultLuckSource", appLuckSource != null ? appLuckSource.intValue() : 6);
        String topOnAppId = config.getTopOnAppId();
        YMmkvUtils.set("topOnAppId", topOnAppId == null ? "" : topOnAppId);
        String toBixAppId = config.getToBixAppId();
        YMmkvUtils.set("toBixAppId", toBixAppId == null ? "" : toBixAppId);
    }

    public final void setLuckSourceId(int i) {
        YMmkvUtils.set("luck_source_id", i);
    }

    public final void setInAppDownloadPath(String str) {
        Intrinsics.checkNotNullParameter(str, "inApp");
        YMmkvUtils.set("in_app_downloa_path", str);
    }

    public final void setOpenScreenSwitch(int i) {
        YMmkvUtils.set("openScreenSwitch", i);
    }

    /**
     * Holds only the instance accessor; the marker constructor ignores its argument and calls the
     * no-arg one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Forces the lazy delegate, creating the shared AppPrefs on first use and returning that
         * same object afterwards.
         */
        public final AppPrefs getInstance() {
            return AppPrefs.getInstanceDelegate().getValue();
        }
    }
}
