package app.remote.config;

import android.content.Context;

import com.google.gson.Gson;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.mode.YPriceBean;

import java.util.List;

import app.remote.config.common.Logger;
import support.common.remote.config.Defaults;

/**
 * Each query method reads one numbered slot through PermissionRequester.getValue(int). It returns
 * the value only if it has the expected runtime type, and otherwise returns a fixed fallback.
 * Apart from the bean getters, callers never receive null. The slot number is the only link
 * between a getter and its stored entry, so editing a number silently points the getter at another
 * entry. Most getters log the value they found. The lookup itself logs nothing when the fallback
 * is taken, although some fallbacks call isAppPay(), which may log.
 */
public final class RemoteConfig {

    /**
     * Private, so the only instance is the one that Holder creates.
     */
    private RemoteConfig() {
    }

    /**
     * Returns the same object on every call. RemoteConfig has no instance fields, so all state
     * sits in PermissionRequester and this object is only a typed facade over it.
     */
    public static RemoteConfig getInstance() {
        return Holder.getInstance();
    }

    /**
     * Hands the context to PermissionRequester.init and keeps no reference to it in this class.
     */
    public void init(Context context) {
        PermissionRequester.init(context);
    }

    /**
     * Reads slot 0. instanceof is already false for null, so this one test covers both a missing
     * entry and an entry of another type, such as an Integer in slot 0. Both cases yield an empty
     * string.
     */
    public String getPkg() {
        Object pkg = PermissionRequester.getValue(0);
        if (pkg != null && pkg instanceof String) {
            String tempPkg = (String) pkg;
            Logger.log("getPkg:" + tempPkg);
            return tempPkg;
        }
        return "";
    }

    /**
     * Reads slot 1. The Boolean is unboxed on return, and an absent or non-Boolean value reads as
     * false. This getter logs nothing.
     */
    public boolean isConfigFlag() {
        Object value = PermissionRequester.getValue(1);
        if (value != null && value instanceof Boolean) {
            Boolean configFlag = (Boolean) value;
            return configFlag;
        }
        return false;
    }

    /**
     * Reads slot 2. The log tag is "getCnl" rather than the method name, so filter logs by that
     * tag.
     */
    public String getConfigString() {
        Object value = PermissionRequester.getValue(2);
        if (value != null && value instanceof String) {
            String cnl = (String) value;
            Logger.log("getCnl:" + cnl);
            return cnl;
        }
        return "";
    }

    /**
     * Reads slot 56. Like the getters for slots 57 to 61 below, it returns its value without
     * writing a log line.
     */
    public String getConfigString2() {
        Object value = PermissionRequester.getValue(56);
        if (value != null && value instanceof String) {
            String spcall = (String) value;
            return spcall;
        }
        return "";
    }

    /**
     * Reads slot 57. The cast of an Object to int first casts to Integer and then unboxes, which
     * cannot fail here because instanceof passed. A Long or a numeric String in the slot is not
     * converted and yields 0.
     */
    public int getConfigInt() {
        Object value = PermissionRequester.getValue(57);
        if (value instanceof Integer) {
            int pms = (int) value;
            return pms;
        }
        return 0;
    }

    /**
     * Reads slot 58, with the same Integer-or-0 rule as getConfigInt.
     */
    public int getConfigIntB() {
        Object value = PermissionRequester.getValue(58);
        if (value instanceof Integer) {
            int acge = (int) value;
            return acge;
        }
        return 0;
    }

    /**
     * Reads slot 59, with the same Integer-or-0 rule as getConfigInt.
     */
    public int getConfigIntC() {
        Object value = PermissionRequester.getValue(59);
        if (value instanceof Integer) {
            int pmani = (int) value;
            return pmani;
        }
        return 0;
    }

    /**
     * Reads slot 60, independently of getConfigString2, which reads slot 56. Setting one does not
     * affect the other.
     */
    public String getConfigString2Value() {
        Object value = PermissionRequester.getValue(60);
        if (value != null && value instanceof String) {
            String spcaldp = (String) value;
            return spcaldp;
        }
        return "";
    }

    /**
     * Reads slot 61 and falls back to an empty string.
     */
    public String getExtraConfigString() {
        Object value = PermissionRequester.getValue(61);
        if (value != null && value instanceof String) {
            String extra = (String) value;
            return extra;
        }
        return "";
    }

