package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseBizModel;

/** SDK020 card sign-in: asks for the day's PIN, MAC and track keys. */
public class ReqSignMsg extends BaseBizModel {
    public String deviceSn;
}
