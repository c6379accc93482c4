/*
 * Reacts to the server reply for a password change: on success it shows a confirmation toast and
 * opens SetSystemHugActivity, otherwise it toasts the server's message.
 */
package com.selsalor.mr.hug.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selsalor.mr.hug.activity.SetSystemHugActivity;
import com.selsalor.mr.hug.bean.ResultBean;
import com.selsalor.mr.hug.httpdata.ResultData;

public class PersonalPasswordcom {
	public static void toPersonalPassword(Context context,View mineView,ResultData m_ResultData){
		try {
			// Success is first judged by a plain substring test on the raw reply text; only when
			// that text lacks the code-0 marker is the parsed ResultBean consulted.
			if(m_ResultData.getQueryResult().indexOf("\"code\":0")>-1){
				Intent intent = new Intent(context,
					SetSystemHugActivity.class);
				Toast.makeText(context, "修改密码成功", Toast.LENGTH_SHORT).show();
				context.startActivity(intent);
			}
			else{
				ResultBean m_ResultBean=m_ResultData.getmResultBean();
				if(m_ResultBean.getCode()==0){
					Toast.makeText(context, "修改密码成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(context,
							SetSystemHugActivity.class);
					context.startActivity(intent);
				}else{
					Toast.makeText(context, m_ResultBean.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception ex) {
			ex.getMessage();
			// Any exception in the block, such as a null reply or bean, ends here in a failure
			// toast carrying the exception message.
			Toast.makeText(context, "修改密码失败，"+ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