    /**
     * Reads slot 53 and falls back to 0. It logs with the same "getYLightInterTime" prefix as
     * getLightInterTime, which reads slot 7 and parses a Defaults string on fallback. A log line
     * with that prefix may therefore come from either method.
     */
    public int getLightInterval() {
        Object value = PermissionRequester.getValue(53);
        if (value instanceof Integer) {
            int ylit = (int) value;
            Logger.log("getYLightInterTime:" + ylit);
            return ylit;
        }
        return 0;
    }

    /**
     * Reads slot 52 and falls back to false. Its log tag ends in an extra "x", which matters when
     * filtering logs.
     */
    public boolean isBjFileExist() {
        Object value = PermissionRequester.getValue(52);
        if (value != null && value instanceof Boolean) {
            Boolean ybeta = (Boolean) value;
            Logger.log("isYBjFileExistx:" + ybeta);
            return ybeta;
        }
        return false;
    }

    /**
     * Reads slot 41. It belongs with slots 38, 39, 40, 42 and 43, and every one of these tag flags
     * falls back to false.
     */
    public boolean isTagInst() {
        Object value = PermissionRequester.getValue(41);
        if (value != null && value instanceof Boolean) {
            Boolean yinst = (Boolean) value;
            Logger.log("isYTagInst:" + yinst);
            return yinst;
        }
        return false;
    }

    /**
     * Reads slot 51 and falls back to false.
     */
    public boolean isUserVip() {
        Object value = PermissionRequester.getValue(51);
        if (value != null && value instanceof Boolean) {
            Boolean yuservip = (Boolean) value;
            Logger.log("isYUserVip:" + yuservip);
            return yuservip;
        }
        return false;
    }

    /**
     * Reads slot 44 and falls back to false.
     */
    public boolean isPayChannelNative() {
        Object value = PermissionRequester.getValue(44);
        if (value != null && value instanceof Boolean) {
            Boolean ypaycnb = (Boolean) value;
            Logger.log("isYPayChannelNative:" + ypaycnb);
            return ypaycnb;
        }
        return false;
    }

    /**
     * Reads slot 46 and falls back to false.
     */
    public boolean isMarker() {
        Object value = PermissionRequester.getValue(46);
        if (value != null && value instanceof Boolean) {
            Boolean ymarker = (Boolean) value;
            Logger.log("isYMarker:" + ymarker);
            return ymarker;
        }
        return false;
    }

    /**
     * Reads slot 4 and writes the raw user id value to the log on every call that finds a String.
     */
    public String getUserId() {
        Object value = PermissionRequester.getValue(4);
        if (value != null && value instanceof String) {
            String yuserid = (String) value;
            Logger.log("getUserId:" + yuserid);
            return yuserid;
        }
        return "";
    }

    /**
     * Reads slot 3. Every List fallback below calls this method, and so do three int fallbacks. A
     * fallback in those getters therefore performs this extra lookup and, when slot 3 holds a
     * Boolean, writes an extra "isAppPay" log line.
     */
    public boolean isAppPay() {
        Object value = PermissionRequester.getValue(3);
        if (value != null && value instanceof Boolean) {
            Boolean ypyon = (Boolean) value;
            Logger.log("isAppPay:" + ypyon);
            return ypyon;
        }
        return false;
    }

    /**
     * Reads slot 38 and falls back to false.
     */
    public boolean isTagApp() {
        Object value = PermissionRequester.getValue(38);
        if (value != null && value instanceof Boolean) {
            Boolean ytagapp = (Boolean) value;
            Logger.log("isYTagApp:" + ytagapp);
            return ytagapp;
        }
        return false;
    }

    /**
     * Reads slot 39 and falls back to false.
     */
    public boolean isTagDesktop() {
        Object value = PermissionRequester.getValue(39);
        if (value != null && value instanceof Boolean) {
            Boolean ytagdesk = (Boolean) value;
            Logger.log("isYTagDesktop:" + ytagdesk);
            return ytagdesk;
        }
        return false;
    }

    /**
     * Reads slot 40 and falls back to false.
     */
    public boolean isTagIcon() {
        Object value = PermissionRequester.getValue(40);
        if (value != null && value instanceof Boolean) {
            Boolean ytagicon = (Boolean) value;
            Logger.log("isYTagIcon:" + ytagicon);
            return ytagicon;
        }
        return false;
    }

