package com.ixdenex.wangwang.printer.a8;

import com.ixdenex.wangwang.match.yinlian.LaKaLaYLPayManager;

/**
 * Payment on the Landi APOS A8: the same Landi UPOS terminal payment apps as LANDIYL, started
 * through AppHelper.callTrans.
 */
public class LianDiA8PayManager extends LaKaLaYLPayManager {
}
