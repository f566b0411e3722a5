/*
 * Plays a word's pronunciation fetched from a web pronunciation site. playWord checks the network,
 * showing a dialog when there is none, picks the meaning that matches the current direction and
 * calls fetchPronunciation. That method sends a GET search request and parses the result page with
 * jsoup to find the audio path. playUrl then resets the single shared MediaPlayer, sets the source
 * and prepares it asynchronously, and onPrepared starts playback. A system property can point both
 * the search and the audio addresses at another server.
 */
package com.ralderio.lingoaze;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralderio.lingoaze.dialog.MessageDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.io.IOException;
import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The word pronunciation player, based on a Web pronunciation loader
 */
public class PronunciationPlayer implements  MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    PronunciationPlayer(LingoazeApp hostObject)
    {
        host = hostObject;
        player = new MediaPlayer();
        // onPrepared starts playback once prepareAsync has finished.
        player.setOnPreparedListener (this);
    }

    private LingoazeApp host;
    MediaPlayer player;

    // Helper Routines
    private void         showNetworkError() {
        new MessageDialog	(LingoazeApp.getString(R.string.pronunciation_net_connect_error_dlg_title),
                LingoazeApp.getString(R.string.pronunciation_net_connect_error),
                LingoazeApp.getString(R.string.ok), getHost().getMainActivity() ).show();
    }

    /**
     * A network that is still connecting counts as available; the result is false without a host,
     * an application or a connectivity service.
     */
    private boolean	isNetworkAvailable (){
        Application app = (getHost() != null) ? getHost().getApplication() : null;
        if (app != null) {

            ConnectivityManager connectivityManager
                    = (ConnectivityManager) app.getSystemService (Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }


    private void prepareAudio() {
        if (AppConfig.isAudioEnabled() && player !=null) {
            try {
                // Preparation runs asynchronously. It throws IllegalStateException when the player
                // has no data source, e.g. after setDataSource failed in playUrl, and that
                // exception is only logged.
                player.prepareAsync();
            }
            catch (java.lang.IllegalStateException ex){
                LingoazeApp.logMessage ( MessageFormat.format("--- Error while playing audio: IllegalStateException: {0} ",  ex.toString()));
            }
        }
    }


    LingoazeApp             getHost     () {  return host; }

    /**
     * The system property lingoaze.pronunciation.site (for instance http://127.0.0.1:8080) points
     * both addresses at another server; without it each keeps its default.
     */
    static String siteUrl(String defaultUrl, String path) {
        // E.g. with the property set to S, the search base becomes S followed by /search/.
        String site = System.getProperty("lingoaze.pronunciation.site");
        return site == null ? defaultUrl : site + path;
    }

    //          Main Tasks
    //------------------------------------------
    public String    getPronounceableText (Pairing word){
        LanguagePairManager manager = getCurrentSettings();
        // With no settings the text is empty; otherwise it is the primary meaning when the source
        // comes first, and the secondary one when it does not.
        return (manager == null) ? "" :
                (manager.isSourceFirst())
                ?   word.getPrimaryMeaning()
                :   word.getSecondaryMeaning();
    }

    public    void           fetchPronunciation(String helloQuery) {

        // Search the pronunciation site for the audio file of the word;
        // jsoup is used to scan the result page.
        String searchBaseUrl = siteUrl("https://forvo.com/search/", "/search/");
        String helloSearchUrl = searchBaseUrl;
        helloSearchUrl     += Uri.encode(helloQuery);
        helloSearchUrl     += "/" ;
        // The URL is the search base, the query encoded as one path segment, a slash and the
        // language code: query hola with code es ends in hola/es.
        helloSearchUrl     += getLanguageCode();
        final String helloQueryUrl = helloSearchUrl;


        // Volley delivers the response listener on the main thread; the error listener does
        // nothing, so a failed search plays nothing.
        StringRequest stringReq =
                new StringRequest(0 /* GET */,  helloQueryUrl,
                        new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String s)
                            {
                                String val = s.toString();
                                Document doc = Jsoup.parse(val);
                                // Selects elements carrying an onclick attribute inside article
                                // elements of class search_words; first() below picks the earliest
                                // one in the page.
                                String seek = "article.search_words [onclick]";
                                Elements searchResults= doc.select(seek);

                                if (!searchResults.isEmpty()) {
                                    Element firstResult = searchResults.first();

                                    String firstResInfo = firstResult.attr("onclick");

                                    // The play call is expected to hold 7 comma separated arguments
                                    String mp3Options[] = StringUtils.split(firstResInfo, ",");

                                    // Too few parts means the page is not in the expected form:
                                    // the query is logged and nothing plays.
                                    if (mp3Options.length < 7){
                                        getHost();
                                        LingoazeApp.logError ("Forvo Web search returned unexpected response: " + val + " for Query: " + helloQueryUrl +
                                                        " (expected response with 7 comma separtated parts, but got " + mp3Options.length );
                                    }
                                    else {
                                        // The sixth argument is the quoted Base64 path of the audio file
                                        // With one mark for both ends, splitAround finds the close at the open quote:
                                        // inner stays empty and outer is the path less that quote, the other one
                                        // being skipped by the Base64 decoder.
                                        AppUtils.TextSegment segs = AppUtils.splitAround(mp3Options[5], "'", "'");

                                        // decodeBase64 returns an empty string for invalid data,
                                        // in which case the URL is just the audio base.
                                        String mp3Url = siteUrl("https://audio00.forvo.com/audios/ogg/", "/audios/ogg/") + AppUtils.decodeBase64(segs.outer);

                                        playUrl(mp3Url);
                                    }
                                }
                            }



                        }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                    }
                });


        // Queue the request for sending
        Volley.newRequestQueue (LingoazeApp.getInstance().getApplication()).add (stringReq);

    }

    public                  void playWord (Pairing word){
        if (ensureNetwork())
            fetchPronunciation(getPronounceableText(word));
    }

    LanguagePairManager getCurrentSettings() { return (getHost() != null) ? getHost().getSettings() : null; }

    public    void playUrl(String url){

        if (player != null) {
            try {
                // reset returns the player to its idle state from any state, and setDataSource is
                // allowed only in that state, so a new word can replace one that is still playing.
                player.reset();
                player.setDataSource(url);
            } catch (IOException e) {
                LingoazeApp.logMessage (MessageFormat.format ("--- Error setting dataSource for audio Url: {0} , IOException: {1} ", url, e.toString()));
            }
        }

        // Runs even after a failed setDataSource; prepareAudio then catches the resulting
        // IllegalStateException.
        prepareAudio();
    }

    String getLanguageCode () {
        // The settings' data name serves as the language path segment of the search URL; without
        // settings the code is en.
        return (getCurrentSettings()!= null) ? getCurrentSettings().getDataName() : "en";
    }

    public boolean ensureNetwork() {
        if ( isNetworkAvailable()) {
            return true;
        }
        else {
            showNetworkError();
            return false;
        }
    }

    @Override
    public boolean onError (MediaPlayer mp, int what, int extra){
        // Returning true marks the error as handled; reset leaves the player idle for the next
        // playUrl.
        LingoazeApp.logMessage ("--- MediaPlayer onError: what: " + what + " extra: " + extra);
        if (player != null ) {
            player.reset();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp){
        if (mp != null )
        { if (mp.isPlaying()) mp.stop();
            // Playback starts as soon as preparation finishes, so callers need no further call.
            mp.start();
        }
    }
}
