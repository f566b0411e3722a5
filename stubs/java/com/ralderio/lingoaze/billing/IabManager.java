// Stand-in (stubs/): the in-app billing service is not rebuilt here; see the class comment.
package com.ralderio.lingoaze.billing;

import android.content.Intent;

import com.ralderio.lingoaze.FeatureManager;
import com.ralderio.lingoaze.LgActivityMain;

/**
 * STAND-IN for the in-app billing service, which is not rebuilt here. It owns no pack and
 * refuses every purchase, after which the views refresh through FeatureManager. Only a test's own
 * call to setOwnedForTest marks a pack owned.
 */
public class IabManager {

	private FeatureManager features;
	private boolean ownsMid, ownsHard, ownsExpert;

	public IabManager(FeatureManager features) {
		this.features = features;
	}

	public void init(LgActivityMain activity) {
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public boolean isOwnsMid() {
		return ownsMid;
	}

	public boolean isOwnsHard() {
		return ownsHard;
	}

	public boolean isOwnsExpert() {
		return ownsExpert;
	}

	public void buyMid() {
		refuse();
	}

	public void buyHard() {
		refuse();
	}

	public void buyExpert() {
		refuse();
	}

	private void refuse() {
		features.refresh();
	}

	/** For tests only. */
	public void setOwnedForTest(boolean mid, boolean hard, boolean expert) {
		ownsMid = mid;
		ownsHard = hard;
		ownsExpert = expert;
		features.refresh();
	}
}
