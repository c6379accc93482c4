/*
 * Runs a one-to-one chat screen with a single peer on top of the Hyphenate chat client held in
 * MyApplication. At startup it reads the peer id from the intent and the own id from stored
 * preferences. It then fetches the peer profile (request 10) and, from that callback, the own
 * profile (request 9). Only when the own profile succeeds is the stored conversation turned into
 * rows. Incoming peer messages and sent ones become ChatUserBean rows in list, which backs
 * ChatRoomAdapter, and updateAdapter refreshes it on the main thread. The message listener
 * registered in initListener is removed in onDestroy.
 */
package com.selsalor.mr.hug.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.ChatRoomAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.ChatUserBean;
import com.selsalor.mr.hug.bean.SharedPreferencesBean;
import com.selsalor.mr.hug.common.SharedPreferencesCom;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrivateChatActivity extends BaseActivity implements RequestNetwork.MyResult, View.OnClickListener {
    /**
     * Kept in a field so onDestroy can unregister the same instance that initListener registered.
     */
    private EMMessageListener msgListener;
    private EMConversation conversation;
    private ListView listView;
    private EditText msg;
    /**
     * Most recent outgoing message, read back by its status callback once the send completes.
     */
    private EMMessage message;
    /**
     * Scratch list used to hand a sent message to importMessages; it is cleared after each use.
     */
    private List<EMMessage> msgs;
    private Button send;
    private RequestNetwork requestNetwork;
    /**
     * Peer id, taken from the intent extra "uid"; also the conversation id used by initHistory.
     */
    private String acceptUID;
    private String sendUID;
    /**
     * Both avatar URLs stay null until the matching profile response arrives in result.
     */
    private String sendAvator;
    private String acceptAvator;
    /**
     * Rows shown by ChatRoomAdapter; changes become visible only after updateAdapter.
     */
    private List<ChatUserBean> list;
    private ChatRoomAdapter adapter;
    private ImageButton back_btn;
    private TextView tv_personal_setting,tv_mine_title;
    private Intent intent;
    private SharedPreferencesCom spCom = new SharedPreferencesCom();
    private SharedPreferencesBean spBean = new SharedPreferencesBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_room);
        // initView must run before initValue, because initValue starts the profile requests that
        // end in rows being added to list and to the adapter that initView creates.
        msgs=new ArrayList<EMMessage>();
        //初始化控件
        initView();
        //初始化变量
        initValue();
        //初始化监听器
        initListener();
    }

    /**
     * Reached only from the own-profile response, so both avatar fields are already resolved when
     * rows are built. Messages sent by sendUID get flag 1 and the own avatar; all others get flag
     * 2 and the peer avatar.
     */
    private void initHistory() {
        conversation = MyApplication.emClient.chatManager().getConversation(acceptUID);
        if (conversation != null) {
           // Asks the SDK for up to 20 more stored messages before the last one, so getAllMessages
           // returns more than the in-memory set.
           conversation.loadMoreMsgFromDB(conversation.getLastMessage().getMsgId(), 20);
           List<EMMessage> allMessages = conversation.getAllMessages();
           for (EMMessage em : allMessages) {
               ChatUserBean cub=new ChatUserBean();
               String text = em.getBody().toString();
               // Keeps the characters from index 5 up to, but not including, the last one; a
               // 12-character body string yields its characters 5 through 10.
               text = text.substring(5, text.length() - 1);
               cub.setContent(text);
               	if(em.getFrom().equals(sendUID)) {
               		cub.setFlag(1);
               		cub.setHeadler(sendAvator);
               	}else {
               		cub.setFlag(2);
               		cub.setHeadler(acceptAvator);
               	}
               	long longTime = em.getMsgTime();
               	cub.setLongTime(Long.toString(longTime));
               	// cal is moved to today's local midnight. A message from 23:30 yesterday is at or
               	// after midnight minus 86,400,000 ms but before midnight, so it gets the 昨天 label;
               	// anything older gets the full date.
               	Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR_OF_DAY,0);
				cal.set(Calendar.SECOND,0);
				cal.set(Calendar.MINUTE,0);
				cal.set(Calendar.MILLISECOND,0);
				SimpleDateFormat sdf = null;
				if(longTime >= cal.getTimeInMillis()-1000*60*60*24){
					if(longTime >= cal.getTimeInMillis()){
						sdf=new SimpleDateFormat("今天 HH:mm");
					}else{
						sdf=new SimpleDateFormat("昨天 HH:mm");
					}
				}else{
					sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				}
				String messageTime = sdf.format(new Date(longTime));
               	cub.setMessageTime(messageTime);
               	list.add(cub);
           }
           updateAdapter();
        }
    }

    /**
     * Creates list and the adapter around it; later code only adds to this same list instance.
     */
    private void initView() {
        listView = (ListView) super.findViewById(R.id.chat_listview);
        msg = (EditText) super.findViewById(R.id.et_sendmessage);
        send = (Button) super.findViewById(R.id.btn_send);
        list=new ArrayList<ChatUserBean>();
        tv_personal_setting = (TextView) super.findViewById(R.id.tv_personal_setting);
        tv_mine_title = (TextView) super.findViewById(R.id.tv_mine_title);
        back_btn = (ImageButton) super.findViewById(R.id.back_btn);
        adapter= new ChatRoomAdapter(PrivateChatActivity.this, list);
        listView.setAdapter(adapter);
    }

    @SuppressLint("SimpleDateFormat")
    private void initListener() {
        send.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        
        //获取消息监听器
        msgListener = new EMMessageListener() {
            
            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                //收到消息：SDK 在它自己的线程上回调，列表只在主线程上改
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
            	for(EMMessage em:messages) {
            		// Only messages from the current peer become rows; the others are skipped here
            		// but are still imported at the end of the callback.
            		if(!em.getFrom().equals(acceptUID)) continue;
            		String acceptmsg = em.getBody().toString();
            		acceptmsg = acceptmsg.substring(5, acceptmsg.length() - 1);
            		LogUtil.logI(acceptmsg);
                	ChatUserBean cub=new ChatUserBean();
                	cub.setFlag(ChatUserBean.accept);
                	cub.setContent(acceptmsg);
                	cub.setHeadler(acceptAvator);
                	long longTime = em.getMsgTime();
                	cub.setLongTime(Long.toString(longTime));
                	Calendar cal = Calendar.getInstance();
					cal.set(Calendar.HOUR_OF_DAY,0);
					cal.set(Calendar.SECOND,0);
					cal.set(Calendar.MINUTE,0);
					cal.set(Calendar.MILLISECOND,0);
					SimpleDateFormat sdf = null;
					if(longTime >= cal.getTimeInMillis()-1000*60*60*24){
						if(longTime >= cal.getTimeInMillis()){
							sdf=new SimpleDateFormat("今天 HH:mm");
						}else{
							sdf=new SimpleDateFormat("昨天 HH:mm");
						}
					}else{
						sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
					}
					String messageTime = sdf.format(new Date(longTime));
                	cub.setMessageTime(messageTime);
                	list.add(cub);
            	} 
                    }
                });
            	// Runs on the SDK thread right after the runnable above is posted, and imports
            	// every message in the batch. updateAdapter then posts its refresh behind that
            	// runnable, so the notify sees the new rows.
            	MyApplication.emClient.chatManager().importMessages(messages);
            	updateAdapter();
            }
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
            }
            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
                //收到已读回执
            }
            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
                //收到已送达回执
            }
            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }
        };
        //注册消息监听
        MyApplication.emClient.chatManager().addMessageListener(msgListener);
    }

    /**
     * The own id comes from stored preferences and the peer id from the intent; getAvator then
     * starts the profile request chain.
     */
    private void initValue() {
        tv_personal_setting.setVisibility(View.GONE);
        spBean = spCom.getSharedPreferencesCom(PrivateChatActivity.this);
        intent=getIntent();
        acceptUID = intent.getStringExtra("uid");
        sendUID = spBean.getUid();
        //获取头像 重绘
        getAvator();
    }

    /**
     * Only the peer profile is requested here; result issues the own-profile request once this one
     * answers.
     */
    private void getAvator() {
        requestNetwork = new RequestNetwork(this);
        requestNetwork.setResult(this);
        String acceptAvatorURL = "https://www.backend.example//api/profile/index?uid="+acceptUID;
        requestNetwork.get(acceptAvatorURL,10);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_send:
                String content = msg.getText().toString().trim();
                ChatUserBean cub=new ChatUserBean(); 				
                cub.setFlag(ChatUserBean.send);
                cub.setHeadler(sendAvator);
                cub.setContent(content);
                // A just-sent message always falls on today, so the 今天 label matches the format
                // used for history rows.
                SimpleDateFormat sdf = new SimpleDateFormat("今天 HH:mm");
                cub.setMessageTime(sdf.format(new Date()));
                // The row is shown before the send finishes; the outcome is reported only by the
                // toasts in the callback below.
                list.add(cub);
                message = EMMessage.createTxtSendMessage(content,intent.getStringExtra("uid"));
                message.setMessageStatusCallback(new EMCallBack() {
					@Override
					public void onSuccess() {
						// Runs on the main thread; the one message is wrapped in msgs for
						// importMessages, and msgs is cleared so the next send starts with an
						// empty buffer.
						runOnUiThread(new Runnable() {
							public void run() {
								msgs.add(message);
								MyApplication.emClient.chatManager().importMessages(msgs);
								msgs.clear();
								Toast.makeText(PrivateChatActivity.this,"发送成功", Toast.LENGTH_SHORT).show();
			                	
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String error) {
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(PrivateChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
                // The status callback is attached before sending, so completion is reported
                // through it.
                MyApplication.emClient.chatManager().sendMessage(message);
                updateAdapter();
                msg.setText("");
                break;
        }
    }

    /**
     * Posts notifyDataSetChanged to the main thread, so callers on SDK or network threads can use
     * it.
     */
    private void updateAdapter() {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
		   //取消注册消息监听
		MyApplication.emClient.chatManager().removeMessageListener(msgListener);
	}
	
	@Override
	public void result(String response, int requestId) {
		switch (requestId) {
		case 10:
			// Success is detected by the text "code":0 appearing anywhere in the body, not by
			// parsing JSON.
			if (response.indexOf("\"code\":0")>-1) {
				String avatorStr = getInfo(response, "avator");
				// A value beginning with h is used as is, and one beginning with / gets the host
				// prepended. Any other value leaves the avatar unchanged.
				if(avatorStr.startsWith("h")) {
					acceptAvator = avatorStr;
				}else if(avatorStr.startsWith("/")) {
					acceptAvator = "http://www.backend.example/"+avatorStr;
				}
				tv_mine_title.setText(getInfo(response, "username"));
			}
			// The own profile is requested whether or not the peer lookup succeeded.
			String sendAvatorURL = "https://www.backend.example//api/profile/index?uid="+sendUID;
	        requestNetwork.get(sendAvatorURL,9);
	        break;
		case 9:
			if (response.indexOf("\"code\":0")>-1) {
				String avatorStr = getInfo(response, "avator");
				if(avatorStr.startsWith("h")) {
					sendAvator = avatorStr;
				}else if(avatorStr.startsWith("/")) {
					sendAvator = "http://www.backend.example/"+avatorStr;
				}
				// If the own profile fails, no history is loaded, and only messages arriving live
				// appear.
				initHistory();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Takes the first occurrence of item and skips its length plus two characters. For
	 * ..."username":"tom",... with item username, that skips username": and leaves "tom",...,
	 * which is cut at the comma and unquoted to tom. The value must be followed by a comma.
	 */
	private String getInfo(String response, String item) {
		String rest = response.substring(response.indexOf(item)+item.length() +2);
		rest = rest.substring(0,rest.indexOf(","));
		rest = rest.replaceAll("['\"]", "");
		return rest ;
	}
}
