/*
 * Binds LiveOnRoadScheduleBean entries to schedule rows: time, place, title, user name and avatar,
 * plus start controls whose visibility depends on ownership and playability. Each getView call
 * looks up the row's children through BaseViewHolder.get and sets their content from the bean at
 * that position. The row's start control then gets a click handler. That handler writes the item's
 * schedule and theme ids into the shared MyApplication.starLiveBean and opens ReleaseLiveActivity,
 * which can read them there. The orDataBean field is overwritten both by binding and by clicks, so
 * it only ever holds the item most recently touched.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.ReleaseLiveActivity;
import com.selsalor.mr.hug.bean.LiveOnRoadScheduleBean;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class LiveOnRoadScheduleAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader loader;
    private LiveOnRoadScheduleBean orDataBean;
    private DisplayImageOptions options;
    private List<LiveOnRoadScheduleBean> orDataBeans;

    public LiveOnRoadScheduleAdapter(Context mContext, List<LiveOnRoadScheduleBean> orDataBeans) {
        this.loader = ImageLoader.getInstance();
        this.mContext = mContext;
        this.orDataBeans = orDataBeans;
        // Placeholder, caching and RGB_565 settings shared by every avatar this adapter loads.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_2x)
                .showImageForEmptyUri(R.drawable.default_head_2x)
                .showImageOnFail(R.drawable.default_head_2x).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView is not reached and the list reads below stay
        // valid.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sun_fragment_person_list_item, null);
        }
        TextView tv_xq_time1 = (TextView) BaseViewHolder.get(convertView, R.id.tv_xq_time1);
        TextView tv_xq_place1 = (TextView) BaseViewHolder.get(convertView, R.id.tv_xq_place1);
        TextView tv_xq_start = (TextView) BaseViewHolder.get(convertView, R.id.tv_xq_start);
        TextView tv_xq_start2 = (TextView) BaseViewHolder.get(convertView, R.id.tv_xq_start2);
        TextView tv_xq_name = (TextView) BaseViewHolder.get(convertView, R.id.tv_xq_name);
        TextView tv_xq_title = (TextView) BaseViewHolder.get(convertView, R.id.tv_xq_title);
        View view_up1 = BaseViewHolder.get(convertView, R.id.view_up1);
        TextView tv_wonderful = (TextView) BaseViewHolder.get(convertView, R.id.tv_wonderful);
        ImageView iv_xq_head = (ImageView) BaseViewHolder.get(convertView, R.id.iv_xq_head);
        if (orDataBeans.size() > 0 && orDataBeans != null) {
            orDataBean = orDataBeans.get(position);
                // The view_up1 view is made visible for the first row; other positions leave it as
                // the layout or an earlier bind set it.
                if (position == 0) {
                    view_up1.setVisibility(View.VISIBLE);
                }
                tv_xq_place1.setText(orDataBean.getLive_place());
                tv_xq_name.setText(orDataBean.getMain_title());
                tv_xq_title.setText(orDataBean.getMain_title());
                tv_xq_name.setText(orDataBean.getUsername());
                Long sy_time = Long.valueOf(Integer.parseInt(orDataBean.getSchedule_time()));
                // When is_mine is 0, the wonderful label and both start controls are hidden.
                // Otherwise the wonderful label shows and exactly one start control is visible:
                // tv_xq_start when can_play is 1, and tv_xq_start2 for any other value.
                if (orDataBean.getIs_mine() == 0) {
                    tv_wonderful.setVisibility(View.GONE);
                    tv_xq_start.setVisibility(View.GONE);
                    tv_xq_start2.setVisibility(View.GONE);
                } else {
                    tv_wonderful.setVisibility(View.VISIBLE);
                    if (orDataBean.getCan_play() == 1) {
                        tv_xq_start.setVisibility(View.VISIBLE);
                        tv_xq_start2.setVisibility(View.GONE);
                    } else {
                        tv_xq_start2.setVisibility(View.VISIBLE);
                        tv_xq_start.setVisibility(View.GONE);
                    }
                }
                // schedule_time must be a decimal integer no larger than 2147483647, or parseInt
                // throws NumberFormatException and the row fails to bind.
                String str_time = TimeUtils.formatTime(Integer.parseInt(orDataBean.getSchedule_time()));
                tv_xq_time1.setText(str_time);
                // An avatar beginning with "h" is used as a full address as given; any other value
                // is appended to the site prefix.
                String avatorString = orDataBean.getAvator();
                if (avatorString.startsWith("h")) {
                    loader.displayImage(avatorString, iv_xq_head, options);
                } else {
                    loader.displayImage("http://www.live-travel.example/" + avatorString, iv_xq_head, options);
                }
        }


        // Attached on every bind. The item is fetched by position at click time.
        tv_xq_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading by position at click time means the ids come from whatever item holds
                // that index when the tap happens.
                orDataBean = orDataBeans.get(position);
                // The category, schedule and theme ids are written into the shared
                // MyApplication.starLiveBean before the activity starts, so they must be set by
                // the time it is launched.
                MyApplication.starLiveBean.setCategory_id("2");
                MyApplication.starLiveBean.setSchedule_id(orDataBean.getSchedule_id());
                MyApplication.starLiveBean.setTheme_id(orDataBean.getTheme_id());
                LogUtil.logI("银河系参数： 2 Schedule_id:" + orDataBean.getSchedule_id() + " Theme_id:" + orDataBean.getTheme_id());
                Intent intent = new Intent();
                // mContext is cast to Activity here, so the adapter must be built with an Activity
                // context or this click throws ClassCastException.
                intent.setClass((Activity) mContext, ReleaseLiveActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

}
