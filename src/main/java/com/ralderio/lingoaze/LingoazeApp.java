/*
 * Holds the single app-wide object graph and static helpers used across the UI. One instance is
 * built when the class loads. Its constructor creates each collaborator and passes itself in, so
 * they reach each other through this object. The Android Application, main activity and main view
 * are attached later through setters. initAll must run after the main activity is set, because it
 * starts billing on that activity. The static helpers pick layouts by SDK level, log only in debug
 * builds and load string resources.
 */
package com.ralderio.lingoaze;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

public class LingoazeApp {

	/**
	 * Created eagerly at class load, so the Application is null until setApplication. Anything
	 * calling getString before that fails.
	 */
	private static LingoazeApp instance = new LingoazeApp();
	
    public static LingoazeApp getInstance() {
    	return instance;
    }
    
	private Application application;
	
	private LgActivityMain mainActivity;
	private LgViewMain mainView;

	private AppConfig appConfig;
	private EntryList entryList;
	
	private WordCatalog catalog;
	
	private WordFileLoader wordFileLoader;
	private QuizQueue progress;
	private FeatureManager features;
	private LanguagePairManager settings;
	
	private Prefs prefs;
	private RankCalculator stats;
	private PronunciationPlayer sound;

	//===============================================================
	
    LingoazeApp() {
		// Each collaborator gets this half-built object. A constructor that calls back into the
		// app may therefore see fields that are not yet assigned further down this list.
		this.appConfig = new AppConfig(this);
		this.entryList = new EntryList(this);
		this.catalog = new WordCatalog(this);
		this.wordFileLoader = new WordFileLoader(this);
		this.progress = new QuizQueue(this);
		this.features = new FeatureManager(this);
		this.settings = new LanguagePairManager(this);
		this.prefs = new Prefs(this);
		this.stats = new RankCalculator(this);
		this.sound = new PronunciationPlayer(this);
		log("...Lingoaze... ", "LgMan()");
    }

    //------------------------------------------------------------------------------------

	public static int spinnerLayout() {
		int res;
		// Honeycomb and later use list-item layouts. Older versions fall back to the spinner and
		// checked-list layouts.
		if (isHoneycomb()) {
			res = android.R.layout.simple_list_item_1;
		} else {
			res = android.R.layout.simple_spinner_item;
		}
		return res;
	}

	public static int activatedListLayout() {
		int res;
		if (isHoneycomb()) {
			res = android.R.layout.simple_list_item_activated_1;
		} else {
			res = android.R.layout.simple_list_item_checked;
		}
		return res;
	}

	public static boolean isHoneycomb() {
		return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
	}

	public static boolean isDebug() {
		return AppConfig.isDebugEnabled();
	}

	public static void logMessage(String msg) {
		log("...Lingoaze... ", msg);
	}

	public static void logError(String msg) {
		log("...Lingoaze...Error ", msg);
	}

	public static void log(String tag, String msg) {
		// Messages go out at error priority, so they show under the default log filters. Nothing
		// is logged unless debug is enabled.
		if(isDebug())
			Log.e(tag, msg);
	}
	
	public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
	
	public static String getString(int resId) {
		// A missing resource id is logged and yields an empty string instead of throwing.
		String res = "";
		try {
			res = LingoazeApp.getInstance().getApplication().getString(resId);
		} catch (Resources.NotFoundException ex) {
			logMessage("tried to get non-existent string resource ... " + ex.getMessage());
		}
		return res;
	}
	
    /**
     * Returns the key unchanged. Titles that are already display text pass through it.
     */
    public static String identity(String key) {
        return key;
    }

	public static String format(int resId, final Object... args) {
		// The resource string is used as the format pattern. An empty string from a missing
		// resource formats to an empty result.
		return String.format(
				LingoazeApp.getString(resId), args);
	}

	//--------------------------------------------------------
	
	public void setApplication(Application application) {
		this.application = application;
	}
	
	public void setMainActivity(LgActivityMain activity) {
		this.mainActivity = activity;
	}

	public void setMainView(LgViewMain lgViewMain) {
		this.mainView = lgViewMain;
	}
	
	public LgViewMain getMainView() {
		return mainView;
	}

	//--------------------------------------------------------
    
    public void initAll() {
    	// Billing starts first and needs the main activity that setMainActivity stored. Then the
    	// top-language flag is applied and the word cache is prepared.
    	getFeatures().init();
		Prefs.applyTopLangFlag();
    	getWordFileLoader().ensureCache();
    }
    
    public void refreshView() {
		// Does nothing when no main view has been attached yet.
		if (mainView != null) {
			mainView.initViews();
		}
	}
    
    public String getAppName() {
    	return "LingoBrain";
    }
	
	public Application getApplication() {
		return application;
	}

	public LgActivityMain getMainActivity() {
		return mainActivity;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public EntryList getEntryList() {
		return entryList;
	}

	public WordCatalog getCatalog() {
		return catalog;
	}
	
	public LevelManager getLevels() {
		// The level manager is owned by the word catalog, not by this class.
		return getCatalog()!=null ? getCatalog().getLevelManager() : null;  
	}

	public WordFileLoader getWordFileLoader() {
		return wordFileLoader;
	}
	
	public QuizQueue getProgress() {
		return progress;
	}
	
	public FeatureManager getFeatures() {
		return features;
	}
	
	public LanguagePairManager getSettings() {
		return settings;
	}
	
	public Prefs getPrefs() {
		return prefs;
	}
	
	public RankCalculator getStats() {
		return stats;
	}
	
	public PronunciationPlayer getSound() {
		return sound;
	}
}
