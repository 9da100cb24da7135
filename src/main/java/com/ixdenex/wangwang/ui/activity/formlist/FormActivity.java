/*
 * Runs an order list screen with two tabs, unpaid and paid, each shown by a reused fragment
 * swapped into fl_content. A count request through FormPresent returns to setFormCount, which
 * fills both badges and keeps each group's id string. Leaving a tab sends the ids of the tab being
 * left to updateOrderRead once. When that succeeds, the counts are fetched again. An
 * Event.updatePoint clears counts, ids and flags and refetches. The print callback from
 * NotPaidFragment prints on the device printer when enabled, and always hands the order to the
 * restaurant printer paths.
 */
package com.ixdenex.wangwang.ui.activity.formlist;

import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.call.CallActivity;
import com.ixdenex.wangwang.ui.fragment.notpaidorder.NotPaidFragment;
import com.ixdenex.wangwang.ui.fragment.paidorder.PaidFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import javax.inject.Inject;

public class FormActivity extends BaseActivity implements NotPaidFragment.FragmentPrintListener, FormContract.View {
	@BindView(R.id.left_IV)
	ImageView left_IV;
	@BindView(R.id.center_TV)
	TextView center_TV;
	@BindView(R.id.right_IV)
	ImageView right_IV;
	@BindView(R.id.iv_right_second)
	ImageView iv_right_second;
	@BindView(R.id.sequence_CB)
	CheckBox sequence_CB;
	@BindView(R.id.fl_content)
	FrameLayout fl_content;
	@BindView(R.id.rtv_not_pay)
	RoundTextView rtv_not_pay;
	@BindView(R.id.rtv_pay)
	RoundTextView rtv_pay;
	@BindView(R.id.ll_pay_not_label)
	LinearLayout ll_pay_not_label;
	@BindView(R.id.rtv_not_pay_form_count)
	RoundTextView rtv_not_pay_form_count;
	@BindView(R.id.rtv_paid_form_count)
	RoundTextView rtv_paid_form_count;
	/**
	 * Selects which fragment the search icon, the sort box and onDestroy act on. Only 0 and 1 are
	 * ever assigned.
	 */
	private int currentFrag = 0;// 0未支付，1已支付
	private FragmentManager mFragmentManager;
	private NotPaidFragment notPaidFragment;
	private PaidFragment paidFragment;
	/**
	 * Public so other code can read the current order. It is also posted to subscribers through
	 * Event.sendSortType.
	 */
	public int sortType = 1;// 排序 1升序，2降序
	/**
	 * The counts and id strings hold whatever the last setFormCount stored. resetCount clears them
	 * to 0 and "".
	 */
	private int notPaidCount;
	private int paidCount;
	private String notPaidIds;
	private String paidIds;

