// Stand-in for DKPlayer's PlayerFactory (not served): the type VideoView.setPlayerFactory takes.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory<P> {
    public abstract P createPlayer(android.content.Context context);
}