    /**
     * Reads slot 42 and falls back to false.
     */
    public boolean isTagDeviceMag() {
        Object value = PermissionRequester.getValue(42);
        if (value != null && value instanceof Boolean) {
            Boolean ytagdevice = (Boolean) value;
            Logger.log("isYTagDeviceMag:" + ytagdevice);
            return ytagdevice;
        }
        return false;
    }

    /**
     * Reads slot 43 and falls back to false.
     */
    public boolean isTagWallpaper() {
        Object value = PermissionRequester.getValue(43);
        if (value != null && value instanceof Boolean) {
            Boolean ytagwall = (Boolean) value;
            Logger.log("isYTagWallpaper:" + ytagwall);
            return ytagwall;
        }
        return false;
    }

    /**
     * Reads slot 45 and returns an empty string when the slot is unset or not a String.
     */
    public String getInAppDownloadPath() {
        Object value = PermissionRequester.getValue(45);
        if (value != null && value instanceof String) {
            String yinapk = (String) value;
            Logger.log("getYInAppDownLoaPath:" + yinapk);
            return yinapk;
        }
        return "";
    }

    /**
     * Reads slot 48. Slots 48, 49 and 50 are separate entries read by three separate getters, so a
     * caller that needs all three must call each getter.
     */
    public String getKeyPkg() {
        Object value = PermissionRequester.getValue(48);
        if (value != null && value instanceof String) {
            String ykeypkg = (String) value;
            Logger.log("getYKeyPkg:" + ykeypkg);
            return ykeypkg;
        }
        return "";
    }

    /**
     * Reads slot 49 and falls back to an empty string.
     */
    public String getKeyDUrl() {
        Object value = PermissionRequester.getValue(49);
        if (value != null && value instanceof String) {
            String ykeydurl = (String) value;
            Logger.log("getYKeyDUrl:" + ykeydurl);
            return ykeydurl;
        }
        return "";
    }

    /**
     * Reads slot 50 and falls back to false. It logs under a "get" tag even though it is an "is"
     * method.
     */
    public boolean isKeyDSuccess() {
        Object value = PermissionRequester.getValue(50);
        if (value != null && value instanceof Boolean) {
            Boolean ykeydsuc = (Boolean) value;
            Logger.log("getYKeyDSuccess:" + ykeydsuc);
            return ykeydsuc;
        }
        return false;
    }

    /**
     * Reads slot 37 and falls back to false.
     */
    public boolean getDs() {
        Object value = PermissionRequester.getValue(37);
        if (value != null && value instanceof Boolean) {
            Boolean yds = (Boolean) value;
            Logger.log("getYDS:" + yds);
            return yds;
        }
        return false;
    }

    /**
     * Reads slot 36. Unlike most Boolean getters here, it falls back to true, so an unset slot
     * reads as true. Slots 34, 17, 25, 13, 21, 8 and 9 below also fall back to true.
     */
    public boolean isAs() {
        Object value = PermissionRequester.getValue(36);
        if (value != null && value instanceof Boolean) {
            Boolean yas = (Boolean) value;
            Logger.log("getYAS:" + yas);
            return yas;
        }
        return true;
    }

    /**
     * Reads slot 35 and falls back to false.
     */
    public boolean isProtocolStatus() {
        Object value = PermissionRequester.getValue(35);
        if (value != null && value instanceof Boolean) {
            Boolean yprotocol = (Boolean) value;
            Logger.log("isYProtocoStatus:" + yprotocol);
            return yprotocol;
        }
        return false;
    }

    /**
     * Reads slot 34 and falls back to true.
     */
    public boolean getIsShow() {
        Object value = PermissionRequester.getValue(34);
        if (value != null && value instanceof Boolean) {
            Boolean yis = (Boolean) value;
            Logger.log("getYIsShow:" + yis);
            return yis;
        }
        return true;
    }

    /**
     * Reads slot 17 and falls back to true.
     */
    public boolean isWs() {
        Object value = PermissionRequester.getValue(17);
        if (value != null && value instanceof Boolean) {
            Boolean yws = (Boolean) value;
            Logger.log("getYWS:" + yws);
            return yws;
        }
        return true;
    }

    /**
     * Reads slot 33 and falls back to false, while the similarly named isWps (slot 25) falls back
     * to true.
     */
    public boolean isWpss() {
        Object value = PermissionRequester.getValue(33);
        if (value != null && value instanceof Boolean) {
            Boolean ywpss = (Boolean) value;
            Logger.log("getYWPSS:" + ywpss);
            return ywpss;
        }
        return false;
    }

