/*
 * Keeps a submit response both as raw text and as a parsed ResultBean.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.ResultBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

/**
 * @Description: 返回数据类 提交结果 (code, message)
 */
public class ResultData {
    private String queryResult;
    private ResultBean mResultBean;

    public String getQueryResult() {
        return queryResult;
    }

    public ResultBean getmResultBean() {
        return mResultBean;
    }

    public void setResult(String strData) {
        // The raw text is stored before parsing, so getQueryResult returns it even when Gson fails
        // and the bean keeps its earlier value.
        queryResult = strData;
        try {
            Gson gson = GsonUtils.getGson();
            mResultBean = gson.fromJson(strData, ResultBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
