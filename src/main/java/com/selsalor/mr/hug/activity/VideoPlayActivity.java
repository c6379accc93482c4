/*
 * Plays the recorded video whose URLs come in the intent's "replay_url" extra, and lays the room's
 * archived chat, host details, follow, report, share and floating-heart praise controls over it.
 * onCreate reads the room fields from the intent extras, then builds the views, starts the player,
 * requests the archived messages and sets up image loading and sharing, in that order. Server
 * replies come back through result(), which branches on the request code given with each call and
 * then updates the follow label or fills the chat list. A one-second timer samples the player
 * position while playback is not paused and posts to a main-thread handler, which scrolls the chat
 * list to the message whose time equals createTime plus that position. A second timer, running on
 * the animation duration, hides the heart layer once no heart animation has started for a while.
 */
package com.selsalor.mr.hug.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.MemberListAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.AllMessageBean;
import com.selsalor.mr.hug.bean.MemberListBean;
import com.selsalor.mr.hug.bean.ShareBean;
import com.selsalor.mr.hug.control.ChatEntity;
import com.selsalor.mr.hug.control.ChatMsgListAdapter;
import com.selsalor.mr.hug.control.CircularImageButton;
import com.selsalor.mr.hug.control.HttpUtil;
import com.selsalor.mr.hug.control.UserInfo;
import com.selsalor.mr.hug.util.CollectionAdapter;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.ShareUtils;
import com.selsalor.mr.hug.view.SharePopuWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each RequestNetwork created here registers this instance as its result callback, and the bar
 * controls register it as their click listener, so replies and taps both run through this
 * instance.
 */
public class VideoPlayActivity extends BaseActivity implements RequestNetwork.MyResult, View.OnClickListener {

    private static final String TAG = "VideoPlayActivity";

    /**
     * Starts as roomNum; onCreate replaces it with the fixed value 14010 when the signed-in user's
     * environment is 1.
     */
    private int groupForPush;

    /**
     * Parsed from the "roomnum" extra; it is also used as the receiver identifier and as the room
     * sent with each praise.
     */
    private int roomNum = 0;

    /**
     * Backs mChatMsgListAdapter by reference; result() appends to it in reply order, and the
     * scroll handler indexes into it by position.
     */
    private List<ChatEntity> mArrayListChatEntity;
    private ChatMsgListAdapter mChatMsgListAdapter;

    private FrameLayout mPraise;

    private MyApplication mQavsdkApplication;
    private GridView mMemberGridView;
    private MemberListAdapter mMemberAdapter;

    private ListView mListViewMsgItems;

    private UserInfo mSelfUserInfo;
    private String mHostIdentifier = "";
    private String mRecvIdentifier = "";


    /**
     * Stored as the description of every custom element rebuilt from an archived message.
     */
    private static final String UNREAD = "0";
    private static final int PRAISE_MSG = 1;
    public static final int MEMBER_ENTER_MSG = 2;
    public static final int MEMBER_EXIT_MSG = 3;
    private static final int VIDEOCHAT_INVITE = 4;
    private static final int YES_I_JOIN = 5;
    private static final int NO_I_REFUSE = 6;
    private static final int MUTEVOICE = 7;
    private static final int UNMUTEVOICE = 8;
    private static final int MUTEVIDEO = 9;
    private static final int UNMUTEVIDEO = 10;
    private static final int CLOSEVIDEOSEND = 11;
    public static final int MSG_CMD_TEXT = 12;
    public static final int MSG_CMD_SHARE = 13;
    public static final int MSG_CMD_REPORT = 14;
    public static final int MSG_CMD_BLACK = 15;

    /**
     * Drives both the follow button's label and which follow request onCare sends; it changes only
     * when a follow reply succeeds.
     */
    private  boolean isCared = false;
    private File pictureFile = null;

    private String title ="";
    private String surfaceUrl="";
    private String liveUrl = "";
    /**
     * Comma-separated list of replay video URLs; initPlayer turns each piece into one playlist
     * entry.
     */
    private String url = "";


