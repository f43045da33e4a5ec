/*
 * Holds one conversation screen: it hosts the message fragment, owns a single MediaPlayer for
 * voice messages and exposes the input box. The fragment is added only on a fresh start, because
 * after a restore the FragmentManager brings it back itself. play, stop and the completion
 * listener share the mediaPlayer field, and onPlayEnd runs after a voice finishes. onDestroy
 * releases the player so playback does not outlive the screen.
 */
package com.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.IdRes;
import com.app.R;
import com.app.model.UserBase;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.MessageContenFragment;
import com.base.util.Logger;

import java.io.IOException;

/**
 * The conversation with a member (the userBase extra): its messages in MessageContenFragment, the
 * voice player, and the input box.
 */
public class MessageChatActivity extends AAHLBaseActivity {

    /**
     * Null whenever nothing is loaded; play assigns a new player and stop releases it and clears
     * the field.
     */
    MediaPlayer mediaPlayer;
    private Runnable onPlayEnd;
    private EditText inputEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_chat_layout);
        inputEdit = (EditText) findViewById(R.id.chat_input);
        // On recreation the saved state already holds the fragment, so adding it again would stack
        // a second copy in the container.
        if (savedInstanceState == null) {
            UserBase member = (UserBase) getIntent().getSerializableExtra("userBase");
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.fragment_container, MessageContenFragment.newInstance(member)).commit();
        }
    }

    /**
     * Plays the voice at path (a URL or a file) from its start; the end of it runs onPlayEnd.
     */
    public void play(String path) {
        // Releases any earlier player first, so starting a new voice cuts off the one playing.
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released before onPlayEnd runs, so a callback that calls play
                // again finds the field empty.
                stop();
                if (onPlayEnd != null) {
                    onPlayEnd.run();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnPlayEnd(Runnable onPlayEnd) {
        this.onPlayEnd = onPlayEnd;
    }

    public void showEditText() {
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Released before super so no player keeps running after the screen is gone.
        stop();
        super.onDestroy();
    }
}
