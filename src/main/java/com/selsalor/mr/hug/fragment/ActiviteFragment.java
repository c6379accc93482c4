/*
 * Builds the featured travel screen. On view creation it inflates a header and a footer, then
 * posts three requests to the travel API, one each for the index, the destination regions and the
 * product categories, and result() routes each reply by its request code. The index reply fills
 * the banner, the story list, the hot grid and the sectioned product list, which carries the
 * header and the footer. The category reply fills the category grid inside the header. One shared
 * ViewHolderBanner keeps the views of both header and footer, and click handlers open product,
 * personal or category screens from the parsed data.
 */
package com.selsalor.mr.hug.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.ActiviteArrowTypeActivity;
import com.selsalor.mr.hug.activity.ActiviteInfoWebView;
import com.selsalor.mr.hug.adapter.ActiviteArrowtSectionedAdapter;
import com.selsalor.mr.hug.adapter.ActiviteHotAdapter;
import com.selsalor.mr.hug.adapter.ActiviteStoryAdapter;
import com.selsalor.mr.hug.adapter.ActiviteTourismItemAdapter;
import com.selsalor.mr.hug.bean.ActivityArrowBean;
import com.selsalor.mr.hug.bean.ActivityIndexCategoryBean;
import com.selsalor.mr.hug.bean.ActivityIndexProductBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.httpdata.ActiviteProductCategoryData;
import com.selsalor.mr.hug.httpdata.ActiviteProductIndexData;
import com.selsalor.mr.hug.httpdata.ActiviteProductRegionData;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugins.za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import plugins.za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * 我的旅游(精选)
 */
public class ActiviteFragment extends Fragment implements RequestNetwork.MyResult {

    /**
     * Root view inflated in onCreateView; initArrowActivityUI looks up the sectioned list inside
     * it.
     */
    private View view;
    /**
     * Header and footer are kept across onCreateView calls; initView inflates each only while it
     * is still null and otherwise recovers the shared holder from its tag.
     */
    private View headView;
    private View footView;
    /**
     * Assigned only in initArrowActivityUI, so it stays null until an index reply with a non-null
     * arrow list has been handled.
     */
    private PinnedHeaderListView pinnedHeaderListView;

    /**
     * Created in initActivite and reused by the two later requests, with this fragment registered
     * as the result callback.
     */
    private RequestNetwork requestNetwork;
    /**
     * A single holder covers views from both the header and the footer layouts.
     */
    private ViewHolderBanner holder;
    private DisplayImageOptions options;
    private ImageLoader loader = ImageLoader.getInstance();

    /*热门数据*/
    private ActiviteHotAdapter mHotAdapter;
    /**
     * Category grid adapter, replaced on every category reply.
     */
    private ActiviteTourismItemAdapter adapter;

    /*分类产品数据*/
    private ListView storyListView;
    /**
     * Product of the first banner, built in initBannerUI; the banner click listeners read this
     * field at click time, not when they are set.
     */
    private ProductBeanCom mCom;

