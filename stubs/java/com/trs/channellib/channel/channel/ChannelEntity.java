// Stand-in for channellib's ChannelEntity (com.trs.channellib, the app's fork): one channel the user can pick.
package com.trs.channellib.channel.channel;

import java.io.Serializable;

public class ChannelEntity implements Serializable {

    private String channelId;
    private String name;
    private boolean fixed;
    private int isSubscible;

    /** Made from each item of the list the helper is given. */
    public interface ChannelEntityCreater {
        ChannelEntity createChannelEntity();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The channel's icon; nothing here shows it, so it is not kept. */
    public void setIconImg(String iconImg) {
    }

    /** A fixed channel is always among the user's picks. */
    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /** 1 when the channel starts among the user's picks, 0 when among the others. */
    public int getIsSubscible() {
        return isSubscible;
    }

    public void setIsSubscible(int isSubscible) {
        this.isSubscible = isSubscible;
    }
}
