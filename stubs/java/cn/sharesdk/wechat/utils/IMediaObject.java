// Stand-in for ShareSDK's WeChat media object type (cn.sharesdk.wechat.utils): the payload of a message,
// written to and read from the extras of the intent that carries it.
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

public interface IMediaObject {
    void serialize(Bundle bundle);

    void unserialize(Bundle bundle);
}
