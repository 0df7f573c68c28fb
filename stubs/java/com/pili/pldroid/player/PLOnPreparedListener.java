// Stand-in for PLDroidPlayer's PLOnPreparedListener (com.pili.pldroid.player): the source is ready to play.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    /** preparedTime is how long the preparing took, in milliseconds. */
    void onPrepared(int preparedTime);
}
