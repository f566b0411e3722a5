package com.ralderio.lingoaze;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: it hands itself to LingoazeApp and serves as the global context.
 */
public class LgApplication extends Application {

    private static LgApplication instance;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LingoazeApp.getInstance().setApplication(this);
    }
}
