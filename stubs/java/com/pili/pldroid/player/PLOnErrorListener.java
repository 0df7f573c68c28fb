// Stand-in for PLDroidPlayer's PLOnErrorListener (com.pili.pldroid.player): playback failed.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_UNKNOWN = -1;
    /** The source could not be opened. */
    int ERROR_CODE_OPEN_FAILED = -2;
    /** Reading the source failed. */
    int ERROR_CODE_IO_ERROR = -3;

    /** Returns true when the error was dealt with. */
    boolean onError(int errorCode);
}
