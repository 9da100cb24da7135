/*
 * Flow callback whose onSignUpComplete signals success; failures arrive through the inherited
 * CpResultCallback methods.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.signup;

import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpResultCallback;

public interface SignUpCallback extends CpResultCallback {


    void onSignUpComplete();
}
