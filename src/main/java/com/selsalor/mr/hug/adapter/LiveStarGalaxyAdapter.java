/*
 * Binds LiveOnRoadBeanCom entries to list rows showing title, like, seen and share counts, user
 * name, a live or replay label, the creation time, a cover image and an avatar. Each getView call
 * reuses or inflates the row, fetches its children through BaseViewHolder.get, and rewrites all of
 * those widgets from the bean at that position. The orDataBean field is overwritten on every bind
 * and holds only the row being filled. Images load through the shared ImageLoader with one option
 * set built in the constructor.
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
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class LiveStarGalaxyAdapter extends BaseAdapter {
    private Context mContext;
    private RequestNetwork requestNetwork;
    private ImageLoader loader;
    private LiveOnRoadBeanCom orDataBean;
    private DisplayImageOptions options;
    private List<LiveOnRoadBeanCom> orDataBeans;

    public LiveStarGalaxyAdapter(Context mContext, List<LiveOnRoadBeanCom> orDataBeans) {
        this.loader = ImageLoader.getInstance();
        this.mContext = mContext;
        this.orDataBeans = orDataBeans;
        // Placeholder drawable for loading, empty URI and failure, with memory and disk caching
        // and 2-byte RGB_565 pixels.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_2x)
                .showImageForEmptyUri(R.drawable.default_head_2x)
                .showImageOnFail(R.drawable.default_head_2x).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView only runs for valid positions of a non-null list.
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
        // A row is inflated only when no recycled view is offered.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.on_road_list_item, null);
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

        if (orDataBeans.size() > 0 && orDataBeans != null) {
            orDataBean = orDataBeans.get(position);

                tv_title.setText(orDataBean.getTitle());
                tv_like_num.setText(orDataBean.getLike_num());
                tv_eye_num.setText(orDataBean.getSeen_num());
                tv_share_num.setText(orDataBean.getShare_num());
                tv_user_name.setText(orDataBean.getUsername());
                // Only the exact status "1" shows the live label; every other value shows replay,
                // and a null status throws NullPointerException.
                if (orDataBean.getStatus().equals("1")) {
                    iv_road_state.setText(R.string.str_live);
                } else {
                    iv_road_state.setText(R.string.str_replay);

                }
                // created_at is parsed without an emptiness check, so an empty or null value, or
                // one above 2147483647, throws NumberFormatException.
                String str_time = TimeUtils.formatTime(Integer.parseInt(orDataBean.getCreated_at()));
                tv_time.setText(str_time);
                // The cover path is always appended to the fixed site prefix.
                loader.displayImage("http://www.live-travel.example/"+orDataBean.getSurface_url(), iv_over, options);
                String avatorString = orDataBean.getAvator();
                // An avatar beginning with "h" is loaded as a full address; any other value, such
                // as "img/a.jpg", gets the site prefix first.
                if (avatorString.startsWith("h")) {
                    loader.displayImage(avatorString, iv_user_head, options);
                } else {
                    loader.displayImage("http://www.live-travel.example/"+avatorString, iv_user_head, options);
                }

        }
        return convertView;
    }

}