    private String groupId;
    private String liveId;
    private String live_room_id;
    private String hName;
    private String avator;
    /**
     * Base timestamp of the recording; the scroll handler adds the player position to it and looks
     * for a message with exactly that time.
     */
    private long createTime;

    private CircularImageButton hostAvator;
    private TextView hostName,mCare;
    private CheckBox mShrink;
    private CheckBox mShrink2;
    private ImageButton mMessage,mShare,mReport;
    private SharePopuWindow sharePopuWindow;
    private DisplayImageOptions  option;
    /**
     * Upper bound on how many chat entries the scroll handler searches; the 1008 reply replaces it
     * with the number of archived messages.
     */
    private int count = 3;

    /**
     * Both are written on the timer thread every second and read by the main-thread handler.
     */
    private int duration;
    private int current;
    private SeekBar seekBar;

    private int praiseNum;

    /**
     * Index of the last message matched to the play position; it keeps its old value when no
     * message matches, so the list stays where it was.
     */
    private  int select;
    /**
     * Taken from the shared singleton when the field is set; initImageload configures that
     * singleton before the first displayImage call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    VideoRootFrame player;

    ShareUtils m_ShareUtils = new ShareUtils();

    /**
     * The "roomnum" and "videio_create_time" extras are parsed as numbers, so a missing or
     * non-numeric value throws before any view is built. initView must run before initImageload
     * and initMessage, because they use hostAvator and the chat list that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        mQavsdkApplication = (MyApplication) getApplication();
        mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();

        Bundle bundle = getIntent().getExtras();
        roomNum = Integer.parseInt(bundle.getString("roomnum"));
        // Any value other than "0", including a missing extra (null), counts as already followed.
        isCared = "0".equals(getIntent().getExtras().getString("is_followed")) ? false : true;
        groupForPush = roomNum;
        if (mSelfUserInfo.getEnv() == 1)
        {
            groupForPush = 14010;
        }
        mRecvIdentifier = roomNum + "";
        mHostIdentifier = getIntent().getExtras().getString("selfIdentifier");
        groupId = getIntent().getExtras().getString("groupid");
        liveId = getIntent().getExtras().getString("live_id");
        live_room_id = getIntent().getExtras().getString("live_room_id");
        // Parsed as a long; it must use the same units as the player's current time and the
        // messages' created_at values for the scroll matching to find anything.
        createTime = Long.parseLong(getIntent().getExtras().getString("videio_create_time"));
        hName = getIntent().getExtras().getString("host_name");
        avator = getIntent().getExtras().getString("host_avator");
        title = getIntent().getExtras().getString("room_title");
        surfaceUrl = getIntent().getExtras().getString("room_cover");
        liveUrl = getIntent().getExtras().getString("live_url");
        // Read with getStringExtra, so it may be null; initPlayer then builds an empty playlist.
        url = this.getIntent().getStringExtra("replay_url");


        initView();
        initPlayer();
        initMessage();
        initImageload();
        initShare();
    }

    @Override
    protected void onDestroy() {
        // Both timers run until cancelled and post to this screen's views.
        timer.cancel();
        // timer2 was created as a non-daemon Timer, so its thread keeps running after the screen
        // closes unless it is cancelled here.
        timer2.cancel();
        super.onDestroy();
    }

    /**
     * Share content is built from the room title, the cover path appended to the site host, and
     * the replay URL; the content text is empty and no icon file is set.
     */
    private void initShare()
    {
        ShareBean  bean = new ShareBean();
        bean.setShareContent("");
        bean.setShareTitle(title);
        bean.setShareIcon("http://www.video-app.example/" + surfaceUrl);
        bean.setShareIconFile(null);
        bean.setShareURL(this.url);
        m_ShareUtils.onInit(getApplicationContext(),this,bean);
    }

