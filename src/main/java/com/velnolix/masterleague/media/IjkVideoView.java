/*
 * Wraps a MediaPlayer and a SurfaceView that it creates itself. setVideoPath replaces any current
 * player, routes its callbacks to the stored listeners and starts asynchronous preparation. From
 * then on the prepared flag gates every playback call, so calls made too early are ignored or
 * return 0. The surface callbacks attach the display whenever both surface and player exist,
 * whichever appears first. After stopPlayback or release, a new setVideoPath is needed before
 * anything plays again.
 */
package com.velnolix.masterleague.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view playing one stream through android.media.MediaPlayer, with the ijkplayer listener
 * types. start() before the stream is prepared does nothing: the prepared listener starts it.
 * Listeners are called on the main thread; they get no player (the callers do not read it).
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Null before the first setVideoPath and after release. Methods that dereference it check
     * prepared, which is only true while it exists.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Set by the prepared callback and cleared on error or release.
     */
    private boolean prepared;
    /**
     * The last percent reported by the buffering callback, from 0 to 100.
     */
    private int bufferPercentage;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // The surface fills the frame. Its holder callbacks arrive later, once the surface is
        // actually created.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * Drops any stream already open and starts preparing this one (http(s) or a file path).
     */
    public void setVideoPath(String path) {
        // Releasing first frees any earlier player before a new one is created, so two streams
        // never run at once.
        release(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) onPreparedListener.onPrepared(null);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) onCompletionListener.onCompletion(null);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // After an error, playback calls are ignored until a new path is set. When the
                // error listener is missing or returns false, MediaPlayer also calls the
                // completion callback.
                prepared = false;
                return onErrorListener != null && onErrorListener.onError(null, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // An info event with no listener is reported as unhandled.
                return onInfoListener != null && onInfoListener.onInfo(null, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // A bad path is reported synchronously from inside setVideoPath as a generic error
            // with extra 0, and prepared stays false.
            if (onErrorListener != null) onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (prepared) mediaPlayer.start();
    }

    public void pause() {
        // The isPlaying check avoids pausing in a state where MediaPlayer would throw
        // IllegalStateException.
        if (isPlaying()) mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** Duration in ms, 0 until prepared. */
    public int getDuration() {
        // For a 90-second clip this returns 90000 once prepared.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Position in ms, 0 until prepared. */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        // Returns the last reported percent while a player exists, even before it is prepared.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    public void seekTo(int msec) {
        // Seeks made before preparation are dropped, not queued, so a resume position has to be
        // applied after the prepared callback.
        if (prepared) mediaPlayer.seekTo(msec);
    }

    public void stopPlayback() {
        // stop is only valid once prepared. release runs either way and resets the player.
        if (prepared) mediaPlayer.stop();
        release(true);
    }

    /**
     * Frees the player; clearTargetState is kept from the ijkplayer signature (no target state is
     * held here).
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // A released player cannot be reused, so setVideoPath always builds a new one.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            bufferPercentage = 0;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Covers the case where the player was created before the surface existed.
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // The player is only detached here, not released, so a later surfaceCreated can attach it
        // again.
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }
}
