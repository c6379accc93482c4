/*
 * Gets an image either from the camera or from the gallery, scales it and uploads it as the user's
 * avatar. onCreate picks the source from the "photo" extra and starts the matching activity for
 * result with request code 1 or 2. onActivityResult decodes the returned image, scales it into
 * upbitmap and calls finishPhoto. finishPhoto shows a progress dialog and runs uploadResult on a
 * new thread, which posts the bitmap as a JPEG multipart request, then dismisses the dialog and
 * navigates onward.
 */
package com.selsalor.mr.hug.activity;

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
import android.provider.MediaStore;

import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MultipartEntity;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.ZoomBitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PhotoActivity extends BaseActivity
{
	private Context context;

	/**
	 * Name of the capture file in external storage; onActivityResult rebuilds the same path from
	 * it.
	 */
	private String filename;
	/**
	 * The scaled image waiting to be uploaded; set in onActivityResult before finishPhoto starts
	 * the upload thread.
	 */
	private Bitmap upbitmap;
	private Dialog dialog;
	private ProgressDialog myDialog; 


	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		// Type 1 means camera capture and 2 a gallery pick; the "photo" extra must be present,
		// since equals is called on it.
		int type = 0;

		//如果点击是拍照，那么启动Intent
		if(intent.getStringExtra("photo").equals("takephoto")){
			type = 1;
			filename = intent.getStringExtra("filename");
		}else{
			type = 2;
		}

		switch(type){
		case 1://拍照
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its picture to this file; the millisecond timestamp gives each
			// capture its own name.
			filename = "hug_head"+System.currentTimeMillis()+".jpg";
			System.out.println(filename);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), filename)));
			// Request codes 1 and 2 match the cases in onActivityResult.
			startActivityForResult(captureIntent, 1);
			break;

		case 2:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(pickIntent, 2);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Success is judged by a decoded bitmap or returned data rather than by resultCode.
		switch(requestCode)
		{
		case 1:
			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath()+"/"+filename);
			float width;
			float height;
			// 取消拍照时没有图片文件
			if(bitmap != null)
			{
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				// zoomImage is given the bitmap's own width and height.
				upbitmap = ZoomBitmap.zoomImage(bitmap, width, height);
				
				
				finishPhoto();
			}
			break;
		case 2:
			if(data != null)
			{	
				Uri uri = data.getData();
				// BitmapFactory.decodeFile needs a file path, so the content URI is first resolved
				// through MediaStore.
				String absoluteImagePath = getAbsoluteImagePath(uri);
				Bitmap imageSelected = BitmapFactory.decodeFile(absoluteImagePath);
				// 图片没有可读的本地文件
				if(imageSelected == null)
					break;
				upbitmap=imageSelected;
				width = upbitmap.getWidth();
				height = upbitmap.getHeight();
				upbitmap = ZoomBitmap.zoomImage(upbitmap, width, height);

				
				finishPhoto();
			}
			break;
		}
	}
	private void finishPhoto() {
		// The dialog is indeterminate and not cancelable, so the user waits until the upload
		// thread dismisses it.
		myDialog = ProgressDialog.show(context, "Loading...", "Please wait...", true, false);
		// The upload runs off the main thread, because Android does not allow network calls there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = uploadResult();
				myDialog.dismiss();
				LogUtil.logI("上传头像成功"+result);
			    // Navigates onward after the upload, whatever its result.
			    ProductCom.toMine(context,null);
			}
		}).start();
	}
	protected String getAbsoluteImagePath(Uri uri)
	{
		String[]proj={MediaStore.Images.Media.DATA};
		// managedQuery ties the cursor to this activity's lifecycle; the DATA column of the first
		// row holds the file path.
		Cursor cursor=managedQuery(uri, proj, null, null, null);
		int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Returns the response body, or an empty string if any step throws.
	 */
	public String uploadResult()
	{
		final String url="https://www.app-server.example//profile/ajax-upload-avator";
		String result = "";
		try
		{
			InputStream in;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// JPEG at quality 60 keeps the upload small; the bytes are wrapped in a stream for the
			// multipart part.
			upbitmap.compress(Bitmap.CompressFormat.JPEG,60, baos);
			byte[] bytes = baos.toByteArray();
			in = new ByteArrayInputStream(bytes);

			HttpPost httpPost = new HttpPost(url);
			HttpClient httpClient = new DefaultHttpClient();
			httpPost.addHeader("Accept", "*/*");  
			httpPost.addHeader("Accept-Charset", "zh-Hans-CN;q=1,");  
			httpPost.addHeader("Accept-Encoding", "gzip,deflate,sdch");  
			httpPost.addHeader("Connection", "Keep-Alive");  
			// Sends the session cookies stored in MyApplication with the request.
			httpPost.addHeader("Cookie", MyApplication.cookies);

			
			MultipartEntity reqEntity = new MultipartEntity();

			// The part is named avator_url, with a millisecond timestamp plus .jpg as its file
			// name.
			reqEntity.addPart("avator_url", System.currentTimeMillis()+".jpg",in);
			httpPost.setEntity(reqEntity);

			LogUtil.logE(httpPost.toString());

			//响应
			HttpResponse httpResponse = httpClient.execute(httpPost);
			  System.out.println(httpResponse.getStatusLine().getStatusCode());
			HttpEntity m_HttpEntity = httpResponse.getEntity();
			result = EntityUtils.toString(m_HttpEntity);
			LogUtil.logI(result);
			// The body is read and returned whether or not the status is 200; only the console
			// message differs.
			if(HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode())  
            {  
                System.out.println("上传完成");  
            }  
			else
				System.out.println("上传失败");
			// 关闭连接
			httpClient.getConnectionManager().shutdown();  
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.logE(e);
		}
		return result;
	}



}