	@Inject
	FormPresent present;
	/**
	 * Set once the unpaid ids have been sent to updateOrderRead, so switching tabs again does not
	 * resend them. paidFlag does the same for the paid ids. Both are cleared only by resetCount.
	 */
	private boolean notPaidFlag = false;
	private boolean paidFlag = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_form;
	}

	@Override
	protected void injectDagger() {
		// Registration here is paired with unregister in onDestroy, and lets resetCount receive
		// updatePoint events.
		EventBus.getDefault().register(this);
		activityComponent().inject(this);
		// The presenter's network callbacks call back into this view, so it must be attached
		// before getCount runs from initView.
		present.attachView(this);
	}

	@Override
	protected void initViewsAndEvents() {
		// Order matters. initView starts the count request, bindData creates the fragments that
		// the click handlers in initEvent use, and bindData shows the unpaid tab first.
		initView();
		bindData();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Only the visible tab's ids are posted. With currentFrag 1 the paid ids are sent and the
		// unpaid ids are not.
		switch (currentFrag) {
		case 0:
			EventBus.getDefault().post(new Event.clearPoint(notPaidIds));
			break;
		case 1:
			EventBus.getDefault().post(new Event.clearPoint(paidIds));
			break;
		}
		super.onDestroy();
		present.detachView();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		left_IV.setImageResource(R.mipmap.back_icon);
		center_TV.setText(App.getStr(R.string.form_title));
		right_IV.setVisibility(View.VISIBLE);
		right_IV.setImageResource(R.mipmap.searcher);
		iv_right_second.setVisibility(View.VISIBLE);
		iv_right_second.setImageResource(R.mipmap.voice_ad);
		getCount();
	}

	private void bindData() {
		mFragmentManager = getSupportFragmentManager();
		notPaidFragment = NotPaidFragment.newInstance("FormActivity");
		paidFragment = PaidFragment.newInstance();
		replaceFragment(notPaidFragment, "notPaidFragment");
	}

	@Override
	public void getCount() {
		// The returned subscription goes into the inherited field, replacing any earlier
		// reference.
		subscription = present.getFormCount();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void resetCount(Event.updatePoint updatePoint) {
		notPaidFlag = false;
		paidFlag = false;
		notPaidCount = 0;
		paidCount = 0;
		notPaidIds="";
		paidIds="";
		getCount();
	}

	@Override
	public void setFormCount(OrderNoReadFormData data) {
		// Example: 2 orders needing confirmation plus 3 not confirmed gives an unpaid badge of 5.
		// A paid count of 0 hides its badge with INVISIBLE, so the layout keeps the space.
		notPaidCount = data.getOrderNeedConfirmNumber() + data.getOrderNoConfirmNumber();
		paidCount = data.getPaidOrderNumber();
		notPaidIds=data.getOrderNoConfirmNumberIds();
		paidIds=data.getPaidOrderIds();
		if (notPaidCount > 0) {
			rtv_not_pay_form_count.setVisibility(View.VISIBLE);
			rtv_not_pay_form_count.setText(String.valueOf(notPaidCount));
		} else {
			rtv_not_pay_form_count.setVisibility(View.INVISIBLE);
		}
		if (paidCount > 0) {
			rtv_paid_form_count.setVisibility(View.VISIBLE);
			rtv_paid_form_count.setText(String.valueOf(paidCount));
		} else {
			rtv_paid_form_count.setVisibility(View.INVISIBLE);
		}

	}

	private void initEvent() {
		eventClick(left_IV).subscribe(aVoid -> {
			close();
		});
		// Search opens the dialog of whichever fragment currentFrag names.
		eventClick(right_IV).subscribe(v -> {
			switch (currentFrag) {
			case 0:
				notPaidFragment.showDialog();
				break;
			case 1:
				paidFragment.showDialog();
				break;
			}
		});
		eventClick(iv_right_second).subscribe(aVoid -> {
			// Opens CallActivity only when the shared setting equals IS_CALL_1's value. Otherwise
			// it shows form_tip3 with duration 2.0.
			if (Share.get().getIsCall() == AppEnumHelp.IS_CALL_1.getValue()) {
				startActivity(CallActivity.class);
			} else {
				showMessage(App.getStr(R.string.form_tip3), 2.0);
			}
		});
		// Checked means descending (sortType 2) and unchecked means ascending (1). Both branches
		// post the same sendSortType event and then reorder only the visible fragment.
		sequence_CB.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				sortType = 2;
				sequence_CB.setBackgroundResource(R.mipmap.sequence_desc);
			} else {
				sortType = 1;
				sequence_CB.setBackgroundResource(R.mipmap.sequence_sc);
			}
			if (currentFrag == 0) {
				EventBus.getDefault().post(new Event.sendSortType(sortType));
				notPaidFragment.order(sortType);
			} else {
				EventBus.getDefault().post(new Event.sendSortType(sortType));
				paidFragment.order(sortType);
			}
		});
		eventClick(rtv_not_pay).subscribe(aVoid -> {
			// Going from the paid tab to the unpaid tab marks the paid ids read, at most once
			// until resetCount, and skips this when the ids are empty. Clicking the tab that is
			// already active still re-applies the colors and replaces the fragment.
			if (currentFrag != 0 && !paidFlag && !TextUtils.isEmpty(paidIds)) {
				present.updateOrderRead(paidIds);
				paidFlag = true;
			}
			currentFrag = 0;
			rtv_not_pay.getDelegate().setBackgroundColor(getResources().getColor(R.color.F74D47));
			rtv_not_pay.setTextColor(getResources().getColor(R.color.FFFFFF));
			rtv_pay.getDelegate().setBackgroundColor(getResources().getColor(R.color.E5E5E5));
			rtv_pay.setTextColor(getResources().getColor(R.color.FF999999));
			replaceFragment(notPaidFragment, "notPaidFragment");

		});
		eventClick(rtv_pay).subscribe(o -> {
			// Mirror of the unpaid tab: leaving the unpaid tab marks notPaidIds read once. Success
			// of updateOrderRead triggers getCount, which refreshes both badges.
			if (currentFrag != 1 && !notPaidFlag && !TextUtils.isEmpty(notPaidIds)) {
				present.updateOrderRead(notPaidIds);
				notPaidFlag = true;
			}
			currentFrag = 1;

			rtv_not_pay.getDelegate().setBackgroundColor(getResources().getColor(R.color.E5E5E5));
			rtv_not_pay.setTextColor(getResources().getColor(R.color.FF999999));
			rtv_pay.getDelegate().setBackgroundColor(getResources().getColor(R.color.F74D47));
			rtv_pay.setTextColor(getResources().getColor(R.color.FFFFFF));
			replaceFragment(paidFragment, "paidFragment");

		});
	}

	public void replaceFragment(Fragment fragment, String tag) {
		// Replaces rather than adds, so fl_content holds one fragment at a time. The same two
		// instances from bindData are reused on every switch.
		mFragmentManager.beginTransaction().replace(R.id.fl_content, fragment, tag).commit();
	}

	/**
	 * Built with printerDev only when expense printing is on. Otherwise the no-argument
	 * PrintManagerImpl is created lazily. Once set, it is kept for later print calls.
	 */
	private IPrintManager mPrintManager;

	@Override
	public void print(OrderMain data) {
		// Trace: with expense printing on, it speaks form_speech1 and prints the order on
		// printerDev the configured number of times. With it off, it only speaks form_speech2.
		// Either way the order is converted and sent to both restaurant printer paths with
		// position 0.
		if (Share.get().getExpensePrint()) {
			MscManager.getInstance().speech(App.getStr(R.string.form_speech1));
			mPrintManager = new PrintManagerImpl(this, printerDev);
			mPrintManager.printOrder(this, false, data, Share.get().getPrintTimes());
		} else {
			MscManager.getInstance().speech(App.getStr(R.string.form_speech2));
		}
		subscription = present.getRestaurantPrinterList(EthernetOrderMain.gerOrderMain(data), 0);
		if (mPrintManager == null) {
			mPrintManager = new PrintManagerImpl();
		}
		mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(data), 0, true);
	}

	/**
	 * Stays null until onDeviceConnected obtains the printer from the device service.
	 */
	private AidlPrinter printerDev;

	@Override
	public void onDeviceConnected(AidlDeviceService serviceManager) {
		try {
			// On RemoteException the stack trace is printed and printerDev keeps its previous
			// value.
			printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
