/*
 * Declares the activity-level Dagger component through which screens, dialogs and fragments
 * receive their dependencies. Dagger generates its implementation at compile time, drawing
 * bindings from ActivityModule and from ApplicationComponent. A component dependency shares only
 * what the parent exposes through its own provision methods. The two getters re-export network
 * objects, and each inject overload performs members injection, filling the @Inject fields and
 * methods of the object passed in. Because the component carries the PerActivity annotation,
 * bindings scoped with that same annotation are created once per component instance and shared by
 * every object injected through that instance.
 */
package com.calrovel.injection.component;

import com.calrovel.base.PerActivity;
import com.calrovel.injection.module.ActivityModule;
import com.calrovel.net.Api;
import com.calrovel.net.ApiCache;
import com.ixdenex.wangwang.dialog.FoodUpDialog;
import com.ixdenex.wangwang.dialog.FoodUpOneDialog;
import com.ixdenex.wangwang.dialog.SelectOrderPrintDialog;
import com.ixdenex.wangwang.jpush.JpushPrintActivity;
import com.ixdenex.wangwang.ui.activity.SelectTimeActivity;
import com.ixdenex.wangwang.ui.activity.addorder.AddOrderActivity;
import com.ixdenex.wangwang.ui.activity.call.CallActivity;
import com.ixdenex.wangwang.ui.activity.cashier.CashierActivity;
import com.ixdenex.wangwang.ui.activity.cashierhistory.CashierHistoryActivity;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckResultActivity;
import com.ixdenex.wangwang.ui.activity.chekvoucher.ConfirmCheckActivity;
import com.ixdenex.wangwang.ui.activity.chekvoucher.RefundVoucherActivity;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPay2Activity;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;
import com.ixdenex.wangwang.ui.activity.consumercoupon.ConsumercouponActivity;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordActivity;
import com.ixdenex.wangwang.ui.activity.deskActivity.DeskActivity;
import com.ixdenex.wangwang.ui.activity.discount.DiscountActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.FenBiSuccessActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverActivity;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailActivity;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailActivity;
import com.ixdenex.wangwang.ui.activity.hanguporder.HangUpOrderActivity;
import com.ixdenex.wangwang.ui.activity.list.ListActivity;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterFristActivity;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterSecondActivity;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterThirdActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.nopaydetail.NopayDetailActivity;
import com.ixdenex.wangwang.ui.activity.order.EvaluateActivity;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity;
import com.ixdenex.wangwang.ui.activity.paydetail.PayDetailActivity;
import com.ixdenex.wangwang.ui.activity.paydoing.PayDoingActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;
import com.ixdenex.wangwang.ui.activity.qrcode.QRCodeSaoActivity;
import com.ixdenex.wangwang.ui.activity.searchfood.SearchFoodActivity;
import com.ixdenex.wangwang.ui.activity.servicemessage.ServiceMessageActivity;
import com.ixdenex.wangwang.ui.activity.setting.SettingActivity;
import com.ixdenex.wangwang.ui.activity.setting.collect.CollectActivity;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentInfoActivity;
import com.ixdenex.wangwang.ui.activity.setting.feedback.FeedBackActivity;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherActivity;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.HelpCenterActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.QuestionDetailActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.QuestionListActivity;
import com.ixdenex.wangwang.ui.activity.setting.invoice.InvoiceActivity;
import com.ixdenex.wangwang.ui.activity.setting.platformlist.PlatformListActivity;
import com.ixdenex.wangwang.ui.activity.setting.printset.PrintSetActivity;
import com.ixdenex.wangwang.ui.activity.setting.qrcode.QRcodeActivity;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargeActivity;
import com.ixdenex.wangwang.ui.activity.setting.rechargedetail.RechargeDetailActivity;
import com.ixdenex.wangwang.ui.activity.setting.rechargeway.RechargeWayActivity;
import com.ixdenex.wangwang.ui.activity.setting.resetpassword.ResetPasswordActivity;
import com.ixdenex.wangwang.ui.activity.setting.updatehistory.UpdateActivity;
import com.ixdenex.wangwang.ui.activity.small.SmallProgressActivity;
import com.ixdenex.wangwang.ui.activity.table.TableActivity;
import com.ixdenex.wangwang.ui.activity.takeaway.TakeawayActivity;
import com.ixdenex.wangwang.ui.activity.takeawaydetail.TakeawayDetailActivity;
import com.ixdenex.wangwang.ui.activity.takeawaysearch.TakeawaySearchActivity;
import com.ixdenex.wangwang.ui.activity.various.VariousActivity;
import com.ixdenex.wangwang.ui.fragment.chargefree.ChargeFreeFragment;
import com.ixdenex.wangwang.ui.fragment.chargeregular.ChargeRegularFragment;
import com.ixdenex.wangwang.ui.fragment.evaluate.EvaluateFoodFragment;
import com.ixdenex.wangwang.ui.fragment.food.FoodFragment;
import com.ixdenex.wangwang.ui.fragment.notpaidorder.NotPaidFragment;
import com.ixdenex.wangwang.ui.fragment.onefragment.OneFragment;
import com.ixdenex.wangwang.ui.fragment.paidorder.PaidFragment;
import com.ixdenex.wangwang.ui.fragment.twofragment.TwoFragment;

import dagger.Component;

