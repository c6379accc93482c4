/*
 * Binds FansAndFollowBean users into rows with avatar, name and a follow state, using the follow
 * layout and the same row pattern as the fans list. getView reuses rows through a ViewHolder in
 * the row tag. It then picks which of two views to show from has_followed. Both click handlers
 * switch the row to the followed view, put the tapped user's uid into the shared mCom and hand it
 * to ProductCom. The button opens the fans-and-follow screen and the avatar opens the personal
 * introduction; neither sends a request or changes the bean's flag.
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
import com.selsalor.mr.hug.bean.FansAndFollowBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.common.ProductCom;

import java.util.List;

public class FollowAdapter extends BaseAdapter{

    private Context context; //上下文
    private List<FansAndFollowBean> list;
    /**
     * Bean of the row most recently bound or clicked; each click handler re-reads it by position.
     */
    private FansAndFollowBean pBean ;

    /**
     * Holder for the row in the current getView call; overwritten on every bind.
     */
    private ViewHolder holder = null;
    private ImageLoader loader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * One ProductBeanCom shared by both click handlers; its uid is reset before every navigation.
     */
    private ProductBeanCom mCom = new ProductBeanCom();

    public FollowAdapter(Context context, List<FansAndFollowBean> list) {
        this.context = context;
        this.list = list;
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
        // A null list counts as empty and yields no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are found only when a row is first inflated; recycled rows read the holder
        // back from their tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.hug_mfollow_list_item, null);//將布局轉成view
            holder.tv_mfollow_userName = (TextView) convertView.findViewById(R.id.tv_mfollow_userName);
            holder.iv_mfollow_head_photo = (ImageView)convertView.findViewById(R.id.iv_mfollow_head_photo);
            holder.tv_mfollow_photo = (TextView)convertView.findViewById(R.id.tv_mfollow_photo);
            holder.tv_mfollow = (TextView)convertView.findViewById(R.id.tv_mfollow);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();// 重複使用的view,從Tag取出holder
        }

        holder.tv_mfollow_photo.setTag(position);
        pBean = list.get(position);

            holder.tv_mfollow_userName.setText(pBean.getUsername());
            loader.displayImage("http://www.sample-host.example/" + pBean.getAvator(), holder.iv_mfollow_head_photo, options);

            String flag = pBean.getHas_followed();
            // "0" shows tv_mfollow_photo and "1" shows tv_mfollow; any other value keeps whatever
            // visibility a recycled row had.
            if (flag.equals("0")) {
                holder.tv_mfollow_photo.setVisibility(View.VISIBLE);
                holder.tv_mfollow.setVisibility(View.GONE);
            } else if (flag.equals("1")) {
                holder.tv_mfollow.setVisibility(View.VISIBLE);
                holder.tv_mfollow_photo.setVisibility(View.GONE);
            }

            // 綁定當前行的holder，避免點擊時修改其他行
            final ViewHolder rowHolder = holder;
            // Listeners are set on every bind so that the captured position always matches the
            // row's current item.
            holder.tv_mfollow_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only visibility changes here; the bean's has_followed stays as it was, so
                    // binding this row again restores the state from the data.
                    rowHolder.tv_mfollow.setVisibility(View.VISIBLE);
                    rowHolder.tv_mfollow_photo.setVisibility(View.GONE);
                    pBean = list.get(position);
                    mCom.setUid(pBean.getUid());
                    // The uid is set first because ProductCom reads it from mCom.
                    ProductCom.toFansAndFollow(context, mCom);
                }
            });


            holder.iv_mfollow_head_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar also switches the row to the followed view before opening
                    // the introduction page.
                    rowHolder.tv_mfollow.setVisibility(View.VISIBLE);
                    rowHolder.tv_mfollow_photo.setVisibility(View.GONE);
                    pBean = list.get(position);
                    mCom.setUid(pBean.getUid());
                    ProductCom.toPersonalIntroduction(context, mCom);
                }
            });


        return convertView;
    }



    /**
     * Holds one row's four child views, saved as the row tag.
     */
    private class ViewHolder{
        ImageView iv_mfollow_head_photo;
        TextView tv_mfollow_userName;
        TextView tv_mfollow_photo;
        TextView tv_mfollow;

    }
}
