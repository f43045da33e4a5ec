/*
 * Each play call releases the previous MediaPlayer and prepares a new one asynchronously, with
 * this object registered for its prepared, completion and error events. onPrepared starts
 * playback, and both a natural end and an error route into onCompletion, which tells the listener.
 * A data source that cannot be set reports an end at once, so a caller hears onPlayEnd whether or
 * not any sound played.
 */
package com.base.util;

import android.media.MediaPlayer;

/**
 * Plays one voice at a time from a path or URL; the listener hears when it ends.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public interface OnPlayListener {

        void onPlayEnd();
    }

    private MediaPlayer player;
    private OnPlayListener listener;

    public void setListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void play(String uri) {
        // Releasing first keeps only one player alive; a release does not trigger completion, so a
        // sound cut short this way gets no onPlayEnd.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(uri);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.error(e);
            onCompletion(player);
        }
    }

    public void stop() {
        // stop keeps the player allocated; only release frees it and clears the field.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onPlayEnd();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onCompletion(mp);
        // Returning true marks the error handled, so MediaPlayer does not call onCompletion a
        // second time on top of the one made here.
        return true;
    }
}