    /**
     * 初始化加载图像插件
     */
    private void initImageload() {
        // Images are cached on disk only and decoded as RGB_565, which uses two bytes per pixel
        // instead of four, and are subsampled by whole-number factors while decoding.
        option = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // LIFO processing loads the most recently requested image first; disk-cache file names are
        // MD5 hashes of the image URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();
        // init must come before displayImage, or the loader has no configuration to work with.
        ImageLoader.getInstance().init(config);
        // The avatar extra is a path that is appended to the site host; hostAvator must already be
        // bound by initView.
        imageLoader.displayImage("http://www.video-app.example/" + avator, hostAvator);
    }

    /**
     * The room id travels in the query string; the reply is handled by the 1008 branch of
     * result(), which fills the chat list.
     */
    private void initMessage()
    {
        RequestNetwork requestNetwork = new RequestNetwork(this);
        requestNetwork.setResult(this);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("live_room_id", live_room_id);
        requestNetwork.get(
                "http://www.video-app.example//api/live/im-group-index?live_room_id="
                        + live_room_id, 1008);
    }

    /**
     * Clears the flag that the one-second task checks, so position sampling and chat scrolling
     * start again.
     */
    private void start()
    {
        paused = false;
    }

    /**
     * Sets the flag that makes the one-second task return at once, which freezes the chat scroll
     * position.
     */
    private void stop()
    {
        paused = true;
    }

    /**
     * The sampling task is scheduled with no delay and a one-second period before the playlist is
     * handed to the player, so early ticks can run before playback begins.
     */
    private void initPlayer()
    {
        player = (VideoRootFrame) findViewById(R.id.player);
        timer.schedule(task, 0, 1000);
        final List<VideoInfo> videos = new ArrayList<>();

        if (url != null && !"".equals(url))
        {
            // For example "a.mp4,b.mp4" gives two MP4 entries with the same description label;
            // String.split drops empty trailing pieces, so a trailing comma adds no entry.
            String[] array = url.split(",");
            if (array != null && array.length > 0)
            {
                for (int i = 0; i < array.length; i++)
                {
                    VideoInfo v = new VideoInfo();
                    v.description = "标清";
                    v.type = VideoInfo.VideoType.MP4;
                    v.url = array[i];
                    videos.add(v);
                }
            }
        }

        player.setListener(new PlayerListener() {
            @Override
            public void onError(Exception error) {
                // Player errors are only printed; sampling keeps whatever paused state it had.
                error.printStackTrace();
            }

            @Override
            public void onStateChanged(int state) {
                Log.d("VideoPlayActivity", "player states:" + state+"  "+player.getCurrentTime());
                // State 5 resumes position sampling, and states 1 to 4 and 6 pause it; any other
                // state leaves the paused flag as it was.
                switch (state) {
                    case 1:
                        stop();
                        break;
                    case 2:
                        stop();
                        break;
                    case 3:
                        stop();
                        break;
                    case 4:
                        stop();
                        break;
                    case 5:
                        start();
                        break;
                    case 6:
                        stop();
                        break;
                }
            }
        });
        // Called even when the list is empty, which happens when no replay URL was passed.
        player.play(videos);
    }



