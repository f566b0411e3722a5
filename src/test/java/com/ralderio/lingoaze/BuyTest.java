/*
 * Checks how level packs gate the lists. A locked level or category raises a notice that leads to
 * the Buy page, and a pack button click changes nothing. An owned pack shows as installed and
 * opens its levels. Ownership is set on the billing object read through FeatureManager's private
 * helper field, so the field name given to reflection must match that field.
 */
package com.ralderio.lingoaze;

import android.widget.Button;
import android.widget.ListAdapter;

import com.ralderio.lingoaze.billing.IabManager;
import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.BuyPage;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyTest extends AppTestBase {

    private Button button(int id) {
        return navigation().getBuyPage().findViewById(id);
    }

    /** The billing stand-in that the app created; only a test marks a pack owned through it. */
    private static IabManager billing() throws ReflectiveOperationException {
        Field helper = FeatureManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        return (IabManager) helper.get(app().getFeatures());
    }

    @Test
    public void lockedLevelGivesNoticeThatLeadsToBuyPage() {
        start();
        // Dismisses the dialog that appears at start before the drawer is used.
        cancel();
        drawer(R.id.nav_menu_levels);
        ok();
        // Row 1 of the level list is Mid, which needs a pack, as the title check below shows.
        pick(dialog(), 1);
        assertEquals("Mid", shadowOf(dialog()).getTitle().toString());
        assertEquals("This list needs a level pack.", message());
        cancel();
        // While the locked list is active, New Game shows the same notice instead of a game
        // dialog; OK on it opens the Buy page.
        assertEquals("Mid", shadowOf(newGame()).getTitle().toString()); // the notice, no game
        ok();
        assertTrue(navigation().getActivePage() instanceof BuyPage);
        assertEquals("Level packs", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void lockedCategoryGivesTheNoticeToo() {
        start();
        cancel();
        drawer(R.id.nav_menu_cats);
        ok();
        pick(dialog(), 4);
        assertEquals("This list needs a level pack.", message());
    }

    @Test
    public void packButtonIsRefusedAndStaysAsItWas() {
        start();
        cancel();
        drawer(R.id.nav_menu_buy);
        button(R.id.Butt_Mid).performClick();
        idle();
        assertTrue(button(R.id.Butt_Mid).isEnabled());
        assertEquals("Mid level pack", button(R.id.Butt_Mid).getText().toString());
        assertFalse(app().getFeatures().isActive());
    }

    @Test
    public void ownedPackShowsInstalledAndOpensItsLevels() throws Exception {
        start();
        cancel();
        drawer(R.id.nav_menu_buy);
        // Only the first flag is set. The buttons and level rows below show that this owns the Mid
        // pack.
        billing().setOwnedForTest(true, false, false);
        assertFalse(button(R.id.Butt_Mid).isEnabled());
        assertEquals("Mid level pack\n (installed)", button(R.id.Butt_Mid).getText().toString());
        assertTrue(button(R.id.Butt_Hard).isEnabled());

        drawer(R.id.nav_menu_levels);
        ok();
        ListAdapter levels = dialog().getListView().getAdapter();
        // With the Mid pack, level row 1 is open and row 2 stays locked.
        assertTrue(levels.isEnabled(1));
        assertFalse(levels.isEnabled(2));
    }

    @Test
    public void categoryBandsFollowThePacks() throws Exception {
        start();
        FeatureManager features = app().getFeatures();
        // With no pack, categories are enabled up to index 3. The second pack moves the category
        // limit to 9 and the level limit to 2. Dictionary index 99 lies far past any band and is
        // still enabled.
        assertTrue(features.isFeatureEnabled(Section.PageType.Cat, 3));
        assertFalse(features.isFeatureEnabled(Section.PageType.Cat, 4));
        billing().setOwnedForTest(false, true, false);
        assertTrue(features.isFeatureEnabled(Section.PageType.Cat, 9));
        assertFalse(features.isFeatureEnabled(Section.PageType.Cat, 10));
        assertTrue(features.isFeatureEnabled(Section.PageType.Lev, 2));
        assertFalse(features.isFeatureEnabled(Section.PageType.Lev, 3));
        assertTrue(features.isFeatureEnabled(Section.PageType.Dict, 99));
    }
}
