/*
 * Binds a list of FansAndFollowBean users into rows showing avatar, name and a follow control.
 * getView reuses recycled rows through a ViewHolder kept in the row tag. It sets the name, loads
 * the avatar, and shows either the follow button or the followed label according to has_followed.
 * Tapping the follow button flips the row to followed, records "1" in the bean and submits the
 * follow for that uid; tapping the avatar opens the user's introduction page via ProductCom. The
 * holder, pBean and mCom fields are shared by all rows and overwritten on each bind or click.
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

public class FansAdapter extends BaseAdapter {

    private Context context; //上下文
    private List<FansAndFollowBean> list;
    /**
     * Bean of the row most recently bound or clicked; rewritten by getView and by each click
     * handler.
     */
    private FansAndFollowBean pBean ;

    /**
     * Holder of the row being bound in the current getView call only; click handlers use their own
     * captured copy.
     */
    private ViewHolder holder;
    private ImageLoader loader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * A single ProductBeanCom reused for every navigation; its uid is overwritten just before each
     * use.
     */
    private ProductBeanCom mCom = new ProductBeanCom();

    public FansAdapter(Context context, List<FansAndFollowBean> list) {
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
        // A null list counts as empty, so no rows are drawn.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the row positions.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row looks up its child views; a recycled row takes the holder
        // saved in its tag, which avoids repeated findViewById calls.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.hug_mfans_list_item, null);//將布局轉成view
            holder.tv_mfans_userName = (TextView) convertView.findViewById(R.id.tv_mfans_userName);
            holder.iv_mfans_head_photo = (ImageView)convertView.findViewById(R.id.iv_mfans_head_photo);
            holder.tv_mfans_photo = (TextView)convertView.findViewById(R.id.tv_mfans_photo);
            holder.tv_mfans = (TextView)convertView.findViewById(R.id.tv_mfans);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();// 重複使用的view,從Tag取出holder
        }

        holder.tv_mfans_photo.setTag(position);
        pBean = list.get(position);

            mCom.setUid(pBean.getUid());
            holder.tv_mfans_userName.setText(pBean.getUsername());
            loader.displayImage("http://www.sample-host.example/" + pBean.getAvator(), holder.iv_mfans_head_photo, options);
            String flag = pBean.getHas_followed();
            // "0" shows the follow button and "1" the followed label; any other value leaves both
            // views as a recycled row last had them.
            if (flag.equals("0")) {
                holder.tv_mfans_photo.setVisibility(View.VISIBLE);
                holder.tv_mfans.setVisibility(View.GONE);
            } else if (flag.equals("1")) {
                holder.tv_mfans.setVisibility(View.VISIBLE);
                holder.tv_mfans_photo.setVisibility(View.GONE);
            }

            // 綁定當前行的holder，避免點擊時修改其他行
            final ViewHolder rowHolder = holder;
            // The listener is replaced on every bind and captures the current position, so a
            // recycled row acts on the item it now shows.
            holder.tv_mfans_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowHolder.tv_mfans.setVisibility(View.VISIBLE);
                    rowHolder.tv_mfans_photo.setVisibility(View.GONE);
                    pBean = list.get(position);
                    // Storing "1" in the bean keeps the followed state when this row scrolls away
                    // and is bound again.
                    pBean.setHas_followed("1");
                    RequestNetworkUtils m_RequestNetworkUtils = new RequestNetworkUtils();
                    // Sends the follow for this user's uid; the views were already switched to
                    // followed before this call.
                    m_RequestNetworkUtils.SubmitFollow(context,pBean.getUid());

                }
            });

            holder.iv_mfans_head_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pBean = list.get(position);
                    // The uid is set on the shared mCom right before navigating, so the page opens
                    // for the tapped row's user.
                    mCom.setUid(pBean.getUid());
                    ProductCom.toPersonalIntroduction(context, mCom);
                }
            });


        return convertView;
    }



    /**
     * Caches the four child views of one row and is stored as that row's tag.
     */
    private class ViewHolder{
        ImageView iv_mfans_head_photo;
        TextView tv_mfans_userName;
        TextView tv_mfans_photo;
        TextView tv_mfans;

    }

}
