/*
 * A static wrapper over a single SharedPreferences file chosen by init, so every getter and setter
 * needs init to have run first. Token, language and email are cached in static fields, refreshed
 * by init and by putString for those three keys only. isLogin, isInternal and the terms and
 * privacy links read those caches, not the file. init also creates and persists a random device id
 * the first time. The server and model addresses can be overridden by stored values.
 */
package com.dalnebex.rximagepicker_extension.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obririx.earfun.BuildConfig;
import com.obririx.earfun.http.model.webvo.UserInfoVo;

import java.util.UUID;

public class SpUtil {
    public static final String TOKEN = "token";
    public static final String LANGUAGE = "language";
    public static final String EMAIL = "email";
    public static final String AD_PATH = "ad_path";
    public static final String IS_JUMPLOGIN = "jumplogin";
    public static final String FEATURE_DETAIL = "feature_detail";
    public static final String FEATURE_LIST = "feature_list";
    public static final String IS_PUSH_MESSAGE = "push_message";
    public static String AGREE = "agree";
    public static String KEY_ANC_TIP= "key_anc_tip";
    public static String KEY_NIGHT_MODE= "night_mode";
    public static String LOGIN_USER = "login_user";
    public static String LOGIN_PWD = "login_pwd";
    public static String IS_NEED_UPDATE = "is_need_update";
    public static String IS_DOWNLOAD_TIP = "is_download_tip";
    public static final String FEEDBACK_SAVE = "feedback_save";
    /** The backend's base URL; BuildConfig.SERVER_URL until set. */
    public static final String SERVER_URL = "server_url";
    /** The offline speech models' server; the addresses the code names until set. */
    public static final String MODEL_URL = "model_url";
    /** The AI chat service's address (ALiChatStrategy.chatUrl, read at start); none until set. */
    public static final String CHAT_URL = "chat_url";
    /**
     * These caches stay in step with the file only through init and putString, so writes made any
     * other way leave them stale.
     */
    public static String Email = "";
    public static String Token = "";
    public static String language = "";
    public static String deviceId = "";
    /**
     * Null until init runs; each init call replaces it, switching every later caller to that file.
     */
    private static SharedPreferences sharedPreferences;


    public static void init(Context context, String name) {

        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Token = SpUtil.getString(TOKEN, "");
        language = SpUtil.getString(LANGUAGE, "");
        Email = SpUtil.getString(EMAIL, "");

        // The id is generated once with a random UUID and written with commit, so it is on disk
        // before init returns; later inits reuse it.
        deviceId = sharedPreferences.getString("deviceId", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("deviceId", deviceId).commit();
        }


    }


    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }
    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * The cached field is updated at once, while apply writes to disk in the background.
     */
    public static void putString(String key, String value) {
        if (key.equals(TOKEN)){
            Token = value;
        }
        if (key.equals(LANGUAGE)){
            language = value;
        }
        if (key.equals(EMAIL)){
            Email = value;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();

    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }
    public static int getInt(String key) {
        return getInt(key, 0);
    }


    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }
    public static float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    public static void putFloat(String key, float value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key,false);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static Boolean isLogin() {
        // Both the token and the email must be non-empty; clearUserInfo empties both, so this
        // turns false at once.
        return !Token.isEmpty() && !Email.isEmpty();
    }

    /** The mainland-China build behaviour (phone and WeChat sign-in) follows the app language zh-CN. */
    public static boolean isInternal() {
        return "zh-CN".equals(language);
    }

    /** The signed-in user's profile, stored as JSON under LOGIN_USER; null when none is stored. */
    public static UserInfoVo getUserInfo() {
        // Gson throws JsonSyntaxException if the stored text is not valid JSON for UserInfoVo.
        return new Gson().fromJson(getString(LOGIN_USER), UserInfoVo.class);
    }

    /** Signs out: the token, email, password and profile are cleared. */
    public static void clearUserInfo() {
        // Each putString applies separately; going through putString also clears the cached Token
        // and Email.
        putString(TOKEN, "");
        putString(EMAIL, "");
        putString(LOGIN_PWD, "");
        putString(LOGIN_USER, "");
    }

    public static String getServerUrl() {
        // The build default is used only when the key is absent; a stored "" is returned as "".
        return getString(SERVER_URL, BuildConfig.SERVER_URL);
    }

    /** A model address with its scheme and host replaced by the MODEL_URL setting, when one is set. */
    public static String getModelUrl(String url) {
        String server = getString(MODEL_URL, "");
        return server.isEmpty() ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
    }

    public static String getTermsOfUseUrl() {
        // language is the cached value, "" before one is saved, which gives "terms?lang="; the
        // server address is expected to end with "/".
        return getServerUrl() + "terms?lang=" + language;
    }

    public static String getPrivateUrl() {
        return getServerUrl() + "privacy?lang=" + language;
    }
}
