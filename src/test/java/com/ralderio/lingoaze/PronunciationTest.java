/*
 * Checks the speaker icon on a favourites row. With the local pronunciation site running, it plays
 * the word's sound from that site. With no network, it shows an error dialog and the player stays
 * idle. The site address reaches the app through a system property, which stopSite clears after
 * each test before stopping the site.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pronunciationsite.PronunciationSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PronunciationTest extends AppTestBase {

    private PronunciationSite site;

    @After
    public void stopSite() {
        System.clearProperty("lingoaze.pronunciation.site");
        if (site != null)
            site.stop();
    }

    /** Stars the word and lifts a finger off its speaker on the favourites page. */
    private void tapSpeakerOf(String spanish) {
        word(spanish).setFavorite(true);
        drawer(R.id.nav_menu_favs);
        ok(); // the favourites' help
        QiView row = (QiView) find(navigation().getActivePage(), ListView.class).get(0).getChildAt(0);
        assertEquals(word(spanish), row.getQi());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at point 5,5 inside the icon, with the same down and event times, is
        // enough to trigger the speaker.
        row.getSpeakerIcon().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private void startSite() throws Exception {
        site = new PronunciationSite();
        // The app finds the site through this property, so it is set before the activity is
        // started.
        System.setProperty("lingoaze.pronunciation.site", site.getAddress());
    }

    /** Waits up to five seconds for the player to start. */
    private ShadowMediaPlayer waitForPlayer() throws Exception {
        ShadowMediaPlayer player = Shadow.extract(app().getSound().player);
        // Each round also idles the looper, so callbacks posted by the loading thread run; the
        // loop ends early once the state is STARTED.
        for (int i = 0; i < 200 && player.getState() != ShadowMediaPlayer.State.STARTED; i++) {
            Thread.sleep(25);
            idle();
        }
        return player;
    }

    @Test
    public void speakerPlaysTheStandInSiteSoundOfTheWord() throws Exception {
        startSite();
        String sound = site.getAddress() + "/audios/ogg/es/buenos días.ogg";
        // Registers media for the sound's exact address, with an 800 ms duration and no
        // preparation delay, so the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(800, 0));
        start();
        cancel();
        tapSpeakerOf("buenos días");

        ShadowMediaPlayer player = waitForPlayer();
        assertEquals(DataSource.toDataSource(sound), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void withoutNetworkTheErrorDialogShowsAndNothingIsFetched() throws Exception {
        startSite();
        start();
        cancel();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        tapSpeakerOf("perro");
        assertEquals("No network", shadowOf(dialog()).getTitle().toString());
        assertTrue(message().contains("network connection"));
        // Here waitForPlayer uses its full five seconds, because the player stays idle.
        assertEquals(ShadowMediaPlayer.State.IDLE, waitForPlayer().getState());
    }
}
