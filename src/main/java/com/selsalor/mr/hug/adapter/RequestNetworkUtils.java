/*
 * Wraps the app's server calls: each public method stores its context, sometimes a view and an id
 * in mCom, makes a fresh RequestNetwork with this object as callback and posts to a URL with a
 * numeric flag. result switches on that flag, parses the reply and, for some flags, passes it to
 * ProductCom, PersonalStorycom or PersonalPasswordcom to update the screen. context, view and mCom
 * are shared by every call on one instance, so a second request before the first reply replaces
 * what the first reply's handler will use; RecommendInfoAdapter avoids this by making one instance
 * per request. Every handler catches and logs its own exceptions.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.view.View;

import com.selsalor.mr.hug.bean.ResultBean;
import com.selsalor.mr.hug.bean.UserBeanCom;
import com.selsalor.mr.hug.common.PersonalPasswordcom;
import com.selsalor.mr.hug.common.PersonalStorycom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.httpdata.LiveMyFollowIndexData;
import com.selsalor.mr.hug.httpdata.LiveRecommendFollowData;
import com.selsalor.mr.hug.httpdata.LiveRecommendUserData;
import com.selsalor.mr.hug.httpdata.LiveStarGalaxyData;
import com.selsalor.mr.hug.httpdata.LiveStarPlanetThemeData;
import com.selsalor.mr.hug.httpdata.LiveStarSolarData;
import com.selsalor.mr.hug.httpdata.MSSMyInfoCountryData;
import com.selsalor.mr.hug.httpdata.MSSMyStoryData;
import com.selsalor.mr.hug.httpdata.ResultData;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.HashMap;
import java.util.Map;

public class RequestNetworkUtils  implements RequestNetwork.MyResult  {
	/**
	 * 异步请求 公共部分*/
	private RequestNetwork requestNetwork;
	/**
	 * Set by every request method and read by result, so it must still be valid when the reply
	 * arrives.
	 */
	private Context context;
	
	/**
	 * Set only by SubmitUserPassword and getStoryListData, and passed on by the 3006 and 3005
	 * handlers.
	 */
	private View view;
	private String uid="";
	/**
	 * Carries the pid or uid of the request in, and the reply code and message out, to the
	 * ProductCom handlers.
	 */
	private UserBeanCom mCom =new UserBeanCom();
	//传入参数用
	private String app_version="1.0.2";
	private String device_id="";
	private String os_version="9.2.1";
	/**
	 * 获取日志打印标识*/
	private String Tag="RequestNetworkUtils";
	/**
	 * 直播模块——明星星球主题列表
	 */
	public void LiveStarPlanetTheme(Context m_context,String m_pid){
		// The pid is only stored in mCom; it is not part of this request.
		mCom.setPid(m_pid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		 
		// The page placeholder is replaced with "1", so the query always reads page=1&per-page=20.
		String url ="http://www.shop.example//api/live/planet-theme-index?page=m_page&per-page=20".replace("m_page","1");
		requestNetwork.post(url, paraMap,
				2033);
	}
	
	/**
	 * 直播模块——恒星列表
	 */
	public void LiveStarSolar(Context m_context,String m_pid){
		mCom.setPid(m_pid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		 
		// theme_id is fixed to 1 whatever the caller passes.
		String url ="http://www.shop.example//api/live/solar-index?theme_id=m_theme_id".replace("m_theme_id","1");
		requestNetwork.post(url, paraMap,
				2034);
	}
	
	/**
	 * 直播模块——星系列表
	 */
	public void LiveStarGalaxy(Context m_context,String m_pid){
		mCom.setPid(m_pid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		 
		// All three placeholders become "1", giving category=1&page=1&theme_id=1&per-page=20.
		String url ="http://www.shop.example//api/live/index?category=m_category&page=m_page&theme_id=m_theme_id&per-page=20".replace("m_category","1").replace("m_page"
				,"1").replace("m_theme_id", "1");
		requestNetwork.post(url, paraMap,
				2035);
	}
	
	
	/**
	 * 我的模块——收藏状态切换
	 */
	public void Ajaxfavorit(Context m_context,String m_pid){
		mCom.setPid(m_pid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		 
		// The pid goes into the query string as given, and the 1010 handler later sends the result
		// with it to toUserFavorit.
		String url ="http://www.shop.example//user-favorite/ajax-favorite?pid="+m_pid;
		requestNetwork.post(url, paraMap,
				1010);
	}
	/**
	 * 推荐模块——推荐关注*/
	public void liveRecommendFollow(Context m_context,String m_pid){
		mCom.setPid(m_pid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String url ="http://www.shop.example/api/live/recommend-follow?page=m_page&per-page=20";
		requestNetwork.post(url, paraMap,
				2032);
	}
	/**
	 * 推荐模块——推荐用户*/
	public void recommendUser(Context m_context,String m_pid){
		mCom.setPid(m_pid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String url ="http://www.shop.example//api/live/recommend-user?";
		requestNetwork.post(url, paraMap,
				2030);
	}
	 /**
	 * 正在参与——我的关注*/
	public void myFollowIndex(Context m_context){
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String url ="http://www.shop.example//api/live/my-follow-index?page=m_page&per-page=20";
		requestNetwork.post(url, paraMap,
				2031);
	}
	
	/**
	 * 推荐模块——推荐关注——提交关注*/
	public void SubmitFollow(Context m_context,String m_uid){
		mCom.setUid(m_uid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		// The uid stored in mCom here is still there when the 3023 reply is forwarded to
		// toFansAndFollow.
		String url ="http://www.shop.example//user-follow/ajax-follow?&uid="+m_uid;
		requestNetwork.post(url, paraMap,
				3023);
	}
	/**
	 * 推荐模块——推荐关注——取消关注*/
	public void SubmitCancelFollow(Context m_context,String m_uid){
		mCom.setUid(m_uid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		// Uses flag 3024, whose handler forwards to ProductCom.toCancelFollow instead of
		// toFansAndFollow.
		String url ="http://www.shop.example/user-follow/ajax-cancel-follow?&uid="+m_uid;
		requestNetwork.post(url, paraMap,
				3024);
	}
	/**
	 * 设置模块，修改密码
	 */
	public void SubmitUserPassword(Context m_context,View  mineView,String newpassword,String oldpassword){
		context=m_context;
		view=mineView;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		// The same new password fills both newpassword and newpassword1, and the form body goes
		// over https.
		paraMap.put("newpassword", newpassword);
		paraMap.put("newpassword1", newpassword);
		paraMap.put("oldpassword", oldpassword);
		String url =("https://www.shop.example//password/submit");
		requestNetwork.post(url, paraMap,
				3006);
	}
	 /** 设置模块，修改国家
	 */
	public void  SubmitCountryData(Context m_context,String m_uid){
		mCom.setUid(m_uid);
		context=m_context;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		 
		// The uid is kept in mCom only; the URL carries the app version, device id and OS version
		// fields.
		String url =("http://www.shop.example//profile/country?"+"app_version="+app_version
				+"&device_id="+device_id+"&os_version="+os_version);
		requestNetwork.post(url, paraMap,
				3003);
	}
	/**
	 * 个人简介主页数据*/
	public void getStoryListData(Context m_context, View storyView,String m_uid) {
		mCom.setUid(m_uid);
		context=m_context;
		view = storyView;
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		// m_uid is replaced first, then the version fields; for uid "42" the query ends with
		// uid=42.
		String url = ("http://www.shop.example//api/profile/detail-index?app_version=m_app_version&device_id=m_device_id&os_version=m_os_version&uid=m_uid").replace("m_uid", m_uid)
		.replace("m_app_version", app_version).replace("m_device_id", device_id).replace("m_os_version", os_version);
		requestNetwork.post(url, paraMap, 3005);
	}
	/**
	 * 异步请求回调，按请求标识处理返回结果*/
	@Override
	public void result(String str, int flag) {
		// Flags match the ones passed to post above; a flag with no case, such as 1003 from
		// RecommendInfoAdapter, is ignored here.
		switch(flag){
		case 3005:
		try {
			MSSMyStoryData m_MSSMyStoryData=new MSSMyStoryData();
			// The parsed story goes to PersonalStorycom together with the view stored by
			// getStoryListData.
			m_MSSMyStoryData.setMSSMyStoryData(str);
			PersonalStorycom.toPersonalStory(context,view,m_MSSMyStoryData);
		} catch (Exception ex) {
			// On failure the reply is logged with Tag in front of the message, and the break
			// leaves the screen untouched.
			ex.getStackTrace();
			LogUtil.logE(ex);
			LogUtil.logI(Tag+ex.getMessage());
		}
		break;
		//提交关注成功
		case 3023:
			try {
			    ResultData m_ResultData = new ResultData();
				m_ResultData.setResult(str);
				ResultBean m_ResultBean = m_ResultData.getmResultBean();
				// The code and message join the uid that SubmitFollow left in mCom before the fans
				// view is refreshed.
				mCom.setCode(m_ResultBean.getCode());
				mCom.setMessage(m_ResultBean.getMessage());
				ProductCom.toFansAndFollow(context,mCom);
			} catch (Exception ex) {
				ex.getStackTrace();
				LogUtil.logE(ex);
				LogUtil.logI(Tag+ex.getMessage());
			}
			break;
			//提交取消关注成功
			case 3024:
				try {
				    ResultData m_ResultData = new ResultData();
					m_ResultData.setResult(str);
					ResultBean m_ResultBean = m_ResultData.getmResultBean();
					// Same steps as 3023, ending in toCancelFollow, so mCom holds the uid from
					// SubmitCancelFollow.
					mCom.setCode(m_ResultBean.getCode());
					mCom.setMessage(m_ResultBean.getMessage());
					ProductCom.toCancelFollow(context,mCom);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
			case 2032:
				try {
					LiveRecommendFollowData m_LiveRecommendFollowData = new LiveRecommendFollowData();
					// A body that cannot be parsed lands in the catch below; the other list flags
					// 2030, 2031, 2033, 2034 and 2035 follow the same pattern.
					m_LiveRecommendFollowData.setLiveRecommendFollow(str);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
			case 2030:
				try {
					LiveRecommendUserData m_LiveRecommendUserData = new LiveRecommendUserData();
					m_LiveRecommendUserData.setLiveRecommendUser(str);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
			case 2031:
				try {
					LiveMyFollowIndexData m_LiveMyFollowIndexData = new LiveMyFollowIndexData();
					m_LiveMyFollowIndexData.setLiveMyFollowIndex(str);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
			case 2033:
				try {
					LiveStarPlanetThemeData m_LiveStarPlanetThemeData = new LiveStarPlanetThemeData();
					m_LiveStarPlanetThemeData.setLiveStarPlanetTheme(str);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
			case 2034:
				try {
					LiveStarSolarData m_LiveStarSolarData = new LiveStarSolarData();
					m_LiveStarSolarData.setLiveStarSolar(str);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
				//更新国家
			case 3003:
				try {
					MSSMyInfoCountryData m_MSSMyInfoCountryData = new MSSMyInfoCountryData();
					// Parsing errors here are caught like all others and only logged.
					m_MSSMyInfoCountryData.setMSSMyInfoCountry(str);
					m_MSSMyInfoCountryData.getData();
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
				//修改密码
			case 3006:
				try {
					ResultData m_ResultData = new ResultData();
					m_ResultData.setResult(str);
					// The whole ResultData and the view stored by SubmitUserPassword go to
					// PersonalPasswordcom.
					PersonalPasswordcom.toPersonalPassword(context,view,m_ResultData);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
			case 2035:
				try {
					LiveStarGalaxyData m_LiveStarGalaxyData = new LiveStarGalaxyData();
					m_LiveStarGalaxyData.setLiveStarGalaxy(str);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
			//添加个人收藏，改变收藏状态
			case 1010:
				try {
					ResultData m_ResultData  = new ResultData();
					m_ResultData.setResult(str);
					ResultBean m_ResultBean = m_ResultData.getmResultBean();
					// mCom still holds the pid set by Ajaxfavorit, so toUserFavorit gets the item
					// id together with the server reply.
					mCom.setCode(m_ResultBean.getCode());
					mCom.setMessage(m_ResultBean.getMessage());
					//刷新收藏 收藏气泡
					ProductCom.toUserFavorit(context,mCom);
				} catch (Exception ex) {
					ex.getStackTrace();
					LogUtil.logE(ex);
					LogUtil.logI(Tag+ex.getMessage());
				}
				break;
		}
		}
}
