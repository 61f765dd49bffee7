package com.fenmelio.wallpaperhd;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Base of the app's screens. A screen names its layout, title and parent screens through the
 * hooks below; this class shows the action bar and offers up navigation when a parent is there.
 */
public abstract class AndromoActivity extends Activity {

	/**
	 * Tells whether a parent screen of an activity is part of this app.
	 */
	public static class ParentChecker {
		/**
		 * @param activity the screen whose parents are looked for
		 * @param style navigation style of the app's screens
		 * @return true when one of the classes in getParentClassNamesArray() is an activity
		 *         of this app
		 */
		public boolean isReachable(AndromoActivity activity, String style) {
			for (String className : activity.getParentClassNamesArray()) {
				try {
					activity.getPackageManager().getActivityInfo(new ComponentName(activity, className), 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					// Not a screen of this app; try the next one
				}
			}
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before a subclass looks up its views
		setContentView();
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.show();
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}
	}

	/**
	 * Shows a title in the action bar.
	 * @param titleId string resource of the title
	 */
	protected void setToolbarTitle(int titleId) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleId);
		}
	}

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	/**
	 * Sets the screen's layout.
	 */
	protected abstract void setContentView();
}