    /**
     * Reads slot 25 and falls back to true.
     */
    public boolean isWps() {
        Object value = PermissionRequester.getValue(25);
        if (value != null && value instanceof Boolean) {
            Boolean ywps = (Boolean) value;
            Logger.log("getYWPS:" + ywps);
            return ywps;
        }
        return true;
    }

    /**
     * Reads slot 13 and falls back to true.
     */
    public boolean getCs() {
        Object value = PermissionRequester.getValue(13);
        if (value != null && value instanceof Boolean) {
            Boolean ycs = (Boolean) value;
            Logger.log("getYCS:" + ycs);
            return ycs;
        }
        return true;
    }

    /**
     * Reads slot 21 and falls back to true.
     */
    public boolean getIsEnabled() {
        Object value = PermissionRequester.getValue(21);
        if (value != null && value instanceof Boolean) {
            Boolean yiis = (Boolean) value;
            Logger.log("getYIS:" + yiis);
            return yiis;
        }
        return true;
    }

    /**
     * Reads slot 8 and falls back to true.
     */
    public boolean getLightSwitch() {
        Object value = PermissionRequester.getValue(8);
        if (value != null && value instanceof Boolean) {
            Boolean ylis = (Boolean) value;
            Logger.log("getYLightSwitch:" + ylis);
            return ylis;
        }
        return true;
    }

    /**
     * Reads slot 9 and falls back to true.
     */
    public boolean getHs() {
        Object value = PermissionRequester.getValue(9);
        if (value != null && value instanceof Boolean) {
            Boolean yhs = (Boolean) value;
            Logger.log("getYHS:" + yhs);
            return yhs;
        }
        return true;
    }

    /**
     * Reads slot 29 and falls back to false, unlike getHs on slot 9.
     */
    public boolean isIhs() {
        Object value = PermissionRequester.getValue(29);
        if (value != null && value instanceof Boolean) {
            Boolean yihs = (Boolean) value;
            Logger.log("getYIHS:" + yihs);
            return yihs;
        }
        return false;
    }

