/*
 * Stand-in for potyvideo's AndExoPlayerView (com.github.HamidrezaAmz:AndExoPlayer), which no
 * reachable registry serves. There is no video renderer: the view holds the source it is given,
 * shows its address as text, and keeps whether it would be playing (a new source starts playing;
 * pause and stop end that).
 */
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AndExoPlayerView extends FrameLayout {

    private final TextView sourceText;
    private String source;
    private boolean playing;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sourceText = new TextView(context);
        sourceText.setGravity(Gravity.CENTER);
        addView(sourceText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSource(String source) {
        this.source = source;
        sourceText.setText(source);
        playing = source != null && !source.isEmpty();
    }

    public void pausePlayer() {
        playing = false;
    }

    public void stopPlayer() {
        playing = false;
    }

    public String getSource() {
        return source;
    }

    public boolean isPlaying() {
        return playing;
    }
}
