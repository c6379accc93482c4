/*
 * Binds a list of PublishActBean entries to rows showing a title, place, name, price, count and
 * two remote images, and gives each row three click targets. The adapter keeps the caller's list
 * and reads it by position, both while binding and later inside the click handlers, so the list's
 * content at click time decides what opens. Each click builds a ProductBeanCom from the bean and
 * passes it to one ProductCom navigation call. The booking button and the main image pass an empty
 * user id. The avatar passes the user id that was captured when the row was bound.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.bean.PublishActBean;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.List;

public class LikeProductAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader loader;
    private DisplayImageOptions options;
    private List<PublishActBean> list;
    private ProductBeanCom mCom;

    public LikeProductAdapter(Context context, List<PublishActBean> list) {
        this.loader = ImageLoader.getInstance();
        this.context = context;
        this.list = list;
        // Every image uses the default_head_2x drawable while loading, for an empty URI and on
        // failure, and is cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of
        // 4 for ARGB_8888, so a 100x100 image takes 20,000 bytes rather than 40,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_2x)
                .showImageForEmptyUri(R.drawable.default_head_2x)
                .showImageOnFail(R.drawable.default_head_2x)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so an adapter built before data arrives shows an empty list
        // instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 makes List.get throw IndexOutOfBoundsException; a null list
        // yields null.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated, then stored as the row's
        // tag; recycled rows take them back from the tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.like_activity_list_item, null);
            holder.tv_like_person_num = (TextView) convertView.findViewById(R.id.tv_like_person_num);
            holder.tv_like_price = (TextView) convertView.findViewById(R.id.tv_like_price);
            holder.tv_like_title = (TextView) convertView.findViewById(R.id.tv_like_title);
            holder.tv_like_username = (TextView) convertView.findViewById(R.id.tv_like_username);
            holder.tv_like_place = (TextView) convertView.findViewById(R.id.tv_like_place);
            holder.iv_like_live = (ImageView) convertView.findViewById(R.id.iv_like_live);
            holder.iv_like_userhead = (ImageView) convertView.findViewById(R.id.iv_like_userhead);
            holder.tv_like_yuyue = (TextView) convertView.findViewById(R.id.tv_like_yuyue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_like_yuyue.setTag(position);
        // getView is only reached for positions below getCount, so the list is non-null and the
        // index valid here.
        final PublishActBean pBean = list.get(position);
            holder.tv_like_title.setText(pBean.getOrderState());
            holder.tv_like_place.setText(pBean.getAct_place());
            holder.tv_like_username.setText(pBean.getAct_name());
            holder.tv_like_price.setText("￥" + pBean.getAct_price());
            holder.tv_like_person_num.setText(pBean.getAct_num());
            // Each image path from the bean is appended to the fixed site prefix; a null path
            // becomes the text "null" through string concatenation.
            loader.displayImage("http://www.live-travel.example/" + pBean.getImg_orderState(), holder.iv_like_userhead, options);
            loader.displayImage("http://www.live-travel.example/" + pBean.getAct_Img(), holder.iv_like_live, options);
            // The handler captures the final position and reads the list again when clicked, so it
            // opens whatever bean sits at that index then.
            holder.tv_like_yuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishActBean pBean = list.get(position);
                    ProductBeanCom mCom = new ProductBeanCom(pBean.getPid(), pBean.getAct_Img(), pBean.getAct_Img(), "", pBean.getAct_name(), pBean.getAct_place(), pBean.getAct_title(), pBean.getAct_price(), pBean.getAct_num());
                    ProductCom.toAppointment(context, mCom);
                }
            });
            PublishActBean rowBean = list.get(position);
            // Unlike the beans built in the click handlers, this one carries the uid, passed
            // through StringUtils.checkNullString.
            mCom = new ProductBeanCom(rowBean.getPid(), rowBean.getAct_Img(), rowBean.getAct_Img(), StringUtils.checkNullString(rowBean.getUid()), rowBean.getAct_name(), rowBean.getAct_place(), rowBean.getAct_title(), rowBean.getAct_price(), rowBean.getAct_num());
            // keep this row's data for the head click; the field is overwritten by later rows
            final ProductBeanCom rowCom = mCom;
            holder.iv_like_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishActBean pBean = list.get(position);
                    ProductBeanCom pCom = new ProductBeanCom(pBean.getPid(), pBean.getAct_Img(), pBean.getAct_Img(), "", pBean.getAct_name(), pBean.getAct_place(), pBean.getAct_title(), pBean.getAct_price(), pBean.getAct_num());
                    ProductCom.toProductIntroduction(context, pCom);
                }
            });
            holder.iv_like_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductCom.toPersonalIntroduction(context, rowCom);
                }
            });

        return convertView;
    }



    /**
     * Holds the row's child views so a recycled row can be rebound without searching its view tree
     * again.
     */
    private class ViewHolder {
        ImageView iv_like_userhead;
        ImageView iv_like_live;
        TextView tv_like_person_num, tv_like_price;
        TextView tv_like_title, tv_like_yuyue;
        TextView tv_like_username, tv_like_place;
    }
}
