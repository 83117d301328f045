/*
 * Keeps the user's token in a field read from sp once at construction. storeToken updates the
 * field, writes the value back under the same key and notifies observers with this user.
 */
package com.obnetor.anjuwang;

import com.lanravio.framework.BaseUser;

/**
 * 用户，包含token
 *
 */
public class User extends BaseUser {
    private static final String TOKEN = "token";
    private String token = sp.getString(TOKEN, null);

    public void storeToken(String newToken) {
        token = newToken;
        sp.putString(TOKEN, newToken);
        notifyChange();
    }

    public void notifyChange() {
        setChanged();
        notifyObservers(this);
    }

    public String getToken() {
        return token;
    }

    public static User get() {
        return AnJuWangApplication.getInstance().getCurrentUser();
    }



}
