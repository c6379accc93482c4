/*
 * Collects a title, label, place and optional cover image, then creates a live broadcast and
 * enters its room as host. Tapping the show button posts these fields, plus the category, theme
 * and schedule ids from MyApplication.starLiveBean, as a multipart request on a background thread;
 * the reply goes to result on the UI thread with code 1005. On success result stores the live,
 * group and room ids, marks the user as creator, starts the AV context if needed and asks
 * QavsdkControl to enter the room. The room-create broadcast, registered while the activity
 * exists, then opens AvActivity with those ids and closes this screen.
 */
package com.selsalor.mr.hug.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.StarLiveBean;
import com.selsalor.mr.hug.control.ImageConstant;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MultipartEntity;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布直播：以MyApplication.starLiveBean的分类/主题/排期创建直播，作为主播进入房间
 */
public class ReleaseLiveActivity extends BaseActivity implements RequestNetwork.MyResult, View.OnClickListener {
	private EditText live_title, live_label;
	private TextView live_location;
	private ImageView live_preview, close_live_cover;
	private QavsdkControl mQavsdkControl;
	/**
	 * Set from room_id in the create reply, then passed to enterRoom and to AvActivity.
	 */
	private int roomNum;
	/**
	 * liveId stays null until a create reply succeeds; the receiver uses this to ignore room
	 * broadcasts that arrive earlier.
	 */
	private String groupId, liveId;
	/**
	 * Decoded from the picked image; null means no cover part is uploaded.
	 */
	private Bitmap cover;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.release_live_activity);
		mQavsdkControl = ((MyApplication) getApplication()).getQavsdkControl();
		live_title = (EditText) findViewById(R.id.live_title);
		live_label = (EditText) findViewById(R.id.live_label);
		live_location = (TextView) findViewById(R.id.live_location);
		if (MyApplication.uInfoBean != null)
			live_location.setText(MyApplication.uInfoBean.getData().getLive_place());
		live_preview = (ImageView) findViewById(R.id.live_preview);
		close_live_cover = (ImageView) findViewById(R.id.close_live_cover);
		live_preview.setOnClickListener(this);
		close_live_cover.setOnClickListener(this);
		findViewById(R.id.btn_show).setOnClickListener(this);
		// Registered here and unregistered in onDestroy, so broadcasts are received only while
		// this screen exists.
		registerReceiver(mBroadcastReceiver, new IntentFilter("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_preview:
			// 从相册选取封面
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			// The picked image comes back to onActivityResult under ImageConstant.SELECT_PHOTO.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, ImageConstant.SELECT_PHOTO);
			break;
		case R.id.close_live_cover:
			live_preview.setImageResource(R.drawable.default_cover);
			close_live_cover.setVisibility(View.GONE);
			// With cover cleared, createLive sends no surface_url part.
			cover = null;
			break;
		case R.id.btn_show:
			// Without a session cookie the user is sent to log in and nothing is posted.
			if (MyApplication.cookies == null) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			// The view texts are read here on the UI thread, before the background thread starts.
			final Map<String, String> paraMap = new HashMap<String, String>();
			paraMap.put("title", live_title.getText().toString());
			paraMap.put("place", live_location.getText().toString());
			paraMap.put("label", live_label.getText().toString());
			paraMap.put("category_id", StringUtils.checkNullString(MyApplication.starLiveBean.getCategory_id()));
			paraMap.put("theme_id", StringUtils.checkNullString(MyApplication.starLiveBean.getTheme_id()));
			paraMap.put("schedule_id", StringUtils.checkNullString(MyApplication.starLiveBean.getSchedule_id()));
			// 与其他图片一样以multipart上传封面
			new Thread(new Runnable() {
				@Override
				public void run() {
					// createLive blocks on the network, so it runs off the UI thread; result is
					// posted back to the UI thread because it touches views.
					final String response = createLive(paraMap);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							result(response, 1005);
						}
					});
				}
			}).start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent is ignored, so the previous cover stays.
		if (requestCode == ImageConstant.SELECT_PHOTO && data != null) {
			live_preview.setImageURI(data.getData());
			close_live_cover.setVisibility(View.VISIBLE);
			// The MediaStore DATA column gives a file path, which BitmapFactory decodes at full
			// size.
			Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				cover = BitmapFactory.decodeFile(cursor.getString(0));
			}
		}
	}

	/**
	 * Returns the raw response body, or an empty string after logging when any step throws.
	 */
	private String createLive(Map<String, String> paraMap) {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			for (Map.Entry<String, String> e : paraMap.entrySet()) {
				reqEntity.addPart(e.getKey(), e.getValue());
			}
			if (cover != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The cover is re-encoded as JPEG at quality 60 and sent as surface_url with a
				// millisecond-timestamp file name.
				cover.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				reqEntity.addPart("surface_url", System.currentTimeMillis() + ".jpg", new ByteArrayInputStream(baos.toByteArray()));
			}
			HttpPost post = new HttpPost("http://www.app.example//api/live/create");
			// The session cookie checked in onClick is sent so the server ties the live to the
			// logged-in user.
			post.addHeader("Cookie", MyApplication.cookies);
			post.setEntity(reqEntity);
			return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
		} catch (Exception e) {
			LogUtil.logE(e);
			return "";
		}
	}

	@Override
	public void result(String response, int flag) {
		switch (flag) {
		case 1005:
			// Only these five keys are read from the reply.
			Map<String, String> map = StringUtils.getInfos(response,
					Arrays.asList("code", "message", "live_id", "room_id", "group_id"));
			// Any code other than "0" shows the server message and stops here.
			if (!"0".equals(map.get("code"))) {
				Toast.makeText(this, map.get("message"), Toast.LENGTH_SHORT).show();
				break;
			}
			// The stored category, theme and schedule choice is reset once it has been used.
			MyApplication.starLiveBean = new StarLiveBean();
			liveId = map.get("live_id");
			groupId = map.get("group_id");
			// room_id must be a decimal integer, otherwise parseInt throws.
			roomNum = Integer.parseInt(map.get("room_id"));
			((MyApplication) getApplication()).getMyselfUserInfo().setIsCreater(true);
			// The AV context is started with the user's uid and signature only if none exists yet.
			if (!mQavsdkControl.hasAVContext()) {
				mQavsdkControl.startContext(MyApplication.uInfoBean.getData().getUid(),
						MyApplication.uInfoBean.getData().getTls_sig());
			}
			// Entering the room leads to the broadcast handled by mBroadcastReceiver.
			mQavsdkControl.enterRoom(roomNum);
			break;
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 房间创建成功后以主播身份进入直播间
			if (liveId != null && intent.getIntExtra("av_error_result", 0) == 0) {
				// The host enters with follow state "0" and zero praise.
				startActivity(new Intent(ReleaseLiveActivity.this, AvActivity.class)
						.putExtra("roomnum", roomNum)
						.putExtra("selfIdentifier", MyApplication.uInfoBean.getData().getUid())
						.putExtra("groupid", groupId)
						.putExtra("live_id", liveId)
						.putExtra("is_followed", "0")
						.putExtra("praisenum", 0));
				// Finishing also unregisters the receiver through onDestroy.
				finish();
			}
		}
	};
}
