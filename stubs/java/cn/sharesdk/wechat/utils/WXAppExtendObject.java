// Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils): app-defined data a WeChat message
// carries back to the app.
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

public class WXAppExtendObject implements IMediaObject {

    private static final String KEY_EXT_INFO = "wx_appextend_extinfo";

    public String extInfo;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString(KEY_EXT_INFO, extInfo);
    }

    @Override
    public void unserialize(Bundle bundle) {
        extInfo = bundle.getString(KEY_EXT_INFO);
    }
}
