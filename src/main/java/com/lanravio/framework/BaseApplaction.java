/*
 * Keeps the running Application in a static field so helpers such as SP and ToastMaster can reach
 * a Context; getInstance returns null until onCreate has run, and subclasses supply the session
 * and current user.
 */
package com.lanravio.framework;

import android.app.Application;

/**
 * Application base: keeps the running instance for code that has no Context at hand.
 */
public abstract class BaseApplaction extends Application {

    private static BaseApplaction instance;

    public static BaseApplaction getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before any subclass code runs, so SP and ToastMaster find a Context.
        instance = this;
        super.onCreate();
    }

    public abstract Session getSession();

    public abstract BaseUser getCurrentUser();
}
