/*
 * Shows the orders waiting to be called and the orders already handled as two paged grids, and
 * lets the user pick a waiting order, announce it by speech and move it to the handled side. The
 * injected presenter is attached during injection and asked for the orders at start. Its answer
 * arrives in getOrderList, which splits the orders by isIsOrderState. After a successful modify
 * request it calls refrashData, which moves the picked order across. The item click listener sets
 * selectOrderMain and selectPosition, which both buttons and refrashData then read.
 */
package com.ixdenex.wangwang.ui.activity.call;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.widget.PageView.PageControlView;
import com.calrovel.widget.PageView.ScrollLayout;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.PageCallAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @description: 呼叫页面
 */
public class CallActivity extends BaseActivity implements CallContract.View{
	@Inject
	CallPresent present;

	@BindView(R.id.left_IV)
	ImageView left_IV;
	@BindView(R.id.center_TV)
	TextView center_TV;
	@BindView(R.id.wait_call_scrolllayout)
	ScrollLayout wait_call_scrolllayout;
	@BindView(R.id.wait_call_pagecontrolview)
	PageControlView wait_call_pagecontrolview;
	@BindView(R.id.call_btn)
	Button call_btn;
	@BindView(R.id.remove_order_btn)
	Button remove_order_btn;
	@BindView(R.id.remove_call_scrolllayout)
	ScrollLayout remove_call_scrolllayout;
	@BindView(R.id.remove_call_pagecontrolview)
	PageControlView remove_call_pagecontrolview;

