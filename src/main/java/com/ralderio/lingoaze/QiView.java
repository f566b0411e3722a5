/*
 * Builds a list row from an inflated layout and repaints it from its bound Pairing whenever setQi
 * or a favourite toggle calls updateViews. Touch handling is split across three listeners: the
 * speaker plays the item's word, the star flips the favourite flag and notifies the main view, and
 * a row click is passed to the adapter. The examples text is shown, hidden or faded by methods
 * that all decide from hasExamples, and the examples icon serves as a cue whenever the text is
 * hidden but examples exist. In select mode the row registers for a context menu and highlights
 * itself while pressed.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Binds one Pairing to an inflated list row. The row shows an answer icon, a rating, right:wrong
 * stats, texts, a favourite star, a speaker and examples. A null item shows a blank row.
 */
public class QiView extends FrameLayout {
    protected LingoazeApp host;
    protected Pairing qi = null;
    private QuizAdapter listener = null;

    public QiView (LingoazeApp host, Pairing qi, Context context, QuizAdapter listener) {
        super (context);
        init (host, qi, context, listener);
    }

    /**
     * Plays the bound item's word through the host's sound player; nothing happens for an empty
     * row.
     */
    private void recordAnswer() {
        Pairing item = getQi();
        if (item != null) {
            item.getFrontMeaning();
            getHost().getSound().playWord(item);
        }
    }

