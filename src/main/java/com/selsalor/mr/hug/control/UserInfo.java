/*
 * Holds the signed-in user's profile in memory, loaded once by the constructor from the private
 * "local_data" preferences. The setters change only the in-memory fields. login stores the user id
 * and writes most fields back in one commit. logout removes every key in KEYS and resets all
 * fields. userId and isCreater are never read from preferences, so they hold values only after
 * login, setUserId or setIsCreater.
 */
package com.selsalor.mr.hug.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's AV/IM profile. It is kept in the "local_data" preferences under the keys
 * LoginSdkUtil writes, and read back from there when created.
 */
public class UserInfo {

    private static final String PREFS = "local_data";
    /**
     * Every key that logout clears, including keys the constructor never reads, such as "Usersig"
     * and "UserConstellation".
     */
    private static final String[] KEYS = {"phonenumber", "Usersig", "username", "sex", "UserConstellation",
            "PraiseCount", "UserSignature", "UserAddr", "HeadImagePath", "Env"};

    private String userId;
    private String userPhone;
    private String userName;
    private int userSex;
    private int praiseCount;
    private String userSignature;
    private String userAddr;
    private String headImagePath;
    private int env;
    private boolean isCreater;

    /**
     * Missing keys give null for strings and 0 for ints, so a fresh install yields an empty
     * profile.
     */
    public UserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userPhone = sp.getString("phonenumber", null);
        userName = sp.getString("username", null);
        userSex = sp.getInt("sex", 0);
        praiseCount = sp.getInt("PraiseCount", 0);
        userSignature = sp.getString("UserSignature", null);
        userAddr = sp.getString("UserAddr", null);
        headImagePath = sp.getString("HeadImagePath", null);
        env = sp.getInt("Env", 0);
    }

    public void login(Context context, String userId) {
        this.userId = userId;
        // commit() writes synchronously before login returns; the phone number is only read by the
        // constructor and is not written here.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("username", userName)
                .putInt("sex", userSex)
                .putInt("PraiseCount", praiseCount)
                .putString("UserSignature", userSignature)
                .putString("UserAddr", userAddr)
                .putString("HeadImagePath", headImagePath)
                .putInt("Env", env)
                .commit();
    }

    public void logout(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // All removals go through one editor and one commit, so every key is cleared together.
        for (String key : KEYS) {
            editor.remove(key);
        }
        editor.commit();
        // The fields are reset after the commit so the in-memory profile matches the now-empty
        // preferences.
        userId = userPhone = userName = userSignature = userAddr = headImagePath = null;
        userSex = praiseCount = env = 0;
        isCreater = false;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public boolean isCreater() {
        return isCreater;
    }

    public void setIsCreater(boolean isCreater) {
        this.isCreater = isCreater;
    }
}
