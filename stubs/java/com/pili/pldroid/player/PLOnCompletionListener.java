// Stand-in for PLDroidPlayer's PLOnCompletionListener (com.pili.pldroid.player): playback reached the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
