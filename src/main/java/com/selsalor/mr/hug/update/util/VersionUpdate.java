/*
 * Asks the server for the latest app version and hands any matching build to the update dialog.
 * The request goes through RequestNetwork with this object as its callback, so result receives the
 * reply with the flag passed to post. Only a reply whose data has os "0" is turned into a
 * ServerId.AppBuild. That build's fields are saved in the "VersionInfo" preferences file, and the
 * build is passed to DialogUpdate. The Context stored by ExecuteVersion is reused in result.
 */
package com.selsalor.mr.hug.update.util;

import android.content.Context;
import android.view.View;

import com.selsalor.mr.hug.bean.AppVersionBean;
import com.selsalor.mr.hug.bean.UserBeanCom;
import com.selsalor.mr.hug.httpdata.AppVersionData;
import com.selsalor.mr.hug.update.DialogUpdate;
import com.selsalor.mr.hug.update.ServerId;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class VersionUpdate implements RequestNetwork.MyResult {

	private View view;
	private String uid = "";
	private UserBeanCom mCom = new UserBeanCom();
	private Context context;
    //当前版本号
	private String app_version = "1.0.2";
	private String device_id = "";
	private String os_version = "9.2.1";
	private RequestNetwork requestNetwork;
	/**
	 * Static, so it is shared by all instances; each handled reply replaces it.
	 */
	private static ServerId serverId;
	private String Tag = "VersionUpdate";

	public void getVersion(Context mContext)
	{
		ExecuteVersion(mContext, "");
	}

	public void ExecuteVersion(Context m_context, String m_pid)
	{
		mCom.setPid(m_pid);
		context = m_context;

		// A new RequestNetwork is created on each call, with this object registered to receive the
		// reply.
		requestNetwork = new RequestNetwork(context);

		requestNetwork.setResult(this);

		Map<String, String> paraMap = new HashMap<String, String>();

		String url = "https://www.app-server.example//api/version/get-latest";

		// The flag 9999 comes back in result and selects the only handled branch.
		requestNetwork.post(url, paraMap, 9999);
	}
	
	@Override
	public void result(String response, int flag) 
	{
		switch (flag)
		{
			case 9999:
				try {

					AppVersionData m_ResultData = new AppVersionData();

					m_ResultData.setAppVersion(response);

					AppVersionBean.DataBean m_ResultBean = m_ResultData.getVersionBean();

					// Replies with no data bean, or with os other than "0", produce no dialog and
					// save nothing.
					if (m_ResultBean != null && m_ResultBean.getOs().equals("0")) {

						serverId = new ServerId();

						ServerId.AppBuild m_AppBuild = new ServerId.AppBuild();

						m_AppBuild.setInfo(StringUtils.checkNullString(m_ResultBean.getVersion_info()));

						m_AppBuild.setUrl(StringUtils.checkNullString(m_ResultBean.getDownload_url()));

						m_AppBuild.setVersion(StringUtils.checkNullString(m_ResultBean.getVersion()));

						// The grade is always 1, whatever the reply contains.
						m_AppBuild.setVersionGrade(1);

						serverId.setAppBuild(m_AppBuild);

						String isRequired = StringUtils.checkNullString(m_ResultBean.getIs_force());

						Boolean blRequired = false;

						// Only the exact string "1" marks the update as required; a missing value
						// becomes whatever checkNullString returns and counts as not required.
						if (isRequired.equals("1")) {
							blRequired = true;
						}

						// This is set after setAppBuild, but serverId holds the same m_AppBuild
						// object, so the saved flag below sees it.
						m_AppBuild.setRequired(blRequired);


						// Saved before the dialog check, so the latest version details stay
						// readable from "VersionInfo" through SharedPreUtil.
						SharedPreUtil.saveString("VersionInfo", context, "versionInfo", serverId.getAppBuild().getInfo());
						SharedPreUtil.saveString("VersionInfo", context, "version", serverId.getAppBuild().getVersion());
						SharedPreUtil.saveString("VersionInfo", context, "versionUrl", serverId.getAppBuild().getUrl());
						SharedPreUtil.saveBoolean("VersionInfo", context, "isRequired", serverId.getAppBuild().isRequired());

						DialogUpdate.getUpdateManager().checkAppUpdate(context, true, serverId.getAppBuild());
					}
				}
				catch (Exception ex)
				{
					// Any parsing or lookup exception is printed and logged, and no dialog is
					// shown.
					ex.printStackTrace();
					LogUtil.logE(ex);
				}
				break;
			default:
				break;

		}
	}
}