    // 首页数据结构模型
    private ActiviteProductIndexData m_ProductIndex = new ActiviteProductIndexData();
    //产品分类数据结构模型
    private ActiviteProductCategoryData m_ProductCategory = new ActiviteProductCategoryData();
    /**
     * Filled by the region reply, flag 1002.
     */
    private ActiviteProductRegionData m_ProductRegion = new ActiviteProductRegionData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_activite, container, false);
        // Must run before the requests, since their replies write into the holder's views.
        initView();

        // initActivite creates requestNetwork, so it has to precede the two requests that reuse
        // it; codes are 1001 index, 1003 category, 1002 region.
        initActivite();
        initProductCategory();
        initProductRegion();

        return view;
    }

    /**
     * 创建数据请求对象
     */
    private void initActivite() {
        requestNetwork = new RequestNetwork(getActivity());
        // Replies come back through result(), tagged with the code passed as the last argument of
        // post.
        requestNetwork.setResult(this);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("device_id", "");
        requestNetwork.post(
                "http://www.travel-host.example//api/product/index?app_version=1.0&device_id=&os_version=9.2.1",
                paraMap, 1001);

    }

    /**
     * 请求产品分类数据
     */
    private void initProductCategory() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("device_id", "");
        requestNetwork.post(
                "http://www.travel-host.example//api/filter/category?app_version=1.0&device_id=&os_version=9.2.1",
                paraMap, 1003);
    }

    //目的地
    private void initProductRegion() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("device_id", "");
        requestNetwork.post(
                "http://www.travel-host.example//api/filter/region?app_version=1.0&device_id=&os_version=9.2.1",
                paraMap, 1002);
    }


    /**
     * 执行请求结果数据
     * response 结果数据
     * flag 标识从那个地方数据
     */
    @Override
    public void result(String response, int flag) {
        // Each code picks one parser and its views, e.g. a reply tagged 1003 parses categories and
        // only rebuilds the category grid.
        switch (flag) {
            case 1001:
                LogUtil.logI(flag + "---------->" + "jsonResult " + response);
                // 解析数据
                m_ProductIndex.ActivityIndexProduct(response);
                // A failed answer leaves nothing parsed to show.
                if (m_ProductIndex.getListArrow() == null) {
                    break;
                }

                // Banner, story and hot views live in the header and footer, which become visible
                // once initArrowActivityUI attaches them to the list.
                initBannerUI();
                initStoryUI();
                initHotUI();

                // Runs last: it attaches header and footer, sets the sectioned adapter, then
                // builds click mappings from the same arrow list.
                initArrowActivityUI();

                break;
            case 1002:
                LogUtil.logI(flag + "---------->" + "jsonResult " + response);
                //目的地
                m_ProductRegion.ActivityRegion(response);
                break;

            case 1003:
                LogUtil.logI(flag + "---------->" + "jsonResult " + response);
                // 产品类别数据
                m_ProductCategory.ActiviteCategory(response);
                // The category grid lives in the header built by initView, so this branch does not
                // need the index reply first.
                initProductCategoryUI();
                break;

            default:

                break;
        }

    }

    /**
     * Called from initArrowActivityUI after the sectioned adapter is set, so the mappings match
     * the arrow list the adapter shows.
     */
    private void setListener(){
        setProductClickListener();//分类里的产品点击
        setCategoryProductClickListener();

    }

    private void setCategoryProductClickListener() {

    }

    //分类里的产品点击
    private void setProductClickListener(){
        // titles keeps the section order of getListArrow(), so section n maps to titles.get(n);
        // the two maps then find that section's category and products by its title.
        final List<String> titles = new ArrayList<String>();
        final Map<String, List<ActivityArrowBean.DataBean>> titleProducts = new HashMap<>();
        final Map<String, ActivityArrowBean.CategoryBean> titlesDatas = new HashMap<>();
        for(ActivityArrowBean m_ArrowBean: m_ProductIndex.getListArrow()){
            ActivityArrowBean.CategoryBean m_CategoryBean = m_ArrowBean.getCategory();
            String title = m_CategoryBean.getCategory();
            List<ActivityArrowBean.DataBean> m_listDataBean = m_ArrowBean.getData();
            titles.add(title);
            titlesDatas.put(title,m_CategoryBean);
            titleProducts.put(title, m_listDataBean);
        }
        pinnedHeaderListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long
                    id) {
                // 减去头布局所占的一行
                int i = rawPosition - 1;
                // rawPosition counts the header view as row 0, so i is the row inside the
                // sectioned adapter; e.g. raw 1 becomes i 0, the first section's header row. Any
                // exception from the lookup is logged and the click is dropped.
                try {
                    SectionedBaseAdapter adapter;
                    // Once header or footer views are added, ListView wraps its adapter in a
                    // HeaderViewListAdapter, so the sectioned adapter is unwrapped before mapping
                    // positions.
                    if (adapterView.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
                        HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter)
                                adapterView.getAdapter();
                        adapter = (ActiviteArrowtSectionedAdapter) wrapperAdapter.getWrappedAdapter();
                    } else {
                        adapter = (ActiviteArrowtSectionedAdapter) adapterView.getAdapter();
                    }
                    int section = adapter.getSectionForPosition(i);
                    int position = adapter.getPositionInSectionForPosition(i);
                    // A position of -1 is treated as a section's own header row and opens the
                    // category screen; any other negative value is clamped to the first item.
                    if (position == -1) {
                        onSectionClick(adapterView, view, section, id);
                    } else {
                        if (position < 0) {
                            position = 0;
                        }
                        onItemClick(adapterView, view, section, position, id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logE("<Error>onItemClick  -->" + e.getMessage());
                }
            }


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int
                    position, long id) {
                try {
                    // The section picks a title, the title picks its product list, and the
                    // in-section position picks the product; any failure on the way is logged in
                    // the catch below.
                    ActivityArrowBean.DataBean m_DataBean = titleProducts.get(titles.get(section)).get(position);
                    int pid = m_DataBean.getProduct().getPid();

                    // The product page reads the product as a Serializable under "pbcom".
                    ProductCom.toProductIntroduction(getActivity(), new ProductBeanCom(pid + "",
                            m_DataBean.getProduct().getIndex_img_url(), m_DataBean.getUser().getAvator(),
                            m_DataBean.getUser().getUid(), m_DataBean.getUser().getUsername(),
                            m_DataBean.getProduct().getRegion(), m_DataBean.getProduct().getMain_title(),
                            m_DataBean.getProduct().getPrice_total(), m_DataBean.getProduct().getFavorite_num()));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logE("<Error>onItemClick2  -->" + e.getMessage());
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section,
                    long id) {
                    // Opens the arrow type screen with the section's category id as an int extra
                    // under "pid".
                    ActivityArrowBean.CategoryBean m_CategoryBean = titlesDatas.get(titles.get(section));
                    LogUtil.logI("产品分类" + m_CategoryBean.getCategory() + "----pid"
                            + m_CategoryBean.getCategory_id());
                    Intent intent = new Intent(ActiviteFragment.this.getActivity(),
                            ActiviteArrowTypeActivity.class);
                    int pid = m_CategoryBean.getCategory_id();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("pid", pid);
                    intent.putExtras(mBundle);
                    ActiviteFragment.this.startActivity(intent);
            }
        });

    }

    // 设置热们数据
    private void initHotUI() {
        holder.tv_dandi.setText(R.string.str_tv_dangdi_city);
        mHotAdapter = new ActiviteHotAdapter(m_ProductIndex.getListHot(), getActivity());
        holder.tv_dandi.setText(R.string.str_tv_dangdi_city);
        holder.gallery_hot.setAdapter(mHotAdapter);
        // One column per hot item keeps all items in a single row; e.g. five hot entries give five
        // columns.
        holder.gallery_hot.setNumColumns(m_ProductIndex.getListHot().size());

        holder.gallery_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int select, long id) {
                // select indexes getListHot() directly, since the grid adapter was built from that
                // list; the region id is passed as a String extra under "region_id".
                List<ActivityIndexProductBean.DataBean.HotBean> listHot = m_ProductIndex
                        .getListHot();
                ActivityIndexProductBean.DataBean.HotBean m_HotBean = listHot.get(select);
                int mRegion_id = m_HotBean.getRegion_id();
                Intent intent = new Intent(ActiviteFragment.this.getActivity(),
                        ActiviteArrowTypeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("region_id",mRegion_id+"");
                intent.putExtras(mBundle);
                ActiviteFragment.this.startActivity(intent);
            }
        });

        // Clears focus on each touch and returns false, so the grid still receives the event for
        // its own scrolling and clicks.
        holder.gallery_hot.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.clearFocus();
                return false;
            }
        });
    }

    // 设置分类故事的数据
    private void initStoryUI() {
        // Same list view that initView stored in holder.lv_activite_story_list_item, inside the
        // footer.
        storyListView = (ListView) footView.findViewById(R.id.lv_activite_story_list_item);

        ActiviteStoryAdapter m_ActiviteStoryAdapter = new ActiviteStoryAdapter(
                m_ProductIndex.getListStory(), getActivity());
        storyListView.setAdapter(m_ActiviteStoryAdapter);
    }

    //设置产品分类数据
    private void initProductCategoryUI() {

        holder.gallery_tourism_list_item = holder.gallery_tourism_list_item;
        adapter = new ActiviteTourismItemAdapter(getActivity(), m_ProductCategory.getListAllBean());
        holder.gallery_tourism_list_item.setAdapter(adapter);
        // Same single-row layout as the hot grid: one column per category.
        holder.gallery_tourism_list_item.setNumColumns(m_ProductCategory.getListAllBean().size());
        holder.gallery_tourism_list_item.setOnItemClickListener(new AdapterView.OnItemClickListener
                () {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int select, long id) {
                List<ActivityIndexCategoryBean.DataBean.AllBean> listAllBean = m_ProductCategory
                        .getListAllBean();
                // The category id is forwarded as a String extra under "pid".
                String Category_id = listAllBean.get(select).getCategory_id();

                Intent intent = new Intent(ActiviteFragment.this.getActivity(),
                        ActiviteArrowTypeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("pid",Category_id+"");
                intent.putExtras(mBundle);
                ActiviteFragment.this.startActivity(intent);
            }
        });

        // Clears focus on each touch and returns false, leaving scrolling and clicks to the grid.
        holder.gallery_tourism_list_item.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.clearFocus();
                return false;
            }
        });
    }

    // 设置分类产品的数据
    private void initArrowActivityUI() {

        pinnedHeaderListView = (PinnedHeaderListView) view.findViewById(R.id.ArrowListView);
        // The header goes in before setAdapter, as older ListView versions require, and becomes
        // raw row 0, which the click handler in setProductClickListener subtracts.
        pinnedHeaderListView.addHeaderView(headView);
        // 生成适配器
        ActiviteArrowtSectionedAdapter m_ArrowSectionedAdapter = new
                ActiviteArrowtSectionedAdapter(
                m_ProductIndex.getListArrow(), getActivity());
        pinnedHeaderListView.setAdapter(m_ArrowSectionedAdapter);
        pinnedHeaderListView.addFooterView(footView);

        setListener();
    }

    // 设置banner数据
    private void initBannerUI() {
        // Only the first banner is shown and used for the click target.
        List<ActivityIndexProductBean.DataBean.BannerBean> listBanner = m_ProductIndex
                .getListBanner();
        if (listBanner != null && listBanner.size() > 0) {
            // 设置UI
            ActivityIndexProductBean.DataBean.BannerBean m_BannerBean = listBanner.get(0);
            holder.tv_main_title.setText(StringUtils.checkNullString(m_BannerBean.getProduct().getMain_title()));
            holder.tv_sub_title.setText(StringUtils.checkNullString(m_BannerBean.getProduct
                    ().getSub_title()));
            holder.tv_username.setText(StringUtils.checkNullString(m_BannerBean.getUser().getUsername
                    ()));

            String str_surface_url= StringUtils.checkNullString(m_BannerBean.getProduct().getDetail_surface_url());
            String str_Index_img_url=StringUtils.checkNullString(m_BannerBean.getProduct().getIndex_img_url());
            String str_userhead_url=StringUtils.checkNullString(m_BannerBean.getUser().getAvator());

            // The cover uses the index image path and falls back to the detail surface path when
            // that is empty; either path is appended to the site host.
            if(str_Index_img_url.equals("")){
                loader.displayImage("http://www.travel-host.example/"
                        +str_surface_url, holder.iv_back_cover, options);
            }else{
                loader.displayImage("http://www.travel-host.example/"
                        +str_Index_img_url, holder.iv_back_cover, options);
            }

            // The avatar is loaded only when a path is present, otherwise the image view keeps
            // whatever it already shows.
            if(!str_userhead_url.equals("")){
                loader.displayImage("http://www.travel-host.example/"
                        +str_userhead_url, holder.iv_head_photo, options);
            }
            holder.tv_dandi_banner.setText(R.string.str_tv_dangdi_hug);
        }

        // 点击进入产品介绍
        if (listBanner != null && listBanner.size() > 0) {
            ActivityIndexProductBean.DataBean.BannerBean m_BannerBean = listBanner.get(0);

            mCom = new ProductBeanCom(m_BannerBean.getProduct().getPid() + "", m_BannerBean
                    .getProduct().getIndex_img_url(), m_BannerBean.getUser().getAvator(),
                    m_BannerBean.getUser().getUid(), m_BannerBean.getUser().getUsername(),
                    m_BannerBean.getProduct().getRegion(), m_BannerBean.getProduct().getMain_title(),
                    m_BannerBean.getProduct().getPrice_total(), m_BannerBean.getProduct()
                    .getFavorite_num() + "");
        }

        // Both listeners are attached even without a banner and pass mCom as it stands when
        // clicked.
        holder.iv_back_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductCom.toProductIntroduction(getActivity(), mCom);
            }
        });

        holder.iv_head_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductCom.toPersonalIntroduction(getActivity(), mCom);
            }
        });

    }

    /**
     * 设置头布局的控件数据
     */
    private void initView() {
        holder = new ViewHolderBanner();
        // 设置头布局
        if (headView == null) {
            // Inflated without a parent because the list later adds it as a header view.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.activite_headview, null,
                    false);
            holder = new ViewHolderBanner();

            holder.tv_username = (TextView) headView.findViewById(R.id.tv_username);
            holder.tv_main_title = (TextView) headView.findViewById(R.id.tv_main_title);
            holder.tv_sub_title = (TextView) headView.findViewById(R.id.tv_sub_title);
            holder.gallery_tourism_list_item = (GridView) headView.findViewById(R.id
                    .gallery_tourism_list_item);

            holder.iv_back_cover = (ImageView) headView.findViewById(R.id.iv_back_cover);
            holder.iv_head_photo = (ImageView) headView.findViewById(R.id.iv_head_photo);
            holder.tv_dandi_banner = (TextView) headView.findViewById(R.id.tv_dandi_banner);
            headView.setTag(holder);
        } else {
            // Reuses the holder saved on the first inflation.
            holder = (ViewHolderBanner) headView.getTag();
        }

        // 设置脚布局
        if (footView == null) {
            footView = LayoutInflater.from(getActivity()).inflate(R.layout.activite_footview, null,
                    false);

            // Footer views go into whichever holder is current, so when both layouts are new one
            // holder carries both sets and both tags point at it.
            holder.lv_activite_story_list_item = (ListView) footView.findViewById(R.id
                    .lv_activite_story_list_item);
            holder.gallery_hot = (GridView) footView.findViewById(R.id.gallery_hot);
            holder.tv_dandi = (TextView) footView.findViewById(R.id.tv_dandi);
            footView.setTag(holder);
        } else {
            holder = (ViewHolderBanner) footView.getTag();
        }

    }

    /**
     * Plain view references filled in initView and read by the init*UI methods; no logic of its
     * own.
     */
    private class ViewHolderBanner {
        TextView tv_username, tv_main_title, tv_sub_title,
                tv_dandi, tv_dandi_banner;
        GridView gallery_tourism_list_item;
        GridView gallery_hot;
        ImageView iv_back_cover;
        ImageView iv_head_photo;
        ListView lv_activite_story_list_item;
    }
}