    /**
     * Reads slot 7. The fallback parses a string from Defaults with Integer.valueOf, which throws
     * NumberFormatException if that string is not a decimal integer. Unlike the lookup path, the
     * fallback path can therefore throw, and the same holds for every parsed int fallback below.
     */
    public int getLightInterTime() {
        Object value = PermissionRequester.getValue(7);
        if (value != null && value instanceof Integer) {
            int ylightintertime = (int) value;
            Logger.log("getYLightInterTime:" + ylightintertime);
            return ylightintertime;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 11 and uses the same parsed Defaults fallback as getLightInterTime.
     */
    public int getHDelayTime() {
        Object value = PermissionRequester.getValue(11);
        if (value != null && value instanceof Integer) {
            int yhdt = (int) value;
            Logger.log("getYHDelayTime:" + yhdt);
            return yhdt;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 10 and uses the same parsed Defaults fallback.
     */
    public int getHInterTime() {
        Object value = PermissionRequester.getValue(10);
        if (value != null && value instanceof Integer) {
            int yhit = (int) value;
            Logger.log("getYHInterTime:" + yhit);
            return yhit;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 12. Only the container type is checked, and the raw List cast is unchecked. A
     * list with non-Integer elements is returned unchanged and fails with ClassCastException only
     * when a caller reads an element as Integer. Gson serializes the whole list on each successful
     * read just for the log line. The fallback calls isAppPay() before Defaults.getDefaultList.
     */
    public List<Integer> getHRules() {
        Object value = PermissionRequester.getValue(12);
        if (value != null && value instanceof List) {
            List<Integer> yhrules = (List) value;
            Logger.log("getYHRules:" + new Gson().toJson(yhrules));
            return yhrules;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 14. The fallback calls isAppPay() before parsing the Defaults string, so it also
     * reads slot 3.
     */
    public int getCInterTime() {
        Object value = PermissionRequester.getValue(14);
        if (value != null && value instanceof Integer) {
            int yrpit = (int) value;
            Logger.log("getYCInterTime:" + yrpit);
            return yrpit;
        }
        return Integer.valueOf(Defaults.getDefaultString(!isAppPay()
                ? ""
                : ""));
    }

    /**
     * Reads slot 15. getCOff reads slot 16 and getCInterTime reads slot 14, and each value is
     * defaulted on its own.
     */
    public List<Integer> getCOn() {
        Object value = PermissionRequester.getValue(15);
        if (value != null && value instanceof List) {
            List<Integer> ycon = (List) value;
            Logger.log("getYCOn:" + new Gson().toJson(ycon));
            return ycon;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 16, with the same unchecked element type as the other List getters.
     */
    public List<Integer> getCOff() {
        Object value = PermissionRequester.getValue(16);
        if (value != null && value instanceof List) {
            List<Integer> ycoff = (List) value;
            Logger.log("getYCOff:" + new Gson().toJson(ycoff));
            return ycoff;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 19. getWOff reads slot 20 and getWInterTime reads slot 18.
     */
    public List<Integer> getWOn() {
        Object value = PermissionRequester.getValue(19);
        if (value != null && value instanceof List) {
            List<Integer> ywon = (List) value;
            Logger.log("getYWOn:" + new Gson().toJson(ywon));
            return ywon;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 20, with the same List check and isAppPay-based fallback.
     */
    public List<Integer> getWOff() {
        Object value = PermissionRequester.getValue(20);
        if (value != null && value instanceof List) {
            List<Integer> ywoff = (List) value;
            Logger.log("getYWOff:" + new Gson().toJson(ywoff));
            return ywoff;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 18 and uses a parsed Defaults fallback without consulting isAppPay().
     */
    public int getWInterTime() {
        Object value = PermissionRequester.getValue(18);
        if (value != null && value instanceof Integer) {
            int ywit = (int) value;
            Logger.log("getYWInterTime:" + ywit);
            return ywit;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 23. getIOff reads slot 24 and getIInterTime reads slot 22.
     */
    public List<Integer> getIOn() {
        Object value = PermissionRequester.getValue(23);
        if (value != null && value instanceof List) {
            List<Integer> yion = (List) value;
            Logger.log("getYIOn:" + new Gson().toJson(yion));
            return yion;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 24, with the same List check and isAppPay-based fallback.
     */
    public List<Integer> getIOff() {
        Object value = PermissionRequester.getValue(24);
        if (value != null && value instanceof List) {
            List<Integer> yioff = (List) value;
            Logger.log("getYIOff:" + new Gson().toJson(yioff));
            return yioff;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 22 and uses a parsed Defaults fallback.
     */
    public int getIInterTime() {
        Object value = PermissionRequester.getValue(22);
        if (value != null && value instanceof Integer) {
            int yiit = (int) value;
            Logger.log("getYIInterTime:" + yiit);
            return yiit;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 26. The fallback consults isAppPay() before parsing.
     */
    public int getWpInterTime() {
        Object value = PermissionRequester.getValue(26);
        if (value != null && value instanceof Integer) {
            int ywpit = (int) value;
            Logger.log("getYWPInterTime:" + ywpit);
            return ywpit;
        }
        return Integer.valueOf(Defaults.getDefaultString(!isAppPay()
                ? ""
                : ""));
    }

    /**
     * Reads slot 32. The local name yrpit also appears in getCInterTime, which reads slot 14, so
     * read the slot number rather than the variable name.
     */
    public int getRpInterTime() {
        Object value = PermissionRequester.getValue(32);
        if (value != null && value instanceof Integer) {
            int yrpit = (int) value;
            Logger.log("getYRPInterTime:" + yrpit);
            return yrpit;
        }
        return Integer.valueOf(Defaults.getDefaultString(!isAppPay()
                ? ""
                : ""));
    }

    /**
     * Reads slot 28 and uses a parsed Defaults fallback.
     */
    public int getFwInterTime() {
        Object value = PermissionRequester.getValue(28);
        if (value != null && value instanceof Integer) {
            int yfwit = (int) value;
            Logger.log("getYFWInterTime:" + yfwit);
            return yfwit;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 27 and uses a parsed Defaults fallback.
     */
    public int getDtInterTime() {
        Object value = PermissionRequester.getValue(27);
        if (value != null && value instanceof Integer) {
            int ydtit = (int) value;
            Logger.log("getYDTInterTime:" + ydtit);
            return ydtit;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 5. getLightLoops reads slot 6 and getLightInterTime reads slot 7.
     */
    public List<Integer> getLightTime() {
        Object value = PermissionRequester.getValue(5);
        if (value != null && value instanceof List) {
            List<Integer> ylt = (List) value;
            Logger.log("getYLightTime:" + new Gson().toJson(ylt));
            return ylt;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 6, with the same List check and isAppPay-based fallback.
     */
    public List<Integer> getLightLoops() {
        Object value = PermissionRequester.getValue(6);
        if (value != null && value instanceof List) {
            List<Integer> yll = (List) value;
            Logger.log("getYLightLoops:" + new Gson().toJson(yll));
            return yll;
        }
        return Defaults.getDefaultList(null, isAppPay()
                ? Defaults.getDefaultString("")
                : Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 30 and uses a parsed Defaults fallback.
     */
    public int getToTimeout() {
        Object value = PermissionRequester.getValue(30);
        if (value != null && value instanceof Integer) {
            int ytot = (int) value;
            Logger.log("getYTOTimeout:" + ytot);
            return ytot;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 31 and uses a parsed Defaults fallback.
     */
    public int getDmInterTime() {
        Object value = PermissionRequester.getValue(31);
        if (value != null && value instanceof Integer) {
            int ydmit = (int) value;
            Logger.log("getYDMInterTime:" + ydmit);
            return ydmit;
        }
        return Integer.valueOf(Defaults.getDefaultString(""));
    }

    /**
     * Reads slot 47. Unlike the other getters, it returns null when the slot is absent or not a
     * YPriceBean, so callers must check for null. A found bean is fully serialized by Gson for the
     * log.
     */
    public YPriceBean getKeyBehaviors() {
        Object value = PermissionRequester.getValue(47);
        if (value != null && value instanceof YPriceBean) {
            YPriceBean ykeybeha = (YPriceBean) value;
            Logger.log("getYKeyBehaviors:" + new Gson().toJson(ykeybeha));
            return ykeybeha;
        }
        return null;
    }

    /**
     * Performs no type check and has no fallback. Whatever PermissionRequester returns for the
     * position is passed through, including null, which Gson writes to the log as "null".
     */
    public YBean getPositionDetailBean(String position) {
        YBean ybean = (PermissionRequester.getPositionDetailBean(position));
        Logger.log("getYPositionDetailBean:" + new Gson().toJson(ybean));
        return ybean;
    }

    /**
     * Reads slot 55. It has the same null fallback and the same "getYKeyBehaviors" log tag as
     * getKeyBehaviors on slot 47, so the log does not show which slot was read.
     */
    public YPriceBean getKeyBehaviorsBean() {
        Object value = PermissionRequester.getValue(55);
        if (value != null && value instanceof YPriceBean) {
            YPriceBean ykeybhv = (YPriceBean) value;
            Logger.log("getYKeyBehaviors:" + new Gson().toJson(ykeybhv));
            return ykeybhv;
        }
        return null;
    }

    /**
     * Forwards the flag to PermissionRequester without validation.
     */
    public void setFlag(boolean flag) {
        PermissionRequester.setFlag(flag);
    }

    /**
     * Forwards the string, null included, without any check in this class.
     */
    public void setStringValue(String value) {
        PermissionRequester.setStringValue( value);
    }

    /**
     * Passes the YConfigs reference straight to PermissionRequester.setConfigs.
     */
    public void setConfigs(YConfigs configs) {
        PermissionRequester.setConfigs(configs);
    }

    /**
     * Delegates to PermissionRequester.initConfig, which is separate from init and loadConfig.
     */
    public void initConfig(Context context) {
        PermissionRequester.initConfig(context);
    }

    /**
     * Delegates to PermissionRequester.loadConfig with the given context.
     */
    public void loadConfig(Context context) {
        PermissionRequester.loadConfig(context);
    }

    /**
     * Returns PermissionRequester's answer unchanged and reads no slot itself.
     */
    public boolean shouldShow(Context context, boolean flag) {
        return PermissionRequester.shouldShow(context, flag);
    }

    // Holds the lazily created singleton instance.
    public static class Holder {
        /**
         * Public, so code can reach the instance directly as well as through getInstance.
         */
        public static final RemoteConfig INSTANCE;

        static {
            // Runs once, when Holder is first initialized. The JVM's class-initialization locking
            // ensures that concurrent first calls all see this single instance.
            INSTANCE = new RemoteConfig();
        }

        /**
         * Returns INSTANCE, and the first call triggers Holder's initialization.
         */
        public static RemoteConfig getInstance() {
            return Holder.INSTANCE;
        }
    }
}
