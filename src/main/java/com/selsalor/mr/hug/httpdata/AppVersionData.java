/*
 * Parses an app-version response with the Gson from GsonUtils and keeps its data object, which can
 * be read through the public field or through getVersionBean.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.AppVersionBean;
import com.selsalor.mr.hug.util.GsonUtils;

/**
 * 描述：app 更新操自动检测的数数据解析
 */
public class AppVersionData {

    public AppVersionBean.DataBean versionBean;
    /*获取版本信息*/
    public void setAppVersion(String strdata) {

        Gson gson = GsonUtils.getGson();
        AppVersionBean m_AppVersionBean = gson.fromJson(strdata,AppVersionBean.class);
        // The data object is stored whatever the code, and a parse error throws to the caller.
        this.versionBean = m_AppVersionBean.getData();
    }

    public AppVersionBean.DataBean getVersionBean() {
        return versionBean;
    }
}
