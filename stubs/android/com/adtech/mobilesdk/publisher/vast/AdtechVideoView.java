/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.vast;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** play() finds no ad: the linear ad reports an error, as the real view does when nothing is served. */
public class AdtechVideoView extends RelativeLayout {
    private VideoViewListener listener;
    private boolean playing;

    public AdtechVideoView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setVideoConfiguration(AdtechVideoConfiguration configuration) { }
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) { }
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) { }
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) { }
    public void setVideoViewListener(VideoViewListener listener) { this.listener = listener; }
    public void setVideoURI(String uri) { }
    public void setLoadingView(View view) { }
    public int getDuration() { return 0; }
    public boolean isPlaying() { return playing; }
    public void play() { if (listener != null) listener.onLinearAdError(AdType.PRE_ROLL); }
    public void pause() { playing = false; }
    public void stop() { playing = false; }
}
