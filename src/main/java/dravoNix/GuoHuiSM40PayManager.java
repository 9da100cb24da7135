package dravoNix;

import android.app.Activity;

import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

/**
 * Payment on the GUO_HUI terminals. The terminal offers no card or scan payment route to this
 * app, so a device payment is refused with the "pay type not supported" toast (the same answer
 * PayManagerImpl gives for SHANG_MI), and no result ever comes back.
 */
public class GuoHuiSM40PayManager implements IPayManager {

    @Override
    public void smartPay(Activity activity, String spell, PostGetInfoEntity postGetInfoEntity) {
        ToastSimple.show(App.getStr(R.string.not_support_pay_type), 2.0);
    }

    @Override
    public void payCallBack(Activity activity, String info) {
    }
}
