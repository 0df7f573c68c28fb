/*
 * Splits app entries into two lists, other and self; each element extends AppModelBean, so
 * createChannelEntity can build a ChannelEntity from its inherited fields.
 */
package com.dorrevex.zzjyxxw.responsebean;

import com.trs.channellib.channel.channel.ChannelEntity;

import java.io.Serializable;
import java.util.List;

public class HomeChannelResponse implements Serializable {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public List<MustBean> other;
        public List<MustBean> self;


        public static class MustBean extends AppModelBean implements ChannelEntity.ChannelEntityCreater {

            /**
             * Defaults to 1 and is passed unchanged to setIsSubscible.
             */
            public int IsSubscible = 1;

            @Override
            public ChannelEntity createChannelEntity() {
                ChannelEntity channelEntity = new ChannelEntity();
                // "1".equals avoids a null check: ForceRecommend "1" gives fixed true, while "0"
                // or null gives false.
                channelEntity.setFixed("1".equals(super.ForceRecommend));
                channelEntity.setName(super.Name);
                channelEntity.setIconImg(super.Icon);
                channelEntity.setChannelId(super.AppID);
                channelEntity.setIsSubscible(IsSubscible);
                return channelEntity;
            }
        }

    }
}
