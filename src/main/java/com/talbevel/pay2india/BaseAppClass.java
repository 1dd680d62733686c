/*
 * At process start, stores itself and an AppPreference in static fields and initialises the
 * ImageLoader singleton with its default configuration. Both static getters return null until
 * onCreate has run.
 */
package com.talbevel.pay2india;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talbevel.pay2india.util.AppPreference;

/**
 * The application: holds the preferences that every screen reads and sets up the image loader.
 */
public class BaseAppClass extends Application {
    private static BaseAppClass instance;
    private static AppPreference preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new AppPreference(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BaseAppClass getInstance() {
        return instance;
    }

    public static AppPreference getPreferences() {
        return preferences;
    }
}
