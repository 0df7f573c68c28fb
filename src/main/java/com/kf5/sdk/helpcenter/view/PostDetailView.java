package com.kf5.sdk.helpcenter.view;

import com.kf5.sdk.helpcenter.entity.Post;
import com.kf5.sdk.system.mvp.view.MvpView;

/**
 * 博客帖子页面View
 * 
 */
public interface PostDetailView extends MvpView {
	/**
	 * 获取帖子id
	 */
	int getPostId();

	/**
	 * 接口请求结果
	 */
	void onLoadResult(Post post);
}