/**
 * Component 就是将 fromModule ，是 fromModule 和 Activity 的关系
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Provision method: returns the Api binding, resolved from ActivityModule or from what
     * ApplicationComponent exposes, and makes it reachable to code holding this component and to
     * any component declaring this one as a dependency. Removing it would hide Api from such
     * dependents, while targets injected here could still receive it.
     */
    Api getApi();

    /**
     * Same re-export for ApiCache; if neither the module nor the parent component can supply it,
     * Dagger reports a missing binding at build time rather than failing at run time.
     */
    ApiCache getApiCache();

    void inject(FoodUpDialog foodUpDialog);

    void inject(FoodUpOneDialog foodUpOneDialog);

    void inject(SelectOrderPrintDialog selectOrderPrintDialog);

    void inject(JpushPrintActivity jpushPrintActivity);

    void inject(SelectTimeActivity selectTimeActivity);

    void inject(AddOrderActivity addOrderActivity);

    void inject(CallActivity callActivity);

    void inject(CashierActivity cashierActivity);

    void inject(CashierHistoryActivity cashierHistoryActivity);

    /**
     * The parameter name differs from the type name, which has no effect: only the parameter type
     * matters to Dagger and to overload resolution.
     */
    void inject(CheckResultActivity checkVoucherResultActivity);

    void inject(ConfirmCheckActivity confirmCheckActivity);

    void inject(RefundVoucherActivity refundVoucherActivity);

    void inject(ConfirmOrderActivity confirmOrderActivity);

    void inject(ConfirmPay2Activity confirmPay2Activity);

    void inject(ConfirmPayActivity confirmPayActivity);

    void inject(ConsumercouponActivity consumercouponActivity);

    void inject(RecordActivity recordActivity);

    void inject(DeskActivity deskActivity);

    void inject(DiscountActivity discountActivity);

    void inject(FenBiSuccessActivity fenBiSuccessActivity);

    void inject(AaPayActivity aaPayActivity);

    void inject(FenBiPayWayActivity fenBiPayWayActivity);

    void inject(FenBiOverActivity fenBiOverActivity);

    void inject(FormDetailActivity formDetailActivity);

    void inject(ModifyFormActivity modifyFormActivity);

    void inject(FormActivity formActivity);

    void inject(MergeFormDetailActivity mergeFormDetailActivity);

    void inject(HangUpOrderActivity hangUpOrderActivity);

    void inject(ListActivity listActivity);

    void inject(LoginActivity loginActivity);

    /**
     * The three registration steps are separate types, so each keeps its own overload. Removing
     * one makes inject calls with that type fail to compile unless an overload for a supertype
     * exists.
     */
    void inject(RegisterFristActivity registerFristActivity);

    void inject(RegisterSecondActivity registerSecondActivity);

    void inject(RegisterThirdActivity registerThirdActivity);

    /**
     * Injection does not happen by itself: the target must call this method before reading any
     * injected field, and until then those fields hold their default null.
     */
    void inject(MainActivity mainActivity);

    void inject(NopayDetailActivity nopayDetailActivity);

    void inject(EvaluateActivity evaluateActivity);

    void inject(OrderActivity orderActivity);

    void inject(PayCashierActivity payCashierActivity);

    void inject(PayDetailActivity payDetailActivity);

    void inject(PayDoingActivity payDoingActivity);

    void inject(PayWayActivity payWayActivity);

    void inject(QRCodeSaoActivity qrCodeSaoActivity);

    void inject(SearchFoodActivity searchFoodActivity);

    void inject(ServiceMessageActivity serviceMessageActivity);

    /**
     * A void return means the method only writes into its argument. Dagger would also accept a
     * members-injection method returning the argument's own type, which allows chaining.
     */
    void inject(SettingActivity settingActivity);

    void inject(CollectActivity collectActivity);

    void inject(EquipmentInfoActivity equipmentInfoActivity);

    void inject(FeedBackActivity feedBackActivity);

    void inject(GatherActivity gatherActivity);

    void inject(HandoverActivity handoverActivity);

    void inject(HelpCenterActivity helpCenterActivity);

    void inject(QuestionDetailActivity questionDetailActivity);

    void inject(QuestionListActivity questionListActivity);

    void inject(InvoiceActivity invoiceActivity);

    void inject(PlatformListActivity platformListActivity);

    void inject(PrintSetActivity printSetActivity);

    void inject(QRcodeActivity qRcodeActivity);

    void inject(RechargeActivity rechargeActivity);

    void inject(RechargeDetailActivity rechargeDetailActivity);

    void inject(RechargeWayActivity rechargeWayActivity);

    void inject(ResetPasswordActivity resetPasswordActivity);

    void inject(UpdateActivity updateActivity);

    void inject(SmallProgressActivity smallProgressActivity);

    void inject(TableActivity tableActivity);

    void inject(TakeawayActivity takeawayActivity);

    void inject(TakeawayDetailActivity takeawayDetailActivity);

    void inject(TakeawaySearchActivity takeawaySearchActivity);

    void inject(VariousActivity variousActivity);

    /**
     * Fragments are injected through this activity-level component as well. Any PerActivity-scoped
     * binding they receive is the instance held by whichever component object they are given,
     * shared with the other targets injected by that same object.
     */
    void inject(ChargeFreeFragment chargeFreeFragment);

    void inject(ChargeRegularFragment chargeRegularFragment);

    void inject(EvaluateFoodFragment evaluateFoodFragment);

    void inject(FoodFragment foodFragment);

    void inject(NotPaidFragment notPaidFragment);

    void inject(OneFragment oneFragment);

    void inject(PaidFragment paidFragment);

    /**
     * Adding an injectable class means appending an overload here and rebuilding, so the generated
     * implementation gains a matching injector. No module change is needed unless the new class
     * asks for a type that nothing here can provide.
     */
    void inject(TwoFragment twoFragment);
}
