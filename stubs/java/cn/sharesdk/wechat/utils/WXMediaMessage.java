// Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils): a message from WeChat, with its payload.
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

public class WXMediaMessage {

    public String title;
    public IMediaObject mediaObject;

    /** Writes a message into intent extras and reads it back. */
    public static class Builder {

        private static final String KEY_TITLE = "wx_message_title";
        private static final String KEY_MEDIA_CLASS = "wx_media_object_class";

        public static Bundle toBundle(WXMediaMessage message) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TITLE, message.title);
            if (message.mediaObject != null) {
                bundle.putString(KEY_MEDIA_CLASS, message.mediaObject.getClass().getName());
                message.mediaObject.serialize(bundle);
            }
            return bundle;
        }

        public static WXMediaMessage fromBundle(Bundle bundle) {
            WXMediaMessage message = new WXMediaMessage();
            message.title = bundle.getString(KEY_TITLE);
            String mediaClass = bundle.getString(KEY_MEDIA_CLASS);
            if (mediaClass != null) {
                try {
                    message.mediaObject = (IMediaObject) Class.forName(mediaClass).newInstance();
                    message.mediaObject.unserialize(bundle);
                } catch (Exception e) {
                    // An unknown payload leaves the message without one.
                    message.mediaObject = null;
                }
            }
            return message;
        }
    }
}
