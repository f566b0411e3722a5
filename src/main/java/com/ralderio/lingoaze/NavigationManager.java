/*
 * Owns the pages shown in the main view and switches between them in response to navigation-drawer
 * selections. Pages are created lazily by getPage, added to the main view, and kept in insertion
 * order. The visible one counts as active. A static table pairs page ids with drawer menu ids.
 * Levels and categories open a picker dialog first, and the chosen index is passed on as the
 * level. Every switch goes through showPageOrConfirm. That method asks for confirmation when a
 * game is running and the target page is not wide. selectPage then applies the level, checks the
 * menu item, shows the page and sets the action-bar title.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import com.ralderio.lingoaze.dialog.DialogCallback;
import com.ralderio.lingoaze.dialog.HelpDialogs;
import com.ralderio.lingoaze.dialog.MessageDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.AboutPage;
import com.ralderio.lingoaze.screens.BuyPage;
import com.ralderio.lingoaze.screens.CategoriesPage;
import com.ralderio.lingoaze.screens.DictionaryPage;
import com.ralderio.lingoaze.screens.FavoritesPage;
import com.ralderio.lingoaze.screens.GamePage;
import com.ralderio.lingoaze.screens.HelpPage;
import com.ralderio.lingoaze.screens.LevelsPage;
import com.ralderio.lingoaze.screens.Page;
import com.ralderio.lingoaze.screens.QuestionPage;
import com.ralderio.lingoaze.screens.RevisionPage;
import com.ralderio.lingoaze.screens.WebSearchPage;

import java.util.Collection;
import java.util.LinkedHashMap;

public class NavigationManager {
	
	private LgViewMain mainView;

	/**
	 * Keyed by each page's getPosition value, and getPage looks pages up by page id. The insertion
	 * order decides which page getActivePage finds first.
	 */
	private LinkedHashMap<Integer, Page> pages;
	/**
	 * Maps page id to drawer menu id. The level and category pages have no entry, so menuIdFor
	 * returns -1 for them.
	 */
	private static LinkedHashMap<Integer, Integer> menuIds = createMenuIds();
	
	public NavigationManager(LgViewMain view) {
		this.pages = new LinkedHashMap<Integer, Page>();
		this.mainView = view;
	}
	
	private LgViewMain getMainView() {
		return mainView;
	}
	
	private NavigationView getNavigationView() {
		return getActivity()!=null ? getActivity().getNavigationView() : null;
	}
	
	private LinkedHashMap<Integer, Page> getPages() {
		return pages;
	}
	
	private Collection<Page> getPageValues() {
		return getPages().values();
	}
	
	private static LinkedHashMap<Integer,Integer> getMenuIds() {
		return menuIds;
	}
	
	private static LinkedHashMap<Integer,Integer> createMenuIds() {
		LinkedHashMap<Integer,Integer> ids = new LinkedHashMap<Integer,Integer>();
		ids.put(R.id.page_question, R.id.nav_menu_question);
		ids.put(R.id.page_favs, R.id.nav_menu_favs);
		ids.put(R.id.page_game, R.id.nav_menu_game);
		ids.put(R.id.page_revision, R.id.nav_menu_revision);
		ids.put(R.id.page_dict, R.id.nav_menu_dict);
		ids.put(R.id.page_buy, R.id.nav_menu_buy);
		ids.put(R.id.page_about, R.id.nav_menu_about);
		ids.put(R.id.page_help, R.id.nav_menu_help);
		ids.put(R.id.page_potafocal, R.id.nav_menu_potafocal);
		return ids;
	}
	
	private void showPage(final int pageId, final int level) {
		EmptyCallbacks callback = new EmptyCallbacks() {
			@Override
			public void onAccept() {
				selectPage(pageId, level);
			}
			@Override 
			public void onCancel() {
				// Cancelling puts the drawer check back on the question item.
				selectMenuItem(R.id.nav_menu_question);
			}
		};
		showPageOrConfirm(pageId, callback);
	}
	
	private void showPageOrConfirm(final int pageId, final EmptyCallbacks callback) {
		Page page = getPage(pageId);
		if(page!=null) {
			// Wide pages can open without interrupting a running game.
			boolean wideScreen = page.isWide();
			if(isGameRunning() && !wideScreen) {
				MessageDialog warnDialog = new MessageDialog(LingoazeApp.getString(R.string.end_curr_game),
						LingoazeApp.getString(R.string.switch_screens_warn),
						LingoazeApp.getString(R.string.ok),
						LingoazeApp.getString(R.string.cancel),
						getContext()) {
					@Override
					public void notifyPositive() {
						// Accepting locks the quiz queue before switching. If there is no quiz
						// queue, nothing happens, not even the switch.
						if (NavigationManager.this.getProgress() != null) {
							NavigationManager.this.getProgress().setLocked(true);
							if(callback!=null)
								callback.onAccept();
						}
					}
					@Override
					public void notifyNegative() {
						if(callback!=null)
							callback.onCancel();
					}
				};
				warnDialog.show();
			} else {
				// With no running game, or a wide target, the switch happens without a dialog. An
				// unknown page id, or a page that createPage does not build, does nothing.
				if(callback!=null)
					callback.onAccept();
			}
		}
	}

	//----------------------------------------------------------
	
	public void clearMenuChecks() {
		if(getNavigationView()!=null && getNavigationView().getMenu()!=null) {
			int size = getNavigationView().getMenu().size();
			// The menu is read again on each pass instead of being cached.
			for (int j = 0; j < size; j++) {
                if (getNavigationView().getMenu().getItem(j) != null) {
                    getNavigationView().getMenu().getItem(j).setChecked(false);
                }
            }
		}
	}

	//----------------------------------------------------------
	
	public LingoazeApp getApp() {
		return getMainView()!=null ? getMainView().getManager() : null; 
	}

	//----------------------------------------------------------
	
	public String getPageTitle(int pageId) {
		String title = "";
		switch (pageId) {
		    case R.id.page_question:
			    title = LingoazeApp.getString(R.string.page_name_question);
			break;
		    case R.id.page_favs:
			    title = LingoazeApp.getString(R.string.page_name_favs);
			break;
		    case R.id.page_game:
			    title = LingoazeApp.getString(R.string.page_name_game);
			break;
		    case R.id.page_revision:
			    title = LingoazeApp.getString(R.string.page_name_revision);
			break;
		    case R.id.page_dict:
			    title = LingoazeApp.getString(R.string.page_name_dict);
			break;
		    case R.id.page_lev:
			   // Level and category titles reflect the current selection at the time of the call.
			   // That is why selectPage reads the title again after applying the level.
			   title = LingoazeApp.identity(getLevels().getCurrentLevelName());
			break;
		    case R.id.page_cat:
			   title = LingoazeApp.identity(Section.getConfig().getSelectedLabel());
			break;
            case R.id.page_buy:
			    title = LingoazeApp.getString(R.string.page_name_buy);
			break;
            case R.id.page_about:
			    title = LingoazeApp.getString(R.string.page_name_about);
			break;
            case R.id.page_potafocal:
			    title = LingoazeApp.getString(R.string.page_name_potafocal);
			break;
            case R.id.page_help:
			    title = LingoazeApp.getString(R.string.page_name_help);
			break;
		}
		return title;
	}

	//----------------------------------------------------------

	public void onNavigationItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		// The levels and categories items have no page mapping. They open a picker, and every
		// other item maps to its page with level -1.
		if (id == R.id.nav_menu_levels) {
			showLevelPicker();
		} else if (id == R.id.nav_menu_cats) {
			showCategoryPicker();
		} else {
			showPage(pageIdFor(id), -1);
		}
	}

	public void showLevelPicker() {
		// When the help dialog is shown, the picker opens from its positive button. When it
		// returns false, the picker opens straight away.
		if(!HelpDialogs.showLevelsHelp(new DialogCallback() {
			@Override public void onPositive() {
				openLevelDialog();
			}
		})) {
			openLevelDialog();
		}
	}

	public void showCategoryPicker() {
		if(!HelpDialogs.showCatsHelp(new DialogCallback() {
			@Override public void onPositive() {
				openCategoryDialog();
			}
		})) {
			openCategoryDialog();
		}
	}

	public LevelManager getLevels() {
		return getApp()!=null ? getApp().getLevels() : null;
	}

	static int pageIdFor(int menuId) {
		int pageId = -1;
		// Reverse lookup by linear scan over the table. It returns the first page id whose menu id
		// matches, or -1.
		for (int pId : getMenuKeys()) {
			int mId = getMenuIds().get(pId);
			if(mId==menuId) {
				pageId = pId;
				break;
			}
		}
		return pageId;
	}

	static int menuIdFor(int pageId) {
		int menuId = -1;
		if(getMenuIds().containsKey(pageId)) {
			menuId = getMenuIds().get(pageId);
		}
		return menuId;
	}

	public FeatureManager getFeatures() {
		return getApp()!=null ? getApp().getFeatures() : null;
	}
	
	//----------------------------------------------------------
	
	public void notifyWord(QiView qi, boolean correct) {
		if(isFavsReady())
			getFavsPage().notifyWord(qi,correct);
	}
	
	private Page createPage(int id) {
		Page page = null;
		switch(id) {
			case R.id.page_question:
				page = new QuestionPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_lev:
				page =  new LevelsPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_cat:
				page =  new CategoriesPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_favs:
				page =  new FavoritesPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_revision:
				page =  new RevisionPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_dict:
				page =  new DictionaryPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_game:
				page =  new GamePage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_help:
				page =  new HelpPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_buy:
				page =  new BuyPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_about:
				page =  new AboutPage(getApp(), id, getPageTitle(id), getContext());
			break;
			case R.id.page_potafocal:
				// This page is built only for the Irish pair. Otherwise page stays null, nothing
				// is added, and callers get null.
				if(LanguagePairManager.isIrish()) {
					page =  new WebSearchPage(getApp(), id, getPageTitle(id), getContext());
				}
			break;
		}
		if(page!=null) {
			// Registers the page in the map and adds it to the main view.
			addPage(page);
		}
		return page;
	}

	Page getPage(int pageId) {
		
		Page page = getPages().get(pageId);
		if(page==null) {
			// New pages start invisible, so they don't count as the active page until makeVisible
			// selects them.
			page = createPage(pageId);
			if(page!=null) {
				page.setVisibility(View.INVISIBLE);
			}
		}
		return page;
	}

	//----------------------------------------------------------
	
	public QuizQueue getProgress() {
		return getApp()!=null ? getApp().getProgress() : null;
	}
	
	public LgActivityMain getActivity() {
		return getMainView()!=null ? getMainView().getActivity() : null;
	}

	public void selectMenuItem(int menuId) {
		clearMenuChecks();
		if(getNavigationView()!=null && getNavigationView().getMenu()!=null) {
			MenuItem item = getNavigationView().getMenu().findItem(menuId);
			if(item!=null) {
				item.setChecked(true);
			}
		}
	}

	public void refreshPage() {
		if(getActivePage()!=null) {
			getActivePage().onResume();
		}
	}
	
	public void refreshBuy() {
		if(getBuyPage()!=null)
			getBuyPage().refreshButtons();
	}
	
	public void reloadCurrent() {
		if(getMainView()!=null) {
			// The active page's position is used as the page id and its column count as the
			// feature index. This assumes some page is visible.
			int pageId = getActivePage().getPosition();
			int index = getActivePage().getColumnCount();
			boolean avail = getFeatures()!=null && getFeatures().isFeatureEnabled(pageId, index);
			if(!avail) {
				getMainView().showFeatureUnavailable(pageId, index);
			} else {	
				getMainView().showLevel(getActivePage(), index);
			}
		}
	}

	public void openLevelDialog() {
		LevelsAdapter adapter = new LevelsAdapter(getApp(), getContext());
		DialogInterface.OnClickListener listener = 
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// The clicked row index becomes the level passed to selectPage.
					showPage(R.id.page_lev, i);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setAdapter(adapter, listener);
		AlertDialog dlg = builder.create();
		dlg.show();
	}
	
	public void openCategoryDialog() {
		CategoriesAdapter adapter = new CategoriesAdapter(getApp(), getContext());
		DialogInterface.OnClickListener listener = 
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					showPage(R.id.page_cat, i);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setAdapter(adapter, listener);
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	Context getContext() {
		return getMainView()!=null ? getMainView().getContext() : null;
	}

	public QuestionPage getQuestionPage() {
		return (QuestionPage)getPage(R.id.page_question);
	}

	public FavoritesPage getFavsPage() {
		return (FavoritesPage)getPage(R.id.page_favs);
	}
	
	public BuyPage getBuyPage() {
		return (BuyPage)getPage(R.id.page_buy);
	}
	
	public WebSearchPage getPotafocalPage() {
		return (WebSearchPage)getPage(R.id.page_potafocal);
	}

	public CategoriesPage getCatPage() {
		return (CategoriesPage)getPage(R.id.page_cat);
	}

	public LevelsPage getLevelPage() {
		return (LevelsPage)getPage(R.id.page_lev);
	}

	//----------------------------------------------------------
	
	protected void initPages() {
		// isFreeBuild returns true, so nothing is pre-created here, and pages come into being on
		// first use through getPage.
		if(!isFreeBuild()) {
			createPage(R.id.page_question);
			createPage(R.id.page_favs);
			createPage(R.id.page_game);
			createPage(R.id.page_revision);
			createPage(R.id.page_dict);
			createPage(R.id.page_lev);
			createPage(R.id.page_help);
			createPage(R.id.page_buy);
			createPage(R.id.page_potafocal);
			createPage(R.id.page_about);
			createPage(R.id.page_cat);
		}
	}
	
	final boolean isFreeBuild() {
		return true;
	}
	
	private void addPage(Page page) {
		if(page!=null) {
			getPages().put(page.getPosition(), page);
			if(getMainView()!=null)
				getMainView().addView(page);
		}
	}
	
	public boolean isPotafocalReady() {
		return getPotafocalPage()!=null && getPotafocalPage().isVisible();
	}
	
	public boolean isFavsReady() {
		return getFavsPage()!=null && getFavsPage().isVisible();
	}
	
	public void showQuestion() {
		showPageQuiet(R.id.page_question);
	}
	
	public void showGame() {
		showPageQuiet(R.id.page_game);
	}
	
	static Collection<Integer> getMenuKeys() {
		return getMenuIds().keySet();
	}
	
	
	private void showPageQuiet(final int id) {
		EmptyCallbacks callback = new EmptyCallbacks() {
			@Override
			public void onAccept() {
				selectPage(id, -1);
			}
		};
		showPageOrConfirm(id, callback);
	}
	
	public void showPotafocal() {
		showPageQuiet(R.id.page_potafocal);
	}

	
	public void showBuy() {
		showPageQuiet(R.id.page_buy);
	}
	
	public void selectPage(int pageId, int level) {
		// Creates the page if needed before its position is compared below.
		getPage(pageId);
		// For the level and category pages, menuIdFor gives -1, so this only clears the existing
		// checks.
		selectMenuItem(menuIdFor(pageId));
		// The level goes either to the category selection or to the level manager. Quiet switches
		// pass -1, which LevelManager turns into None.
		if(pageId==getCatPage().getPosition()) {
			Section.getConfig().setSelected(level);
		} else if(pageId==getLevelPage().getPosition()) {
			getLevels().setLevel(level);
		}
		makeVisible(pageId);
		ActionBar bar = getActivity().getSupportActionBar();
		if(bar!=null) {
			bar.setTitle(getPageTitle(pageId));
		}
	}

	private void makeVisible(int id) {
		LingoazeApp.logMessage("makeVisible " + id);
		Page page = getPage(id);
		updateVisibility(page);
		if(getMainView()!=null) 
			getMainView().notifyActivity();
	}

	private void updateVisibility(Page page) {
		for (Page view : getPageValues()) {
			if(view!=null) {
				if(view==page) {
					// onShow runs before the page becomes visible. Hidden pages are made invisible
					// before onHide runs.
					view.onShow();
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.INVISIBLE);
					view.onHide();
				}
			}
		}
	}

	boolean isGameRunning() {
		// A game counts as running while the quiz queue can still advance. Without a quiz queue,
		// it does not.
		return getProgress()!=null ? getProgress().canAdvance() : false;
	}
	
	public Page getActivePage() {
		// Returns the first visible page in insertion order, or null when none is visible.
		for (Page page : getPageValues()) {
			if(page.isVisible())
				return page;
		}
		return null;
	}
	
	public void pauseActive() {
		Page page = getActivePage();
		if(page!=null)
			page.onPause();
	}
	
	public void resumeActive() {
		Page page = getActivePage();
		if(page!=null)
			page.onResume();
	}
	
	public void stopActive() {
		if(getActivePage()!=null)
			getActivePage().reload();
	}

}
