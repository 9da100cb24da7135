/*
 * Callback that receives the verification outcome: success, or failure with a message.
 */
package com.jalrarix.identity;

public interface OnIdentfyResult {
    void onSuccess();//实名认证通过
    void onFail(String message);//实名认证不通过


}
