// Stand-in for DKPlayer's ExoMediaPlayer (not served): only its type is named; the stand-in
// VideoView plays through the framework's MediaPlayer.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

public class ExoMediaPlayer {
    public ExoMediaPlayer(Context context) {
    }
}
