/*
 * Fills list rows with LiveOnRoadBeanCom entries: title, like, seen and share counts, user name,
 * place, a live or replay label, created and updated times, a cover image and an avatar. Each
 * getView call reuses or inflates the row, fetches each child through BaseViewHolder.get, and
 * writes every one of those widgets again, so a recycled row shows none of its previous item's
 * text. The orDataBean field is overwritten on each bind and serves as a working variable for the
 * current row. Image loading goes through the shared ImageLoader instance with one set of display
 * options built in the constructor.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.LiveOnRoadBeanCom;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class LiveOnRoadAdapter extends BaseAdapter {
    private Context mContext;
    private RequestNetwork requestNetwork;
    private ImageLoader loader;
    private LiveOnRoadBeanCom orDataBean;
    private DisplayImageOptions options;
    private List<LiveOnRoadBeanCom> orDataBeans;

    public LiveOnRoadAdapter(Context mContext, List<LiveOnRoadBeanCom> orDataBeans) {
        this.loader = ImageLoader.getInstance();
        this.mContext = mContext;
        this.orDataBeans = orDataBeans;
        // One shared option set: the default_head_2x drawable for loading, empty URI and failure,
        // memory and disk caching, EXIF rotation, and 2-byte RGB_565 pixels.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_2x)
                .showImageForEmptyUri(R.drawable.default_head_2x)
                .showImageOnFail(R.drawable.default_head_2x).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView is never called for it.
        return orDataBeans == null ? 0 : orDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return orDataBeans == null ? null : orDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no view to reuse; otherwise the old row is
        // rebound in place.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sun_fragment_list_item, null);
        }
        RelativeLayout layout = (RelativeLayout) BaseViewHolder.get(convertView, R.id.rl_road_live);
        TextView tv_title = (TextView) BaseViewHolder.get(convertView, R.id.tv_road_title);
        TextView tv_time = (TextView) BaseViewHolder.get(convertView, R.id.tv_road_time);
        TextView tv_like_num = (TextView) BaseViewHolder.get(convertView, R.id.tv_road_like_num);
        TextView tv_share_num = (TextView) BaseViewHolder.get(convertView, R.id.tv_road_share_num);
        TextView tv_eye_num = (TextView) BaseViewHolder.get(convertView, R.id.tv_road_eyeLive_num);
        ImageView iv_over = (ImageView) BaseViewHolder.get(convertView, R.id.iv_road_live);
        TextView tv_user_name = (TextView) BaseViewHolder.get(convertView, R.id.tv_road_username);
        TextView iv_road_state = (TextView) BaseViewHolder.get(convertView, R.id.iv_road_state);
        ImageView iv_user_head = (ImageView) BaseViewHolder.get(convertView, R.id.iv_road_userhead);
        View iv_line1 = BaseViewHolder.get(convertView, R.id.view_up);
        TextView tv_update_time = (TextView) BaseViewHolder.get(convertView, R.id.tv_xq_time);
        TextView tv_xq_place = (TextView) BaseViewHolder.get(convertView, R.id.tv_xq_place);
        // The list is read by the current position, which getView only receives below getCount.
        if (orDataBeans.size() > 0 && orDataBeans != null) {
            orDataBean = orDataBeans.get(position);
                // The top divider is hidden for the first row and shown explicitly for the others,
                // because a recycled view may come from row 0 with the divider still GONE.
                if (position == 0) {
                    iv_line1.setVisibility(View.GONE);
                } else {
                    iv_line1.setVisibility(View.VISIBLE);
                }
                tv_title.setText(orDataBean.getTitle());
                tv_like_num.setText(orDataBean.getLike_num());
                tv_eye_num.setText(orDataBean.getSeen_num());
                tv_share_num.setText(orDataBean.getShare_num());
                tv_user_name.setText(orDataBean.getUsername());
                tv_xq_place.setText(orDataBean.getLive_place());
                // Only the exact status "1" gets the live label; any other value, including "0" or
                // an empty string, gets the replay label, and a null status throws
                // NullPointerException.
                if (orDataBean.getStatus().equals("1")) {
                    iv_road_state.setText(R.string.str_live);
                } else {
                    iv_road_state.setText(R.string.str_replay);

                }
                String str_time = orDataBean.getCreated_at();
                str_time = StringUtils.checkNullString(str_time);
                // An empty time is shown empty. Otherwise the value must be a decimal
                // integer of at most 2147483647, or parseInt throws NumberFormatException.
                if (!str_time.equals("")) {
                    str_time = TimeUtils.formatTime(Integer.parseInt(str_time));
                }
                tv_time.setText(str_time);
                String str_update_time = orDataBean.getUpdate_at();
                str_update_time = StringUtils.checkNullString(str_update_time);
                // Same rule as the created time: an empty value stays empty, anything else must
                // parse as an int before formatting.
                if (!str_update_time.equals("")) {
                    str_update_time = TimeUtils.formatTime(Integer.parseInt(str_update_time));
                }
                tv_update_time.setText(str_update_time);
                // The cover path is always treated as relative and appended to the site prefix.
                loader.displayImage("http://www.live-travel.example/" + orDataBean.getSurface_url(), iv_over, options);
                String avatorString = orDataBean.getAvator();
                // An avatar value beginning with "h", such as a full http address, is loaded as
                // given; any other value, for example "img/a.jpg", is appended to the site prefix.
                if (avatorString.startsWith("h")) {
                    loader.displayImage(avatorString, iv_user_head, options);
                } else {
                    loader.displayImage("http://www.live-travel.example/" + avatorString, iv_user_head, options);
                }

        }
        return convertView;
    }

}
