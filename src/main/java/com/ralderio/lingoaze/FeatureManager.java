/*
 * Gates paid levels and categories on in-app purchases and supplies the warning text for locked
 * pages. It reads ownership from an IabManager that init() creates and attaches to the main
 * activity, and it reads level identities from the app's LevelManager. Before init() the helper is
 * null, so every ownership query returns false and the buy methods cannot be used.
 * isFeatureEnabled maps a page type and column index to one of three purchase tiers built from
 * isActive, isPartiallyEnabled and isFullyEnabled.
 */
package com.ralderio.lingoaze;

import android.content.Intent;

import com.ralderio.lingoaze.billing.IabManager;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class FeatureManager {
	/**
	 * Stays null until init(). The null checks in the ownership queries depend on this.
	 */
	private IabManager helper = null;
	private LingoazeApp app;

	FeatureManager(LingoazeApp lgm) {
		this.app = lgm;
	}

	private IabManager getHelper() {
		return helper;
	}

	private LgViewMain getMainView() {
		return getApp() != null ? getApp().getMainView() : null;
	}

	private LgActivityMain getMainActivity() {
		return getApp() != null ? getApp().getMainActivity() : null;
				
	}

	private LevelManager getLevelModel() {
		return getApp() != null ? getApp().getLevels() : null;
	}

	public LingoazeApp getApp() {
		return app;
	}
	
//----------------------------------------------------------
// Check level availability
//----------------------------------------------------------
	public String getFeatureWarning(int pageId, int index) {
		return getFeatureWarning(Section.typeForPageId(pageId), index, false);
	}
	
	public String getFeatureWarning(Section.PageType type, int index) {
		return getFeatureWarning(type, index, true);
	}
	
	/**
	 * For level pages the index is resolved through levelAt, and every level, None included, gets
	 * the same short warning string. Category pages get that string too, and any other page type
	 * gets an empty string.
	 */
	public String getFeatureWarning(Section.PageType type,  int index, boolean def) {
		String s = "";
		switch(type) {
		case Lev:
			LevelManager.Level l = getLevelModel().levelAt(index);
			switch(l) {
			case Lev_Mid:
				s = LingoazeApp.getInstance().getApplication().getString(R.string.warn_no_feature_short);
				break;
			case Lev_Hard:
				s = LingoazeApp.getInstance().getApplication().getString(R.string.warn_no_feature_short);
				break;
			case Lev_Expert:
				s = LingoazeApp.getInstance().getApplication().getString(R.string.warn_no_feature_short);
				break;
			default:
				s = LingoazeApp.getInstance().getApplication().getString(R.string.warn_no_feature_short);
				break;
			}
			break;
		case Cat:
			s = LingoazeApp.getInstance().getApplication().getString(R.string.warn_no_feature_short);
			break;
		default:
			s = "";
			break;
		}
		return s;
	}
	
	//------------------------------------------------------------------------------
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    	// Returns false before init(), so the caller handles the result itself.
    	if (getHelper() == null) 
    		return false;
    	return getHelper().handleActivityResult(requestCode, resultCode, data);
    }
	
    //------------------------------------------------------------------------------
    
    public boolean isActive() {
    	// Lowest tier: owning any one of the three purchases unlocks it.
    	return getHelper() != null && (getHelper().isOwnsExpert() || getHelper().isOwnsHard() || getHelper().isOwnsMid());
    } 
    //------------------------------------------------------------------------------
    
	public boolean isFeatureEnabled(int pageId, int index) {
		return isFeatureEnabled(Section.typeForPageId(pageId), index);
	}
	
    //------------------------------------------------------------------------------
    
    public boolean isFeatureEnabled(Section.PageType type, int index) {
    	// Starts as true, so page types and indexes not listed below stay open.
    	boolean res = true;
    	// purchases only matter when not allowed or not a latin pair
    	if(!isAllowed() || !LanguagePairManager.isLatinPair()) {
    		switch(type) {
    		case Lev:
    			// Named levels pick their tier directly and return at once. Easy falls through to
    			// the index check, where index 0 keeps res true. An out-of-range index gives None,
    			// which also falls through.
    			LevelManager.Level l = getLevelModel().levelAt(index);
    			switch(l) {
    			case Lev_Mid:
    				return isActive();
    			case Lev_Hard:
    				return isPartiallyEnabled();
    			case Lev_Expert:
    				return isFullyEnabled();
    			default:
    				break;
    			}
    			break;
    		case Cat:
    			break;
    		default:
    			return res;
    		}
    		// Index tiers used by categories and unnamed levels. Indexes 0-3 are free, 4-6 need
    		// any purchase, 7-9 need Hard or Expert, and 10 and above need Expert. For example,
    		// category index 8 returns isPartiallyEnabled().
    		if(index > 3) {
    			if(index <= 6)
    				res = isActive();
    			else if(index <= 9) 
    				res = isPartiallyEnabled();
    			else
    				res = isFullyEnabled();
    		}
    	}
    	return res;
    }
	
    //------------------------------------------------------------------------------
    
    public boolean isPartiallyEnabled() {
    	// Middle tier: Expert also unlocks it, so a higher purchase covers lower tiers.
    	return getHelper() != null && (getHelper().isOwnsExpert() || getHelper().isOwnsHard());
    }
	
    //------------------------------------------------------------------------------
    
    public boolean isFullyEnabled() {
    	// Top tier: only the Expert purchase unlocks it.
    	return getHelper() != null && getHelper().isOwnsExpert();
    	
    }
	
    //------------------------------------------------------------------------------
    
    public boolean isAllEnabled() {
    	// Since Expert ownership makes all three checks true, this is true exactly when
    	// isFullyEnabled is true.
    	return isActive() && isPartiallyEnabled() && isFullyEnabled();
    }
	
	
    //------------------------------------------------------------------------------
    
    void init() {
        // The helper is created with this manager and then given the main activity, so
        // LingoazeApp.setMainActivity must run before this.
        helper = new IabManager(this);
        helper.init(getMainActivity());
	}
    
    //------------------------------------------------------------------------------
    
	public void buyMid() {
		// Needs init() to have run first. Otherwise the helper is null and this call throws.
		getHelper().buyMid();
	}
	
	public void buyHard() {
		getHelper().buyHard();
	}
	
	public void buyExpert() {
		getHelper().buyExpert();
	}
    
    //------------------------------------------------------------------------------
    
    public void refresh() {
        if (getApp() != null) {
            getApp().refreshView();
        }
    }
    
    //------------------------------------------------------------------------------
    
    public void reset() {
        if (getMainView() != null) {
            getMainView().refreshViews();
        }
    }

    //------------------------------------------------------------------------------
    
    protected boolean isAllowed() {
    	// Hook for subclasses. Returning false makes purchases matter even for Latin pairs.
    	return true;
    }
    
    
}
