// Stand-in for NiceVideoPlayer's Clarity (com.xiao.nicevideoplayer): one quality of a video and its URL.
package com.xiao.nicevideoplayer;

public class Clarity {

    /** The quality's name, e.g. 高清. */
    public final String grade;
    /** The quality's resolution text, e.g. 720P. */
    public final String p;
    public final String videoUrl;

    public Clarity(String grade, String p, String videoUrl) {
        this.grade = grade;
        this.p = p;
        this.videoUrl = videoUrl;
    }
}
