/*
 * Configures the Umeng share service with a ShareBean's title, text, target URL and image, keeping
 * the controller in a static field.
 */
package com.selsalor.mr.hug.util;

import android.content.Context;

import com.selsalor.mr.hug.bean.ShareBean;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享：把ShareBean的内容放进友盟的分享控制器mController
 */
public class ShareUtils {
	public static UMSocialService mController;

	public void onInit(Context appContext, Context context, ShareBean bean) {
		// Each call fetches the controller for the same descriptor and replaces the static
		// reference before setting the bean's values.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareTitle(bean.getShareTitle());
		mController.setShareContent(bean.getShareContent());
		mController.setTargetUrl(bean.getShareURL());
		mController.setShareImage(bean.getShareIcon());
	}
}
