/*
 * Wires the activity-level object graph. A builder takes an ActivityModule and an
 * ApplicationComponent, and the constructor turns them into a chain of providers and members
 * injectors stored in fields. The chain starts from the OkHttpClient, cached OkHttpClient and
 * OkHttpHelper that the application component hands out, plus the context from the module. These
 * feed one Api and one ApiCache per component instance, which in turn feed presenter factories and
 * the injectors for screens, fragments and dialogs. Each inject overload forwards its target to
 * its injector or to a no-op, so a screen gets its presenter or Api only once inject has run.
 */
package com.calrovel.injection.component;

import android.content.Context;

import com.calrovel.injection.module.ActivityModule;
import com.calrovel.injection.module.ActivityModule_ProvideApiCacheFactory;
import com.calrovel.injection.module.ActivityModule_ProvideApiFactory;
import com.calrovel.injection.module.ActivityModule_ProvideContextFactory;
import com.calrovel.net.Api;
import com.calrovel.net.ApiCache;
import com.calrovel.net.OkHttpHelper;
import com.ixdenex.wangwang.dialog.FoodUpDialog;
import com.ixdenex.wangwang.dialog.FoodUpDialog_MembersInjector;
import com.ixdenex.wangwang.dialog.FoodUpOneDialog;
import com.ixdenex.wangwang.dialog.FoodUpOneDialog_MembersInjector;
import com.ixdenex.wangwang.dialog.SelectOrderPrintDialog;
import com.ixdenex.wangwang.dialog.SelectOrderPrintDialog_MembersInjector;
import com.ixdenex.wangwang.jpush.JpushPrintActivity;
import com.ixdenex.wangwang.jpush.JpushPrintActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.SelectTimeActivity;
import com.ixdenex.wangwang.ui.activity.addorder.AddOrderActivity;
import com.ixdenex.wangwang.ui.activity.addorder.AddOrderActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.call.CallActivity;
import com.ixdenex.wangwang.ui.activity.call.CallActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.call.CallPresent;
import com.ixdenex.wangwang.ui.activity.call.CallPresent_Factory;
import com.ixdenex.wangwang.ui.activity.call.CallPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.cashier.CashierActivity;
import com.ixdenex.wangwang.ui.activity.cashierhistory.CashierHistoryActivity;
import com.ixdenex.wangwang.ui.activity.cashierhistory.CashierHistoryActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.cashierhistory.CashierHistoryPresent;
import com.ixdenex.wangwang.ui.activity.cashierhistory.CashierHistoryPresent_Factory;
import com.ixdenex.wangwang.ui.activity.cashierhistory.CashierHistoryPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckResultActivity;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckResultActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckResultPresent;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckResultPresent_Factory;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckResultPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.chekvoucher.ConfirmCheckActivity;
import com.ixdenex.wangwang.ui.activity.chekvoucher.ConfirmCheckActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.chekvoucher.ConfirmCheckPresent;
import com.ixdenex.wangwang.ui.activity.chekvoucher.ConfirmCheckPresent_Factory;
import com.ixdenex.wangwang.ui.activity.chekvoucher.ConfirmCheckPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.chekvoucher.RefundVoucherActivity;
import com.ixdenex.wangwang.ui.activity.chekvoucher.RefundVoucherActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfrimOrderPresent;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfrimOrderPresent_Factory;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfrimOrderPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPay2Activity;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPay2Activity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayPresent;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayPresent_Factory;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.consumercoupon.ConsumercouponActivity;
import com.ixdenex.wangwang.ui.activity.consumercoupon.ConsumercouponActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.consumercoupon.ConsumercouponPresent;
import com.ixdenex.wangwang.ui.activity.consumercoupon.ConsumercouponPresent_Factory;
import com.ixdenex.wangwang.ui.activity.consumercoupon.ConsumercouponPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordActivity;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordPresent;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordPresent_Factory;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.deskActivity.DeskActivity;
import com.ixdenex.wangwang.ui.activity.deskActivity.DeskActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.deskActivity.DeskPresenter;
import com.ixdenex.wangwang.ui.activity.deskActivity.DeskPresenter_Factory;
import com.ixdenex.wangwang.ui.activity.deskActivity.DeskPresenter_MembersInjector;
import com.ixdenex.wangwang.ui.activity.discount.DiscountActivity;
import com.ixdenex.wangwang.ui.activity.discount.DiscountActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.discount.DiscountPresent;
import com.ixdenex.wangwang.ui.activity.discount.DiscountPresent_Factory;
import com.ixdenex.wangwang.ui.activity.discount.DiscountPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.fenbi.FenBiSuccessActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayPresent;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayPresent_Factory;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayPresent;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayPresent_Factory;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverPresent;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverPresent_Factory;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailActivity;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailPresent;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailPresent_Factory;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormActivity;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormPresent;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormPresent_Factory;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.formlist.FormPresent;
import com.ixdenex.wangwang.ui.activity.formlist.FormPresent_Factory;
import com.ixdenex.wangwang.ui.activity.formlist.FormPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailActivity;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailPresent;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailPresent_Factory;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.hanguporder.HangUpOrderActivity;
import com.ixdenex.wangwang.ui.activity.list.ListActivity;
import com.ixdenex.wangwang.ui.activity.list.ListActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.list.ListPresent;
import com.ixdenex.wangwang.ui.activity.list.ListPresent_Factory;
import com.ixdenex.wangwang.ui.activity.list.ListPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.login.LoginPresent;
import com.ixdenex.wangwang.ui.activity.login.LoginPresent_Factory;
import com.ixdenex.wangwang.ui.activity.login.LoginPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterFristActivity;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterFristActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterPresent;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterPresent_Factory;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterSecondActivity;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterSecondActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterThirdActivity;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterThirdActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.nopaydetail.NopayDetailActivity;
import com.ixdenex.wangwang.ui.activity.nopaydetail.NopayDetailActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.nopaydetail.NopayDetailPresent;
import com.ixdenex.wangwang.ui.activity.nopaydetail.NopayDetailPresent_Factory;
import com.ixdenex.wangwang.ui.activity.nopaydetail.NopayDetailPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.order.EvaluateActivity;
import com.ixdenex.wangwang.ui.activity.order.EvaluateActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.order.OrderPresent;
import com.ixdenex.wangwang.ui.activity.order.OrderPresent_Factory;
import com.ixdenex.wangwang.ui.activity.order.OrderPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierPresent;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierPresent_Factory;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.paydetail.PayDetailActivity;
import com.ixdenex.wangwang.ui.activity.paydetail.PayDetailActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.paydetail.PayDetailPresent;
import com.ixdenex.wangwang.ui.activity.paydetail.PayDetailPresent_Factory;
import com.ixdenex.wangwang.ui.activity.paydetail.PayDetailPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.paydoing.PayDoingActivity;
import com.ixdenex.wangwang.ui.activity.paydoing.PayDoingActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.paydoing.PayDoingPresent;
import com.ixdenex.wangwang.ui.activity.paydoing.PayDoingPresent_Factory;
import com.ixdenex.wangwang.ui.activity.paydoing.PayDoingPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.payway.PayWayPresent;
import com.ixdenex.wangwang.ui.activity.payway.PayWayPresent_Factory;
import com.ixdenex.wangwang.ui.activity.payway.PayWayPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.qrcode.QRCodeSaoActivity;
import com.ixdenex.wangwang.ui.activity.searchfood.SearchFoodActivity;
import com.ixdenex.wangwang.ui.activity.searchfood.SearchFoodActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.servicemessage.ServiceMessageActivity;
import com.ixdenex.wangwang.ui.activity.servicemessage.ServiceMessageActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.SettingActivity;
import com.ixdenex.wangwang.ui.activity.setting.SettingActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.SettingPresent;
import com.ixdenex.wangwang.ui.activity.setting.SettingPresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.SettingPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.collect.CollectActivity;
import com.ixdenex.wangwang.ui.activity.setting.collect.CollectActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentInfoActivity;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentInfoActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentInfoPresent;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentInfoPresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentInfoPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.feedback.FeedBackActivity;
import com.ixdenex.wangwang.ui.activity.setting.feedback.FeedBackActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.feedback.FeedBackPresent;
import com.ixdenex.wangwang.ui.activity.setting.feedback.FeedBackPresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.feedback.FeedBackPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherActivity;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherPresent;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherPresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverActivity;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverPresent;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverPresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.HelpCenterActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.HelpCenterActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.QuestionDetailActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.QuestionDetailActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.QuestionListActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.QuestionListActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.invoice.InvoiceActivity;
import com.ixdenex.wangwang.ui.activity.setting.invoice.InvoiceActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.invoice.InvoicePresent;
import com.ixdenex.wangwang.ui.activity.setting.invoice.InvoicePresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.invoice.InvoicePresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.platformlist.PlatformListActivity;
import com.ixdenex.wangwang.ui.activity.setting.platformlist.PlatformListActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.printset.PrintSetActivity;
import com.ixdenex.wangwang.ui.activity.setting.printset.PrintSetActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.qrcode.QRcodeActivity;
import com.ixdenex.wangwang.ui.activity.setting.qrcode.QRcodeActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.qrcode.QRcodePresent;
import com.ixdenex.wangwang.ui.activity.setting.qrcode.QRcodePresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.qrcode.QRcodePresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargeActivity;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargeActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargePresent;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargePresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargePresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.rechargedetail.RechargeDetailActivity;
import com.ixdenex.wangwang.ui.activity.setting.rechargedetail.RechargeDetailActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.rechargedetail.RechargeDetailPresent;
import com.ixdenex.wangwang.ui.activity.setting.rechargedetail.RechargeDetailPresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.rechargedetail.RechargeDetailPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.rechargeway.RechargeWayActivity;
import com.ixdenex.wangwang.ui.activity.setting.resetpassword.ResetPasswordActivity;
import com.ixdenex.wangwang.ui.activity.setting.resetpassword.ResetPasswordActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.resetpassword.ResetPasswordPresent;
import com.ixdenex.wangwang.ui.activity.setting.resetpassword.ResetPasswordPresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.resetpassword.ResetPasswordPresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.updatehistory.UpdateActivity;
import com.ixdenex.wangwang.ui.activity.setting.updatehistory.UpdateActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.setting.updatehistory.UpdatePresent;
import com.ixdenex.wangwang.ui.activity.setting.updatehistory.UpdatePresent_Factory;
import com.ixdenex.wangwang.ui.activity.setting.updatehistory.UpdatePresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.small.SmallPresenter;
import com.ixdenex.wangwang.ui.activity.small.SmallPresenter_Factory;
import com.ixdenex.wangwang.ui.activity.small.SmallPresenter_MembersInjector;
import com.ixdenex.wangwang.ui.activity.small.SmallProgressActivity;
import com.ixdenex.wangwang.ui.activity.small.SmallProgressActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.table.TableActivity;
import com.ixdenex.wangwang.ui.activity.table.TableActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.table.TablePresent;
import com.ixdenex.wangwang.ui.activity.table.TablePresent_Factory;
import com.ixdenex.wangwang.ui.activity.table.TablePresent_MembersInjector;
import com.ixdenex.wangwang.ui.activity.takeaway.TakeawayActivity;
import com.ixdenex.wangwang.ui.activity.takeaway.TakeawayActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.takeaway.TakeawayPresenter;
import com.ixdenex.wangwang.ui.activity.takeaway.TakeawayPresenter_Factory;
import com.ixdenex.wangwang.ui.activity.takeaway.TakeawayPresenter_MembersInjector;
import com.ixdenex.wangwang.ui.activity.takeawaydetail.TakeawayDetailActivity;
import com.ixdenex.wangwang.ui.activity.takeawaydetail.TakeawayDetailActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.takeawaydetail.TakeawayDetailPresenter;
import com.ixdenex.wangwang.ui.activity.takeawaydetail.TakeawayDetailPresenter_Factory;
import com.ixdenex.wangwang.ui.activity.takeawaydetail.TakeawayDetailPresenter_MembersInjector;
import com.ixdenex.wangwang.ui.activity.takeawaysearch.TakeawaySearchActivity;
import com.ixdenex.wangwang.ui.activity.takeawaysearch.TakeawaySearchActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.takeawaysearch.TakeawaySearchPresenter;
import com.ixdenex.wangwang.ui.activity.takeawaysearch.TakeawaySearchPresenter_Factory;
import com.ixdenex.wangwang.ui.activity.takeawaysearch.TakeawaySearchPresenter_MembersInjector;
import com.ixdenex.wangwang.ui.activity.various.VariousActivity;
import com.ixdenex.wangwang.ui.activity.various.VariousActivity_MembersInjector;
import com.ixdenex.wangwang.ui.activity.various.VariousPresent;
import com.ixdenex.wangwang.ui.activity.various.VariousPresent_Factory;
import com.ixdenex.wangwang.ui.activity.various.VariousPresent_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.chargefree.ChargeFreeFragment;
import com.ixdenex.wangwang.ui.fragment.chargeregular.ChargeRegularFragment;
import com.ixdenex.wangwang.ui.fragment.chargeregular.ChargeRegularFragment_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.chargeregular.ChargeRegularPresenter;
import com.ixdenex.wangwang.ui.fragment.chargeregular.ChargeRegularPresenter_Factory;
import com.ixdenex.wangwang.ui.fragment.chargeregular.ChargeRegularPresenter_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.evaluate.EvaluateFoodFragment;
import com.ixdenex.wangwang.ui.fragment.evaluate.EvaluateFoodFragment_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.evaluate.EvaluateFoodPresent;
import com.ixdenex.wangwang.ui.fragment.evaluate.EvaluateFoodPresent_Factory;
import com.ixdenex.wangwang.ui.fragment.evaluate.EvaluateFoodPresent_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.food.FoodFragment;
import com.ixdenex.wangwang.ui.fragment.food.FoodFragment_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.food.FoodPresent;
import com.ixdenex.wangwang.ui.fragment.food.FoodPresent_Factory;
import com.ixdenex.wangwang.ui.fragment.food.FoodPresent_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.notpaidorder.NotPaidFragment;
import com.ixdenex.wangwang.ui.fragment.notpaidorder.NotPaidFragment_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.notpaidorder.NotPaidPresent;
import com.ixdenex.wangwang.ui.fragment.notpaidorder.NotPaidPresent_Factory;
import com.ixdenex.wangwang.ui.fragment.notpaidorder.NotPaidPresent_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.onefragment.OneFragment;
import com.ixdenex.wangwang.ui.fragment.onefragment.OneFragment_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.onefragment.OnePresent;
import com.ixdenex.wangwang.ui.fragment.onefragment.OnePresent_Factory;
import com.ixdenex.wangwang.ui.fragment.onefragment.OnePresent_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.paidorder.PaidFragment;
import com.ixdenex.wangwang.ui.fragment.paidorder.PaidFragment_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.paidorder.PaidPresent;
import com.ixdenex.wangwang.ui.fragment.paidorder.PaidPresent_Factory;
import com.ixdenex.wangwang.ui.fragment.paidorder.PaidPresent_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.twofragment.TwoFragment;
import com.ixdenex.wangwang.ui.fragment.twofragment.TwoFragment_MembersInjector;
import com.ixdenex.wangwang.ui.fragment.twofragment.TwoPresent;
import com.ixdenex.wangwang.ui.fragment.twofragment.TwoPresent_Factory;
import com.ixdenex.wangwang.ui.fragment.twofragment.TwoPresent_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements ActivityComponent by keeping one provider or members injector per binding. Instances
 * come only from the nested Builder, because the constructor is private. Fields are assigned
 * during construction, across initialize and initialize2, and only read afterwards, by the inject
 * and getter methods and by the factories that captured them.
 */
