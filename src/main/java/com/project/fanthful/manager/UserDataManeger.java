/*
 * Stores the login token in the private "user" preferences under "token", and is the one place
 * that decides whether a user counts as logged in. Every read goes back to the preferences, so
 * nothing is cached in this object.
 */
package com.project.fanthful.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.project.fanthful.MyApplication;
import com.project.fanthful.login.LoginActivity;

/**
 * Keeps the login token.
 */
public class UserDataManeger {

    private static UserDataManeger instance;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized UserDataManeger getInstance() {
        if (instance == null) {
            instance = new UserDataManeger();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public String getUserToken() {
        // Returns an empty string, not null, when no token was ever stored.
        return preferences().getString("token", "");
    }

    public void setUserToken(String token) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getUserToken call right after already sees the new token.
        preferences().edit().putString("token", token).apply();
    }

    /**
     * True when a token is kept; else the login screen opens and this returns false.
     */
    public boolean checkIslogin(Context context) {
        if (!TextUtils.isEmpty(getUserToken())) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }
}