    /**
     * Binds the twelve heart views into imageViews, whose length must stay twelve to match the
     * random index in onPraiseAnimation, then starts timer2 to hide the heart layer. It also wires
     * the bar controls and creates the chat list.
     */
    private void initView()
    {

        animationView = (ImageView) findViewById(R.id.test_parise);
        animationView2 = (ImageView) findViewById(R.id.test_parise2);
        animationView3 = (ImageView) findViewById(R.id.test_parise3);
        animationView4 = (ImageView) findViewById(R.id.test_parise4);
        animationView5 = (ImageView) findViewById(R.id.test_parise5);
        animationView6 = (ImageView) findViewById(R.id.test_parise6);
        animationView7 = (ImageView) findViewById(R.id.test_parise7);
        animationView8 = (ImageView) findViewById(R.id.test_parise8);
        animationView9 = (ImageView) findViewById(R.id.test_parise9);
        animationView10 = (ImageView) findViewById(R.id.test_parise10);
        animationView11 = (ImageView) findViewById(R.id.test_parise11);
        animationView12 = (ImageView) findViewById(R.id.test_parise12);
        imageViews = new ImageView[] {
                animationView,
                animationView2,
                animationView3,
                animationView4,
                animationView5,
                animationView6,
                animationView7,
                animationView8,
                animationView9,
                animationView10,
                animationView11,
                animationView12
        };
        // Runs task2 immediately and then every animationDuration milliseconds (2000), the same
        // length as one heart animation.
        timer2.schedule(task2, 0, animationDuration);



        mListViewMsgItems = (ListView) findViewById(R.id.im_msg_items);
        findViewById(R.id.qav_topbar_hangup).setOnClickListener(this);
        mShrink = (CheckBox) findViewById(R.id.qav_bottombar_shrink);
        mShrink.setOnClickListener(this);
        mShrink2 = (CheckBox) findViewById(R.id.qav_bottombar_shrink2);
        mShrink2.setOnClickListener(this);
        mMessage = (ImageButton) findViewById(R.id.qav_bottombar_message);
        mMessage.setOnClickListener(this);
        mShare = (ImageButton) findViewById(R.id.qav_bottombar_share);
        mShare.setOnClickListener(this);
        mCare = (TextView) findViewById(R.id.live_care);
        // The label starts from the followed state read in onCreate and is later changed only by
        // the follow replies in result().
        mCare.setText(isCared ? "取消关注" : "关注");
        mCare.setOnClickListener(this);
        mReport = (ImageButton)findViewById(R.id.live_report);
        mReport.setOnClickListener(this);
        mPraise = (FrameLayout) findViewById(R.id.qav_bottombar_praise);
        mPraise.setOnClickListener(this);
        findViewById(R.id.image_btn_praise).setOnClickListener(this);




        hostName = (TextView) findViewById(R.id.qav_name);

        hostName.setText(hName);
        hostAvator = (CircularImageButton) findViewById(R.id.host_head);

        mArrayListChatEntity = new ArrayList<>();
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mArrayListChatEntity, null, mSelfUserInfo);
        // The adapter holds the same list object that result() appends to, so notifyDataSetChanged
        // is enough to show new messages.
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);


        //UI优化
        findViewById(R.id.qav_bottombar_shrink).setVisibility(View.GONE);
        findViewById(R.id.qav_bottombar_shrink_relayout).setVisibility(View.GONE);
        findViewById(R.id.qav_topbar_switchcamera).setVisibility(View.GONE);
        findViewById(R.id.qav_bottombar_message).setVisibility(View.GONE);
        findViewById(R.id.live_report).setVisibility(View.VISIBLE);
        findViewById(R.id.live_care).setVisibility(View.VISIBLE);
        findViewById(R.id.qav_bottombar_praise).setVisibility(View.VISIBLE);
        findViewById(R.id.qav_bottombar_shrink2).setVisibility(View.VISIBLE);
        findViewById(R.id.qav_bottombar_shrink2_relayout).setVisibility(View.VISIBLE);


    }


    @Override
    public void onClick(View v) {
        // Tapping the praise frame only plays a heart animation; the praise image button only
        // sends a praise to the server. Hang-up finishes the screen, and onDestroy then cancels
        // both timers.
        switch (v.getId()) {
            case R.id.qav_bottombar_share:
                onShare();
                break;
            case R.id.qav_bottombar_shrink2:
                onShrink2();
                break;
            case R.id.qav_bottombar_shrink:
                onShrink();
                break;
            case R.id.qav_bottombar_praise:
                onPraiseAnimation();
                break;
            case R.id.image_btn_praise:
                onSendPraise();
                break;
            case R.id.live_care:
                onCare();
                break;
            case R.id.qav_topbar_hangup:
                this.finish();
                break;
            case R.id.live_report:
                onReport();
                break;
        }
    }

    @Override
    public void result(String response, int flag) {
       // Code 1000 replaces liveId with data.live_id; a malformed reply is only printed and leaves
       // liveId as it was.
       if (flag == 1000)
        {
            Log.d("kkkkk", response);
            try {
                JSONObject object = new JSONObject(response);
                JSONObject dataObj = object.getJSONObject("data");
                liveId = dataObj.getString("live_id");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (flag == 1001) {
            Log.d("kkkkk", response);
        } else if (flag == 1002) {
            // Code 1002 is the report reply, and success only produces a log line. Success is
            // recognised by the literal text "code":0 with no space after the colon, not by
            // parsing the JSON.
            if (response.indexOf("\"code\":0") > -1) {
                Log.d("kkkk", "举报成功");
            }
        } else if (flag == 1003) {

            // Code 1003 is the unfollow reply; only a success changes the state to not followed.
            if (response.indexOf("\"code\":0") > -1) {
                isCared = false;
                mCare.setText("关注");
            }
        } else if (flag == 1004) {
            // Code 1004 is the follow reply; a reply with code 0 or code 2 marks the host as
            // followed, and any other reply leaves the state unchanged.
            if (response.indexOf("\"code\":0") > -1) {
                isCared = true;
                mCare.setText("取消关注");
            } else if (response.indexOf("\"code\":2") > -1) {
                isCared = true;
                mCare.setText("取消关注");

            }
        } else if (flag == 1007) {
            // Gson gets CollectionAdapter registered for every List type before it decodes the
            // member list.
            Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(java.util.List.class, new CollectionAdapter()).create();
            MemberListBean bean = gson.fromJson(response, MemberListBean.class);
            mMemberAdapter.setData(bean.getData());
            mMemberAdapter.notifyDataSetChanged();
        } else if (flag == 1008) {
            // Code 1008 carries the archived room messages, which are turned into chat entries in
            // the order the server lists them.
            Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(java.util.List.class, new CollectionAdapter()).create();
            AllMessageBean allMessageBean = gson.fromJson(response, AllMessageBean.class);
            // For example, 40 archived messages set count to 40, so the scroll handler searches at
            // most the first 40 entries.
            count = allMessageBean.getData().size();
            for (int i = 0; i < allMessageBean.getData().size(); i++) {

                TIMCustomElem elem = new TIMCustomElem();
                // The body string becomes the element's bytes in the platform default charset.
                elem.setData(allMessageBean.getData().get(i).getBody().getBytes());
                elem.setDesc(UNREAD);
                final ChatEntity localMessage = new ChatEntity();
                localMessage.setElem(elem);

                // A message counts as the viewer's own when its sender id equals the signed-in
                // user's uid.
                boolean isSelf = allMessageBean.getData().get(i).getFrom_id().equals(MyApplication.uInfoBean.getData().getUid());

                localMessage.setIsSelf(isSelf);
                // created_at must be a numeric string; anything else throws NumberFormatException
                // here, and that exception is not caught.
                localMessage.setTime(Long.parseLong(allMessageBean.getData().get(i).getCreated_at()));

                localMessage.setType(TIMConversationType.Group);

                // The sender id is shown as the name, because the reply supplies no separate
                // display name.
                localMessage.setSenderName(allMessageBean.getData().get(i).getFrom_id());
                mArrayListChatEntity.add(localMessage);
            }
            mChatMsgListAdapter.notifyDataSetChanged();
            mListViewMsgItems.setVisibility(View.VISIBLE);
            // The list jumps to the first message; the timer-driven handler moves it later as
            // playback advances.
            mListViewMsgItems.setSelection(0);
        }
    }


    private void onReport() {
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with the element named dialog as its parent argument, which is
        // only used to create layout parameters because attachToRoot defaults to false when a root
        // is given.
        View view = inflater.inflate(R.layout.report_dialog, (ViewGroup) findViewById(R.id.dialog));
        final EditText editText = (EditText) view.findViewById(R.id.report_dialog_input);
        TextView cancel = (TextView) view.findViewById(R.id.report_dialog_cancel);
        TextView ok = (TextView) view.findViewById(R.id.report_dialog_ok);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() must come before setContentView, because the dialog builds its window content
        // when first shown and would otherwise replace the custom view.
        alertDialog.show();
        alertDialog.setContentView(view);
        // AlertDialog sets these flags when its own content has no text field, which would keep
        // the keyboard from opening for the custom EditText; clearing them and asking for a
        // visible soft input opens it at once.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();
                RequestNetwork requestNetwork = new RequestNetwork(VideoPlayActivity.this);
                requestNetwork.setResult(VideoPlayActivity.this);
                Map<String, String> paraMap = new HashMap<>();

                // Uses the live_id extra from the intent rather than the liveId field, which the
                // 1000 reply can replace.
                paraMap.put("live_id", VideoPlayActivity.this.getIntent().getStringExtra("live_id"));
                paraMap.put("action", "1");
                paraMap.put("reported_uid", mHostIdentifier);

                // The reason is sent exactly as typed, including an empty string; the reply comes
                // back as code 1002.
                paraMap.put("reason", s);
                requestNetwork.post("http://www.video-app.example//api/live/report",
                        paraMap, 1002);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * QAV房间测试点赞动画
     */
    private void onAnimation() {
        // Posts the animation to the main thread so that it can be triggered from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPraiseAnimation(); // 开始执行
            }
        });
    }

    Random rnd = new Random();
    Random rnd2 = new Random();
    Random rnd3 = new Random();
    ImageView[] imageViews;
    ImageView animationView, animationView2, animationView3, animationView4,
            animationView5, animationView6, animationView7, animationView8,
            animationView9, animationView10,animationView11,animationView12;
    Animation animation, animation2, animation3;
    AnimationSet set;
    /**
     * Length of one heart animation in milliseconds, and also the period of timer2.
     */
    int animationDuration = 2000;
    int[] heartDrawables = new int[] {
            R.drawable.heart1,
            R.drawable.heart2,
            R.drawable.heart3,
            R.drawable.heart4,
            R.drawable.heart5,
            R.drawable.heart6,
            R.drawable.heart7,
            R.drawable.heart8,
            R.drawable.heart9,
            R.drawable.heart10,
            R.drawable.heart11,
            R.drawable.heart12
    };
    /**
     * Counts heart animations that have started; task2 lowers it on each tick and hides the heart
     * layer once it reaches zero.
     */
    int aniNumber = 0;
    /**
     * QAV房间点赞效果
     */
    private void onPraiseAnimation() {
        // The heart rises 200 pixels and fades from opaque to clear over the full duration, while
        // it doubles in size during the first half.
        animation = new TranslateAnimation(0, 0, 0, -200);
        animation.setDuration(animationDuration);
        animation3 = new AlphaAnimation(1, 0);
        animation3.setDuration(animationDuration);
        // The horizontal pivot is a random fraction of the view's own width and the vertical pivot
        // is its centre, so each heart grows toward a slightly different side.
        animation2 = new ScaleAnimation(1, 2, 1, 2,
                Animation.RELATIVE_TO_SELF, rnd2.nextFloat(),
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(animationDuration/2);
        // true makes all three animations share the set's interpolator; a new set is built on each
        // tap, and the field only keeps the newest.
        set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(animation3);
        set.addAnimation(animation2);
        rnd.nextInt(12);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                aniNumber++;
                Log.d("jjjjj","start"+aniNumber);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("jjjjj","repeat"+aniNumber);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("jjjjj","end"+aniNumber);
                // The layer is hidden at the end only if task2 has already brought the counter
                // down to zero; otherwise a later tick of task2 hides it.
                if(aniNumber <=0 ){
                    findViewById(R.id.my_animation_layout).setVisibility(View.GONE);
                }
            }
        });
        // The layer must be visible before the animation starts, or the heart would be drawn
        // inside a hidden parent.
        findViewById(R.id.my_animation_layout).setVisibility(View.VISIBLE);
        int index = rnd3.nextInt(12);
        // An index from 0 to 11 picks one of the twelve views; starting a set on a view whose
        // heart is still moving replaces that heart's running animation.
        imageViews[index].startAnimation(set);


    }

    /**
     * 关注主播
     */
    private void onCare() {
        // The request is chosen by isCared at the time of the tap, and isCared changes only when
        // the reply arrives, so repeated taps before that send the same request again.
        RequestNetwork requestNetwork = new RequestNetwork(VideoPlayActivity.this);
        requestNetwork.setResult(VideoPlayActivity.this);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("uid", mHostIdentifier);
        if (isCared) {
            requestNetwork.post("http://www.video-app.example//user-follow/ajax-cancel-follow",
                    paraMap, 1003);
        } else {
            requestNetwork.post("http://www.video-app.example//user-follow/ajax-follow",
                    paraMap, 1004);
        }
    }

    /**
     * 分享按钮
     */
    private void onShare() {

        // Two platforms are removed from the shared controller's configuration before its panel
        // opens; the share content was prepared earlier by initShare.
        ShareUtils.mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
        ShareUtils.mController.openShare(this, false);
        sendClickToServer("3");
    }
    /**
     * Posts the current liveId and an action code; the reply comes back with code 1011, which
     * result() has no branch for, so it is dropped.
     */
    private void sendClickToServer(final String action) {
        RequestNetwork requestNetwork = new RequestNetwork(VideoPlayActivity.this);
        requestNetwork.setResult(VideoPlayActivity.this);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("live_id", liveId);
        paraMap.put("action", action);
        requestNetwork.post("http://www.video-app.example//api/live/click",
                paraMap, 1011);
    }

    /**
     * 缩小按钮
     */
    private void onShrink() {
        // When checked, hides the share button, camera switch, member list button, title bar and
        // chat list; unchecking shows the same five again.
        if (mShrink.isChecked()) {
            findViewById(R.id.qav_bottombar_share).setVisibility(View.GONE);

            findViewById(R.id.qav_topbar_switchcamera).setVisibility(View.GONE);
            findViewById(R.id.btn_member_list).setVisibility(View.GONE);
            findViewById(R.id.live_title_ral).setVisibility(View.GONE);
            findViewById(R.id.im_msg_items).setVisibility(View.GONE);
        } else {
            findViewById(R.id.qav_bottombar_share).setVisibility(View.VISIBLE);

            findViewById(R.id.qav_topbar_switchcamera).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_member_list).setVisibility(View.VISIBLE);
            findViewById(R.id.live_title_ral).setVisibility(View.VISIBLE);
            findViewById(R.id.im_msg_items).setVisibility(View.VISIBLE);
        }
    }

    private void onShrink2() {
        // Works like onShrink but hides the praise and report controls instead of the camera
        // switch.
        if (mShrink2.isChecked()) {
            findViewById(R.id.qav_bottombar_share).setVisibility(View.GONE);

            findViewById(R.id.btn_member_list).setVisibility(View.GONE);
            findViewById(R.id.live_title_ral).setVisibility(View.GONE);
            findViewById(R.id.qav_bottombar_praise).setVisibility(View.GONE);
            findViewById(R.id.live_report).setVisibility(View.GONE);
            findViewById(R.id.im_msg_items).setVisibility(View.GONE);
        } else {
            findViewById(R.id.qav_bottombar_share).setVisibility(View.VISIBLE);

            findViewById(R.id.btn_member_list).setVisibility(View.VISIBLE);
            findViewById(R.id.live_title_ral).setVisibility(View.VISIBLE);
            findViewById(R.id.qav_bottombar_praise).setVisibility(View.VISIBLE);
            findViewById(R.id.live_report).setVisibility(View.VISIBLE);
            findViewById(R.id.im_msg_items).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tap sends one praise for this room; no count is kept on this side.
     */
    private void onSendPraise() {
        // 发送点赞数
        sendPraiseToServer(roomNum);
    }

    /**
     * 发送点赞数到服务器
     */
    static void sendPraiseToServer(final int roomNum) {
        // The HTTP post runs on a new thread so it stays off the main thread; being static, the
        // method holds only roomNum and no reference to the activity. The form field praisedata
        // carries JSON such as {"roomnum":1234,"addnum":1}, and only JSONException is caught.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("roomnum", roomNum);
                    jsonObject.put("addnum", 1);
                    System.out.println(jsonObject.toString());
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("praisedata", jsonObject.toString()));
                    String strRet = HttpUtil.PostUrl("http://203.0.113.10/live_addpraise.php", params);
                    Log.e(TAG, "send praise to server return: " + strRet);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }



    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and can touch views; both the one-second task and the seek bar listener send it message 0.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //刷新界面
            Log.d("VideoPlayActivity", "player states:what" + msg.what);
            if(msg.what == 0)
            {
                // scroll the message list to the entry matching the current play position
                for (int i = 0;i<count && i<mArrayListChatEntity.size();i++){
                    if (mArrayListChatEntity.get(i).getTime()==createTime+current)
                    {
                        select = i;
                        Log.d("VideoPlayActivity", "player states:j" + select);
                        break;
                    }
                }

                Log.d("VideoPlayActivity", "player states:refresh" + select);

                // The 100 ms delay lets pending list layout finish before the selection is
                // applied; header views are added so the index refers to data rows.
                mListViewMsgItems.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListViewMsgItems.requestFocusFromTouch();
                        mListViewMsgItems.setSelection(mListViewMsgItems.getHeaderViewsCount()+select);
                    }
                }, 100);

            }

        };
    };

    /**
     * Converts the bar's progress into a fraction, for example 30 of 100 gives 0.3, and sends
     * message 0, which triggers the same chat scroll as the timer.
     */
    private SeekBar.OnSeekBarChangeListener barChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            float pro = seekBar.getProgress();
            float num = seekBar.getMax();
            float result = pro / num;
            bundle.putFloat("key", result);
            message.setData(bundle);
            message.what = 0;     //标记
            handler.sendMessage(message);


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {



        }
    };


    /**
     * Written by the player's state listener and read by the sampling task on the timer thread.
     */
    private boolean paused = false;
    /**
     * Runs on the timer's thread every second; it returns at once while paused and sends message 0
     * only after the player reports a non-zero duration.
     */
    TimerTask task=new TimerTask() {

        @Override
        public void run() {

            if(paused)
            {
                return;
            }

            duration = player.getDuration();
            current = player.getCurrentTime();

            Log.d("VideoPlayActivity", "player states:"+current+" task "+duration);

            if (duration != 0) {

                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }


        }
    };
    /**
     * A daemon timer, so its thread does not keep the process alive.
     */
    Timer timer=new Timer(true);

    Timer timer2 = new Timer();
    /**
     * Created on the main thread, so hiding the heart layer from task2's timer thread is passed
     * through here.
     */
    final Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    findViewById(R.id.my_animation_layout).setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    TimerTask task2 = new TimerTask()
    {
        @Override
        public void run() {
            // With one heart started, a tick turns the count 1 to 0, and the next tick, 2000 ms
            // later, posts the hide; a count above 1 first drops to 1, so the layer stays up for
            // at least one more tick after the latest heart.
            if (aniNumber>0)
            {
                if (aniNumber == 1){
                    aniNumber = 0;
                }else
                {
                    aniNumber = 1;
                }
            }else
            {
                Message message = new Message();
                message.what = 1;
                handler2.sendMessage(message);
            }
        }
    };

}
