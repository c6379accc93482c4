/*
 * Feeds a two-level expandable list: each group row shows a title from list, and each child row
 * shows a user's name, people count, time and avatar from the matching inner list of grouplist.
 * The framework first asks getGroupCount and getChildrenCount for sizes. It then calls
 * getGroupView and getChildView for each visible row, which inflate a layout and bind data by
 * index. Both lists are read with the same group position, so they must stay aligned. Avatars load
 * asynchronously through the shared ImageLoader singleton with the options built below.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ExpandListInfoBean;
import com.selsalor.mr.hug.bean.ExpandTitleBean;

import java.util.List;

public class ExpandListViewAdapter extends BaseExpandableListAdapter{
    private Context context;
    /**
     * Group titles: entry i labels group i, so this list needs at least as many entries as
     * grouplist.
     */
    private List<ExpandTitleBean> list;
    /**
     * Child data per group: grouplist.get(i) holds the rows shown under group i, and the outer
     * size sets the group count.
     */
    private List<List<ExpandListInfoBean>> grouplist;

    private ImageLoader loader = ImageLoader.getInstance();
    /**
     * Prefix joined with each child's head path to form the avatar URL.
     */
    private String webURL   = "http://www.sample-host.example/";

    /**
     * One options object is shared by every child row; RGB_565 stores 2 bytes per pixel instead of
     * ARGB_8888's 4, dropping alpha to halve bitmap memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head_2x) // 設置圖片在下載期間顯示的圖片
            .showImageForEmptyUri(R.drawable.default_head_2x)// 設置圖片Uri為空或是錯誤的時候顯示的圖片
            .showImageOnFail(R.drawable.default_head_2x) // 設置圖片加載或解碼過程中發生錯誤顯示的圖片
            .cacheInMemory(true) // 設置下載的圖片是否緩存在內存中
            .cacheOnDisk(true) // 設置下載的圖片是否緩存在SD卡中
            .considerExifParams(true) // 是否考慮JPEG圖像EXIF參數（旋轉，翻轉）
            .bitmapConfig(Bitmap.Config.RGB_565) // 設置圖片的解碼類型
            .build();

    public ExpandListViewAdapter(Context context, List<ExpandTitleBean> list, List<List<ExpandListInfoBean>> grouplist) {
        this.context = context;
        this.list = list;
        this.grouplist = grouplist;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from grouplist, not from the title list; an empty grouplist yields
        // 0, and a null one throws here.
        return grouplist.size() == 0 ? 0 :grouplist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Size of that group's inner list; an empty inner list gives a group that expands to
        // nothing.
        return grouplist.get(groupPosition).size() == 0 ? 0: grouplist.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's list of child beans itself, not its ExpandTitleBean title.
        return grouplist.get(groupPosition) == null ? null : grouplist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return grouplist.get(groupPosition).get(childPosition) == null ? null : grouplist.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id equals the position, so group 3 gets id 3.
        return groupPosition == 0 ? 0: groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child index is used, so the third child of any group gets id 2.
        return childPosition == 0 ? 0:childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // A new group row is inflated on every call; the passed convertView is replaced, not
        // reused.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.expand_group, null);
        TextView textView = (TextView)convertView.findViewById(R.id.name);
        // The title is read from list at the index used for grouplist; if list is shorter, this
        // throws IndexOutOfBoundsException.
        textView.setText(list.get(groupPosition).getActTitle());
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.expand_childview, null);
        TextView tv_ex_username      = (TextView)convertView.findViewById(R.id.tv_ex_username);
        TextView tv_ex_people_num    = (TextView)convertView.findViewById(R.id.tv_ex_people_num);
        TextView tv_ex_time          = (TextView)convertView.findViewById(R.id.tv_ex_time);
        ImageView iv_ex_headphoto    = (ImageView)convertView.findViewById(R.id.iv_ex_headphoto);

        // Both positions select one bean, which supplies all four displayed fields.
        ExpandListInfoBean m_ExpandListInfoBean = grouplist.get(groupPosition).get(childPosition);
        tv_ex_username.setText(m_ExpandListInfoBean.getUserName());
        tv_ex_people_num.setText(m_ExpandListInfoBean.getUserNum());
        tv_ex_time.setText(m_ExpandListInfoBean.getActTime());
        // The URL is webURL followed by the head path, e.g. a head of img/a.png is fetched from
        // webURL plus img/a.png; while loading, or if it is empty or fails, default_head_2x shows.
        loader.displayImage(webURL + m_ExpandListInfoBean.getUserHead(), iv_ex_headphoto, options);
        return convertView;

    }

    /**
     * 子节点是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView deliver child click events for every row.
        return true;

    }

}
