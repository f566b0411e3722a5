/*
 * Builds menu pages of word lists and describes them for display. A page index or id goes through
 * typeForIndex or typeForPageId, and buildSection then gathers the title, label, items, enabled
 * flag and status text. It draws these from the app singleton's catalog, level manager, word
 * groups and feature manager and stores them in a new Section. Favourites, revision and dictionary
 * pages are stored lists that take one list from the catalog whatever the index; level and
 * category pages take the list at their index. Category pages are offered only when
 * LanguagePairManager.isOtherPair() is true.
 */
package com.ralderio.lingoaze;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.ArrayList;

    /**
     * One menu page: its type, index, title, label, items, whether it is enabled, and its status
     * text.
     */
    public class Section {
        public enum PageType {
            Dict,
            Lev,
            Cat,
            Favs,
            Revision,
            None
        }
        private PageType type = Section.PageType.None;
        private int index = 0;
        private String title = "";
        private String label = "";
        private ArrayList<Pairing> items = new ArrayList<>();
        private boolean enabled = false;
        private String status = "";

        public Section(Section.PageType type, int index, String title, String label, ArrayList<Pairing> items, boolean enabled, String status) {
            this.type = type;
            this.index = index;
            this.title = title;
            this.label = label;
            this.items = items;
            this.enabled = enabled;
            this.status = status;
        }
        /**
         * Number of entries a paged type offers: the level count for Lev, the group count for Cat,
         * and 0 for stored lists or when the catalog is missing.
         */
        public static int countItems(PageType type) {
            int result = 0;
            switch (type) {
                case Lev:
                    if (getLevels() != null) {
                        result = LevelManager.getLevelCount();
                    }
                    break;
                case Cat:
                    if (getConfig() != null) {
                        result = getConfig().getGroupCount();
                    }
                    break;
                case Dict:
                case Favs:
                case Revision:
            }
            return result;
        }
        /**
         * pageType is a position in the page order of typeForIndex, not an enum ordinal, and index
         * selects the level or group.
         */
        public static Section forPage(int pageType, int index) {
            Section.PageType type = typeForIndex(pageType);
            return Section.buildSection(type, index);
        }
        public static Section buildSection(PageType type, int index) {
            boolean isStored = isStoredList(type);
            String title = getTitleFor(type);
            String label = getItemText(type, index);
            ArrayList<Pairing> items = isStored ? itemsFor(type) : itemsAt(type, index);
            boolean enabled = isEnabled(type, index);
            String status = getStatusText(type, index);
            // An enabled section shows no suffix, while a disabled or empty one shows its status
            // text.
            return new Section(type, index, title, label, items, enabled, status);
        }
        static LingoazeApp getApp() {
            return LingoazeApp.getInstance();
        }
        public static WordCatalog getDataStore() {
            return getApp() != null ? getApp().getCatalog() : null;
        }
        /**
         * Index -1 builds the page as a whole; for Lev and Cat, isEnabled then skips its
         * item-count check.
         */
        public static Section forPageId(int pageId) {
            Section.PageType type = typeForIndex(pageId);
            return Section.buildSection(type, -1);
        }
        /**
         * Lev and Cat dereference the level manager and group list directly, so the catalog must
         * exist. A missing group gives an empty label, and stored lists have no label.
         */
        private static String getItemText(PageType type, int index) {
            String result = "";
            switch (type) {
                case Lev: {
                    result = getLevels().getLevelName(index);
                    break;
                }
                case Cat: {
                    WordGroup group = getConfig().getGroup(index);
                    result = (group != null) ? group.getLabel() : "";
                    break;
                }
                case Dict:
                case Favs:
                case Revision:
            }
            return result;
        }
        /**
         * Favs, Revision and Dict are the stored lists; Lev, Cat and None are not.
         */
        public static boolean isStoredList(Section.PageType type) {
            boolean result = false;
            switch (type) {
                case Favs:
                case Revision:
                case Dict:
                    result = true;
            }
            return result;
        }

        /**
         * For Lev, the index is used as a LevelManager.Level ordinal and must be within its
         * values. Levels without their own drawable and all Cat pages use the cats drawable, and
         * stored lists get 0, meaning no icon.
         */
        private static int getIconRes(Section.PageType type, int index) {
            int defResId = 0;
            switch (type) {
                case Lev: {
                    LevelManager.Level level = LevelManager.Level.values()[index];
                    switch (level) {
                        case Lev_Easy:
                            return R.drawable.level_easy;
                        case Lev_Mid:
                            return R.drawable.level_mid;
                        case Lev_Hard:
                            return R.drawable.level_hard;
                        case Lev_Expert:
                            return R.drawable.level_expert;
                        default:
                            return R.drawable.cats;
                    }
                }
                case Cat: {
                    return R.drawable.cats;
                }
                case Dict:
                case Favs:
                case Revision:
                default:
                    defResId = 0;
            }
            return defResId;
        }
        /**
         * Without another language pair, Cat is dropped and the order is Dict, Favs, Lev,
         * Revision, None; otherwise it is the enum order Dict, Lev, Cat, Favs, Revision, None. So
         * index 1 means Favs in the first case and Lev in the second. A negative or too-large
         * index gives None.
         */
        public static Section.PageType typeForIndex(int index) {
            PageType[] types = Section.PageType.values();
            PageType[] filteredTypes = {PageType.Dict, PageType.Favs, PageType.Lev, PageType.Revision, PageType.None};
            PageType[] pages = LanguagePairManager.isOtherPair() ? types : filteredTypes;
            return (index >= 0 && index < pages.length) ? pages[index] : PageType.None;
        }
        public static FeatureManager getSession() {
            return getApp() != null ? getApp().getFeatures() : null;
        }
        private static String getTitleFor(PageType type) {
            String result = "";
            switch (type) {
                case Lev:
                    return LingoazeApp.getString(R.string.seed_lev);
                case Cat:
                    return LingoazeApp.getString(R.string.seed_cat);
                case Favs:
                    return LingoazeApp.getString(R.string.seed_favs);
                case Revision:
                    return LingoazeApp.getString(R.string.seed_revision);
                case Dict:
                    return LingoazeApp.getString(R.string.seed_dict);
            }
            return result;
        }
        private static int countItemsAt(PageType type, int index) {
            return itemsAt(type, index).size();
        }
        /**
         * Maps menu item ids to page types; any other id gives None.
         */
        public static Section.PageType typeForPageId(int id) {
            Section.PageType result = Section.PageType.None;
            switch (id) {
                case R.id.page_dict:
                    result = PageType.Dict;
                    break;
                case R.id.page_lev:
                    result = PageType.Lev;
                    break;
                case R.id.page_cat:
                    result = PageType.Cat;
                    break;
                case R.id.page_favs:
                    result = PageType.Favs;
                    break;
                case R.id.page_revision:
                    result = PageType.Revision;
                    break;
                default:
                    break;
            }
            return result;
        }
        public static WordGroupList getConfig() {
            return getDataStore() != null ? getDataStore().getWordGroups() : null;
        }

        /**
         * Only stored lists get catalog lists here, and the catalog must exist; Cat and Lev return
         * an empty list.
         */
        private static ArrayList<Pairing> itemsFor(PageType type) {
            ArrayList<Pairing> result = new ArrayList<>();
            switch (type) {
                case Favs:
                    result = getDataStore().getFavoriteWords();
                    break;
                case Revision:
                    result = getDataStore().getSortedWords();
                    break;
                case Dict:
                    result = getDataStore().getSessionWords();
                    break;
                case Cat:
                    break;
                case Lev:
                    break;
            }
            return result;
        }
        private static int countFor(PageType type) {
            return itemsFor(type).size();
        }

        public static LevelManager getLevels() {
            return getDataStore() != null ? getDataStore().getLevelManager() : null;
        }

        /**
         * Dict, Favs and Revision return an empty list; Lev and Cat read the entry at index and
         * need the catalog.
         */
        private static ArrayList<Pairing> itemsAt(PageType type, int index) {
            ArrayList<Pairing> result = new ArrayList<>();
            switch (type) {
                case Dict:
                    break;
                case Lev:
                    result = getLevels().getLevelItems(index);
                    break;
                case Cat:
                    result = getDataStore().getWordsOfGroup(index);
                    break;
                case Revision:
                case Favs:
                default:
                    break;
            }
            return result;
        }

        /**
         * The feature check comes first, so a locked page is disabled even when it has items.
         * After that, a stored list is disabled when empty and an indexed page when it has no
         * items at its index. A page built with a negative index skips the count and stays
         * enabled.
         */
        private static boolean isEnabled(Section.PageType type, int index) {
            boolean result = true;
            if (!getSession().isFeatureEnabled(type, index)) {
                result = false;
            } else if (isStoredList(type)) {
                if (countFor(type) <= 0) {
                    result = false;
                }
            } else if (index >= 0) {
                if (countItemsAt(type, index) <= 0) {
                    result = false;
                }
            }
            return result;
        }
        /**
         * Follows the same order as isEnabled: a locked feature shows the feature manager's
         * warning, and an unlocked but empty page shows the empty string. A page with items gets
         * an empty status.
         */
        private static String getStatusText(PageType type, int index) {
            String result = "";
            if (!getSession().isFeatureEnabled(type, index)) {
                result = getSession().getFeatureWarning(type, index);
            } else {
                int count = isStoredList(type) ? countFor(type) : countItemsAt(type, index);
                if (count <= 0) {
                    result = LingoazeApp.getString(R.string.empty);
                }
            }
            return result;
        }
        public static int countAllTypes() {
            return titles().size();
        }
        /**
         * One title per page type except None, and Cat only when another language pair exists, so
         * countAllTypes gives 5 or 4.
         */
        private static ArrayList<String> titles() {
            ArrayList<String> result = new ArrayList<>();
            for (PageType type : PageType.values()) {
                if (type != PageType.None && !(type == PageType.Cat && !LanguagePairManager.isOtherPair())) {
                    result.add(getTitleFor(type));
                }
            }
            return result;
        }
        /**
         * The index is forwarded to getIconRes, so for Lev pages it must be a valid level ordinal.
         */
        public int iconFor(int index) {
            return getIconRes(this.getType(), index);
        }

        public PageType getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public boolean isStoredType() {
            return isStoredList(getType());
        }
        /**
         * Appends " (status)" only when the section is disabled. For example, title "Favs" with
         * status "X" gives "Favs (X)".
         */
        public String getDisplayTitle() {
            String statusText = this.isEnabled() ? "" : " (" + this.getStatus() + ")";
            return this.getTitle() + statusText;
        }
        /**
         * Same rule as getDisplayTitle, applied to the level or group label.
         */
        public String getDisplayLabel() {
            String statusText = this.isEnabled() ? "" : " (" + this.getStatus() + ")";
            return this.getLabel() + statusText;
        }
        public ArrayList<Pairing> getItems() {
            return items;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getStatus() {
            return status;
        }
    }
