// Stand-in for the Youbora analytics library's ExoPlayer adapter. The analytics service is not
// part of this project; the adapter only keeps the player media/Player.kt hands it.
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class Exoplayer2Adapter {
    private final SimpleExoPlayer player;

    public Exoplayer2Adapter(SimpleExoPlayer player) {
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
