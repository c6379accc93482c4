/*
 * Gathers static helpers used around products and users: starting screens with the extras they
 * need, turning a server result's code into a toast, and mapping order and activity status codes
 * to Chinese labels and icon resource ids. No state is kept, so any method can be called on its
 * own.
 */
package com.selsalor.mr.hug.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.ActiviteInfoWebView;
import com.selsalor.mr.hug.activity.PersonalDataActivity;
import com.selsalor.mr.hug.activity.YuyueActInfoActivity;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.bean.UserBeanCom;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ProductCom {
	public static void toAppointment(Context context,ProductBeanCom pcom) {
		Intent intent=new Intent(context,YuyueActInfoActivity.class);
		Bundle mBundle = new Bundle();
		// The whole bean travels as a Serializable extra under "pbcom", so the receiving screen
		// reads that key; toProductIntroduction uses the same key.
		mBundle.putSerializable("pbcom",pcom);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	public static void toProductIntroduction(Context context,ProductBeanCom pcom) {
		Intent intent=new Intent(context,ActiviteInfoWebView.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("pbcom",pcom);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	public static void toMine(Context context,ProductBeanCom pcom) {
		Intent intent;
		Bundle mBundle;
		intent = new Intent(context,
				MainActivity.class);
		mBundle = new Bundle();
		// The bean is not used; MainActivity is opened with "selected" set to 2.
		mBundle.putInt("selected",2);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}
	public static void toPersonalIntroduction(Context context,ProductBeanCom pcom) {
		pcom.getPid();
		String uid=pcom.getUid();
		Intent intent=new Intent(context,PersonalDataActivity.class);
		Bundle mBundle = new Bundle();
		// Only the user id from the bean is passed on, under "uid".
		mBundle.putString("uid",uid);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}
	public static void toFansAndFollow(Context context,ProductBeanCom pcom) {
		// This overload only shows a toast; calls with a UserBeanCom go to the overload below,
		// which reads the follow result.
		Toast.makeText(context," 关注", Toast.LENGTH_SHORT).show();
	}
	public static void toFansAndFollow(Context context,UserBeanCom pcom) {
		try {
			// Code 0 means success; any other code shows the server's own message, and an
			// exception such as a null bean is logged, not rethrown.
			if(pcom.getCode()==0){
				Toast.makeText(context, "已关注成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, pcom.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.logE(ex);
		}
	}
	public static void toUserFavorit(Context context,UserBeanCom pcom) {
		try {
			if(pcom.getCode()==0){
				Toast.makeText(context, "已添加到喜欢的列表", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, pcom.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.logE(ex);
		}
	}
	public static void toCancelFollow(Context context,UserBeanCom pcom) {
		try {
			if(pcom.getCode()==0){
				Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, pcom.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.logE(ex);
		}
	}
	
	public static String getStatusCN(String intStatus) {
		try {
			// The map is rebuilt on every call. The input code is replaced by its label; if
			// anything in the lookup throws, the original input is returned unchanged.
			Map<String,String> m = new HashMap<String,String>();
			m.put("0","全部");
			m.put("1","未支付");
			m.put("2","已超时");
			m.put("3","付款成功");
			m.put("4","已完成");
			m.put("5","退款审核中");
			m.put("6","退款中");
			m.put("7","已退款");
			intStatus= StringUtils.checkNullString(m.get(intStatus));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return intStatus;
	}
	public static String getStatusInt(String strStatus) {
		String sInt="";
		try {
			Map<String,String> m = new HashMap<String,String>();
			m.put("全部","0");
			m.put("未支付","1");
			m.put("已超时","2");
			m.put("付款成功","3");
			m.put("已完成","4");
			m.put("退款审核中","5");
			m.put("退款中","6");
			m.put("已退款","7");
			// An empty result, and any exception, both give "0", the same code as the 全部 label.
			sInt= StringUtils.checkNullString(m.get(strStatus));
			if(sInt.equals("")){
				sInt="0";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sInt="0";
		}
		return sInt;
	}
	
	/**
	 * The same labels as getStatusCN; anything outside 0..7 gives 待处理.
	 */
	public static String getStatus(int intStatus) {
		String sStatus="";
		switch (intStatus) {
		case 0:
			sStatus="全部";
			break;
		case 1:
			sStatus="未支付";
			break;
		case 2:
			sStatus="已超时";
			break;
		case 3:
			sStatus="付款成功";
			break;
		case 4:
			sStatus="已完成";
			break;
		case 5:
			sStatus="退款审核中";
			break;
		case 6:
			sStatus="退款中";
			break;
		case 7:
			sStatus="已退款";
			break;
		default:
			sStatus="待处理";
		break;
		}
		return sStatus;
	}
	public static Map<String,String> getOrderStatus(int intStatus) {
		// Returns two keys: "status" holds the label and "sIMG" holds the drawable resource id
		// written as a decimal string, so callers must parse it back to an int. Codes 0 and 3
		// share one icon, as do 2 and the default.
		Map<String,String> m = new HashMap<String,String>();
		switch (intStatus) {
		case 0:
			m.put("status", "全部");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish3_2x));
			break;
		case 1:
			m.put("status", "未支付");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish1_2x));
			break;
		case 2:
			m.put("status", "已超时");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish2_2x));
			break;
		case 3:
			m.put("status", "付款成功");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish3_2x));
			break;
		case 4:
			m.put("status", "已完成");
			m.put("sIMG", String.valueOf(R.drawable.icon_success2x));
			break;
		case 5:
			m.put("status", "退款审核中");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish5_2x));
			break;
		case 6:
			m.put("status", "退款中");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish6_2x));
			break;
		case 7:
			m.put("status", "已退款");
			m.put("sIMG", String.valueOf(R.drawable.icon_tuikuan_2x));
			break;
		default:
			m.put("status", "待处理");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish2_2x));
		break;
		}
		return m;
	}
	public static Map<String,String> getActivityStatus(ProductBeanCom pBean) {
		Map<String,String> m = new HashMap<String,String>();
		
		// The status string must parse as an int; a non-numeric or null value throws
		// NumberFormatException out of this method, since nothing here catches it. Codes outside
		// 0..3 return an empty map, so callers must allow for missing keys.
		int intStatus =Integer.valueOf(pBean.getProduct_order_status());
		switch (intStatus) {
		case 0:
			m.put("status", "等待提交审核");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish5_2x));
			break;
		case 1:
			m.put("status", "审核中");
			m.put("sIMG", String.valueOf(R.drawable.icon_no_submit_2x));
			break;
		case 2:
			// For status 2 the label includes the order count, e.g. a count of 3 gives 已成交3单.
			m.put("status", "已成交"+pBean.getProduct_order_num()+"单");
			m.put("sIMG", String.valueOf(R.drawable.icon_success2x));
			break;
		case 3:
			m.put("status", "审核不通过");
			m.put("sIMG", String.valueOf(R.drawable.icon_finish4_2x));
			break;

		default:
			break;
		}
		return m;
	}
}
