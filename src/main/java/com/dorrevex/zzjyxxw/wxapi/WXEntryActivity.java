/*
 * Handles requests that WeChat sends through the ShareSDK handler activity. A get-message request
 * relaunches this app, and a show-message request with app-extend data shows that data's extra
 * info as a short toast.
 */
package com.dorrevex.zzjyxxw.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// The package manager's launch intent for this app's own package opens the app at its
			// normal entry screen.
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject appExtend = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, appExtend.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