	private Context mContext;
	/**
	 * Orders per page in the waiting grid; 9 with 3 columns gives 3 rows.
	 */
	private int waiPageSize;
	/**
	 * Orders per page in the handled grid; 6 with 3 columns gives 2 rows.
	 */
	private int reMovePageSize;
	private List<OrderMain> orderMains = new ArrayList<>();
	private List<OrderMain> orderMainsOk = new ArrayList<>();
	private DataLoading dataLoad;
	/**
	 * When true, the next grid rebuild snaps to the first page and resets this flag.
	 */
	private boolean isRefresh=false;
	private OrderMain selectOrderMain;
    private PageCallAdapter.CallItem selectView;
    private int selectPosition;
	private boolean isCall=false;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_call;
	}

	@Override
	protected void injectDagger() {
		activityComponent().inject(this);
		present.attachView(this);
	}

	@Override
	protected void initViewsAndEvents() {
		mContext=this;
		waiPageSize=9;
		reMovePageSize=6;
		dataLoad=new DataLoading();
		initUI();
		// With nothing picked, call speaks a prompt instead of an order number.
		eventClick(call_btn).subscribe(v->{
				call(selectOrderMain);
		});
		eventClick(remove_order_btn).subscribe(v->{
			if(selectOrderMain!=null){
				// On success the presenter calls refrashData, which moves this order to the
				// handled list.
				present.modifyCallOrder(selectOrderMain.getId(),selectOrderMain.getOrderNo());
			}else{
				showMessage(App.getStr(R.string.call_tip2), 2.0);
			}
		});
	}

	private void initUI(){
		center_TV.setText(App.getStr(R.string.call_title));

		eventClick(left_IV).subscribe(aVoid -> {
			finish();
		});
		// Orders come back through getOrderList; the check below uses whatever orderMainsOk holds
		// at this moment.
		present.callOrderList(0);
		if(orderMainsOk.size()!=0){
			selectPageSetData(orderMainsOk,reMovePageSize,remove_call_scrolllayout,remove_call_pagecontrolview);
		}
	}

	@Override
	public void getOrderList(List<OrderMain> orderMainList) {
		// Clearing both lists first makes each response replace the previous contents rather than
		// add to them.
		orderMains.clear();
		orderMainsOk.clear();
		for(int i=0;i<orderMainList.size();i++){
			if(orderMainList.get(i).isIsOrderState()){
				orderMainsOk.add(orderMainList.get(i));
			}else{
				orderMains.add(orderMainList.get(i));
			}
		}
		// A grid is rebuilt only when its list has at least one order.
		if(orderMains.size()!=0){
			selectPageSetData(orderMains,waiPageSize,wait_call_scrolllayout,wait_call_pagecontrolview);
		}
		if(orderMainsOk.size()!=0){
			selectPageSetData(orderMainsOk,reMovePageSize,remove_call_scrolllayout,remove_call_pagecontrolview);
		}
	}

	/**
	 * Moves the picked order by appending it to the handled list and removing index selectPosition
	 * from the waiting list, so that index must still point at the same order. Both grids are then
	 * rebuilt, and the selection is cleared so the buttons need a new pick.
	 */
	@Override
	public void refrashData() {
		orderMainsOk.add(selectOrderMain);
		orderMains.remove(selectPosition);
		selectPageSetData(orderMains,waiPageSize,wait_call_scrolllayout,wait_call_pagecontrolview);
		selectPageSetData(orderMainsOk,reMovePageSize,remove_call_scrolllayout,remove_call_pagecontrolview);
		isCall=false;
		selectOrderMain=null;
	}

	private void selectPageSetData(List<OrderMain> list,float pageSize,ScrollLayout sView,PageControlView p_View){
		// Dividing by the float pageSize avoids integer division: 10 orders at 9 per page give
		// ceil(1.11) = 2 pages, and 0 orders give 0 pages.
		int pageNo= (int) Math.ceil(list.size()/(pageSize));
		sView.removeAllViews();
		for(int i=0;i<pageNo;i++){
			GridView appPage = new GridView(mContext);
			// Each page's adapter receives the whole list with its page index and page size.
			appPage.setAdapter(new PageCallAdapter(mContext,list,i,(int)pageSize));
			appPage.setPadding((int) getResources().getDimension(R.dimen.x75), 0, (int) getResources().getDimension(R.dimen.x75), 0);
			appPage.setNumColumns(3);
			appPage.setVerticalSpacing((int) getResources().getDimension(R.dimen.y30));
			appPage.setHorizontalSpacing((int)getResources().getDimension(R.dimen.x30));
			// Lists are compared by reference, so only the waiting grid gets the click listener.
			if(list==orderMains){
				appPage.setOnItemClickListener(listener);
			}
			sView.addView(appPage);
		}
		// The handled grid always goes back to its first page.
		if(list==orderMainsOk){
			sView.snapToScreen(0);
		}
		if(isRefresh){
			sView.snapToScreen(0);
			isRefresh=false;
		}else if(list==orderMains&&p_View.getPage()>=pageNo){
			sView.snapToScreen(pageNo-1);
			wait_call_pagecontrolview.setPage(pageNo-1);
		}
		p_View.bindScrollViewGroup(sView);
		dataLoad.bindScrollViewGroup(sView);
	}

	public AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PageCallAdapter.CallItem callItem = (PageCallAdapter.CallItem) view.getTag();
			int page = wait_call_pagecontrolview.getPage();
			// The list index is page times page size plus position: page 1, position 2 gives 9*1+2
			// = 11.
			selectOrderMain=orderMains.get(waiPageSize*page+position);
			selectPosition=waiPageSize*page+position;
			if (callItem != null) {
				if (selectView != null) {
					selectView.setUnSelectBackgrountColor();
				}
				callItem.setSelectBackgrountColor();
				selectView = callItem;
			}
		}
	};

	public void call(OrderMain item){
		if(item!=null){
			String numb=item.getTailNo();
			// space out the characters so each one is spoken separately
			String splitStr[]=String.valueOf(numb).split("");
			String content="";
			for(String str:splitStr){
				content=content+str+" ";
			}
			// The spoken sentence is two string resources around the spaced-out tail number.
			String str=App.getStr(R.string.call_call1)+content+ App.getStr(R.string.call_call2);
			StringBuilder sb=new StringBuilder();
			// Share's call count sets how many times the sentence repeats in a single speech
			// request; a count of zero or less gives empty text.
			for(int i=0;i< Share.get().getCallTime();i++){
				sb.append(str);
			}
			MscManager.getInstance().speech(sb.toString());
			isCall=true;
		}else{
            MscManager.getInstance().speech(App.getStr(R.string.call_tip));
			isCall=false;
		}
	}
	/**
	 * Records the child count of the bound layout and sets a screen-change listener whose body is
	 * empty.
	 */
	class DataLoading {
		private int count;

		public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
			count=scrollViewGroup.getChildCount();
			scrollViewGroup.setOnScreenChangeListenerDataLoad(currentIndex -> {
			});
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the presenter's view reference after the activity's own teardown.
		present.detachView();
	}
}
