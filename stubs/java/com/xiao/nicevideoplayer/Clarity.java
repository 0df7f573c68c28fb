// Stand-in for NiceVideoPlayer's Clarity (com.xiao.nicevideoplayer): one quality of a video and its URL; callers
// only build it, so nothing is kept.
package com.xiao.nicevideoplayer;

/**
 * Nothing is kept, unlike the library's Clarity, which stores grade, p and videoUrl in public
 * fields.
 */
public class Clarity {

    /** grade is the quality's name (e.g. 高清), p its resolution text (e.g. 720P). */
    public Clarity(String grade, String p, String videoUrl) {
    }
}
