/*
 * Shows a paged, pull-to-refresh list of the user's bookings, filtered by a status code and
 * fetched over HTTP. onResume resets the paging state and calls initData, which requests page 1
 * through initOrderActivite and rebuilds the status-filter popup. Replies arrive in result, keyed
 * by a request flag: 4025 parses the list into m_MineOrderActiviteData and calls
 * initOrderActiviteUI, which shows the empty view, fills the shared adapter list, or reports that
 * no more pages exist. Picking a status writes it into the shared Bundle and reruns onResume. Flag
 * 1008 turns a payment reply into a PayReq and closes the screen.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.OrderActAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.MineOrderActiviteBean;
import com.selsalor.mr.hug.bean.MineOrderUI;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.httpdata.MineOrderActiviteData;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预约的活动列表页面
 */
public class OrderActiviteActivity extends BaseActivity implements
		View.OnClickListener, RequestNetwork.MyResult, PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageButton ivBack;
	private TextView tv_mine_title, tv_personal_setting, tv_prompt;
	private RadioButton rb_all, rb_not_pay, rb_time_out, rb_already_pay,
			rb_completed, rb_refund_audit, rb_refunding, rb_already_refund;
	private LinearLayout orderLayout;
	private RelativeLayout relativeLayout;
	private PullToRefreshListView lv_publish_act;
	private TextView tv_find;
	private PopupWindow popupwindow;
	private int width, height;
	private OrderActAdapter orderActAdapter;
	private RequestNetwork requestNetwork;
	private Context context;
	/**
	 * Holds the parsed reply of the last 4025 response; initOrderActiviteUI reads its bookings
	 * list, so parsing must happen before that call.
	 */
	private MineOrderActiviteData m_MineOrderActiviteData = new MineOrderActiviteData();
	/**
	 * Rows built from the most recent page only; they are rebuilt on every reply.
	 */
	private List<MineOrderUI> pList;
	/**
	 * The list the adapter displays: set to the first page's list, then grown by appending each
	 * later page, and cleared on every reset.
	 */
	private List<MineOrderUI> m_pList;
	private Intent i;
	/**
	 * Extras of the launching Intent, reused across requests; onClick rewrites its "order_statuas"
	 * value, so the chosen filter persists into each later request.
	 */
	private Bundle m_Bundle;
	/**
	 * Status sent as the status query parameter; "0" makes setStatusTag check rb_all.
	 */
	private String orderStatus = "0";
	/**
	 * True until a non-empty first page has been shown since the last reset; it decides between
	 * the empty view or adapter creation and appending.
	 */
	private boolean isOnce = true;
	/**
	 * 1-based page number placed in the URL; only pull-up increments it, and the resets set it
	 * back to 1.
	 */
	private int pageCount = 1;
	/**
	 * -1 means the page total is unknown; the first 4025 reply after a reset fills it in.
	 */
	private int maxPageCount = -1;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_to_publish_activity);
		this.context = OrderActiviteActivity.this;
		// The screen size captured here becomes the popup's size in initmPopupWindowView.
		WindowManager manager = this.getWindowManager();
		width = manager.getDefaultDisplay().getWidth();
		height = manager.getDefaultDisplay().getHeight();
		requestNetwork = new RequestNetwork(context);
		// Registers this activity so that replies come back through result together with their
		// request flag.
		requestNetwork.setResult(this);
		// No data is requested here; onResume, which runs after onCreate, starts the first load.
		initView();

	}

	private void initView() {
		
		
		lv_publish_act=(PullToRefreshListView) super.findViewById(R.id.lv_publish_act);

		ivBack = (ImageButton) findViewById(R.id.back_btn);
		tv_mine_title = (TextView) super.findViewById(R.id.tv_title);
		tv_personal_setting = (TextView) super.findViewById(R.id.tv_setting);
		tv_mine_title.setText("预约的活动");
		relativeLayout = (RelativeLayout) super
				.findViewById(R.id.publish_act_relative);
		orderLayout = (LinearLayout) super
				.findViewById(R.id.publish_act_linearlayout);
		tv_prompt = (TextView) super.findViewById(R.id.tv_prompt);
		tv_prompt.setText("暂时还没预约的活动");
		tv_find = (TextView) super.findViewById(R.id.tv_find_act);
		// BOTH enables pull-down (onPullDownToRefresh, reload from page 1) and pull-up
		// (onPullUpToRefresh, next page).
		lv_publish_act.setMode(PullToRefreshBase.Mode.BOTH);  
		// Arguments (true, false) select the header labels only; the (false, true) call below
		// selects the footer labels.
		ILoadingLayout startLabels = lv_publish_act.getLoadingLayoutProxy(true, false);  
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示  
		startLabels.setRefreshingLabel("正在载入...");// 刷新时  
		startLabels.setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示  
		
		ILoadingLayout endLabels = lv_publish_act.getLoadingLayoutProxy(false, true);  
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示  
		endLabels.setRefreshingLabel("正在载入...");// 刷新时  
		endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示  
	
	}

	/**
	 * Runs on every onResume, so the popup is rebuilt each time and its radio buttons reflect the
	 * current orderStatus.
	 */
	private void initData() {

		initOrderActivite();//预约列表
		initmPopupWindowView();
	}

	private void initOrderActivite() {

		// The Intent and its extras are read only once; later calls reuse m_Bundle, keeping any
		// status that onClick has stored.
		if (i == null) {
			i = getIntent();
			m_Bundle = i.getExtras();
		}
		// When the screen was started without extras, a Bundle defaulting to status "0" is created
		// and attached to the Intent.
		if (m_Bundle == null) {

			m_Bundle = new Bundle();
			m_Bundle.putString("order_statuas", "0");
			i.putExtras(m_Bundle);
		}
		orderStatus = StringUtils.checkNullString(m_Bundle
				.getString("order_statuas"));
		String url = "https://www.travel-app.example//user-booking/ajax-list?page=m_page&per-page=20&status=m_status";
		
		// Placeholders are replaced as text; for example, pageCount 2 and status "3" give page=2
		// and status=3.
		url = url.replaceAll("m_page", pageCount+"");
		url = url.replaceAll("m_status", orderStatus);

		LogUtil.logI("url======" + url);
		// 4025 is the flag that result matches to parse this list reply.
		requestNetwork.get(url, 4025);
	}

	private void initOrderActiviteUI() {
		try {
			// 下拉、上拉刷新结束时需要调用以下句子
			lv_publish_act.onRefreshComplete();  
			
			List<MineOrderActiviteBean.DataBean.BookingsBean> listBookings = m_MineOrderActiviteData
					.getListBookings();
			pList = new ArrayList<MineOrderUI>();
			// Numeric booking fields become strings through concatenation with "" before being
			// passed to MineOrderUI.
			for (MineOrderActiviteBean.DataBean.BookingsBean m_BookingsBean : listBookings) {

				MineOrderUI m_MineOrderUI = new MineOrderUI(
						m_BookingsBean.getAvator(),
						m_BookingsBean.getUsername(),
						m_BookingsBean.getLive_place(), m_BookingsBean.getUid(),
						m_BookingsBean.getMobile_zone(),
						m_BookingsBean.getMobile(),
						m_BookingsBean.getMain_title(),
						m_BookingsBean.getIndex_img_url(), m_BookingsBean
								.getBid() + "", m_BookingsBean
								.getProduct_time() + "", m_BookingsBean.getQuota()
								+ "", m_BookingsBean.getPrice_final(),
						m_BookingsBean.getStatus() + "",
						m_BookingsBean.getIs_comment() + "",
						m_BookingsBean.getPid() + "");
			
				pList.add(m_MineOrderUI);

			}
			// 当是第一次的时候显示的view
			if (pList.size() == 0&&isOnce) {

				
				// First page empty: show the empty-state layout and its find link, and return
				// before any adapter is created.
				relativeLayout.setVisibility(View.VISIBLE);
				orderLayout.setVisibility(View.GONE);
				tv_find.setVisibility(View.VISIBLE);
				return;
				
			}else if((pList.size() == 0&&!isOnce)||pageCount>maxPageCount){
				
				// Reached for an empty later page or when pageCount exceeds maxPageCount, e.g.
				// maxPageCount 3 and a pull-up to page 4; that reply's rows are not added and
				// pageCount stays at 4.
				Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
				return;
			}
			if (isOnce) {
				relativeLayout.setVisibility(View.GONE);
				orderLayout.setVisibility(View.VISIBLE);
				// The adapter holds this same list object, so later appends to m_pList appear
				// after notifyDataSetChanged.
				m_pList=pList;
				orderActAdapter = new OrderActAdapter(context, m_pList);
				lv_publish_act.setAdapter(orderActAdapter);
				isOnce = false;
			} else {
				// Later pages are appended in arrival order behind the rows already shown.
				for (MineOrderUI m_MineOrderUI : pList) {
					m_pList.add(m_MineOrderUI);
				}

			}
			
			orderActAdapter.notifyDataSetChanged();

		} catch (Exception e) {
			// Any exception while building or showing the rows ends here, for example a null
			// bookings list from the parser.
			Toast.makeText(this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 监听
	 */
	private void setListener() {

		tv_personal_setting.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		tv_find.setOnClickListener(this);
		lv_publish_act.setOnRefreshListener(this);
	}

	@Override
	public void result(String str, int flag) {

		// The flag passed to requestNetwork.get identifies which kind of reply str holds.
		switch (flag) {
		case 1008:

			try {

				List<String> items = new ArrayList<String>();

				items.add("code");
				items.add("appid");
				items.add("partnerid");
				items.add("prepayid");
				items.add("package");
				items.add("noncestr");
				items.add("timestamp");
				items.add("sign");
				// getInfos pulls the named fields out of the reply into a map keyed by those
				// names.
				Map<String, String> reMap = StringUtils.getInfos(str, items);

				// A code of "0" is treated as success; any other value, or a missing code, shows
				// the failure toast.
				if ("0".equals(reMap.get("code"))) {

					PayReq request = new PayReq();
					request.appId = reMap.get("appid");
					request.partnerId = reMap.get("partnerid");
					request.prepayId = reMap.get("prepayid");
					request.packageValue = reMap.get("package");
					request.nonceStr = reMap.get("noncestr");
					request.timeStamp = reMap.get("timestamp");
					request.sign = reMap.get("sign");
					MyApplication.api.sendReq(request);
					// context is this activity, so it closes once the payment request has been
					// handed to MyApplication.api.
					BaseActivity m_Activity = (BaseActivity) context;
					m_Activity.finish();
				} else {

					Toast.makeText(context, "获取支付信息失败", Toast.LENGTH_LONG)
							.show();
				}

			} catch (Exception e) {

				Toast.makeText(context, "获取支付信息失败", Toast.LENGTH_LONG).show();
			}
			break;

		case 4025:
			
			// The page total is read only from the first reply after a reset, because onResume and
			// pull-down set it back to -1.
			if (maxPageCount==-1) {
				List<String> items = new ArrayList<String>();
				items.add("pageCount");
				Map<String, String> reMap = StringUtils.getInfos(str, items);
				try {
					maxPageCount = Integer.valueOf(reMap.get("pageCount"));
				} catch (NumberFormatException e) {// 出错的答复没有页数
					// With a total of 1, a later pull-up to page 2 goes to the no-more-data
					// branch.
					maxPageCount = 1;
				}
			}
			
			m_MineOrderActiviteData.setMineOrderActiviteData(str);
			initOrderActiviteUI();
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_all:

			popupwindow.dismiss();
			// Codes 0 to 7 follow the eight radio buttons in the same order that setStatusTag
			// checks them.
			m_Bundle.putString("order_statuas", "0");
			// Calling onResume directly resets paging, reloads with the new status from m_Bundle,
			// rebuilds the popup and re-registers the listeners.
			onResume();
			break;

		case R.id.rb_wzf:

			popupwindow.dismiss();
			m_Bundle.putString("order_statuas", "1");
			onResume();
			break;

		case R.id.rb_ycs:

			popupwindow.dismiss();
			m_Bundle.putString("order_statuas", "2");
			onResume();
			break;

		case R.id.rb_fkcg:

			popupwindow.dismiss();
			m_Bundle.putString("order_statuas", "3");
			onResume();
			break;

		case R.id.rb_ywc:

			popupwindow.dismiss();
			m_Bundle.putString("order_statuas", "4");
			onResume();
			break;

		case R.id.rb_tkshz:

			popupwindow.dismiss();
			m_Bundle.putString("order_statuas", "5");
			onResume();
			break;

		case R.id.rb_tkz:

			popupwindow.dismiss();
			m_Bundle.putString("order_statuas", "6");
			onResume();
			break;

		case R.id.rb_ytk:

			popupwindow.dismiss();
			m_Bundle.putString("order_statuas", "7");
			onResume();
			break;

		case R.id.back_btn:
			finish();
			break;
		case R.id.tv_setting:

			// tv_setting toggles the popup, which initData has already built by the time listeners
			// are set.
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
				return;
			} else {
				// The popup drops below the tapped view, offset by 80 and 20 pixels and aligned
				// with Gravity.RIGHT.
				popupwindow.showAsDropDown(v, 80, 20, Gravity.RIGHT);
				return;
			}
		case R.id.tv_find_act:

			// Closes this list and opens ActiviteArrowTypeActivity with pid "0".
			finish();
			Intent intent = new Intent(context, ActiviteArrowTypeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("pid", "0");
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		}
	}

	/**
	 * 弹出窗口
	 */
	public void initmPopupWindowView() {

		View customView = getLayoutInflater().inflate(
				R.layout.activite_order_type, null, false);
		initPopView(customView);
		// A new popup sized to the full screen replaces the previous reference on each initData.
		popupwindow = new PopupWindow(customView, width, height);
	}

	/**
	 * 初始化弹出窗口
	 * 
	 * @param v
	 */
	private void initPopView(View v) {

		rb_all = (RadioButton) v.findViewById(R.id.rb_all);
		rb_not_pay = (RadioButton) v.findViewById(R.id.rb_wzf);
		rb_time_out = (RadioButton) v.findViewById(R.id.rb_ycs);
		rb_already_pay = (RadioButton) v.findViewById(R.id.rb_fkcg);
		rb_completed = (RadioButton) v.findViewById(R.id.rb_ywc);
		rb_refund_audit = (RadioButton) v.findViewById(R.id.rb_tkshz);
		rb_refunding = (RadioButton) v.findViewById(R.id.rb_tkz);
		rb_already_refund = (RadioButton) v.findViewById(R.id.rb_ytk);

		// setStatusTag runs only for a non-empty status, so the label and checked button follow
		// the current filter.
		if (!orderStatus.equals("") && orderStatus != null) {

			setStatusTag();
		}
		rb_all.setOnClickListener(this);
		rb_already_pay.setOnClickListener(this);
		rb_already_refund.setOnClickListener(this);
		rb_completed.setOnClickListener(this);
		rb_not_pay.setOnClickListener(this);
		rb_refund_audit.setOnClickListener(this);
		rb_refunding.setOnClickListener(this);
		rb_time_out.setOnClickListener(this);
	}

	private void setStatusTag() {

		// Integer.valueOf throws NumberFormatException for a non-numeric status.
		int order_status_int = Integer.valueOf(orderStatus);
		// The "status" entry of the returned map becomes the filter label on tv_setting.
		Map<?, ?> map = ProductCom.getOrderStatus(order_status_int);
		tv_personal_setting.setText((CharSequence) map.get("status"));
		// Exactly one radio button ends up checked; an unknown code such as 9 falls to default and
		// checks rb_all, like 0.
		switch (order_status_int) {
		case 0:
			rb_all.setChecked(true);
			rb_not_pay.setChecked(false);
			rb_time_out.setChecked(false);
			rb_already_pay.setChecked(false);
			rb_completed.setChecked(false);
			rb_refund_audit.setChecked(false);
			rb_refunding.setChecked(false);
			rb_already_refund.setChecked(false);
			break;

		case 1:
			rb_all.setChecked(false);
			rb_not_pay.setChecked(true);
			rb_time_out.setChecked(false);
			rb_already_pay.setChecked(false);
			rb_completed.setChecked(false);
			rb_refund_audit.setChecked(false);
			rb_refunding.setChecked(false);
			rb_already_refund.setChecked(false);
			break;

		case 2:

			rb_all.setChecked(false);
			rb_not_pay.setChecked(false);
			rb_time_out.setChecked(true);
			rb_already_pay.setChecked(false);
			rb_completed.setChecked(false);
			rb_refund_audit.setChecked(false);
			rb_refunding.setChecked(false);
			rb_already_refund.setChecked(false);
			break;

		case 3:

			rb_all.setChecked(false);
			rb_not_pay.setChecked(false);
			rb_time_out.setChecked(false);
			rb_already_pay.setChecked(true);
			rb_completed.setChecked(false);
			rb_refund_audit.setChecked(false);
			rb_refunding.setChecked(false);
			rb_already_refund.setChecked(false);
			break;

		case 4:

			rb_all.setChecked(false);
			rb_not_pay.setChecked(false);
			rb_time_out.setChecked(false);
			rb_already_pay.setChecked(false);
			rb_completed.setChecked(true);
			rb_refund_audit.setChecked(false);
			rb_refunding.setChecked(false);
			rb_already_refund.setChecked(false);
			break;

		case 5:

			rb_all.setChecked(false);
			rb_not_pay.setChecked(false);
			rb_time_out.setChecked(false);
			rb_already_pay.setChecked(false);
			rb_completed.setChecked(false);
			rb_refund_audit.setChecked(true);
			rb_refunding.setChecked(false);
			rb_already_refund.setChecked(false);
			break;

		case 6:

			rb_all.setChecked(false);
			rb_not_pay.setChecked(false);
			rb_time_out.setChecked(false);
			rb_already_pay.setChecked(false);
			rb_completed.setChecked(false);
			rb_refund_audit.setChecked(false);
			rb_refunding.setChecked(true);
			rb_already_refund.setChecked(false);
			break;

		case 7:

			rb_all.setChecked(false);
			rb_not_pay.setChecked(false);
			rb_time_out.setChecked(false);
			rb_already_pay.setChecked(false);
			rb_completed.setChecked(false);
			rb_refund_audit.setChecked(false);
			rb_refunding.setChecked(false);
			rb_already_refund.setChecked(true);
			break;

		default:
			rb_all.setChecked(true);
			rb_not_pay.setChecked(false);
			rb_time_out.setChecked(false);
			rb_already_pay.setChecked(false);
			rb_completed.setChecked(false);
			rb_refund_audit.setChecked(false);
			rb_refunding.setChecked(false);
			rb_already_refund.setChecked(false);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the shared list removes old rows before the reload; orderActAdapter is non-null
		// here because the adapter and m_pList are assigned together.
		if (m_pList != null) {
			m_pList.clear();
			orderActAdapter.notifyDataSetChanged();
		}
		pageCount=1;
		maxPageCount=-1;
		isOnce=true;
		// initData runs before setListener, so the popup and list listeners are attached again on
		// every resume.
		initData();
		setListener();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Same reset as onResume, except that the popup is not rebuilt and listeners are not
		// re-attached.
		if (m_pList != null) {
			m_pList.clear();
			orderActAdapter.notifyDataSetChanged();
		}
		pageCount=1;
		maxPageCount=-1;
		isOnce=true;
		initOrderActivite();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Requests the next page; once a first page has been shown, isOnce is false and the reply
		// is appended to the shared list.
		++pageCount;
		initOrderActivite();
	}
}
