/*
 * Lets the user create or edit a picture-and-text story entry and post it to the server as a
 * multipart form. initData picks the mode: when the launching intent carries a UStoryBean, the
 * screen edits that entry (type 1, with description, image and detail_id prefilled); otherwise it
 * creates a new one (type 0). A camera or gallery pick fills upbitmap in onActivityResult. Tapping
 * finish checks the input, then a background thread runs uploadResult and either opens the detail
 * screen or shows the failure. The description text, upbitmap, type and detail_id are shared state
 * that the upload reads.
 */
package com.selsalor.mr.hug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.UStoryBean;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MultipartEntity;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.util.ZoomBitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SetSystemMyInfoStoryActivity extends Activity implements View.OnClickListener {
	private Context context;
	private TextView title;
	private ImageView back;
	private TextView finish;
	private Dialog dialog;
	private ImageView picture;
	private String filename;
	private Bitmap upbitmap;
	private String imageFilePath;
	/**
	 * One endpoint serves both create and edit; only the form fields differ between the two modes.
	 */
	private String requestURL = "http://www.service.example//api/profile/detail-create?";
	private ProgressDialog myDialog;

	private Handler myHandler;
	private ImageLoader loader = ImageLoader.getInstance();
	private Button up;
	private DisplayImageOptions options;
	/**
	 * Set from the server reply; true only when the response text contains a zero code field.
	 */
	private boolean blUpload = false;
	private String uid = "";
	private UStoryBean m_UStoryBean;
	private EditText ex_my_info_addPriture_description;

	private String m_Description = "";
	private String m_newDescription = "";
	private String str_Img_url = "";
	private int detail_id;
	/**
	 * 0 means a new entry and 1 means editing the entry passed in the intent; the value is chosen
	 * once in initData.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hug_mregister_story_two);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_2x) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_head_2x) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_head_2x) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 构建完成

		// Views must be found before listeners are attached and before initData prefills them, so
		// these three calls keep this order.
		initView();
		initListener();
		initData();
		// The handler's only job is to dismiss myDialog when a message arrives.
		myHandler = new MyHandler();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_myInfo_title);
		back = (ImageView) findViewById(R.id.iv_bank_back);
		finish = (TextView) findViewById(R.id.tv_finish);
		picture = (ImageView) findViewById(R.id.my_info_addPriture);
		ex_my_info_addPriture_description = (EditText) findViewById(R.id.my_info_addPriture_description);
		title.setText("图文");
	}

	private void initListener() {
		back.setOnClickListener(this);
		finish.setOnClickListener(this);
		picture.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle bun = intent.getExtras();
		uid = StringUtils.checkNullString(MyApplication.uInfoBean.getData().getUid());

		// Without a UStoryBean, type stays 0 and the screen creates a new entry with empty fields.
		m_UStoryBean = bun.getParcelable("UStoryBean");
		if (m_UStoryBean != null) {
			type = 1;
			m_Description = StringUtils.checkNullString(m_UStoryBean.getDescription());
			str_Img_url = StringUtils.checkNullString(m_UStoryBean.getImg_url());
			detail_id = m_UStoryBean.getDetail_id();
			ex_my_info_addPriture_description.setText(m_Description);
			// An empty URL skips loading, so the picture keeps its layout image.
			if (!str_Img_url.equals("")) {
				loader.displayImage(str_Img_url, picture, options);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_bank_back:
			finish();
			break;
		case R.id.tv_finish:
			// 准备请求
			if (ex_my_info_addPriture_description != null) {
				// The text is captured here because uploadResult later reads m_newDescription from
				// the worker thread.
				m_newDescription = ex_my_info_addPriture_description.getText().toString();
			}
			// A new entry needs an image, while an edit may keep its existing image.
			if (type == 0&&upbitmap==null) {
				Toast.makeText(context, "请选择上传图片", Toast.LENGTH_SHORT).show();
				break;
			}
			// For example, editing with no new photo and the text unchanged from m_Description
			// would send nothing, so it is stopped here.
			if (upbitmap == null&&m_Description.equals(m_newDescription)) {
				Toast.makeText(context, "图文数据没有更新", Toast.LENGTH_SHORT).show();
				break;
			}
			// ProgressDialog
			myDialog = ProgressDialog.show(this, "Loading...", "Please wait...", true, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = uploadResult();
					// Success is judged by a substring match on the raw reply, not by HTTP status.
					// An empty result, which uploadResult returns after an exception, counts as
					// failure.
					blUpload = result.indexOf("\"code\":0") > -1;
					if (blUpload) {
						LogUtil.logI("上传故事成功" + result);

						myDialog.dismiss();
						finish();
						// After success, the detail screen opens with info "story" and the user's
						// uid.
						Intent intent = new Intent(context, SetSystemMyInfoDetilaActivity.class);
						intent.putExtra("info", "story");
						intent.putExtra("uid", MyApplication.uInfoBean.getData().getUid());
						startActivity(intent);
					} else {
						// Dismissing the dialog and showing a toast happen on the main thread, so
						// the failure path posts them through runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								myDialog.dismiss();
								Toast.makeText(context, "上传故事失败" + result, Toast.LENGTH_SHORT).show();
							}
						});
						LogUtil.logI("上传故事失败" + result);
					}
				}
			}).start();

			break;
		case R.id.my_info_addPriture:
			showDialog();
			break;
		// This button and the next two live in the chooser dialog from showDialog, which registers
		// this activity as their listener, so their clicks arrive here too.
		case R.id.bt_take_photo:// 拍照
			if (dialog != null) {
				dialog.dismiss();
			}
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The timestamped name is kept in filename so that request 1 in onActivityResult can
			// rebuild the same path.
			filename = "hug_head" + System.currentTimeMillis() + ".jpg";

			System.out.println(filename);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					filename)));
			// Request code 1 means camera and 2 means gallery; onActivityResult switches on these
			// codes.
			startActivityForResult(intent1, 1);

			break;
		case R.id.bt_image:// 从相册选取
			if (dialog != null) {
				dialog.dismiss();
			}
			Intent intent2 = new Intent(Intent.ACTION_PICK, null);
			intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent2, 2);
			break;
		case R.id.bt_cancle:
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is not read; each case relies on its own null check instead.
		switch (requestCode) {
		case 1:
			imageFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + filename;
			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/"
					+ filename);
			// 取消拍照时没有图片文件
			if (bitmap == null)
				break;
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			// The preview is zoomed with each side divided by 8 (a 4000x3000 photo is asked for
			// 500x375), while upbitmap is zoomed with the original width and height.
			picture.setImageBitmap(ZoomBitmap.zoomImage(bitmap, width / 8, height / 8));
			upbitmap = ZoomBitmap.zoomImage(bitmap, width, height);
			break;
		case 2:
			if (data == null)
				break;
			// The preview is set from the URI directly, while the upload bitmap is decoded from
			// the file path that getAbsoluteImagePath resolves.
			picture.setImageURI(data.getData());

			System.out.println(getAbsoluteImagePath(data.getData()));
			imageFilePath = getAbsoluteImagePath(data.getData());
			upbitmap = BitmapFactory.decodeFile(getAbsoluteImagePath(data.getData()));
			// 图片路径不可用或无法解码时没有图片
			if (upbitmap == null)
				break;
			upbitmap = ZoomBitmap.zoomImage(upbitmap, upbitmap.getWidth(), upbitmap.getHeight());
			break;

		default:
			break;
		}
	}

	/**
	 * Resolves a media content URI to a file path by querying only the DATA column and reading it
	 * from the first row; managedQuery ties the cursor to this activity's lifecycle.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	/**
	 * Builds and sends the multipart POST synchronously, so it has to run off the main thread, as
	 * the finish handler does. It returns the response body, or "" if any exception is thrown
	 * along the way.
	 */
	public String uploadResult() {
		String result = "";
		try {
			InputStream in = null;
			// Only a newly picked image is sent: it is compressed to JPEG at quality 60 in memory
			// and wrapped as a stream for the image part.
			if (upbitmap != null) {
				ByteArrayOutputStream outstr = new ByteArrayOutputStream();
				// 图片压缩
				upbitmap.compress(Bitmap.CompressFormat.JPEG, 60, outstr);
				in = new ByteArrayInputStream(outstr.toByteArray());
			}

			// 创建HttpPost对象。
			HttpPost post = new HttpPost(requestURL);
			// 创建HttpClient对象
			HttpClient client = new DefaultHttpClient();

			post.addHeader("Accept", "*/*");
			post.addHeader("Accept-Charset", "zh-Hans-CN;q=1,");
			post.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			post.addHeader("Connection", "Keep-Alive");
			// 加入cookie
			post.addHeader("Cookie", MyApplication.cookies);

			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("description", m_newDescription);
			// detail_id is added only in edit mode, so a new entry's form carries just the
			// description and, when present, the image.
			if (type == 1) {
				reqEntity.addPart("detail_id", detail_id + "");
			}
			if (in != null) {
				// The image part's file name is the current millisecond time plus ".jpg".
				reqEntity.addPart("img_url", System.currentTimeMillis() + ".jpg", in);
			}
			post.setEntity(reqEntity);
			// The entity is rendered to text only for logging before execute sends it.
			String postresult = EntityUtils.toString(reqEntity);
			LogUtil.logI("请求参数：" + postresult);

			// 创建Response接受HttpClient的execute(post)提交请求
			HttpResponse response = client.execute(post);
			System.out.println(response.getStatusLine().getStatusCode());
			HttpEntity m_HttpEntity = response.getEntity();
			result = EntityUtils.toString(m_HttpEntity);

			LogUtil.logI("返回结果：" + result);
			// The status code is only printed here; the caller decides success from the body text
			// alone.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				System.out.println("上传完成");
			} else {
				System.out.println("上传失败");
			}
			// 关闭连接、释放资源
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logE(e);
		}
		return result;
	}

	/**
	 * Builds the photo-source chooser: it inflates three buttons, makes this activity their
	 * listener, and shows them in a full-width dialog with a transparent style, an animation and a
	 * y offset equal to the screen height.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.hug_mregister_photo_choose_dialog, null);
		Button bt_take_photo = (Button) view.findViewById(R.id.bt_take_photo);
		Button bt_image = (Button) view.findViewById(R.id.bt_image);
		Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
		bt_take_photo.setOnClickListener(this);
		bt_image.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Downloads a URL with 10-second connect and read timeouts and decodes the body into a Bitmap.
	 * It throws when the status is not 200 and returns null when reading or decoding fails.
	 */
	public Bitmap getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(10000);
		conn.setConnectTimeout(10000);

		conn.setRequestMethod("GET");
		InputStream is = null;
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			is = conn.getInputStream();
		}
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		try {
			byte[] data = readStream(is);
			if (data != null) {
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		is.close();
		return null;
	}

	/**
	 * 将一个输入流中的数据全部读出并 将其转换成字节数组
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies the stream in 1024-byte chunks until read returns -1, then closes both streams,
		// so the caller cannot reuse inStream.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;

		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * Any message sent to myHandler only dismisses the progress dialog.
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			myDialog.dismiss();
		}
	}

}