@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Adapter over the application component's getOkHttpClient; the Api provider is built on it, and
   * nothing else reads it.
   */
  private Provider<OkHttpClient> getOkHttpClientProvider;

  /**
   * Context from the ActivityModule, not wrapped in DoubleCheck. Every presenter factory except
   * those for CheckResultPresent and RecordPresent takes this provider rather than a Context
   * value.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Wrapped in DoubleCheck, so the first get builds the Api and every later get, from any thread,
   * returns that same object for the life of this component. Most injectors in the graph read it.
   */
  private Provider<Api> provideApiProvider;

  /**
   * Adapter over the application component's getOkHttpClientCache, kept apart from the plain
   * client adapter; only the ApiCache provider reads it.
   */
  private Provider<OkHttpClient> getOkHttpClientCacheProvider;

  /**
   * Also DoubleCheck-wrapped: one ApiCache per component, built on the cache client and the
   * context. Only the OrderPresent, FoodPresent and EvaluateFoodPresent injectors are given it.
   */
  private Provider<ApiCache> provideApiCacheProvider;

  /**
   * Injects the Api into a LoginPresent; within this component only loginPresentProvider uses it.
   */
  private MembersInjector<LoginPresent> loginPresentMembersInjector;

  /**
   * Unscoped presenter factory: nothing here caches what it returns, so each get can yield a
   * separate LoginPresent.
   */
  private Provider<LoginPresent> loginPresentProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * The same three fields (presenter injector, presenter factory, screen injector) repeat below
   * for each screen that has its own presenter. Screens without a presenter have a single injector
   * field.
   */
  private MembersInjector<SettingPresent> settingPresentMembersInjector;

  private Provider<SettingPresent> settingPresentProvider;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private MembersInjector<ResetPasswordPresent> resetPasswordPresentMembersInjector;

  private Provider<ResetPasswordPresent> resetPasswordPresentProvider;

  private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;

  private MembersInjector<FeedBackPresent> feedBackPresentMembersInjector;

  private Provider<FeedBackPresent> feedBackPresentProvider;

  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  private MembersInjector<RechargePresent> rechargePresentMembersInjector;

  private Provider<RechargePresent> rechargePresentProvider;

  private MembersInjector<RechargeActivity> rechargeActivityMembersInjector;

  private MembersInjector<HandoverPresent> handoverPresentMembersInjector;

  private Provider<HandoverPresent> handoverPresentProvider;

  private MembersInjector<HandoverActivity> handoverActivityMembersInjector;

  private MembersInjector<QRcodePresent> qRcodePresentMembersInjector;

  private Provider<QRcodePresent> qRcodePresentProvider;

  private MembersInjector<QRcodeActivity> qRcodeActivityMembersInjector;

  private MembersInjector<UpdatePresent> updatePresentMembersInjector;

  private Provider<UpdatePresent> updatePresentProvider;

  private MembersInjector<UpdateActivity> updateActivityMembersInjector;

  private MembersInjector<ListPresent> listPresentMembersInjector;

  private Provider<ListPresent> listPresentProvider;

  private MembersInjector<ListActivity> listActivityMembersInjector;

  private MembersInjector<RegisterPresent> registerPresentMembersInjector;

  private Provider<RegisterPresent> registerPresentProvider;

  private MembersInjector<RegisterFristActivity> registerFristActivityMembersInjector;

  /**
   * Shares registerPresentProvider with the first and third registration screens instead of having
   * a presenter factory of its own.
   */
  private MembersInjector<RegisterSecondActivity> registerSecondActivityMembersInjector;

  private MembersInjector<RegisterThirdActivity> registerThirdActivityMembersInjector;

  private MembersInjector<TablePresent> tablePresentMembersInjector;

  private Provider<TablePresent> tablePresentProvider;

  private MembersInjector<TableActivity> tableActivityMembersInjector;

  private MembersInjector<RechargeDetailPresent> rechargeDetailPresentMembersInjector;

  private Provider<RechargeDetailPresent> rechargeDetailPresentProvider;

  private MembersInjector<RechargeDetailActivity> rechargeDetailActivityMembersInjector;

  private MembersInjector<OrderPresent> orderPresentMembersInjector;

  private Provider<OrderPresent> orderPresentProvider;

  private MembersInjector<OrderActivity> orderActivityMembersInjector;

  private MembersInjector<FoodPresent> foodPresentMembersInjector;

  private Provider<FoodPresent> foodPresentProvider;

  private MembersInjector<FoodFragment> foodFragmentMembersInjector;

  /**
   * No presenter field pairs with this one; AddOrderActivity is given the Api directly.
   */
  private MembersInjector<AddOrderActivity> addOrderActivityMembersInjector;

  private MembersInjector<NotPaidPresent> notPaidPresentMembersInjector;

  private Provider<NotPaidPresent> notPaidPresentProvider;

  private MembersInjector<NotPaidFragment> notPaidFragmentMembersInjector;

  private MembersInjector<FormPresent> formPresentMembersInjector;

  private Provider<FormPresent> formPresentProvider;

  private MembersInjector<FormActivity> formActivityMembersInjector;

  private MembersInjector<EquipmentInfoPresent> equipmentInfoPresentMembersInjector;

  private Provider<EquipmentInfoPresent> equipmentInfoPresentProvider;

  private MembersInjector<EquipmentInfoActivity> equipmentInfoActivityMembersInjector;

  /**
   * Has no presenter fields of its own; it is wired to orderPresentProvider.
   */
  private MembersInjector<EvaluateActivity> evaluateActivityMembersInjector;

  /**
   * The only presenter injector wired with both the ApiCache and the plain Api providers.
   */
  private MembersInjector<EvaluateFoodPresent> evaluateFoodPresentMembersInjector;

  private Provider<EvaluateFoodPresent> evaluateFoodPresentProvider;

  private MembersInjector<EvaluateFoodFragment> evaluateFoodFragmentMembersInjector;

  private MembersInjector<PaidPresent> paidPresentMembersInjector;

  private Provider<PaidPresent> paidPresentProvider;

  private MembersInjector<PaidFragment> paidFragmentMembersInjector;

  /**
   * Adapter over the application component's getOkHttpHelper; only the ConfrimOrderPresent
   * injector reads it.
   */
  private Provider<OkHttpHelper> getOkHttpHelperProvider;

  private MembersInjector<ConfrimOrderPresent> confrimOrderPresentMembersInjector;

  private Provider<ConfrimOrderPresent> confrimOrderPresentProvider;

  private MembersInjector<ConfirmOrderActivity> confirmOrderActivityMembersInjector;

  private MembersInjector<FormDetailPresent> formDetailPresentMembersInjector;

  private Provider<FormDetailPresent> formDetailPresentProvider;

  private MembersInjector<FormDetailActivity> formDetailActivityMembersInjector;

  private MembersInjector<ModifyFormPresent> modifyFormPresentMembersInjector;

  private Provider<ModifyFormPresent> modifyFormPresentProvider;

  private MembersInjector<ModifyFormActivity> modifyFormActivityMembersInjector;

  private MembersInjector<DiscountPresent> discountPresentMembersInjector;

  private Provider<DiscountPresent> discountPresentProvider;

  private MembersInjector<DiscountActivity> discountActivityMembersInjector;

  private MembersInjector<CallPresent> callPresentMembersInjector;

  private Provider<CallPresent> callPresentProvider;

  private MembersInjector<CallActivity> callActivityMembersInjector;

  private MembersInjector<ChargeRegularPresenter> chargeRegularPresenterMembersInjector;

  private Provider<ChargeRegularPresenter> chargeRegularPresenterProvider;

  private MembersInjector<ChargeRegularFragment> chargeRegularFragmentMembersInjector;

  private MembersInjector<MergeFormDetailPresent> mergeFormDetailPresentMembersInjector;

  private Provider<MergeFormDetailPresent> mergeFormDetailPresentProvider;

  private MembersInjector<MergeFormDetailActivity> mergeFormDetailActivityMembersInjector;

  /**
   * Along with the next two injectors, this one takes the Api directly, with no presenter in
   * between.
   */
  private MembersInjector<ServiceMessageActivity> serviceMessageActivityMembersInjector;

  private MembersInjector<CollectActivity> collectActivityMembersInjector;

  private MembersInjector<SearchFoodActivity> searchFoodActivityMembersInjector;

  private MembersInjector<PayWayPresent> payWayPresentMembersInjector;

  private Provider<PayWayPresent> payWayPresentProvider;

  private MembersInjector<PayWayActivity> payWayActivityMembersInjector;

  private MembersInjector<PayDoingPresent> payDoingPresentMembersInjector;

  private Provider<PayDoingPresent> payDoingPresentProvider;

  private MembersInjector<PayDoingActivity> payDoingActivityMembersInjector;

  private MembersInjector<ConfirmPayPresent> confirmPayPresentMembersInjector;

  private Provider<ConfirmPayPresent> confirmPayPresentProvider;

  /**
   * Wired with both the ConfirmPayPresent factory and the Api, so the screen holds the Api
   * alongside its presenter.
   */
  private MembersInjector<ConfirmPayActivity> confirmPayActivityMembersInjector;

  private MembersInjector<CashierHistoryPresent> cashierHistoryPresentMembersInjector;

  private Provider<CashierHistoryPresent> cashierHistoryPresentProvider;

  private MembersInjector<CashierHistoryActivity> cashierHistoryActivityMembersInjector;

  /**
   * Takes the Api directly; no presenter is wired for this screen.
   */
  private MembersInjector<JpushPrintActivity> jpushPrintActivityMembersInjector;

  private MembersInjector<PayCashierPresent> payCashierPresentMembersInjector;

  private Provider<PayCashierPresent> payCashierPresentProvider;

  private MembersInjector<PayCashierActivity> payCashierActivityMembersInjector;

  private MembersInjector<QuestionDetailActivity> questionDetailActivityMembersInjector;

  private MembersInjector<QuestionListActivity> questionListActivityMembersInjector;

  private MembersInjector<HelpCenterActivity> helpCenterActivityMembersInjector;

  private MembersInjector<PlatformListActivity> platformListActivityMembersInjector;

  private MembersInjector<RefundVoucherActivity> refundVoucherActivityMembersInjector;

  private MembersInjector<ConfirmCheckPresent> confirmCheckPresentMembersInjector;

  private Provider<ConfirmCheckPresent> confirmCheckPresentProvider;

  private MembersInjector<ConfirmCheckActivity> confirmCheckActivityMembersInjector;

  /**
   * Dialog injector taking the Api directly; FoodUpOneDialog and SelectOrderPrintDialog are wired
   * the same way.
   */
  private MembersInjector<FoodUpDialog> foodUpDialogMembersInjector;

  private MembersInjector<FoodUpOneDialog> foodUpOneDialogMembersInjector;

  private MembersInjector<ConfirmPay2Activity> confirmPay2ActivityMembersInjector;

  private MembersInjector<SelectOrderPrintDialog> selectOrderPrintDialogMembersInjector;

  private MembersInjector<PrintSetActivity> printSetActivityMembersInjector;

  private MembersInjector<AaPayPresent> aaPayPresentMembersInjector;

  private Provider<AaPayPresent> aaPayPresentProvider;

  private MembersInjector<AaPayActivity> aaPayActivityMembersInjector;

  private MembersInjector<FenBiPayWayPresent> fenBiPayWayPresentMembersInjector;

  private Provider<FenBiPayWayPresent> fenBiPayWayPresentProvider;

  private MembersInjector<FenBiPayWayActivity> fenBiPayWayActivityMembersInjector;

  private MembersInjector<FenBiOverPresent> fenBiOverPresentMembersInjector;

  private Provider<FenBiOverPresent> fenBiOverPresentProvider;

  /**
   * Like ConfirmPayActivity's injector, it is given both a presenter factory and the Api.
   */
  private MembersInjector<FenBiOverActivity> fenBiOverActivityMembersInjector;

  private MembersInjector<OnePresent> onePresentMembersInjector;

  private Provider<OnePresent> onePresentProvider;

  private MembersInjector<OneFragment> oneFragmentMembersInjector;

  private MembersInjector<TwoPresent> twoPresentMembersInjector;

  private Provider<TwoPresent> twoPresentProvider;

  private MembersInjector<TwoFragment> twoFragmentMembersInjector;

  private MembersInjector<GatherPresent> gatherPresentMembersInjector;

  private Provider<GatherPresent> gatherPresentProvider;

  /**
   * Another screen wired with both its presenter factory and the Api.
   */
  private MembersInjector<GatherActivity> gatherActivityMembersInjector;

  private MembersInjector<InvoicePresent> invoicePresentMembersInjector;

  private Provider<InvoicePresent> invoicePresentProvider;

  private MembersInjector<InvoiceActivity> invoiceActivityMembersInjector;

  private MembersInjector<DeskPresenter> deskPresenterMembersInjector;

  private Provider<DeskPresenter> deskPresenterProvider;

  private MembersInjector<DeskActivity> deskActivityMembersInjector;

  private MembersInjector<VariousPresent> variousPresentMembersInjector;

  private Provider<VariousPresent> variousPresentProvider;

  private MembersInjector<VariousActivity> variousActivityMembersInjector;

  private MembersInjector<NopayDetailPresent> nopayDetailPresentMembersInjector;

  private Provider<NopayDetailPresent> nopayDetailPresentProvider;

  private MembersInjector<NopayDetailActivity> nopayDetailActivityMembersInjector;

  private MembersInjector<PayDetailPresent> payDetailPresentMembersInjector;

  private Provider<PayDetailPresent> payDetailPresentProvider;

  private MembersInjector<PayDetailActivity> payDetailActivityMembersInjector;

  private MembersInjector<SmallPresenter> smallPresenterMembersInjector;

  private Provider<SmallPresenter> smallPresenterProvider;

  private MembersInjector<SmallProgressActivity> smallProgressActivityMembersInjector;

  private MembersInjector<TakeawayPresenter> takeawayPresenterMembersInjector;

  private Provider<TakeawayPresenter> takeawayPresenterProvider;

  private MembersInjector<TakeawayActivity> takeawayActivityMembersInjector;

  private MembersInjector<TakeawayDetailPresenter> takeawayDetailPresenterMembersInjector;

  private Provider<TakeawayDetailPresenter> takeawayDetailPresenterProvider;

  private MembersInjector<TakeawayDetailActivity> takeawayDetailActivityMembersInjector;

  private MembersInjector<TakeawaySearchPresenter> takeawaySearchPresenterMembersInjector;

  private Provider<TakeawaySearchPresenter> takeawaySearchPresenterProvider;

  private MembersInjector<TakeawaySearchActivity> takeawaySearchActivityMembersInjector;

  private MembersInjector<ConsumercouponPresent> consumercouponPresentMembersInjector;

  private Provider<ConsumercouponPresent> consumercouponPresentProvider;

  private MembersInjector<ConsumercouponActivity> consumercouponActivityMembersInjector;

  private MembersInjector<CheckResultPresent> checkResultPresentMembersInjector;

  /**
   * Built from the members injector alone, without the context provider that the other presenter
   * factories get.
   */
  private Provider<CheckResultPresent> checkResultPresentProvider;

  private MembersInjector<CheckResultActivity> checkResultActivityMembersInjector;

  private MembersInjector<RecordPresent> recordPresentMembersInjector;

  /**
   * Like the CheckResultPresent factory, this one gets no context provider.
   */
  private Provider<RecordPresent> recordPresentProvider;

  private MembersInjector<RecordActivity> recordActivityMembersInjector;

  /**
   * Reached only through Builder.build, which has already rejected a missing module or application
   * component. The assert is checked only when the runtime has assertions enabled.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    // initialize must run before initialize2. initialize2 reads provideApiProvider and
    // provideContextProvider, which only initialize assigns, so reversing the two calls would hand
    // null to every factory in initialize2.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Entry point for building the component. Both activityModule and applicationComponent must be
   * set on the returned builder before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets up the network providers, then the presenter factories and injectors for each screen up
   * to ConfirmPayActivity. Each create call receives the current value of every field it is
   * passed, so any field a statement reads must already be assigned above it.
   */
  private void initialize(final Builder builder) {

    // Wraps the application component instead of fetching a client now, so the client is looked up
    // each time this provider's get is called.
    this.getOkHttpClientProvider =
        new ApplicationComponentOkHttpClientProvider(builder.applicationComponent);

    // Passes the module instance the builder was given. Later factories hold this provider, so the
    // Context is read from the module whenever they need it, not here.
    this.provideContextProvider = ActivityModule_ProvideContextFactory.create(builder.activityModule);

    // The Api needs both the plain client provider and the context provider, so both must be
    // assigned above. DoubleCheck then turns the module factory into a per-component singleton.
    this.provideApiProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideApiFactory.create(
                builder.activityModule, getOkHttpClientProvider, provideContextProvider));

    // Separate adapter over getOkHttpClientCache. The ApiCache is built on this client, not on the
    // one used for the Api.
    this.getOkHttpClientCacheProvider =
        new ApplicationComponentOkHttpClientCacheProvider(builder.applicationComponent);

    // Same shape as the Api provider but over the cache client. Two components built from two
    // build calls hold two separate ApiCache objects, because each cache lives in its own
    // component's DoubleCheck.
    this.provideApiCacheProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideApiCacheFactory.create(
                builder.activityModule, getOkHttpClientCacheProvider, provideContextProvider));

    // The login presenter is injected with the plain Api only; its context arrives through the
    // factory below.
    this.loginPresentMembersInjector =
        LoginPresent_MembersInjector.create(
            provideApiProvider);

    // Pairs the members injector with the context provider. The result is not cached, so two
    // LoginActivity instances injected in turn get separate presenters, though both share the one
    // Api.
    this.loginPresentProvider =
        LoginPresent_Factory.create(
            loginPresentMembersInjector, provideContextProvider);

    // LoginActivity receives its presenter from the factory and never the Api directly.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            loginPresentProvider);

    // Setting, ResetPassword, FeedBack, Recharge, Handover, QRcode, Update, List, Table and
    // RechargeDetail are all wired the same way as login: Api into the presenter injector, context
    // through the factory, presenter into the screen.
    this.settingPresentMembersInjector =
        SettingPresent_MembersInjector.create(
            provideApiProvider);

    this.settingPresentProvider =
        SettingPresent_Factory.create(
            settingPresentMembersInjector, provideContextProvider);

    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(
            settingPresentProvider);

    this.resetPasswordPresentMembersInjector =
        ResetPasswordPresent_MembersInjector.create(
            provideApiProvider);

    this.resetPasswordPresentProvider =
        ResetPasswordPresent_Factory.create(
            resetPasswordPresentMembersInjector, provideContextProvider);

    this.resetPasswordActivityMembersInjector =
        ResetPasswordActivity_MembersInjector.create(
            resetPasswordPresentProvider);

    this.feedBackPresentMembersInjector =
        FeedBackPresent_MembersInjector.create(
            provideApiProvider);

    this.feedBackPresentProvider =
        FeedBackPresent_Factory.create(feedBackPresentMembersInjector, provideContextProvider);

    this.feedBackActivityMembersInjector =
        FeedBackActivity_MembersInjector.create(
            feedBackPresentProvider);

    this.rechargePresentMembersInjector =
        RechargePresent_MembersInjector.create(
            provideApiProvider);

    this.rechargePresentProvider =
        RechargePresent_Factory.create(rechargePresentMembersInjector, provideContextProvider);

    this.rechargeActivityMembersInjector =
        RechargeActivity_MembersInjector.create(
            rechargePresentProvider);

    this.handoverPresentMembersInjector =
        HandoverPresent_MembersInjector.create(
            provideApiProvider);

    this.handoverPresentProvider =
        HandoverPresent_Factory.create(handoverPresentMembersInjector, provideContextProvider);

    this.handoverActivityMembersInjector =
        HandoverActivity_MembersInjector.create(
            handoverPresentProvider);

    this.qRcodePresentMembersInjector =
        QRcodePresent_MembersInjector.create(
            provideApiProvider);

    this.qRcodePresentProvider =
        QRcodePresent_Factory.create(qRcodePresentMembersInjector, provideContextProvider);

    this.qRcodeActivityMembersInjector =
        QRcodeActivity_MembersInjector.create(
            qRcodePresentProvider);

    this.updatePresentMembersInjector =
        UpdatePresent_MembersInjector.create(
            provideApiProvider);

    this.updatePresentProvider =
        UpdatePresent_Factory.create(updatePresentMembersInjector, provideContextProvider);

    this.updateActivityMembersInjector =
        UpdateActivity_MembersInjector.create(
            updatePresentProvider);

    this.listPresentMembersInjector =
        ListPresent_MembersInjector.create(
            provideApiProvider);

    this.listPresentProvider =
        ListPresent_Factory.create(listPresentMembersInjector, provideContextProvider);

    this.listActivityMembersInjector =
        ListActivity_MembersInjector.create(
            listPresentProvider);

    // One RegisterPresent factory is shared by all three registration screens below.
    this.registerPresentMembersInjector =
        RegisterPresent_MembersInjector.create(
            provideApiProvider);

    this.registerPresentProvider =
        RegisterPresent_Factory.create(registerPresentMembersInjector, provideContextProvider);

    // Each registration screen calls get on the same unscoped factory, so each injected screen
    // holds its own RegisterPresent rather than one shared across the steps.
    this.registerFristActivityMembersInjector =
        RegisterFristActivity_MembersInjector.create(
            registerPresentProvider);

    // Reuses registerPresentProvider, so a change to RegisterPresent's dependencies reaches all
    // three registration steps at once.
    this.registerSecondActivityMembersInjector =
        RegisterSecondActivity_MembersInjector.create(
            registerPresentProvider);

    this.registerThirdActivityMembersInjector =
        RegisterThirdActivity_MembersInjector.create(
            registerPresentProvider);

    this.tablePresentMembersInjector =
        TablePresent_MembersInjector.create(
            provideApiProvider);

    this.tablePresentProvider =
        TablePresent_Factory.create(tablePresentMembersInjector, provideContextProvider);

    this.tableActivityMembersInjector =
        TableActivity_MembersInjector.create(
            tablePresentProvider);

    this.rechargeDetailPresentMembersInjector =
        RechargeDetailPresent_MembersInjector.create(
            provideApiProvider);

    this.rechargeDetailPresentProvider =
        RechargeDetailPresent_Factory.create(
            rechargeDetailPresentMembersInjector, provideContextProvider);

    this.rechargeDetailActivityMembersInjector =
        RechargeDetailActivity_MembersInjector.create(
            rechargeDetailPresentProvider);

    // First binding to read provideApiCacheProvider instead of the plain Api, so OrderPresent is
    // handed the ApiCache.
    this.orderPresentMembersInjector =
        OrderPresent_MembersInjector.create(
            provideApiCacheProvider);

    this.orderPresentProvider =
        OrderPresent_Factory.create(orderPresentMembersInjector, provideContextProvider);

    this.orderActivityMembersInjector =
        OrderActivity_MembersInjector.create(
            orderPresentProvider);

    // FoodPresent is likewise given the ApiCache rather than the Api.
    this.foodPresentMembersInjector =
        FoodPresent_MembersInjector.create(
            provideApiCacheProvider);

    this.foodPresentProvider =
        FoodPresent_Factory.create(foodPresentMembersInjector, provideContextProvider);

    this.foodFragmentMembersInjector =
        FoodFragment_MembersInjector.create(
            foodPresentProvider);

    // AddOrderActivity has no presenter in this graph; its injector reads the shared Api directly.
    this.addOrderActivityMembersInjector =
        AddOrderActivity_MembersInjector.create(
            provideApiProvider);

    this.notPaidPresentMembersInjector =
        NotPaidPresent_MembersInjector.create(
            provideApiProvider);

    this.notPaidPresentProvider =
        NotPaidPresent_Factory.create(notPaidPresentMembersInjector, provideContextProvider);

    this.notPaidFragmentMembersInjector =
        NotPaidFragment_MembersInjector.create(
            notPaidPresentProvider);

    this.formPresentMembersInjector =
        FormPresent_MembersInjector.create(
            provideApiProvider);

    this.formPresentProvider =
        FormPresent_Factory.create(formPresentMembersInjector, provideContextProvider);

    this.formActivityMembersInjector =
        FormActivity_MembersInjector.create(
            formPresentProvider);

    this.equipmentInfoPresentMembersInjector =
        EquipmentInfoPresent_MembersInjector.create(
            provideApiProvider);

    this.equipmentInfoPresentProvider =
        EquipmentInfoPresent_Factory.create(
            equipmentInfoPresentMembersInjector, provideContextProvider);

    this.equipmentInfoActivityMembersInjector =
        EquipmentInfoActivity_MembersInjector.create(
            equipmentInfoPresentProvider);

    // EvaluateActivity reuses orderPresentProvider, so it receives an ApiCache-backed OrderPresent
    // rather than a presenter of its own. This line depends on orderPresentProvider having been
    // assigned above.
    this.evaluateActivityMembersInjector =
        EvaluateActivity_MembersInjector.create(
            orderPresentProvider);

    // The only presenter injector here given both providers. The two have different types
    // (ApiCache and Api), so mixing them up would not compile.
    this.evaluateFoodPresentMembersInjector =
        EvaluateFoodPresent_MembersInjector.create(
            provideApiCacheProvider, provideApiProvider);

    this.evaluateFoodPresentProvider =
        EvaluateFoodPresent_Factory.create(
            evaluateFoodPresentMembersInjector, provideContextProvider);

    this.evaluateFoodFragmentMembersInjector =
        EvaluateFoodFragment_MembersInjector.create(
            evaluateFoodPresentProvider);

    this.paidPresentMembersInjector =
        PaidPresent_MembersInjector.create(
            provideApiProvider);

    this.paidPresentProvider =
        PaidPresent_Factory.create(paidPresentMembersInjector, provideContextProvider);

    this.paidFragmentMembersInjector =
        PaidFragment_MembersInjector.create(
            paidPresentProvider);

    // The OkHttpHelper adapter is assigned just before its only reader. Moving it below the next
    // statement would give that injector a null provider.
    this.getOkHttpHelperProvider =
        new ApplicationComponentOkHttpHelperProvider(builder.applicationComponent);

    // ConfrimOrderPresent receives the Api together with the application component's OkHttpHelper.
    this.confrimOrderPresentMembersInjector =
        ConfrimOrderPresent_MembersInjector.create(
            provideApiProvider, getOkHttpHelperProvider);

    this.confrimOrderPresentProvider =
        ConfrimOrderPresent_Factory.create(
            confrimOrderPresentMembersInjector, provideContextProvider);

    this.confirmOrderActivityMembersInjector =
        ConfirmOrderActivity_MembersInjector.create(
            confrimOrderPresentProvider);

    this.formDetailPresentMembersInjector =
        FormDetailPresent_MembersInjector.create(
            provideApiProvider);

    this.formDetailPresentProvider =
        FormDetailPresent_Factory.create(
            formDetailPresentMembersInjector, provideContextProvider);

    this.formDetailActivityMembersInjector =
        FormDetailActivity_MembersInjector.create(
            formDetailPresentProvider);

    this.modifyFormPresentMembersInjector =
        ModifyFormPresent_MembersInjector.create(
            provideApiProvider);

    this.modifyFormPresentProvider =
        ModifyFormPresent_Factory.create(modifyFormPresentMembersInjector, provideContextProvider);

    this.modifyFormActivityMembersInjector =
        ModifyFormActivity_MembersInjector.create(
            modifyFormPresentProvider);

    this.discountPresentMembersInjector =
        DiscountPresent_MembersInjector.create(
            provideApiProvider);

    this.discountPresentProvider =
        DiscountPresent_Factory.create(discountPresentMembersInjector, provideContextProvider);

    this.discountActivityMembersInjector =
        DiscountActivity_MembersInjector.create(
            discountPresentProvider);

    this.callPresentMembersInjector =
        CallPresent_MembersInjector.create(
            provideApiProvider);

    this.callPresentProvider =
        CallPresent_Factory.create(callPresentMembersInjector, provideContextProvider);

    this.callActivityMembersInjector =
        CallActivity_MembersInjector.create(
            callPresentProvider);

    this.chargeRegularPresenterMembersInjector =
        ChargeRegularPresenter_MembersInjector.create(
            provideApiProvider);

    this.chargeRegularPresenterProvider =
        ChargeRegularPresenter_Factory.create(
            chargeRegularPresenterMembersInjector, provideContextProvider);

    this.chargeRegularFragmentMembersInjector =
        ChargeRegularFragment_MembersInjector.create(
            chargeRegularPresenterProvider);

    this.mergeFormDetailPresentMembersInjector =
        MergeFormDetailPresent_MembersInjector.create(
            provideApiProvider);

    this.mergeFormDetailPresentProvider =
        MergeFormDetailPresent_Factory.create(
            mergeFormDetailPresentMembersInjector, provideContextProvider);

    this.mergeFormDetailActivityMembersInjector =
        MergeFormDetailActivity_MembersInjector.create(
            mergeFormDetailPresentProvider);

    // ServiceMessageActivity, CollectActivity and SearchFoodActivity each take the Api directly,
    // with no presenter in between.
    this.serviceMessageActivityMembersInjector =
        ServiceMessageActivity_MembersInjector.create(
            provideApiProvider);

    this.collectActivityMembersInjector =
        CollectActivity_MembersInjector.create(
            provideApiProvider);

    this.searchFoodActivityMembersInjector =
        SearchFoodActivity_MembersInjector.create(
            provideApiProvider);

    this.payWayPresentMembersInjector =
        PayWayPresent_MembersInjector.create(
            provideApiProvider);

    this.payWayPresentProvider =
        PayWayPresent_Factory.create(payWayPresentMembersInjector, provideContextProvider);

    this.payWayActivityMembersInjector =
        PayWayActivity_MembersInjector.create(
            payWayPresentProvider);

    this.payDoingPresentMembersInjector =
        PayDoingPresent_MembersInjector.create(
            provideApiProvider);

    this.payDoingPresentProvider =
        PayDoingPresent_Factory.create(payDoingPresentMembersInjector, provideContextProvider);

    this.payDoingActivityMembersInjector =
        PayDoingActivity_MembersInjector.create(
            payDoingPresentProvider);

    this.confirmPayPresentMembersInjector =
        ConfirmPayPresent_MembersInjector.create(
            provideApiProvider);

    // Same factory shape as the rest: the ConfirmPayPresent members injector plus the context
    // provider.
    this.confirmPayPresentProvider = ConfirmPayPresent_Factory.create(confirmPayPresentMembersInjector, provideContextProvider);

    // Besides its presenter, ConfirmPayActivity receives the Api provider itself, so the screen
    // holds the Api alongside ConfirmPayPresent.
    this.confirmPayActivityMembersInjector =
        ConfirmPayActivity_MembersInjector.create(
            confirmPayPresentProvider, provideApiProvider);

  }

  /**
   * Wires the remaining screens, fragments and dialogs. It creates no network providers and reads
   * only provideApiProvider and provideContextProvider, both assigned in initialize, which is why
   * it runs second.
   */
  private void initialize2(final Builder builder) {

    this.cashierHistoryPresentMembersInjector =
        CashierHistoryPresent_MembersInjector.create(
            provideApiProvider);

    this.cashierHistoryPresentProvider =
        CashierHistoryPresent_Factory.create(
            cashierHistoryPresentMembersInjector, provideContextProvider);

    this.cashierHistoryActivityMembersInjector =
        CashierHistoryActivity_MembersInjector.create(
            cashierHistoryPresentProvider);

    // JpushPrintActivity has no presenter; its injector takes the Api directly.
    this.jpushPrintActivityMembersInjector =
        JpushPrintActivity_MembersInjector.create(
            provideApiProvider);

    this.payCashierPresentMembersInjector =
        PayCashierPresent_MembersInjector.create(
            provideApiProvider);

    this.payCashierPresentProvider =
        PayCashierPresent_Factory.create(
            payCashierPresentMembersInjector, provideContextProvider);

    this.payCashierActivityMembersInjector =
        PayCashierActivity_MembersInjector.create(
            payCashierPresentProvider);

    // QuestionDetail, QuestionList, HelpCenter, PlatformList and RefundVoucher screens each take
    // the Api directly, with no presenter.
    this.questionDetailActivityMembersInjector =
        QuestionDetailActivity_MembersInjector.create(
            provideApiProvider);

    this.questionListActivityMembersInjector =
        QuestionListActivity_MembersInjector.create(
            provideApiProvider);

    this.helpCenterActivityMembersInjector =
        HelpCenterActivity_MembersInjector.create(
            provideApiProvider);

    this.platformListActivityMembersInjector =
        PlatformListActivity_MembersInjector.create(
            provideApiProvider);

    this.refundVoucherActivityMembersInjector =
        RefundVoucherActivity_MembersInjector.create(
            provideApiProvider);

    this.confirmCheckPresentMembersInjector =
        ConfirmCheckPresent_MembersInjector.create(
            provideApiProvider);

    this.confirmCheckPresentProvider =
        ConfirmCheckPresent_Factory.create(
            confirmCheckPresentMembersInjector, provideContextProvider);

    this.confirmCheckActivityMembersInjector =
        ConfirmCheckActivity_MembersInjector.create(
            confirmCheckPresentProvider);

    // Both food dialogs and SelectOrderPrintDialog are injected straight from the Api provider.
    this.foodUpDialogMembersInjector =
        FoodUpDialog_MembersInjector.create(
            provideApiProvider);

    this.foodUpOneDialogMembersInjector =
        FoodUpOneDialog_MembersInjector.create(
            provideApiProvider);

    // ConfirmPay2Activity, unlike ConfirmPayActivity, has no presenter here and gets only the Api.
    this.confirmPay2ActivityMembersInjector =
        ConfirmPay2Activity_MembersInjector.create(
            provideApiProvider);

    this.selectOrderPrintDialogMembersInjector =
        SelectOrderPrintDialog_MembersInjector.create(
            provideApiProvider);

    // PrintSetActivity likewise reads the Api directly.
    this.printSetActivityMembersInjector =
        PrintSetActivity_MembersInjector.create(
            provideApiProvider);

    this.aaPayPresentMembersInjector =
        AaPayPresent_MembersInjector.create(
            provideApiProvider);

    this.aaPayPresentProvider = AaPayPresent_Factory.create(aaPayPresentMembersInjector, provideContextProvider);

    this.aaPayActivityMembersInjector =
        AaPayActivity_MembersInjector.create(
            aaPayPresentProvider);

    this.fenBiPayWayPresentMembersInjector =
        FenBiPayWayPresent_MembersInjector.create(
            provideApiProvider);

    this.fenBiPayWayPresentProvider =
        FenBiPayWayPresent_Factory.create(
            fenBiPayWayPresentMembersInjector, provideContextProvider);

    this.fenBiPayWayActivityMembersInjector =
        FenBiPayWayActivity_MembersInjector.create(
            fenBiPayWayPresentProvider);

    this.fenBiOverPresentMembersInjector =
        FenBiOverPresent_MembersInjector.create(
            provideApiProvider);

    this.fenBiOverPresentProvider =
        FenBiOverPresent_Factory.create(fenBiOverPresentMembersInjector, provideContextProvider);

    // Like ConfirmPayActivity, FenBiOverActivity is given both its presenter factory and the Api.
    this.fenBiOverActivityMembersInjector =
        FenBiOverActivity_MembersInjector.create(
            fenBiOverPresentProvider, provideApiProvider);

    this.onePresentMembersInjector =
        OnePresent_MembersInjector.create(
            provideApiProvider);

    this.onePresentProvider =
        OnePresent_Factory.create(onePresentMembersInjector, provideContextProvider);

    this.oneFragmentMembersInjector =
        OneFragment_MembersInjector.create(
            onePresentProvider);

    this.twoPresentMembersInjector =
        TwoPresent_MembersInjector.create(
            provideApiProvider);

    this.twoPresentProvider =
        TwoPresent_Factory.create(twoPresentMembersInjector, provideContextProvider);

    this.twoFragmentMembersInjector =
        TwoFragment_MembersInjector.create(
            twoPresentProvider);

    this.gatherPresentMembersInjector =
        GatherPresent_MembersInjector.create(
            provideApiProvider);

    this.gatherPresentProvider =
        GatherPresent_Factory.create(gatherPresentMembersInjector, provideContextProvider);

    // GatherActivity is wired with both GatherPresent and the Api.
    this.gatherActivityMembersInjector =
        GatherActivity_MembersInjector.create(
            gatherPresentProvider, provideApiProvider);

    this.invoicePresentMembersInjector =
        InvoicePresent_MembersInjector.create(
            provideApiProvider);

    this.invoicePresentProvider =
        InvoicePresent_Factory.create(invoicePresentMembersInjector, provideContextProvider);

    this.invoiceActivityMembersInjector =
        InvoiceActivity_MembersInjector.create(
            invoicePresentProvider);

    this.deskPresenterMembersInjector =
        DeskPresenter_MembersInjector.create(
            provideApiProvider);

    this.deskPresenterProvider =
        DeskPresenter_Factory.create(deskPresenterMembersInjector, provideContextProvider);

    this.deskActivityMembersInjector =
        DeskActivity_MembersInjector.create(
            deskPresenterProvider);

    this.variousPresentMembersInjector =
        VariousPresent_MembersInjector.create(
            provideApiProvider);

    this.variousPresentProvider =
        VariousPresent_Factory.create(variousPresentMembersInjector, provideContextProvider);

    this.variousActivityMembersInjector =
        VariousActivity_MembersInjector.create(
            variousPresentProvider);

    this.nopayDetailPresentMembersInjector =
        NopayDetailPresent_MembersInjector.create(
            provideApiProvider);

    this.nopayDetailPresentProvider =
        NopayDetailPresent_Factory.create(
            nopayDetailPresentMembersInjector, provideContextProvider);

    this.nopayDetailActivityMembersInjector =
        NopayDetailActivity_MembersInjector.create(
            nopayDetailPresentProvider);

    this.payDetailPresentMembersInjector =
        PayDetailPresent_MembersInjector.create(
            provideApiProvider);

    this.payDetailPresentProvider =
        PayDetailPresent_Factory.create(payDetailPresentMembersInjector, provideContextProvider);

    this.payDetailActivityMembersInjector =
        PayDetailActivity_MembersInjector.create(
            payDetailPresentProvider);

    this.smallPresenterMembersInjector =
        SmallPresenter_MembersInjector.create(
            provideApiProvider);

    // Same factory shape as above: SmallPresenter's injector plus the context provider.
    this.smallPresenterProvider = SmallPresenter_Factory.create(smallPresenterMembersInjector, provideContextProvider);

    this.smallProgressActivityMembersInjector =
        SmallProgressActivity_MembersInjector.create(
            smallPresenterProvider);

    this.takeawayPresenterMembersInjector =
        TakeawayPresenter_MembersInjector.create(
            provideApiProvider);

    this.takeawayPresenterProvider =
        TakeawayPresenter_Factory.create(takeawayPresenterMembersInjector, provideContextProvider);

    this.takeawayActivityMembersInjector =
        TakeawayActivity_MembersInjector.create(
            takeawayPresenterProvider);

    this.takeawayDetailPresenterMembersInjector =
        TakeawayDetailPresenter_MembersInjector.create(
            provideApiProvider);

    this.takeawayDetailPresenterProvider =
        TakeawayDetailPresenter_Factory.create(
            takeawayDetailPresenterMembersInjector, provideContextProvider);

    this.takeawayDetailActivityMembersInjector =
        TakeawayDetailActivity_MembersInjector.create(
            takeawayDetailPresenterProvider);

    this.takeawaySearchPresenterMembersInjector =
        TakeawaySearchPresenter_MembersInjector.create(
            provideApiProvider);

    this.takeawaySearchPresenterProvider =
        TakeawaySearchPresenter_Factory.create(
            takeawaySearchPresenterMembersInjector, provideContextProvider);

    this.takeawaySearchActivityMembersInjector =
        TakeawaySearchActivity_MembersInjector.create(
            takeawaySearchPresenterProvider);

    this.consumercouponPresentMembersInjector =
        ConsumercouponPresent_MembersInjector.create(
            provideApiProvider);

    this.consumercouponPresentProvider =
        ConsumercouponPresent_Factory.create(
            consumercouponPresentMembersInjector, provideContextProvider);

    this.consumercouponActivityMembersInjector =
        ConsumercouponActivity_MembersInjector.create(
            consumercouponPresentProvider);

    this.checkResultPresentMembersInjector =
        CheckResultPresent_MembersInjector.create(
            provideApiProvider);

    // Unlike the other presenter factories, this one is not given the context provider, so this
    // component supplies no Context when building CheckResultPresent.
    this.checkResultPresentProvider = CheckResultPresent_Factory.create(checkResultPresentMembersInjector);

    this.checkResultActivityMembersInjector =
        CheckResultActivity_MembersInjector.create(
            checkResultPresentProvider);

    this.recordPresentMembersInjector =
        RecordPresent_MembersInjector.create(
            provideApiProvider);

    // RecordPresent's factory also takes only the members injector and no context provider.
    this.recordPresentProvider = RecordPresent_Factory.create(recordPresentMembersInjector);

    this.recordActivityMembersInjector =
        RecordActivity_MembersInjector.create(
            recordPresentProvider);

  }

  /**
   * Exposes the per-component Api. The first call here, or the first injection that reads it,
   * builds the Api, and every later call returns that same object.
   */
  @Override
  public Api getApi() {
    return provideApiProvider.get();
  }

  /**
   * Exposes the per-component ApiCache. It is cached the same way as the Api, even though only
   * three presenters in this graph inject it.
   */
  @Override
  public ApiCache getApiCache() {
    return provideApiCacheProvider.get();
  }

  /**
   * Sets LoginActivity's injected presenter, which is made fresh from loginPresentProvider.
   * Nothing is set until this call, so the activity must inject before it touches the presenter.
   */
  @Override
  public void inject(LoginActivity LoginActivity) {
    loginActivityMembersInjector.injectMembers(LoginActivity);
  }

  /**
   * MainActivity has no injected members in this graph. The no-op injector leaves it untouched,
   * and it gets neither Api nor presenter from this component.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    MembersInjectors.<MainActivity>noOp().injectMembers(mainActivity);
  }

  /**
   * SettingActivity ends up with a SettingPresent built with the context and injected with the
   * shared Api.
   */
  @Override
  public void inject(SettingActivity settingActivity) {
    settingActivityMembersInjector.injectMembers(settingActivity);
  }

  /**
   * Gives the screen a new ResetPasswordPresent on each call; the Api inside it is the shared one.
   */
  @Override
  public void inject(ResetPasswordActivity resetPasswordActivity) {
    resetPasswordActivityMembersInjector.injectMembers(resetPasswordActivity);
  }

  /**
   * The FeedBackPresent handed over here is not cached, so injecting the same activity twice
   * replaces its presenter.
   */
  @Override
  public void inject(FeedBackActivity feedBackActivity) {
    feedBackActivityMembersInjector.injectMembers(feedBackActivity);
  }

  /**
   * Injects a RechargePresent wired to the plain Api, not the ApiCache.
   */
  @Override
  public void inject(RechargeActivity rechargeActivity) {
    rechargeActivityMembersInjector.injectMembers(rechargeActivity);
  }

  /**
   * HandoverActivity gets a HandoverPresent backed by the shared Api and the module's context.
   */
  @Override
  public void inject(HandoverActivity handoverActivity) {
    handoverActivityMembersInjector.injectMembers(handoverActivity);
  }

  /**
   * QRcodeActivity receives a QRcodePresent from its unscoped factory.
   */
  @Override
  public void inject(QRcodeActivity qRcodeActivity) {
    qRcodeActivityMembersInjector.injectMembers(qRcodeActivity);
  }

  /**
   * Supplies UpdateActivity with an UpdatePresent wired to the shared Api.
   */
  @Override
  public void inject(UpdateActivity updateActivity) {
    updateActivityMembersInjector.injectMembers(updateActivity);
  }

  /**
   * ListActivity gets its ListPresent; the Api inside is built on first use if no earlier call
   * built it.
   */
  @Override
  public void inject(ListActivity listActivity) {
    listActivityMembersInjector.injectMembers(listActivity);
  }

  /**
   * First of three registration screens fed from registerPresentProvider.
   */
  @Override
  public void inject(RegisterFristActivity registerFristActivity) {
    registerFristActivityMembersInjector.injectMembers(registerFristActivity);
  }

  /**
   * Shares a factory with the first and third registration steps but still receives its own
   * presenter object.
   */
  @Override
  public void inject(RegisterSecondActivity registerSecondActivity) {
    registerSecondActivityMembersInjector.injectMembers(registerSecondActivity);
  }

  /**
   * Last registration step; its injector uses the same RegisterPresent factory as the other two.
   */
  @Override
  public void inject(RegisterThirdActivity registerThirdActivity) {
    registerThirdActivityMembersInjector.injectMembers(registerThirdActivity);
  }

  /**
   * RechargeWayActivity has nothing to inject; the no-op injector returns without touching it.
   */
  @Override
  public void inject(RechargeWayActivity rechargeWayActivity) {
    MembersInjectors.<RechargeWayActivity>noOp().injectMembers(rechargeWayActivity);
  }

  /**
   * TableActivity receives a TablePresent backed by the plain Api.
   */
  @Override
  public void inject(TableActivity tableActivity) {
    tableActivityMembersInjector.injectMembers(tableActivity);
  }

  /**
   * Sets a RechargeDetailPresent built from the context and the shared Api.
   */
  @Override
  public void inject(RechargeDetailActivity rechargeDetailActivity) {
    rechargeDetailActivityMembersInjector.injectMembers(rechargeDetailActivity);
  }

  /**
   * OrderActivity receives an OrderPresent that reads through the ApiCache instead of the Api.
   */
  @Override
  public void inject(OrderActivity orderActivity) {
    orderActivityMembersInjector.injectMembers(orderActivity);
  }

  /**
   * FoodFragment's presenter is FoodPresent, whose injector holds the ApiCache.
   */
  @Override
  public void inject(FoodFragment foodFragment) {
    foodFragmentMembersInjector.injectMembers(foodFragment);
  }

  /**
   * AddOrderActivity receives the shared Api itself; no presenter is created for it.
   */
  @Override
  public void inject(AddOrderActivity addOrderActivity) {
    addOrderActivityMembersInjector.injectMembers(addOrderActivity);
  }

  /**
   * HangUpOrderActivity has no injected members, so this call changes nothing.
   */
  @Override
  public void inject(HangUpOrderActivity hangUpOrderActivity) {
    MembersInjectors.<HangUpOrderActivity>noOp().injectMembers(hangUpOrderActivity);
  }

  /**
   * NotPaidFragment gets a NotPaidPresent backed by the plain Api.
   */
  @Override
  public void inject(NotPaidFragment notPaidFragment) {
    notPaidFragmentMembersInjector.injectMembers(notPaidFragment);
  }

  /**
   * FormActivity receives a FormPresent from its unscoped factory.
   */
  @Override
  public void inject(FormActivity formActivity) {
    formActivityMembersInjector.injectMembers(formActivity);
  }

  /**
   * EquipmentInfoActivity is handed an EquipmentInfoPresent wired to the shared Api.
   */
  @Override
  public void inject(EquipmentInfoActivity equipmentInfoActivity) {
    equipmentInfoActivityMembersInjector.injectMembers(equipmentInfoActivity);
  }

  /**
   * Injects a new OrderPresent into EvaluateActivity, so it and OrderActivity hold separate
   * presenters of the same type.
   */
  @Override
  public void inject(EvaluateActivity evaluateActivity) {
    evaluateActivityMembersInjector.injectMembers(evaluateActivity);
  }

  /**
   * EvaluateFoodFragment gets the presenter whose injector is given both the ApiCache and the Api.
   */
  @Override
  public void inject(EvaluateFoodFragment evaluateFoodFragment) {
    evaluateFoodFragmentMembersInjector.injectMembers(evaluateFoodFragment);
  }

  /**
   * PaidFragment receives a PaidPresent backed by the plain Api.
   */
  @Override
  public void inject(PaidFragment paidFragment) {
    paidFragmentMembersInjector.injectMembers(paidFragment);
  }

  /**
   * ConfirmOrderActivity's presenter carries the OkHttpHelper along with the Api, which makes this
   * the only chain here that reaches the application component's helper.
   */
  @Override
  public void inject(ConfirmOrderActivity confirmOrderActivity) {
    confirmOrderActivityMembersInjector.injectMembers(confirmOrderActivity);
  }

  /**
   * FormDetailActivity receives a FormDetailPresent from its factory.
   */
  @Override
  public void inject(FormDetailActivity formDetailActivity) {
    formDetailActivityMembersInjector.injectMembers(formDetailActivity);
  }

  /**
   * ModifyFormActivity gets a ModifyFormPresent built with the context and the shared Api.
   */
  @Override
  public void inject(ModifyFormActivity modifyFormActivity) {
    modifyFormActivityMembersInjector.injectMembers(modifyFormActivity);
  }

  /**
   * DiscountActivity receives a DiscountPresent wired to the plain Api.
   */
  @Override
  public void inject(DiscountActivity discountActivity) {
    discountActivityMembersInjector.injectMembers(discountActivity);
  }

  /**
   * CallActivity is handed a CallPresent from its unscoped factory.
   */
  @Override
  public void inject(CallActivity callActivity) {
    callActivityMembersInjector.injectMembers(callActivity);
  }

  /**
   * CashierActivity declares no injected members here; the no-op injector leaves it as it is.
   */
  @Override
  public void inject(CashierActivity cashierActivity) {
    MembersInjectors.<CashierActivity>noOp().injectMembers(cashierActivity);
  }

  /**
   * ChargeFreeFragment gets nothing from this component, unlike ChargeRegularFragment below.
   */
  @Override
  public void inject(ChargeFreeFragment chargeFreeFragment) {
    MembersInjectors.<ChargeFreeFragment>noOp().injectMembers(chargeFreeFragment);
  }

  /**
   * ChargeRegularFragment receives a ChargeRegularPresenter backed by the shared Api.
   */
  @Override
  public void inject(ChargeRegularFragment chargeRegularFragment) {
    chargeRegularFragmentMembersInjector.injectMembers(chargeRegularFragment);
  }

  /**
   * QRCodeSaoActivity is injected through a no-op, so it gets neither presenter nor Api here.
   */
  @Override
  public void inject(QRCodeSaoActivity qRCodeSaoActivity) {
    MembersInjectors.<QRCodeSaoActivity>noOp().injectMembers(qRCodeSaoActivity);
  }

  /**
   * MergeFormDetailActivity receives a MergeFormDetailPresent from its factory.
   */
  @Override
  public void inject(MergeFormDetailActivity mergeFormDetailActivity) {
    mergeFormDetailActivityMembersInjector.injectMembers(mergeFormDetailActivity);
  }

  /**
   * Puts the shared Api straight into ServiceMessageActivity.
   */
  @Override
  public void inject(ServiceMessageActivity serviceMessageActivity) {
    serviceMessageActivityMembersInjector.injectMembers(serviceMessageActivity);
  }

  /**
   * CollectActivity gets the Api directly, with no presenter.
   */
  @Override
  public void inject(CollectActivity collectActivity) {
    collectActivityMembersInjector.injectMembers(collectActivity);
  }

  /**
   * SearchFoodActivity receives only the shared Api.
   */
  @Override
  public void inject(SearchFoodActivity searchFoodActivity) {
    searchFoodActivityMembersInjector.injectMembers(searchFoodActivity);
  }

  /**
   * PayWayActivity is handed a PayWayPresent wired to the plain Api.
   */
  @Override
  public void inject(PayWayActivity payWayActivity) {
    payWayActivityMembersInjector.injectMembers(payWayActivity);
  }

  /**
   * PayDoingActivity gets its PayDoingPresent from the unscoped factory.
   */
  @Override
  public void inject(PayDoingActivity payDoingActivity) {
    payDoingActivityMembersInjector.injectMembers(payDoingActivity);
  }

  /**
   * ConfirmPayActivity receives both a ConfirmPayPresent and the Api, and both ultimately use the
   * same Api instance.
   */
  @Override
  public void inject(ConfirmPayActivity confirmPayActivity) {
    confirmPayActivityMembersInjector.injectMembers(confirmPayActivity);
  }

  /**
   * CashierHistoryActivity gets a CashierHistoryPresent built with the context and the Api.
   */
  @Override
  public void inject(CashierHistoryActivity cashierHistoryActivity) {
    cashierHistoryActivityMembersInjector.injectMembers(cashierHistoryActivity);
  }

  /**
   * SelectTimeActivity has no injected members; this call does nothing to it.
   */
  @Override
  public void inject(SelectTimeActivity selectTimeActivity) {
    MembersInjectors.<SelectTimeActivity>noOp().injectMembers(selectTimeActivity);
  }

  /**
   * JpushPrintActivity receives the shared Api directly.
   */
  @Override
  public void inject(JpushPrintActivity jpushPrintActivity) {
    jpushPrintActivityMembersInjector.injectMembers(jpushPrintActivity);
  }

  /**
   * PayCashierActivity is handed a PayCashierPresent from its factory.
   */
  @Override
  public void inject(PayCashierActivity payCashierActivity) {
    payCashierActivityMembersInjector.injectMembers(payCashierActivity);
  }

  /**
   * QuestionDetailActivity gets only the Api.
   */
  @Override
  public void inject(QuestionDetailActivity questionDetailActivity) {
    questionDetailActivityMembersInjector.injectMembers(questionDetailActivity);
  }

  /**
   * QuestionListActivity likewise receives the Api with no presenter.
   */
  @Override
  public void inject(QuestionListActivity questionListActivity) {
    questionListActivityMembersInjector.injectMembers(questionListActivity);
  }

  /**
   * HelpCenterActivity is injected with the shared Api.
   */
  @Override
  public void inject(HelpCenterActivity helpCenterActivity) {
    helpCenterActivityMembersInjector.injectMembers(helpCenterActivity);
  }

  /**
   * PlatformListActivity gets the Api directly.
   */
  @Override
  public void inject(PlatformListActivity platformListActivity) {
    platformListActivityMembersInjector.injectMembers(platformListActivity);
  }

  /**
   * RefundVoucherActivity receives the Api, while the voucher-check screens below get presenters.
   */
  @Override
  public void inject(RefundVoucherActivity refundVoucherActivity) {
    refundVoucherActivityMembersInjector.injectMembers(refundVoucherActivity);
  }

  /**
   * ConfirmCheckActivity is handed a ConfirmCheckPresent built with the context.
   */
  @Override
  public void inject(ConfirmCheckActivity confirmCheckActivity) {
    confirmCheckActivityMembersInjector.injectMembers(confirmCheckActivity);
  }

  /**
   * FoodUpDialog, although it is a dialog, goes through the same component and receives the Api.
   */
  @Override
  public void inject(FoodUpDialog foodUpDialog) {
    foodUpDialogMembersInjector.injectMembers(foodUpDialog);
  }

  /**
   * FoodUpOneDialog gets the shared Api as well.
   */
  @Override
  public void inject(FoodUpOneDialog foodUpOneDialog) {
    foodUpOneDialogMembersInjector.injectMembers(foodUpOneDialog);
  }

  /**
   * ConfirmPay2Activity receives only the Api, with no presenter.
   */
  @Override
  public void inject(ConfirmPay2Activity confirmPay2Activity) {
    confirmPay2ActivityMembersInjector.injectMembers(confirmPay2Activity);
  }

  /**
   * SelectOrderPrintDialog is injected with the shared Api.
   */
  @Override
  public void inject(SelectOrderPrintDialog selectOrderPrintDialog) {
    selectOrderPrintDialogMembersInjector.injectMembers(selectOrderPrintDialog);
  }

  /**
   * PrintSetActivity gets the Api directly.
   */
  @Override
  public void inject(PrintSetActivity printSetActivity) {
    printSetActivityMembersInjector.injectMembers(printSetActivity);
  }

  /**
   * AaPayActivity receives an AaPayPresent from its unscoped factory.
   */
  @Override
  public void inject(AaPayActivity aaPayActivity) {
    aaPayActivityMembersInjector.injectMembers(aaPayActivity);
  }

  /**
   * FenBiPayWayActivity is handed a FenBiPayWayPresent wired to the plain Api.
   */
  @Override
  public void inject(FenBiPayWayActivity fenBiPayWayActivity) {
    fenBiPayWayActivityMembersInjector.injectMembers(fenBiPayWayActivity);
  }

  /**
   * FenBiSuccessActivity has no injected members; the no-op leaves it untouched.
   */
  @Override
  public void inject(FenBiSuccessActivity fenBiSuccessActivity) {
    MembersInjectors.<FenBiSuccessActivity>noOp().injectMembers(fenBiSuccessActivity);
  }

  /**
   * FenBiOverActivity gets both its presenter and the Api, like ConfirmPayActivity.
   */
  @Override
  public void inject(FenBiOverActivity fenBiOverActivity) {
    fenBiOverActivityMembersInjector.injectMembers(fenBiOverActivity);
  }

  /**
   * OneFragment receives a OnePresent from its factory.
   */
  @Override
  public void inject(OneFragment oneFragment) {
    oneFragmentMembersInjector.injectMembers(oneFragment);
  }

  /**
   * TwoFragment receives a TwoPresent built the same way as OnePresent.
   */
  @Override
  public void inject(TwoFragment twoFragment) {
    twoFragmentMembersInjector.injectMembers(twoFragment);
  }

  /**
   * GatherActivity gets a GatherPresent plus the shared Api itself.
   */
  @Override
  public void inject(GatherActivity gatherActivity) {
    gatherActivityMembersInjector.injectMembers(gatherActivity);
  }

  /**
   * InvoiceActivity is handed an InvoicePresent wired to the Api.
   */
  @Override
  public void inject(InvoiceActivity invoiceActivity) {
    invoiceActivityMembersInjector.injectMembers(invoiceActivity);
  }

  /**
   * DeskActivity receives a DeskPresenter built with the context and the Api.
   */
  @Override
  public void inject(DeskActivity deskActivity) {
    deskActivityMembersInjector.injectMembers(deskActivity);
  }

  /**
   * VariousActivity gets its VariousPresent from the unscoped factory.
   */
  @Override
  public void inject(VariousActivity variousActivity) {
    variousActivityMembersInjector.injectMembers(variousActivity);
  }

  /**
   * NopayDetailActivity receives a NopayDetailPresent backed by the plain Api.
   */
  @Override
  public void inject(NopayDetailActivity nopayDetailActivity) {
    nopayDetailActivityMembersInjector.injectMembers(nopayDetailActivity);
  }

  /**
   * PayDetailActivity is handed a PayDetailPresent from its factory.
   */
  @Override
  public void inject(PayDetailActivity payDetailActivity) {
    payDetailActivityMembersInjector.injectMembers(payDetailActivity);
  }

  /**
   * SmallProgressActivity gets a SmallPresenter wired to the Api.
   */
  @Override
  public void inject(SmallProgressActivity smallProgressActivity) {
    smallProgressActivityMembersInjector.injectMembers(smallProgressActivity);
  }

  /**
   * TakeawayActivity receives a TakeawayPresenter; the detail and search screens below each get
   * their own presenter type.
   */
  @Override
  public void inject(TakeawayActivity takeawayActivity) {
    takeawayActivityMembersInjector.injectMembers(takeawayActivity);
  }

  /**
   * TakeawayDetailActivity gets a TakeawayDetailPresenter built with the context and the Api.
   */
  @Override
  public void inject(TakeawayDetailActivity takeawayDetailActivity) {
    takeawayDetailActivityMembersInjector.injectMembers(takeawayDetailActivity);
  }

  /**
   * TakeawaySearchActivity receives a TakeawaySearchPresenter from its factory.
   */
  @Override
  public void inject(TakeawaySearchActivity takeawaySearchActivity) {
    takeawaySearchActivityMembersInjector.injectMembers(takeawaySearchActivity);
  }

  /**
   * ConsumercouponActivity is handed a ConsumercouponPresent wired to the shared Api.
   */
  @Override
  public void inject(ConsumercouponActivity consumercouponActivity) {
    consumercouponActivityMembersInjector.injectMembers(consumercouponActivity);
  }

  /**
   * CheckResultActivity receives a CheckResultPresent whose factory was given no context provider.
   */
  @Override
  public void inject(CheckResultActivity checkResultActivity) {
    checkResultActivityMembersInjector.injectMembers(checkResultActivity);
  }

  /**
   * RecordActivity gets a RecordPresent that, like CheckResultPresent, is built without the
   * context provider.
   */
  @Override
  public void inject(RecordActivity recordActivity) {
    recordActivityMembersInjector.injectMembers(recordActivity);
  }
  
  /**
   * Exposes the application component's plain client as a Provider, asking for it again on each
   * get rather than holding it. A null from getOkHttpClient becomes a NullPointerException with
   * the message below, instead of a null reaching the Api factory.
   */
  private static class ApplicationComponentOkHttpClientProvider implements Provider<OkHttpClient> {
    /**
     * Set once by the constructor; the builder has already rejected null for it.
     */
    private final ApplicationComponent applicationComponent;

    ApplicationComponentOkHttpClientProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OkHttpClient get() {
      // checkNotNull returns the client unchanged when it is non-null, so this adds no copying,
      // only the null check.
      return Preconditions.checkNotNull(
          applicationComponent.getOkHttpClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the plain client adapter but over getOkHttpClientCache, so the ApiCache chain
   * fails the same way when that method returns null.
   */
  private static class ApplicationComponentOkHttpClientCacheProvider implements Provider<OkHttpClient> {
    private final ApplicationComponent applicationComponent;

    /**
     * Receives the same application component instance the builder stored.
     */
    ApplicationComponentOkHttpClientCacheProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OkHttpClient get() {
      // Nothing is cached here; the ApiCache's DoubleCheck is what keeps the client from being
      // fetched more than once per ApiCache.
      return Preconditions.checkNotNull(
          applicationComponent.getOkHttpClientCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over getOkHttpHelper for the ConfrimOrderPresent injector; it caches nothing, so each
   * get returns whatever the application component returns at that moment.
   */
  private static class ApplicationComponentOkHttpHelperProvider implements Provider<OkHttpHelper> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentOkHttpHelperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OkHttpHelper get() {
      // A null helper fails here with the same message as the two client adapters.
      return Preconditions.checkNotNull(
          applicationComponent.getOkHttpHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs. Setters return the builder for chaining and may be called
   * again to replace a value before build.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so builder() is the only way to get one.
     */
    private Builder() {}
    
    /**
     * Checks both inputs before construction, so a missing one fails here and not later inside
     * initialize. Calling build twice yields two independent components, each with its own Api and
     * ApiCache.
     */
    public ActivityComponent build() {
      // Example: builder().applicationComponent(app).build() throws here, with a message naming
      // ActivityModule.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Checked after the module, so a builder missing both inputs reports the module first.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }
    
    public Builder activityModule(ActivityModule activityModule) {
      // checkNotNull rejects a null module at once with a NullPointerException, so the field is
      // either unset or non-null.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Null is rejected here as well, which leaves build's null check catching only a setter that
      // was never called.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