    /**
     * The listener returns true for every event, so the speaker consumes its own touches and they
     * never reach the row. The grey highlight set on press is cleared on release or cancel, and
     * both of those also play the word.
     */
    private void setupSpeakerTouch() {
        final ImageView speaker = getSpeakerIcon();
        speaker.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        speaker.setBackgroundColor(Color.LTGRAY);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        recordAnswer();
                        speaker.setBackgroundColor(0);
                        break;
                }
                return true;
            }
        });
    }

    private QuizAdapter getListener() {
        return listener;
    }

    /**
     * A tap on the row is forwarded to the adapter's ignoreView, and only when an adapter was
     * supplied.
     */
    private void setupClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().ignoreView(view);
                }
            }
        });
    }

    /**
     * isFav is read before the flag is flipped, so setSelectedEntry receives the old state: true
     * when the item has just been removed from favourites. updateViews runs first, so the star
     * already shows the new state.
     */
    private void setupFavClickListener() {
        ImageView fav = getFavIcon();
        fav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getQi() != null) {
                    boolean isFav = isFav();
                    getQi().setFavorite(!isFav);
                    updateViews();
                    if (getMain() != null) {
                        getMain().setSelectedEntry(QiView.this, isFav);
                    }
                }
            }
        });
    }

    /**
     * Maps each accuracy level to a coloured rating drawable; None and any other value keep the
     * grey one.
     */
    int getRatingIcon(Pairing.Accuracy rating) {
        int icon = R.drawable.rating_grey;
        switch (rating) {
            case None:
                icon = R.drawable.rating_grey;
                break;
            case Bad:
                icon = R.drawable.rating_red;
                break;
            case Mid:
                icon = R.drawable.rating_yellow;
                break;
            case Good:
                icon= R.drawable.rating_green;
                break;
        }
        return icon;
    }

    public Pairing getQi() {
        return this.qi;
    }

    /**
     * The layout is inflated without a parent and added as this frame's only child, which the
     * findViewById lookups then search. The listener is stored before setQi because updateViews
     * reads it to decide whether to show examples. setQi comes last so that every view and
     * listener exists when the row is first painted.
     */
    public void init(LingoazeApp host, Pairing qi, Context context, QuizAdapter listener) {
        this.host = host;
        this.listener = listener;
        LayoutInflater infl = LayoutInflater.from(context);
        View v = infl.inflate(R.layout.lg_view_qi_lvi, null, false);
        addView(v);
        if (isSelectMode() && getActivity() != null) {
            getActivity().registerForContextMenu(QiView.this);
        }
        setupFavClickListener();
        setupSpeakerTouch();
        setupClickListener();
        setQi(qi);
    }

    /**
     * The stats text is right:wrong, with wrong derived as total minus right; for example 3 right
     * of 5 total gives 3:2, and an empty row shows 0:0.
     */
    void setRatingAndStats(Pairing.Accuracy rating, int right, int total) {
        ImageView ratingIcon = findViewById(R.id.Iv_Rating);
        if (ratingIcon != null) {
            int icon = getRatingIcon(rating);
            ratingIcon.setImageResource(icon);
        }
        TextView nrsText = findViewById(R.id.Tv_Stats);
        int wrong = total - right;
        String nrs = "" + right + ":" + wrong;
        if (nrsText != null) {
            nrsText.setText(nrs);
        }
    }

    /**
     * Each string is parsed as HTML. The second argument goes to the answer text view and the
     * third to the examples view, which is why updateViews passes the back meaning second and
     * examplesHtml third.
     */
    public void setTexts(String main, String egs, String corrections) {
        TextView mainTextView = getMainText();
        TextView answerTextView = getAnswerText();
        TextView egsTextView = getExamplesText();
        if (mainTextView != null) {
            mainTextView.setText(CompatTextUtils.fromHtmlCompat(main));
        }
        if (answerTextView != null) {
            answerTextView.setText(CompatTextUtils.fromHtmlCompat(egs));
        }
        if (egsTextView != null) {
            egsTextView.setText(CompatTextUtils.fromHtmlCompat(corrections));
        }
    }

    /**
     * true fades the examples in and false fades them out.
     */
    public void fadeEgs(boolean faded) {
        if (faded) {
            fadeInExamples();
        } else {
            fadeOutExamples();
        }
    }

    /**
     * The chosen menu item is not examined: any context selection asks the main view to add this
     * row's item, and the result is false when there is no main view.
     */
    public boolean handleContextItem(MenuItem item) {
        return (getMain() != null && getMain().addWord(this.getQi()));
    }

    public LingoazeApp getHost() {
        return this.host;
    }

    public LgViewMain getMain() {
        return getHost() != null ? getHost().getMainView() : null;
    }

    public LanguagePairManager getUserSettings() {
        return getHost() != null ? getHost().getSettings() : null;
    }

    public LgActivityMain getActivity() {
        return getHost() != null ? getHost().getMainActivity() : null;
    }

    public boolean isFav() {
        return getQi() != null ? getQi().isFavorite() : false;
    }

    public ImageView getFavIcon() {
        return findViewById(R.id.Iv_Fav);
    }


    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return new AdapterView.AdapterContextMenuInfo(this, 56, 65);
    }

    public ImageView getSpeakerIcon() {
        return findViewById(R.id.Iv_Speaker);
    }

    public ImageView getEgsIcon() {
        return findViewById(R.id.Iv_Egs);
    }

    public ImageView getAnswerIcon() {
        return findViewById(R.id.Iv_RightWrong);
    }

    public TextView getMainText() {
        return findViewById(R.id.Tv_Text);
    }

    public TextView getAnswerText() {
        return findViewById(R.id.Tv_TextAns);
    }

    public TextView getExamplesText() {
        return findViewById(R.id.Tv_Examples);
    }

    /**
     * GONE removes the text's space from the row; the examples icon stays as a cue only if there
     * are examples to reveal.
     */
    public void hideExamples() {
        this.getExamplesText().setVisibility(GONE);
        this.getEgsIcon().setVisibility(hasExamples() ? VISIBLE : GONE);
    }

    /**
     * Like hideExamples, but INVISIBLE keeps the text's space so the row does not change height;
     * fadeInExamples calls it before animating.
     */
    public void blankExamples() {
        this.getExamplesText().setVisibility(INVISIBLE);
        this.getEgsIcon().setVisibility(hasExamples() ? VISIBLE : GONE);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        LingoazeApp.logMessage(".. LgViewQi.onCreateContextMenu()");
        MenuInflater infl = new MenuInflater(getContext());
        infl.inflate(R.menu.menu_context_qi_view, menu);
        super.onCreateContextMenu(menu);
    }

    /**
     * Outside select mode the default handling decides. In select mode the row is tinted with the
     * accent colour while pressed, moved over or hovered, and cleared on release, cancel, outside
     * touch, hover exit or any other action. The default handling still runs so that clicks and
     * long presses for the context menu work, and the event is always reported as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        if (!isSelectMode()) {
            result = super.onTouchEvent(ev);
        } else {
            // Highlight the row while it is pressed or hovered.
            int accent = AppConfig.getAccentColor();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    setBackgroundColor(0);
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_HOVER_ENTER:
                    setBackgroundColor(accent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setBackgroundColor(accent);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                default:
                    setBackgroundColor(0);
            }
            super.onTouchEvent(ev);
            result = true;
        }
        return result;
    }

    /**
     * The text is made visible only when there is something to show, but the icon is hidden in
     * both cases.
     */
    public void showExamples() {
        if (hasExamples()) {
            this.getExamplesText().setVisibility(VISIBLE);
        }
        this.getEgsIcon().setVisibility(GONE);
    }

    /**
     * Follows the settings' isExamplesOn flag. Returns true when no settings are available.
     */
    public boolean canShowEgs() {
        return getUserSettings() != null ? getUserSettings().isExamplesOn() : true;
    }

    boolean isSelectMode() {
        return LanguagePairManager.isIrish();
    }

    /**
     * Tests the same examplesHtml() text that updateViews puts into the examples view.
     */
    public boolean hasExamples() {
        // A null item counts as having no examples.
        String s1 = "";
        if (getQi() != null) {
            s1 = getQi().examplesHtml();
        }
        return StringUtils.isNotEmpty (s1);
    }

    /**
     * Four states: no item clears the icon, an unanswered item shows a blank mark, and an answered
     * one shows right or wrong from its last answer.
     */
    public void setAns(Pairing qi) {
        ImageView ansIcon = this.getAnswerIcon();
        if (ansIcon != null) {
            if (qi == null) {
                ansIcon.setImageDrawable(null);
            } else if (!qi.hasBeenAnswered()) {
                ansIcon.setImageResource(R.drawable.qi_blank);
            } else if (qi.isLastCorrect()) {
                ansIcon.setImageResource(R.drawable.qi_right);
            } else {
                ansIcon.setImageResource(R.drawable.qi_wrong);
            }
        }
    }

    /**
     * Unlike fadeEgs, this switches visibility at once, without animation.
     */
    public void setEgsVisible(boolean fadeIn) {
        if (fadeIn) {
            showExamples();
        } else {
            hideExamples();
        }
    }

    public void setFav(boolean isFav) {
        ImageView favIcon = this.getFavIcon();
        if (favIcon != null) {
            favIcon.setImageResource(isFav ? R.drawable.fav_on : R.drawable.fav_off);
        }
    }

    public void setQi(Pairing qi) {
        this.qi = qi;
        updateViews();
    }

    public void setSpeakerVisible(boolean visible) {
        getSpeakerIcon().setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Without examples the text is hidden at once. Otherwise it fades from opaque to transparent
     * over 1000 ms and is hidden afterwards. The hide is posted to a Handler on the current
     * thread's Looper, so it runs after the animation's end callback has returned. The animation
     * does not keep its end state, so without that step the text would reappear at full opacity.
     */
    public void fadeOutExamples() {
        if (!hasExamples()) {
            hideExamples();
        } else {
            AlphaAnimation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(1000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Do at the end of animation.
                    Handler h = new Handler();
                    h.post (new Runnable() {
                        @Override
                        public void run() {
                            hideExamples();
                        }
                    });
                }
            });
            this.getExamplesText().startAnimation(anim);
        }
    }

    /**
     * Mirrors fadeOutExamples: the text is made invisible first, faded from transparent to opaque
     * over 1000 ms, and showExamples then makes it visible and hides the icon.
     */
    public void fadeInExamples() {
        if (!hasExamples()) {
            hideExamples();
        } else {
            blankExamples();
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(1000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Do at the end of animation.
                    Handler h = new Handler();
                    h.post (new Runnable() {
                        @Override
                        public void run() {
                            showExamples();
                        }
                    });
                }
            });
            this.getExamplesText().startAnimation(anim);
        }
    }

    /**
     * Fades the examples in or out to match the settings' examples flag, treating missing settings
     * as on.
     */
    public void refreshExamples() {
        if (canShowEgs()) {
            fadeInExamples();
        } else {
            fadeOutExamples();
        }
    }

    /**
     * A null item paints a blank row with a grey rating and an unselected star. Examples are
     * hidden when there are none. When there are some, they are shown here only for a row with no
     * adapter and examples switched on; otherwise they keep whatever visibility they already had.
     */
    public void updateViews() {
        // Handle a missing item.
        Pairing item = this.getQi();
        boolean hasQi = (item != null);

        if (hasQi) {
            setAns(item);
            setRatingAndStats(item.accuracyLevel(), item.correctCount(), item.totalCount());
            setTexts(item.getFrontHeadword(), item.getBackMeaning(), item.examplesHtml());
            setFav(item.isFavorite());
        } else {
            setAns(null); // This nulls the drawable.
            setRatingAndStats(Pairing.Accuracy.None, 0, 0);
            setTexts ("","","");
            setFav(false);
        }

        // Update example icon and text.
        if (!hasExamples()) {
            hideExamples();
        } else if (getListener() == null && this.canShowEgs()) {
            showExamples();
        }
    }
}
