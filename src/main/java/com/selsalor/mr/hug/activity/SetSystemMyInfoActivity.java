/*
 * Shows the signed-in user's profile and sends edits or a Hugger application back to the server.
 * The profile comes from one of two places: a GET whose reply arrives in result under flag 3001,
 * or, when the intent extra infoStup is "2", the bean saved in the "myInfo" SharedPreferences.
 * Each row opens SetSystemMyInfoDetilaActivity with an "info" key naming the field. Submitting
 * goes one of two ways: a plain POST under flag 3002, or, in Hugger mode, a multipart upload with
 * an ID image on a worker thread. The keys "hugs" and "hug_url" in "myInfo" carry the Hugger mode
 * and the chosen image path between visits, so initView must run before any method that fills the
 * views.
 */
package com.selsalor.mr.hug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.MineProfileBean;
import com.selsalor.mr.hug.bean.UserInfoSetBean;
import com.selsalor.mr.hug.bean.VerifyCodeBean;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.httpdata.MineProfileData;
import com.selsalor.mr.hug.httpdata.ResultData;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MultipartEntity;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.SharedPreferencesUtils;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.util.ZoomBitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SetSystemMyInfoActivity extends Activity implements View.OnClickListener, RequestNetwork.MyResult {
    /**
     * Created again for each request; every reply comes back through result(str, flag), and the
     * flag (5, 3001 or 3002) tells which request answered.
     */
    private RequestNetwork requestNetwork;
    private TextView user1;
    private TextView realName1;
    /**
     * initBuild hides ivBack and shows back_btn_mysys when the page is rebuilt from preferences;
     * the two handlers differ in whether temporary preference keys are cleared.
     */
    private ImageButton ivBack, back_btn_mysys;//返回按钮
    private TextView tv_personal_setting;
    /**
     * Clickable rows; each one is wired to onClick in initListener and opens the detail editor for
     * its field.
     */
    private RelativeLayout realName, email, sex, address, addressAge, phone,
            accountNumber, profession, intro, story, user, re_id_card1, re_id_card2, phoneCode;
    /**
     * Value labels inside the rows, filled by initBuild from whichever bean is current.
     */
    private TextView tv_mine_title, sex1, accountNumber1, phone1,
            phoneCode1, profession1, intro1,
            story1, address1, addressAge1, id_card_type;
    /**
     * Found by the id tv_phoneCode, the same id used for phoneCode1, so both fields refer to one
     * view.
     */
    private EditText et_phone_code;

    /**
     * Points at the "myInfo" preferences once onCreate, initBuild, getMapData or cleanTempShare
     * has assigned it; the tv_submit branch of onClick reads it directly.
     */
    private SharedPreferences sp;
    private ImageView iv_id_card, iv_id_card2;
    /**
     * The photo source chooser built by showDialog; the take-photo, gallery and cancel cases
     * dismiss it before acting.
     */
    private Dialog dialog;
    private TextView tv_send_code;
    private Intent intent;
    /**
     * Set when the camera is launched and read again in onActivityResult request 1 to rebuild the
     * file path, so it must survive between those two calls.
     */
    private String filename;
    private TextView email1;
    /**
     * Shows the default head drawable while an image loads, for an empty URI and on failure, and
     * caches in memory and on disk.
     */
    private DisplayImageOptions options;
    private ImageLoader loader = ImageLoader.getInstance();
    /**
     * Filled with raw JSON by result flag 3001 and read by the server branch of initBuild.
     */
    private MineProfileData m_MineProfileData = new MineProfileData();
    /**
     * The profile currently on screen; onClick reads mobile, zone and social accounts from it
     * instead of from the formatted labels.
     */
    private UserInfoSetBean m_UserInfoSetBean = new UserInfoSetBean(); //设置固定信息的Share
    private UserInfoSetBean m_UserInfoSetShareBean = new UserInfoSetBean(); //设置固定信息的Share
    /**
     * Parsed only when a verification code reply carries code 1, to pull out the per-field error
     * text.
     */
    private VerifyCodeBean vcb;
    private String promptStr = "";//手机验证码发送的错误信息
    /**
     * Countdown for the resend button; MyCount.onFinish sets it back to null.
     */
    private MyCount mc; // 发送验证码倒计时
    /**
     * Defaults are replaced by the bean values in sendVerifyCode, and by server error text in
     * result flag 5.
     */
    private String mobile = "", mobile_zone = "86";//获取验证码用到
    /**
     * Review status compared in initBuild: "2" shows as verified and "1" as under review.
     */
    private String is_hug = "";
    /**
     * "1" switches the page into Hugger application mode; it comes from the card_type extra or, on
     * a rebuild, from the "hugs" preference.
     */
    private String hugsString = "";
    /**
     * Local path of the ID image from the camera or the gallery; onActivityResult copies it into
     * the "hug_url" preference, which the upload reads.
     */
    private String imageFilePath = "";
    private Bitmap upbitmap;
    /**
     * Target preview size passed to ZoomBitmap.zoomImage for iv_id_card2, 300 by 360.
     */
    private float mywidth = 300, myheight = 360;
    private String strHugger = "成为Hugger";
    private String strRelease = "发布活动";
    private Context context;
    /**
     * Non-cancelable progress dialog shown while hugSubmit uploads; the worker thread dismisses
     * it.
     */
    private ProgressDialog myDialog;
    private TextView phone_zone1;

    /**
     * Sets up the window and views, applies the infoStup and card_type extras, then either
     * rebuilds from preferences or fetches the profile, and finally wires the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that network callbacks, the worker thread and dialogs can reach the activity.
        context = this;
        // Android requires the window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hug_mregister_setcontent);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_2x) // resource or drawable
                .showImageForEmptyUri(R.drawable.default_head_2x) // resource or drawable
                .showImageOnFail(R.drawable.default_head_2x) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Must run before anything below that touches a view field.
        initView();
        //需要跳转处理
        String infoStup = StringUtils.checkNullString(getIntent().getStringExtra("infoStup"));//1.可跳转处理
        // infoStup "10" marks a fresh entry, so any "hugs" or "hug_url" left from an earlier visit
        // is cleared.
        if (infoStup.equals("10")) {
            //清空临时记忆
            cleanTempShare();
        }
        Intent i = getIntent();
        Bundle m_Bundle = i.getExtras();
        if (m_Bundle != null) {
            hugsString = StringUtils.checkNullString(m_Bundle.getString("card_type"));
        }
        // In Hugger mode the general submit label is hidden and the image row and tv_submit are
        // shown; "hugs" is saved so that a later rebuild with infoStup "2", whose extras may lack
        // card_type, restores this mode.
        if (hugsString.equals("1")) {
            tv_personal_setting.setVisibility(View.GONE);
            re_id_card2.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
            re_id_card1.setVisibility(View.GONE);
            tv_mine_title.setText(R.string.str_tv_become_hugger);
            sp = getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            et.putString("hugs", hugsString);
            et.commit();
        }
        // With infoStup "2" the UI is built from preferences straight away; otherwise initData
        // fetches the profile and initBuild runs later from result flag 3001.
        if (infoStup.equals("2")) {
            initBuild();
        } else {
            initData();
        }
        initListener();
    }

    /**
     * Attached to et_phone_code in initListener; its body does nothing when focus changes.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {


        }

    };

    /**
     * Fills every label from one of two sources and then sets the review status text. infoStup "2"
     * reads the bean saved in preferences; any other case reads the server profile and saves it to
     * preferences.
     */
    private void initBuild() {
        infoDetail = getIntent().getIntExtra("infoStup", 0);
        Intent in = getIntent();
        String infoStup = StringUtils.checkNullString(in.getStringExtra("infoStup"));//1.可跳转处理
        // This branch is used when the page is reopened after editing, so the values come from
        // preferences and no network call is made.
        if (infoStup.equals("2")) {
            // An empty hugsString means the extras carried no card_type, so the mode saved by
            // onCreate is restored.
            if (hugsString.equals("")) {
                sp = getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
                hugsString = sp.getString("hugs", "");
            }
            if (hugsString.equals("1")) {
                tv_personal_setting.setVisibility(View.GONE);
                re_id_card2.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.VISIBLE);
                re_id_card1.setVisibility(View.GONE);
                tv_mine_title.setText(R.string.str_tv_become_hugger);
                // Restores the preview of an image picked earlier; the file is decoded again from
                // its path because the bitmap did not outlive the previous instance.
                imageFilePath = StringUtils.checkNullString(sp.getString("hug_url", ""));
                if (!imageFilePath.equals("")) {
                    upbitmap = BitmapFactory.decodeFile(imageFilePath);
                    iv_id_card2.setImageBitmap(ZoomBitmap.zoomImage(upbitmap, mywidth, myheight));
                }
            }
            back_btn_mysys.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            sp = getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
            // Both names refer to one bean, so the onClick cases that read m_UserInfoSetBean see
            // the values saved in preferences.
            UserInfoSetBean m_ShareBean = m_UserInfoSetBean = SharedPreferencesUtils.getUserInfoShareBean(sp);
            String addressAgeS = m_ShareBean.getLive_year();
            if (!TextUtils.isEmpty(addressAgeS)) {
                addressAge1.setText(addressAgeS);
            }
            String users = m_ShareBean.getUsername();
            if (!TextUtils.isEmpty(users)) {
                user1.setText(users);
            }
            String realNames = m_ShareBean.getRealname();
            if (!TextUtils.isEmpty(realNames)) {
                realName1.setText(realNames);
            }
            String emails = m_ShareBean.getEmail();
            if (!TextUtils.isEmpty(emails)) {
                email1.setText(emails);
            }
            String sexs = m_ShareBean.getGender_desc();
            if (!TextUtils.isEmpty(sexs)) {
                sex1.setText(sexs);
            }
            // The zone is shown with a plus sign and two spaces, for example zone 86 and mobile
            // 13800000000 give "+86  13800000000".
            String phones = "+" + m_ShareBean.getMobile_zone() + "  " + m_ShareBean.getMobile();
            if (!TextUtils.isEmpty(phones)) {
                phone1.setText(phones);
            }
            String wx = m_ShareBean.getWeixin();
            String wb = m_ShareBean.getWeibo();
            String qq = m_ShareBean.getQq();
            // Segments are joined with no separator in this branch, while the server branch puts a
            // space between them; a null getter result is appended as the text null.
            StringBuffer sb = new StringBuffer();
            sb.append("微信:");
            sb.append(wx);
            sb.append("微博:");
            sb.append(wb);
            sb.append("QQ:");
            sb.append(qq);
            accountNumber1.setText(sb);
            // Shown as country, a comma, then city, whereas the server branch shows getLive_place.
            String addresss = m_ShareBean.getCountry() + "," + m_ShareBean.getCity();
            if (!TextUtils.isEmpty(addresss)) {
                address1.setText(addresss);
            }
            String professions = m_ShareBean.getProfession();
            if (!TextUtils.isEmpty(professions)) {
                profession1.setText(professions);
            }
            String intros = m_ShareBean.getIntroduction();
            if (!TextUtils.isEmpty(intros)) {
                intro1.setText(intros);
            }
            is_hug = m_ShareBean.getIs_hug();
        } else {
            // A null profile bean yields an empty image path and leaves m_UserInfoSetBean as the
            // empty bean from field initialisation.
            MineProfileBean.DataBean mineProfileBean = m_MineProfileData.getMineProfileBean();
            String m_Hug_imgurl = mineProfileBean != null
                    ? StringUtils.checkNullString(mineProfileBean.getHug_imgurl()) : "";
            if (mineProfileBean != null) {
                is_hug = mineProfileBean.getIs_hug() + "";
                // Converts the server profile into the flat bean and persists it, so that
                // getMapData and hugSubmitResult, which read preferences, start from the server
                // values.
                m_UserInfoSetBean = SharedPreferencesUtils.getQuestData(m_MineProfileData.getMineProfileBean());
                sp = getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
                SharedPreferencesUtils.setShared(m_UserInfoSetBean, sp);
            }
            addressAge1.setText(m_UserInfoSetBean.getLive_year());
            user1.setText(m_UserInfoSetBean.getUsername());
            realName1.setText(m_UserInfoSetBean.getRealname());
            email1.setText(m_UserInfoSetBean.getEmail());
            sex1.setText(m_UserInfoSetBean.getGender_desc());
            address1.setText(m_UserInfoSetBean.getLive_place());
            profession1.setText(m_UserInfoSetBean.getProfession());
            intro1.setText(m_UserInfoSetBean.getIntroduction());
            phone1.setText("+" + m_UserInfoSetBean.getMobile_zone() + " " + m_UserInfoSetBean.getMobile());
            StringBuffer sb = new StringBuffer();
            sb.append("微信:");
            sb.append(m_UserInfoSetBean.getWeixin());
            sb.append(" ");
            sb.append("QQ:");
            sb.append(m_UserInfoSetBean.getQq());
            sb.append(" ");
            sb.append("微博:");
            sb.append(m_UserInfoSetBean.getWeibo());
            accountNumber1.setText(sb.toString());
            // The server returns a relative path, which is appended to the fixed site base before
            // loading.
            if (!m_Hug_imgurl.equals("")) {
                loader.displayImage("http://www.travel-app.example/" + m_Hug_imgurl, iv_id_card, options);
            }
            is_hug = m_UserInfoSetBean.getIs_hug();
        }
        //显示审核状态
        if (StringUtils.checkNullString(is_hug).equals("2")) {
            id_card_type.setText("已认证");
        } else if (is_hug.equals("1")) {
            id_card_type.setText("审核认证中");
        }
    }

    private void initData() {
        initMyInfo();// 获取固定选项
    }

    /**
     * Issues the profile GET with flag 3001; the reply is handled in result, which stores it and
     * calls initBuild.
     */
    private void initMyInfo() {

        requestNetwork = new RequestNetwork(context);
        requestNetwork.setResult(this);
        // The app version, device and OS parameters are fixed values in the query string.
        String url = "https://www.travel-app.example//api/profile/index" + "?app_version=1.0.2" + "&device_id=&os_version=9.2.1";
        requestNetwork.get(url, 3001);

    }

    private int infoDetail;
    /**
     * The Hugger submit button; it is only made visible when hugsString is "1".
     */
    private TextView tv_submit;


    /**
     * Looks up every view and sets the default title and submit label; onCreate and initBuild may
     * later replace the title for Hugger mode.
     */
    private void initView() {
        ivBack = (ImageButton) findViewById(R.id.back_btn);
        back_btn_mysys = (ImageButton) findViewById(R.id.back_btn_mysys);
        tv_mine_title = (TextView) super.findViewById(R.id.tv_mine_title);
        tv_personal_setting = (TextView) super.findViewById(R.id.tv_personal_setting);

        tv_mine_title.setText("个人资料");
        tv_personal_setting.setText("提交");
        address = (RelativeLayout) findViewById(R.id.ll_address);
        addressAge = (RelativeLayout) findViewById(R.id.ll_address_age);
        phone = (RelativeLayout) findViewById(R.id.ll_phone);
        phoneCode = (RelativeLayout) findViewById(R.id.ll_phoneCode);
        accountNumber = (RelativeLayout) findViewById(R.id.ll_account_number);
        profession = (RelativeLayout) findViewById(R.id.ll_profession);
        intro = (RelativeLayout) findViewById(R.id.ll_intro);
        story = (RelativeLayout) findViewById(R.id.ll_story);

        sex = (RelativeLayout) findViewById(R.id.ll_sex);
        user = (RelativeLayout) findViewById(R.id.ll_user);
        realName = (RelativeLayout) findViewById(R.id.ll_realName);
        email = (RelativeLayout) findViewById(R.id.ll_email);

        address1 = (TextView) findViewById(R.id.tv_address);
        addressAge1 = (TextView) findViewById(R.id.tv_addressAge);
        phone1 = (TextView) findViewById(R.id.tv_phone);
        phoneCode1 = (TextView) findViewById(R.id.tv_phoneCode);
        accountNumber1 = (TextView) findViewById(R.id.tv_account_number);
        profession1 = (TextView) findViewById(R.id.tv_profession);
        intro1 = (TextView) findViewById(R.id.tv_intro);
        story1 = (TextView) findViewById(R.id.tv_story);

        sex1 = (TextView) findViewById(R.id.tv_sex);
        user1 = (TextView) findViewById(R.id.tv_user);
        realName1 = (TextView) findViewById(R.id.tv_realName);
        email1 = (TextView) findViewById(R.id.tv_email);
        iv_id_card = (ImageView) findViewById(R.id.iv_id_card);
        re_id_card1 = (RelativeLayout) findViewById(R.id.ll_shenfen);
        re_id_card2 = (RelativeLayout) findViewById(R.id.ll_shenfen2);
        iv_id_card2 = (ImageView) findViewById(R.id.iv_id_card2);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_phone_code = (EditText) findViewById(R.id.tv_phoneCode);
        id_card_type = (TextView) findViewById(R.id.id_card_type);
    }

    /**
     * Sends every row and button click to onClick; the dialog buttons are registered separately in
     * showDialog because they exist only after it inflates them.
     */
    private void initListener() {
        sex.setOnClickListener(this);
        user.setOnClickListener(this);
        realName.setOnClickListener(this);
        email.setOnClickListener(this);
        address.setOnClickListener(this);
        addressAge.setOnClickListener(this);
        phone.setOnClickListener(this);
        phoneCode.setOnClickListener(this);
        accountNumber.setOnClickListener(this);
        profession.setOnClickListener(this);
        intro.setOnClickListener(this);
        story.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        back_btn_mysys.setOnClickListener(this);
        tv_personal_setting.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        iv_id_card2.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_phone_code.setOnFocusChangeListener(focusListener);
    }

    /**
     * 设置重要信息
     * 有状态修改的在进入的页面需要获取关键字
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the photo chooser buttons and the page rows share this one
        // handler.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Asks the camera to write a full-size photo to a timestamped file in the external
            // storage root, using request code 1.
            case R.id.bt_take_photo:
                if (dialog != null) {
                    dialog.dismiss();
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is hug_head followed by the current milliseconds, so each capture
                // gets a new file.
                filename = "hug_head" + System.currentTimeMillis() + ".jpg";//通过时间戳作为上传的图片名字
                System.out.println(filename);
                //指定一个URI，指定一个地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), filename)));
                //开启一个界面 
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_image:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Opens the gallery for any image type, using request code 2.
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, 2);
                break;
            case R.id.bt_cancle:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Each editor case passes "info" naming the field, plus the current value under a key
            // of the same name.
            case R.id.ll_user:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "user");
                intent.putExtra("user", user1.getText());
                startActivity(intent);
                break;
            case R.id.ll_realName:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "realName");
                intent.putExtra("realName", realName1.getText());
                startActivity(intent);
                break;
            case R.id.ll_sex:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "sex");
                intent.putExtra("sex", sex1.getText());
                startActivity(intent);
                break;
            // Passes the raw mobile and zone from the bean, because the label text includes the
            // plus sign and spacing.
            case R.id.ll_phone:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "phone");
                intent.putExtra("phone", m_UserInfoSetBean.getMobile());
                intent.putExtra("phone_zone", m_UserInfoSetBean.getMobile_zone());
                startActivity(intent);
                break;
            case R.id.tv_send_code:
                sendVerifyCode();
                break;
            case R.id.ll_email:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "email");
                intent.putExtra("email", email1.getText());
                startActivity(intent);
                break;
            // Sends the combined label and also each account separately, so the editor can fill
            // its fields one by one.
            case R.id.ll_account_number:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "accountNumber");
                intent.putExtra("accountNumber", accountNumber1.getText());
                intent.putExtra("wx", m_UserInfoSetBean.getWeixin());
                intent.putExtra("qq", m_UserInfoSetBean.getQq());
                intent.putExtra("wb", m_UserInfoSetBean.getWeibo());
                startActivity(intent);
                break;
            case R.id.ll_address:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "address");
                startActivity(intent);
                break;
            case R.id.ll_address_age:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "addressAge");
                intent.putExtra("addressAge", addressAge1.getText());
                startActivity(intent);
                break;
            case R.id.ll_profession:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "profession");
                intent.putExtra("profession", profession1.getText());
                startActivity(intent);
                break;
            case R.id.ll_intro:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "intro");
                intent.putExtra("intro", intro1.getText());
                startActivity(intent);
                break;
            case R.id.ll_story:
                intent = new Intent(this, SetSystemMyInfoDetilaActivity.class);
                intent.putExtra("info", "story");
                intent.putExtra("uid", "");
                startActivity(intent);
                break;
            // Opens the photo source chooser for the ID image.
            case R.id.iv_id_card2:
                showDialog();
                break;
            // The image check comes first, so a missing image is reported even when fields are
            // also empty; the field errors from checkData are only shown once an image exists.
            case R.id.tv_submit:
                String hug_url = sp.getString("hug_url", "");
                Map<String, String> paraMap = getMapData();
                String errCheck = checkData(paraMap);
                if (hug_url.equals("")) {
                    Toast.makeText(this, "提示：请添加认证图片", Toast.LENGTH_LONG).show();
                } else {

                    if (!errCheck.equals("")) {
                        Toast.makeText(this, "提示： " + errCheck, Toast.LENGTH_LONG).show();

                    } else {
                        hugSubmit();
                    }

                }
                break;
            // Clears the temporary keys so that the next entry does not reopen in Hugger mode,
            // then leaves for the mine page.
            case R.id.back_btn_mysys:
                cleanTempShare();
                finish();
                ProductCom.toMine(context, null);
                break;
            case R.id.tv_personal_setting:  //提交个人设置
                setPersonalSetting();
                break;
        }
    }

    /**
     * 上传图片处理
     */
    private void hugSubmit() {
        // The upload runs on a new thread because Android forbids network calls on the main
        // thread. Success is found by searching the reply for "code":0; an empty reply after an
        // exception therefore counts as failure and leaves the page and its temporary keys intact.
        myDialog = ProgressDialog.show(context, "Loading...", "Please wait...",
                true, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = hugSubmitResult();
                // Dismissing here, before the result is checked, means the dialog closes on both
                // success and failure.
                myDialog.dismiss();
                if (result.indexOf("\"code\":0") < 0) {// 提交失败：留在本页，资料不清
                    // A Toast has to be posted from the UI thread, so the failure message is
                    // routed through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // On success the temporary keys are cleared before finish, so that returning does
                // not restore the submitted image.
                cleanTempShare();
                finish();
                LogUtil.logI("上传头像成功" + result);
                ProductCom.toMine(context, null);
            }
        }).start();
    }

    /**
     * Handles the camera (request 1) and the gallery (request 2), updating the preview and
     * upbitmap, then saves imageFilePath under "hug_url" for the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // 拍照被取消时没有图片文件
                if (resultCode == RESULT_OK) {
                    // The path is rebuilt from the same storage root and filename that the camera
                    // intent was given.
                    imageFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + filename;
                    //通过本地的路径得到了一个Bitmap
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
                    float width = bitmap.getWidth();
                    float height = bitmap.getHeight();
                    // The preview is scaled to 300 by 360, while upbitmap is scaled to the photo's
                    // own width and height.
                    iv_id_card2.setImageBitmap(ZoomBitmap.zoomImage(bitmap, mywidth, myheight));
                    upbitmap = ZoomBitmap.zoomImage(bitmap, width, height);
                }
                break;
            case 2:
                //1.要获取对应的Uri
                if (data != null) {
                    Uri uri = data.getData();
                    imageFilePath = getAbsoluteImagePath(uri);
                    upbitmap = BitmapFactory.decodeFile(imageFilePath);
                    // Returning here also skips the preference write below, so "hug_url" keeps its
                    // previous image.
                    if (upbitmap == null) {// 图片没有可读的本地文件
                        return;
                    }
                    iv_id_card2.setImageBitmap(ZoomBitmap.zoomImage(upbitmap, mywidth, myheight));
                    upbitmap = ZoomBitmap.zoomImage(upbitmap, upbitmap.getWidth(), upbitmap.getHeight());
                }
                break;
        }
        // Runs for every request code that reaches it, so a cancelled capture writes back whatever
        // path was already held.
        SharedPreferences sp = getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("hug_url", imageFilePath);
        et.commit();
    }

    /**
     * @param uri
     * @return 根据URi回去Ipath路径
     */
    @SuppressWarnings("deprecation")
    protected String getAbsoluteImagePath(Uri uri) {
        // Asks the media provider for the DATA column of the URI and reads it from the first row.
        // managedQuery ties the cursor to the activity's lifecycle.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    //提交Hugger认证资料及认证图片
    public String hugSubmitResult() {
        // Called on hugSubmit's worker thread. It builds a multipart POST from the bean in
        // preferences plus the image at "hug_url", and returns the response body whatever the
        // status; after an exception it returns what result held, usually "".
        SharedPreferences sp = getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
        UserInfoSetBean m_UserShareBean = SharedPreferencesUtils.getUserInfoShareBean(sp);
        String requestURL = "https://www.travel-app.example//api/profile/submit";
        String result = "";
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 上传前以JPEG质量60压缩图片
            String hug_url = sp.getString("hug_url", "");

            InputStream isBm = null;

            // The tv_submit case only starts this upload when hug_url is non-empty.
            if (!hug_url.equals("")) {
                upbitmap = BitmapFactory.decodeFile(hug_url);
                // JPEG at quality 60 is written into memory and then wrapped as a stream for the
                // file part.
                upbitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                isBm = new ByteArrayInputStream(baos.toByteArray());
            }
            // 用户上传图片信息的请求
            HttpPost requestPost = new HttpPost(requestURL);
            HttpClient client = new DefaultHttpClient();
            // 发送数据信息
            requestPost.addHeader("Accept", "*/*");
            requestPost.addHeader("Accept-Charset", "zh-Hans-CN;q=1,");
            requestPost.addHeader("Accept-Encoding", "gzip,deflate,sdch");
            requestPost.addHeader("Connection", "Keep-Alive");
            // The session cookie kept in MyApplication authenticates the request.
            requestPost.addHeader("Cookie", MyApplication.cookies);
            MultipartEntity reqEntity = new MultipartEntity();
            // 添加其他参数
            reqEntity.addPart("city", m_UserShareBean.getCity());
            reqEntity.addPart("country", m_UserShareBean.getCountry());
            reqEntity.addPart("city_id", m_UserShareBean.getCity_id());
            reqEntity.addPart("country_id", m_UserShareBean.getCountry_id());
            reqEntity.addPart("email", m_UserShareBean.getEmail());
            reqEntity.addPart("gender", m_UserShareBean.getGender());
            reqEntity.addPart("introduction", m_UserShareBean.getIntroduction());
            // Sent as "1" whatever the saved status is, so the request always counts as an
            // application.
            reqEntity.addPart("is_hug", "1");//注意固定以申请值传输
            reqEntity.addPart("live_year", m_UserShareBean.getLive_year());
            reqEntity.addPart("mobile", m_UserShareBean.getMobile());
            reqEntity.addPart("mobile_zone", m_UserShareBean.getMobile_zone());
            reqEntity.addPart("profession", m_UserShareBean.getProfession());
            reqEntity.addPart("province", m_UserShareBean.getProvince());
            reqEntity.addPart("province_id", m_UserShareBean.getProvince_id());
            reqEntity.addPart("qq", m_UserShareBean.getQq());
            reqEntity.addPart("weibo", m_UserShareBean.getWeibo());
            reqEntity.addPart("weixin", m_UserShareBean.getWeixin());
            reqEntity.addPart("realname", m_UserShareBean.getRealname());
            reqEntity.addPart("username", m_UserShareBean.getUsername());
            // 添加一个文件对象
            reqEntity.addPart("hug_url", System.currentTimeMillis() + ".jpg", isBm);
            requestPost.setEntity(reqEntity);
            LogUtil.logE(EntityUtils.toString(reqEntity));
            // 发送请求 并得到返回请求
            HttpResponse response = client.execute(requestPost);
            System.out.println(response.getStatusLine().getStatusCode());
            // 请求被处理
            HttpEntity m_HttpEntity = response.getEntity();
            result = EntityUtils.toString(m_HttpEntity);

            // The status code is only printed; the caller decides success from the body text.
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                System.out.println("上传完成");
            } else {
                System.out.println("上传失败");
            }
            // 关闭连接
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logE(e);

        }
        return result;
    }

    /**
     * Inflates the three-button chooser into a full-width dialog placed at the bottom of the
     * screen with a slide animation; its buttons report back to onClick.
     */
    private void showDialog() {

        //加载dialog布局
        View view = View.inflate(context, R.layout.hug_mregister_photo_choose_dialog, null);
        Button bt_take_photo = (Button) view.findViewById(R.id.bt_take_photo);
        Button bt_image = (Button) view.findViewById(R.id.bt_image);
        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);

        bt_take_photo.setOnClickListener(this);
        bt_image.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the window to the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * 向服务器发送验证码
     */
    private void sendVerifyCode() {
        // Builds the SMS code URL from the bean's zone and mobile and sends it with flag 5. For
        // example, zone 86 and mobile 13800000000 give mobile_zone=86&mobile=13800000000 in the
        // query.
        if (phone1 == null || phone1.equals("")) {
            Toast.makeText(context, "请填写完整手机号", 1000).show();
        } else {
            mobile_zone = m_UserInfoSetBean.getMobile_zone();
            mobile = m_UserInfoSetBean.getMobile();
            String url = "http://www.travel-app.example//passport/ajax-send-sms-code?mobile_zone=@mzone@&mobile=@mobile@";
            url = url.replaceAll("@mzone@", mobile_zone);
            url = url.replaceAll("@mobile@", mobile);
            LogUtil.logI("获取验证码" + url);
            requestNetwork = new RequestNetwork(context);
            requestNetwork.setResult(this);
            requestNetwork.get(url, 5);
        }
    }

    /**
     * 提交初始设置
     */
    private void setPersonalSetting() {
        // Validates the fields from preferences with checkData and, only when no message comes
        // back, posts them with flag 3002.
        Map<String, String> paraMap = getMapData();
        String errCheck = checkData(paraMap);

        if (!errCheck.equals("")) {
            Toast.makeText(this, "错误提示：" + errCheck, Toast.LENGTH_LONG).show();
        } else {
            requestNetwork = new RequestNetwork(context);
            requestNetwork.setResult(this);
            String url = "https://www.travel-app.example//api/profile/submit";
            requestNetwork.post(url, paraMap, 3002);
        }
    }

    //处理返回的数据
    @Override
    public void result(String str, int flag) {
        // Handles every RequestNetwork reply, routed by flag: 5 for the verification code, 3001
        // for the profile fetch and 3002 for the profile submit. Success is detected by substring
        // matching on the JSON text, not by parsing a code field.
        Gson gson = GsonUtils.getGson();
        switch (flag) {
            case 5:// 验证码
                LogUtil.logI("注册验证码------------" + str);
                if (str.indexOf("\"code\":0") > -1) {// 验证码成功
                    // Starts a 120-second countdown that ticks every second and keeps the send
                    // button disabled until it ends.
                    mc = new MyCount(120000, 1000);// 开始倒计时
                    mc.start();
                    Toast.makeText(this, "验证码发送成功", Toast.LENGTH_LONG).show();
                } else if (str.indexOf("\"code\":1") > -1) {
                    vcb = gson.fromJson(str, VerifyCodeBean.class);// 集合转化为实体
                    // A missing list or empty array throws, which is caught and treated as no
                    // message for that field.
                    try {
                        mobile = vcb.getData().getMobile().get(0);
                    } catch (Exception e) {
                        mobile = "";
                    }

                    try {
                        mobile_zone = vcb.getData().getMobile_zone().get(0);
                    } catch (Exception e) {
                        mobile_zone = "";
                    }

                    // The mobile error takes priority, then the zone error, then a generic failure
                    // text.
                    if (mobile.equals("")) {
                        if (mobile_zone.equals("")) {
                            promptStr = "验证码发送失败";
                        } else {
                            promptStr = mobile_zone;
                        }
                    } else {
                        promptStr = mobile;
                    }
                    Toast.makeText(this, promptStr, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "验证码发送异常", Toast.LENGTH_LONG).show();
                }
                break;
            case 3001: // get我的个人资料
                // Stores the raw profile JSON and then rebuilds the labels from it.
                m_MineProfileData.setMineProfile(str);
                initBuild();
                break;
            case 3002:// 设置个人信息
                ResultData m_ResultData = new ResultData();
                m_ResultData.setResult(str);
                LogUtil.logI(str);
                // On success the mine page is opened, but this activity is not finished.
                if (str.indexOf("\"code\":0") > -1) {// 成功
                    Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
                    ProductCom.toMine(context, null);
                } else {
                    List<String> items = new ArrayList<String>();
                    items.add("city");
                    items.add("city_id");
                    items.add("country");
                    items.add("country_id");
                    items.add("email");
                    items.add("gender");
                    items.add("introduction");
                    items.add("is_hug");
                    items.add("live_year");
                    items.add("mobile");
                    items.add("mobile_zone");
                    items.add("profession");
                    items.add("province");
                    items.add("province_id");
                    items.add("qq");
                    items.add("realname");
                    items.add("username");
                    items.add("weibo");
                    items.add("weixin");
                    // StringUtils.getInfos pulls the per-field error text for each listed key out
                    // of the failure body.
                    Map<String, String> reMap = StringUtils.getInfos(str, items);
                    String valueStr = "";
                    // Only the first non-empty message is shown; valueStr is then set to "tip" so
                    // that the generic failure toast is skipped.
                    for (String key : reMap.keySet()) {
                        valueStr = reMap.get(key);
                        //逐梯扫描错误
                        if (valueStr != null && !"".equals(valueStr)) {
                            Toast.makeText(this, valueStr, Toast.LENGTH_LONG).show();
                            valueStr = "tip";
                            break;
                        }
                    }
                    // Reached without "tip" when no field carried a message, and then the generic
                    // failure toast is shown.
                    if ("tip".equals(valueStr) && valueStr != null) {
                    } else {
                        Toast.makeText(this, "提交失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Reads the bean from preferences at call time, not from m_UserInfoSetBean, and maps each
     * field to its request parameter name; absent values stay as whatever the getters return.
     */
    public Map<String, String> getMapData() {
        Map<String, String> paraMap = new HashMap<String, String>();
        sp = getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
        UserInfoSetBean m_UserShareBean = SharedPreferencesUtils.getUserInfoShareBean(sp);
        // 添加其他参数
        paraMap.put("city", m_UserShareBean.getCity());
        paraMap.put("country", m_UserShareBean.getCountry());
        paraMap.put("city_id", m_UserShareBean.getCity_id());
        paraMap.put("country_id", m_UserShareBean.getCountry_id());
        paraMap.put("email", m_UserShareBean.getEmail());
        paraMap.put("gender", m_UserShareBean.getGender());
        paraMap.put("introduction", m_UserShareBean.getIntroduction());
        paraMap.put("is_hug", m_UserShareBean.getIs_hug());
        paraMap.put("live_year", m_UserShareBean.getLive_year());
        paraMap.put("mobile", m_UserShareBean.getMobile());
        paraMap.put("mobile_zone", m_UserShareBean.getMobile_zone());
        paraMap.put("profession", m_UserShareBean.getProfession());
        paraMap.put("province", m_UserShareBean.getProvince());
        paraMap.put("province_id", m_UserShareBean.getProvince_id());
        paraMap.put("qq", m_UserShareBean.getQq());
        paraMap.put("weibo", m_UserShareBean.getWeibo());
        paraMap.put("weixin", m_UserShareBean.getWeixin());
        paraMap.put("realname", m_UserShareBean.getRealname());
        paraMap.put("username", m_UserShareBean.getUsername());
        paraMap.putAll(paraMap);

        return paraMap;
    }

    /**
     * 检测数据
     */
    private String checkData(Map<String, String> dataMap) {
        // Checks nine required keys and appends a message ending in "; " for each one that is null
        // or empty; the result is "" only when all nine are present. HashMap iteration order
        // decides the order of the messages. For example, an empty username and an empty email
        // give two concatenated messages.
        StringBuffer sbResult = new StringBuffer();
        try {
            HashMap<String, String> checkData = new HashMap<String, String>();
            checkData.put("username", "用户名不能为空; ");
            checkData.put("realname", "真实姓名不能为空; ");
            checkData.put("email", "邮箱不能为空; ");
            checkData.put("gender", "性别不能为空; ");
            checkData.put("mobile", "手机号不能为空; ");
            checkData.put("mobile_zone", "手机区号不能为空; ");
            checkData.put("profession", "职业不能为空; ");
            checkData.put("introduction", "个人简介不能为空; ");
            checkData.put("live_year", "居住年限不能为空; ");
            //核对数据
            Iterator itCheck = checkData.entrySet().iterator();
            while (itCheck.hasNext()) {
                // 把值和键取出来
                Map.Entry pairs = (Map.Entry) itCheck.next();
                String key = StringUtils.checkNullString(pairs.getKey());
                String value = StringUtils.checkNullString(pairs.getValue());
                // 输出
                System.out.println(pairs.getKey() + " = " + pairs.getValue());
                if (StringUtils.checkNullString(dataMap.get(key)).equals("")) {
                    sbResult.append(value);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sbResult.toString();
    }

    /**
     * 清空临时调节信息:解决退回或者做为初始信息底层模式显示
     */
    private void cleanTempShare() {
        // Blanks only the Hugger mode and image path keys; the profile fields saved by
        // SharedPreferencesUtils are left as they are.
        sp = getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor et1 = sp.edit();
        et1.putString("hugs", "");
        et1.putString("hug_url", "");
        et1.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class MyCount extends CountDownTimer {
        /**
         * Takes the total duration and the tick interval in milliseconds; result passes 120000 and
         * 1000.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            // Dropping the reference and re-enabling the button lets a new code be requested.
            mc = null;
            tv_send_code.setText("请重新获取");
            tv_send_code.setTextSize(12);
            tv_send_code.setEnabled(true);
            tv_send_code.setBackgroundResource(R.drawable.btn_back_hug2x);
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; 119000 ms remaining displays as 119 followed by the
            // seconds suffix.
            tv_send_code.setEnabled(false);
            tv_send_code.setBackgroundColor(0xbbc1c8);
            tv_send_code.setText(millisUntilFinished / 1000 + "秒");// 设置倒计时时间
        }
    }
}
