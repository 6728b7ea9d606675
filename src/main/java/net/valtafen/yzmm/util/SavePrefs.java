/*
 * Reads and writes app state in the private SharedPreferences file "save_data": a timestamp, a
 * pipe-separated home id list, an auction-rule flag, a start advertisement, cached responses
 * stored as fastjson JSON, and the login session held in YzmmAppUtils static fields. Every method
 * opens the same file, so all keys share one namespace, and clearGlobalData wipes every one of
 * them, not only the Global.* keys. Writes use commit, so they finish before the method returns.
 * saveGlobalData and loadGlobalData mirror each other: one copies the static fields into Global.*
 * keys, and the other copies them back and reports whether a usable login was restored.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.parse.ResponseParser;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.bean.vo.UserInfo;

public class SavePrefs {

    public static void saveTime(Context context, long time) {
        if (context == null) {
            return;
        }
        // Unlike loadTime, this returns quietly on a null context, and any exception while writing
        // is swallowed, so a failed save is not reported to the caller.
        Editor editor = context
            .getSharedPreferences("save_data",
                Context.MODE_PRIVATE).edit();
        try {
            editor.putLong("time", time);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when no time has been saved, or after clearGlobalData; there is no null check, so
     * a null context throws here.
     */
    public static long loadTime(Context context) {
        return context.getSharedPreferences(
            "save_data", Context.MODE_PRIVATE)
            .getLong("time", 0);
    }

    public static void saveHomeIds(Context context, String ids) {
        // A null ids is ignored rather than stored, so the previously saved list stays in effect.
        if (context == null || ids == null) {
            return;
        }
        Editor editor = context.getSharedPreferences(
            "save_data", Context.MODE_PRIVATE)
            .edit();
        try {
            editor.putString("HomeIds", ids);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static String loadHomeIds(Context context) {
        // The default list is used only while no HomeIds entry exists, and it depends on
        // BaseActivity.isUserTypeTwo() at the time of reading. For example, a type-two user with
        // nothing saved gets "0|1|2|3|4|5|8|9", but once any list is saved the user type no longer
        // matters.
        String v = context.getSharedPreferences(
            "save_data", Context.MODE_PRIVATE).getString(
            "HomeIds",
            BaseActivity.isUserTypeTwo() ? "0|1|2|3|4|5|8|9"
                    : "0|1|2|3|4|5|6|7");
        return v;
    }

    /** 是否已同意竞拍规则，"1"为同意 */
    public static String getAuctionRuleAgreed(Context context) {
        // Returns null until a value has been set, or after clearGlobalData.
        return context.getSharedPreferences("save_data",
            Context.MODE_PRIVATE).getString("AuctionRuleAgreed", null);
    }

    public static void setAuctionRuleAgreed(Context context, String agreed) {
        Editor editor = context.getSharedPreferences("save_data",
            Context.MODE_PRIVATE).edit();
        // Passing null for agreed removes the entry, as SharedPreferences treats a null string
        // that way, so getAuctionRuleAgreed returns null again.
        editor.putString("AuctionRuleAgreed", agreed);
        editor.commit();
    }

    public static AdvInfo loadStartAdv(Context context) {
        if (context == null) {
            return null;
        }
        try {
            SharedPreferences pref = context
                .getSharedPreferences("save_data", Context.MODE_PRIVATE);
            String st = pref.getString("_start_advinfo",
                null);
            // An empty string counts as no advertisement, matching the "" that saveStartAdv writes
            // for null; malformed JSON also ends as null through the catch.
            if (StringUtils.isEmpty(st)) {
                return null;
            } else {
                return JSON.parseObject(st, AdvInfo.class);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveStartAdv(Context context,
            AdvInfo advInfo) {
        if (context == null) {
            return;
        }
        Editor editor = context
            .getSharedPreferences("save_data", Context.MODE_PRIVATE)
            .edit();
        try {
            if (advInfo != null) {
                editor.putString("_start_advinfo",
                    JSON.toJSONString(advInfo));
            } else {
                // An empty string, rather than a removal, marks that no start advertisement is
                // set, and loadStartAdv reads it back as null.
                editor.putString("_start_advinfo", "");
            }
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static void saveResp(Context context,
            BaseResp response) {
        if (context == null || response == null) {
            return;
        }
        Editor editor = context
            .getSharedPreferences("save_data", Context.MODE_PRIVATE)
            .edit();
        try {
            String str = JSON.toJSONString(response);
            // The response's own key names the entry, so each key holds at most one cached
            // response, and a newer save under the same key replaces the old one.
            editor.putString(response.getKey(), str);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static void clearResp(Context context,
            String key) {
        if (context == null || key == null) {
            return;
        }
        Editor editor = context
            .getSharedPreferences("save_data", Context.MODE_PRIVATE)
            .edit();
        try {
            // Writing null removes the entry, so a later loadResp for this key returns null.
            editor.putString(key, null);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static BaseResp loadResp(Context context,
            String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            SharedPreferences pref = context
                .getSharedPreferences("save_data", Context.MODE_PRIVATE);
            String st = pref.getString(key, null);
            if (st != null) {
                // The key is passed along with the JSON text, and any parse failure is caught, so
                // the method returns null instead of throwing.
                BaseResp response = ResponseParser.parser(
                    key, st);
                return response;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void saveGlobalData(Context context) {
        SharedPreferences pref = context
            .getSharedPreferences("save_data",
                Context.MODE_APPEND);
        // Unlike the other savers, this has no null check and no try block, so a null context or a
        // serialization error propagates to the caller.
        Editor editor = pref.edit();
        // Each preference key must pair with the same YzmmAppUtils field in loadGlobalData. For
        // example, "Global.userId" holds userId in both. Change a pair in both places
        // together.
        editor.putString("Global.accHeadImg",
            YzmmAppUtils.accHeadImg);
        editor.putString("Global.accNickName",
            YzmmAppUtils.accNickName);
        editor.putString("Global.accId",
            YzmmAppUtils.accId);
        editor.putString("Global.accUserType",
            YzmmAppUtils.loginMode);
        editor.putString("Global.sid",
            YzmmAppUtils.sid);
        editor.putString("Global.userId",
            YzmmAppUtils.userId);
        editor.putString("Global.schoolId",
            YzmmAppUtils.schoolId);
        editor.putString("Global.schoolName",
            YzmmAppUtils.schoolName);
        editor.putString("Global.classId",
            YzmmAppUtils.classId);
        editor.putString("Global.className",
            YzmmAppUtils.className);
        editor.putString("Global.childId",
            YzmmAppUtils.childId);
        editor.putString("Global.childName",
            YzmmAppUtils.childName);
        editor.putString("Global.loginPasswrod",
            YzmmAppUtils.loginPassword);
        editor.putString("Global.loginUserName",
            YzmmAppUtils.loginUserName);
        editor.putBoolean("Global.isSingleUser",
            YzmmAppUtils.isSingleUser);
        // The user list and the current user are stored as JSON text and rebuilt with
        // JSON.parseArray and JSON.parseObject in loadGlobalData.
        editor.putString("Global.userInfos",
            JSON.toJSONString(YzmmAppUtils.userList));
        editor.putString("Global.userInfo",
            JSON.toJSONString(YzmmAppUtils.currentUser));
        editor.putInt("Global.sex", YzmmAppUtils.sex);
        editor.commit();
    }

    public static void clearGlobalData(Context context) {
        SharedPreferences pref = context
            .getSharedPreferences("save_data",
                Context.MODE_APPEND);
        Editor editor = pref.edit();
        // clear removes every key in "save_data", so the saved time, home ids, auction flag, start
        // advertisement and cached responses are lost along with the login data.
        editor.clear();
        editor.commit();
    }

    public static boolean loadGlobalData(
            Context context) {
        SharedPreferences pref = context
            .getSharedPreferences("save_data",
                Context.MODE_APPEND);
        YzmmAppUtils.accHeadImg = pref.getString(
            "Global.accHeadImg", null);
        YzmmAppUtils.accNickName = pref.getString(
            "Global.accNickName", null);
        YzmmAppUtils.accId = pref.getString(
            "Global.accId", null);
        YzmmAppUtils.loginMode = pref.getString(
            "Global.accUserType", null);
        YzmmAppUtils.sid = pref.getString(
            "Global.sid", null);
        YzmmAppUtils.schoolId = pref.getString(
            "Global.schoolId", null);
        YzmmAppUtils.schoolName = pref.getString(
            "Global.schoolName", null);
        YzmmAppUtils.classId = pref.getString(
            "Global.classId", null);
        YzmmAppUtils.className = pref.getString(
            "Global.className", null);
        YzmmAppUtils.childId = pref.getString(
            "Global.childId", null);
        YzmmAppUtils.childName = pref.getString(
            "Global.childName", null);
        YzmmAppUtils.userId = pref.getString(
            "Global.userId", null);
        YzmmAppUtils.loginPassword = pref.getString(
            "Global.loginPasswrod", null);
        YzmmAppUtils.loginUserName = pref.getString(
            "Global.loginUserName", null);
        // Missing entries fall back to null for strings, true for isSingleUser and 0 for sex, so
        // after clearGlobalData sid is null and isSingleUser becomes true.
        YzmmAppUtils.isSingleUser = pref.getBoolean(
            "Global.isSingleUser", true);
        YzmmAppUtils.sex = pref.getInt("Global.sex",
            0);
        String st = pref
            .getString("Global.userInfo", null);
        // currentUser and userList are only assigned when a stored string exists, so when an entry
        // is missing, any value already in memory is kept rather than reset.
        if (st != null) {
            YzmmAppUtils.currentUser = JSON.parseObject(
                st, UserInfo.class);
        }
        // Worked example for the result below: with sid and accId set, loginMode "0" gives true
        // even when userId is null. loginMode "1" with userId set but currentUser null gives
        // false, and any other loginMode gives false.
        st = pref.getString("Global.userInfos", null);
        if (st != null) {
            YzmmAppUtils.userList = JSON.parseArray(st,
                UserInfo.class);
        }
        // A saved login is usable for account type "0", or for type "1" when its user data was restored too.
        return YzmmAppUtils.sid != null
                && YzmmAppUtils.accId != null && (("0"
            .equals(YzmmAppUtils.loginMode))
                || ("1".equals(YzmmAppUtils.loginMode)
                        && YzmmAppUtils.userId != null && YzmmAppUtils.currentUser != null));
    }
}
