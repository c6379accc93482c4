/*
 * Shows OnRoadBean.DataBean entries as rows of a broadcast list: title, counts, creation time, a
 * live or replay label, a cover image and the owner's name and avatar. Rows are recycled, and each
 * bind fetches the child views through BaseViewHolder.get. Cover and avatar images load
 * asynchronously through the ImageLoader singleton with one shared options object.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.OnRoadBean;
import com.selsalor.mr.hug.fragment.AttentionFragment;
import com.selsalor.mr.hug.util.HttpUtil;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class FollowLiveAdapter extends BaseAdapter {
    private Context mContext;
    private List<OnRoadBean.DataBean> orDataBeans;
    /**
     * Item bound most recently by getView.
     */
    private OnRoadBean.DataBean orDataBean;
    private ImageLoader loader = ImageLoader.getInstance();
    /**
     * Built once in the constructor; the same default head image stands in for both cover and
     * avatar while loading, for empty URIs and on failure.
     */
    private DisplayImageOptions options;
    private RequestNetwork requestNetwork;


    public FollowLiveAdapter(Context context, List<OnRoadBean.DataBean> orDataBeans) {
        mContext = context;
        // The list is kept by reference, so getCount reads its current size on each call.
        this.orDataBeans = orDataBeans;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_2x) // 設置圖片在下載期間顯示的圖片
                .showImageForEmptyUri(R.drawable.default_head_2x)// 設置圖片Uri為空或是錯誤的時候顯示的圖片
                .showImageOnFail(R.drawable.default_head_2x) // 設置圖片加載或解碼過程中發生錯誤顯示的圖片
                .cacheInMemory(true) // 設置下載的圖片是否緩存在內存中
                .cacheOnDisk(true) // 設置下載的圖片是否緩存在SD卡中
                .considerExifParams(true) // 是否考慮JPEG圖像EXIF參數（旋轉，翻轉）
                .bitmapConfig(Bitmap.Config.RGB_565) // 設置圖片的解碼類型
                .build(); // 構建完成
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any.
        return orDataBeans == null ? 0 : orDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return orDataBeans == null ? null : orDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed; otherwise the old row is rebound
        // with this position's data.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.on_road_list_item, null);
        }

        // Every bind fetches all ten child views by id through BaseViewHolder.get.
        RelativeLayout layout = BaseViewHolder.get(convertView, R.id.rl_road_live);
        TextView tv_title = BaseViewHolder.get(convertView, R.id.tv_road_title);
        TextView tv_time = BaseViewHolder.get(convertView, R.id.tv_road_time);
        TextView tv_like_num = BaseViewHolder.get(convertView, R.id.tv_road_like_num);
        TextView tv_share_num = BaseViewHolder.get(convertView, R.id.tv_road_share_num);
        TextView tv_eye_num = BaseViewHolder.get(convertView, R.id.tv_road_eyeLive_num);
        ImageView iv_over = BaseViewHolder.get(convertView, R.id.iv_road_live);
        TextView tv_user_name = BaseViewHolder.get(convertView, R.id.tv_road_username);
        TextView iv_road_state = BaseViewHolder.get(convertView, R.id.iv_road_state);
        ImageView iv_user_head = BaseViewHolder.get(convertView, R.id.iv_road_userhead);

        if (orDataBeans.size() > 0 && orDataBeans != null) {
            orDataBean = orDataBeans.get(position);
                // Text fields come from this bean; the user name and avatar come from its nested U
                // object.
                tv_title.setText(orDataBean.getMain_title());
                tv_like_num.setText(orDataBean.getLike_num());
                tv_eye_num.setText(orDataBean.getSeen_num());
                tv_share_num.setText(orDataBean.getShare_num());
                tv_user_name.setText(orDataBean.getU().getUsername());
                // A status of "1" shows the str_live label, and every other status shows
                // str_replay.
                if (orDataBean.getStatus().equals("1")) {
                    iv_road_state.setText(R.string.str_live);
                } else {
                    iv_road_state.setText(R.string.str_replay);
                }

                // created_at must be a numeric string: Integer.parseInt throws
                // NumberFormatException for non-numeric text or a value outside int range before
                // TimeUtils formats it.
                String str_time = TimeUtils.formatTime(Integer.parseInt(orDataBean.getCreated_at()));
                tv_time.setText(str_time);
                // The cover path is always joined to the host prefix.
                loader.displayImage("http://www.sample-host.example/" + orDataBean.getSurface_url(), iv_over, options);
                String avatorString = orDataBean.getU().getAvator();
                // An avatar string beginning with h is passed unchanged, as with an https address;
                // any other value, e.g. uploads/a.png, is joined to the host prefix.
                if (avatorString.startsWith("h")) {
                    loader.displayImage(avatorString, iv_user_head, options);
                } else {
                    loader.displayImage("http://www.sample-host.example/" + avatorString, iv_user_head, options);
                }
        }

        return convertView;
    }

    private void startDisplayVideo(String live_id) {

        requestNetwork = new RequestNetwork(mContext);
        requestNetwork.setResult((RequestNetwork.MyResult) mContext);
        if (HttpUtil.hasInternet((Activity) mContext)) {
            Toast.makeText(mContext, R.string.interface_initialization, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, R.string.notify_no_network, Toast.LENGTH_LONG).show();
        }
        AttentionFragment.liveBean = orDataBean;
        requestNetwork.get("http://www.sample-host.example//api/live/view?live_id="
                + live_id, 1);

    }
}
