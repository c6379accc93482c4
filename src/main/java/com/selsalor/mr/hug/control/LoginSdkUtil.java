/*
 * Logs the current user into the SDKs and caches their profile, all through static state shared
 * across calls. loginSdk runs three steps in a fixed order. initSdk stores the context, pulls the
 * control object and self user info from MyApplication, and writes a default cover image to a path
 * built from the user's phone. saveUserInfo copies the server profile in MyApplication.uInfoBean
 * into the user info and SharedPreferences, then initialises TIMManager. startContext opens the AV
 * context with the uid and signature. The last two steps read ctx and mQavsdkControl, which only
 * initSdk sets.
 */
package com.selsalor.mr.hug.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.tencent.TIMManager;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.util.MyApplication;

public class LoginSdkUtil {

    /**
     * Holds the return code of the latest startContext call; nonzero is logged as an error.
     */
    private static int mLoginErrorCode = 0;
    private int mCreateRoomErrorCode = 0;
    private static QavsdkControl mQavsdkControl;
    private MyApplication mQavsdkApplication;
    private String groupid ;
    private int roomNum;
    public static String TAG = "LoginActivity";
    public static final int MSG_CREATEROOM_TIMEOUT  = 0x1;
    public static final int MSG_CREATEROOM_SERVER_OK  = 0x2;
    public static final int MAX_TIMEOUT = 5000;
    private static UserInfo mSelfUserInfo;
    private static boolean isFormal = true;
    /**
     * Placeholder until initSdk replaces it with a phone-based file name.
     */
    private static String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    private static Uri imageUri;
    /**
     * Set by initSdk; saveUserInfo dereferences it, so it must run after initSdk.
     */
    private static Context ctx =null;
    private static String userPhone="123";
    private static String coverPath;

    private String coverName = "";

    /**
     * Order matters: initSdk sets the statics that the other two steps read.
     */
    public static void loginSdk(Context c,String phone){
        initSdk(c);
        saveUserInfo();
        startContext(MyApplication.uInfoBean.getData().getUid(),MyApplication.uInfoBean.getData().getTls_sig());
    }

    /**
     * Caches the context, control and user info for later steps, then prepares the cover image
     * paths.
     */
    private static void initSdk(Context context) {
        ctx = context;
        MyApplication mQavsdkApplication = (MyApplication) ctx.getApplicationContext();
        mQavsdkControl = mQavsdkApplication.getQavsdkControl();
        mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();
        userPhone = mSelfUserInfo.getUserPhone();
        coverPath = ImageConstant.ROOT_DIR + userPhone+"_cover.jpg";
        IMAGE_FILE_LOCATION = "file:///sdcard/"+userPhone+"_cover.jpg";
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cover);
        ImageUtil imageUtil = new ImageUtil();
        // Hands the bundled default_cover bitmap to ImageUtil.saveImage at coverPath.
        imageUtil.saveImage(bm,coverPath);
    }

    /**
     * Skips the call when an AV context already exists, so mLoginErrorCode keeps its previous
     * value.
     */
    private static void startContext(String id,String sig) {
        Log.i(TAG, "initAVSDKStep -1 : ProgramListActivity " + mQavsdkControl.hasAVContext());
        if(!mQavsdkControl.hasAVContext()) {
            mLoginErrorCode = mQavsdkControl.startContext(id, sig);
            Log.e(TAG,"startContext mLoginErrorCode   "+mLoginErrorCode);
            // Failure is only logged; no exception reaches the caller.
            if (mLoginErrorCode != 0) {
                Log.e(TAG,"startContext mLoginErrorCode   "+mLoginErrorCode);
            }
        }
    }



    private static void saveUserInfo() {
        MyApplication application = (MyApplication) ctx.getApplicationContext();
        mSelfUserInfo = application.getMyselfUserInfo();

        // Env is fixed at 0; the same value is saved under "Env" and passed to TIMManager below.
        mSelfUserInfo.setEnv(0);
        isFormal = true;
        mSelfUserInfo.setUserName(MyApplication.uInfoBean.getData().getUsername());
        mSelfUserInfo.setUserSex(MyApplication.uInfoBean.getData().getGender());
        mSelfUserInfo.setPraiseCount(MyApplication.uInfoBean.getData().getFollow_num());
        mSelfUserInfo.setUserSignature(MyApplication.uInfoBean.getData().getIntroduction());
        mSelfUserInfo.setUserAddr(MyApplication.uInfoBean.getData().getLive_place());
        mSelfUserInfo.setHeadImagePath(MyApplication.uInfoBean.getData().getSurface_url());
        mSelfUserInfo.setUserId(MyApplication.uInfoBean.getData().getUid());
        mSelfUserInfo.login(ctx.getApplicationContext(), mSelfUserInfo.getUserId());
        SharedPreferences loginSp = ctx.getApplicationContext().getSharedPreferences("local_data", Context.MODE_APPEND);
        SharedPreferences.Editor sharedata = loginSp.edit();
        sharedata.putString("phonenumber", MyApplication.uInfoBean.getData().getMobile());
        sharedata.putString("Usersig", MyApplication.uInfoBean.getData().getTls_sig());
        sharedata.putString("username", MyApplication.uInfoBean.getData().getUsername());
        sharedata.putInt("sex", MyApplication.uInfoBean.getData().getGender());
        // The constellation is always reset to an empty string here.
        sharedata.putString("UserConstellation", "");
        sharedata.putInt("PraiseCount", MyApplication.uInfoBean.getData().getFollow_num());
        sharedata.putString("UserSignature", MyApplication.uInfoBean.getData().getIntroduction());
        sharedata.putString("UserAddr", MyApplication.uInfoBean.getData().getLive_place());
        sharedata.putString("HeadImagePath", MyApplication.uInfoBean.getData().getSurface_url());
        sharedata.putInt("Env", mSelfUserInfo.getEnv());
        // commit writes synchronously, so the values are stored before the IM SDK init runs.
        sharedata.commit();
        Log.d(TAG, "onCreate env " + mSelfUserInfo.getEnv());
        // IM sdk init
        TIMManager.getInstance().setEnv(mSelfUserInfo.getEnv());
        TIMManager.getInstance().init(ctx.getApplicationContext());
    }
}
