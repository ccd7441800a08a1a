/*
 * Plain stand-in for Alipay's payment SDK (a billing service), which can't be had here: only the members
 * the app calls. pay() always answers unpaid (resultStatus 4000) unless a test's own call to setPaid(true)
 * has set it to answer paid (resultStatus 9000); no start, setting or run of the app sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	// 只由测试调用
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}

	// 没有支付宝账户
	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
