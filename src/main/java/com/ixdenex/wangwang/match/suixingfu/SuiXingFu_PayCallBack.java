/*
 * Two public static holder classes, each pairing an integer pay_code with a PosUtil reference,
 * with no behavior beyond their constructors.
 */
package com.ixdenex.wangwang.match.suixingfu;

public class SuiXingFu_PayCallBack {

    public static class payResult_payWay {
        public int pay_code;
        public PosUtil posUtil;

        public payResult_payWay(int pay_code,PosUtil posUtil) {
            this.pay_code = pay_code;
            this.posUtil = posUtil;
        }
    }

    public static class payResult_freeCharge{
        public int pay_code;
        public PosUtil posUtil;

        public payResult_freeCharge(int pay_code,PosUtil posUtil) {
            this.pay_code = pay_code;
            this.posUtil = posUtil;
        }
    }
}
