// Stand-in for DKPlayer's ExoMediaPlayerFactory (not served).
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory<ExoMediaPlayer> {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public ExoMediaPlayer createPlayer(Context context) {
        // Unlike DKPlayer's, the returned player wraps no ExoPlayer.
        return new ExoMediaPlayer(context);
    }
}
