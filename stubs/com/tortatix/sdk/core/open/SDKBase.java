// Stand-in for the login/payment SDK (a sign-in and billing service, not rebuilt). There is no
// sign-in service: login fails and the channel is 0 until a test's own call sets an account or a
// channel. Payment answers unpaid (cancelled) unless a test's own call sets another outcome.
// It keeps the calls it got, the last order and the last user info, for tests to read.
package com.tortatix.sdk.core.open;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.tortatix.sdk.core.param.OrderParams;

import java.util.ArrayList;
import java.util.List;

public class SDKBase {

	public enum PayResult { SUCCEED, FAILED, CANCELLED, ORDERED }

	private static final SDKBase instance = new SDKBase();

	private final List<String> calls = new ArrayList<String>();
	private SDKInterface.LogoutCallBack logoutCallBack;
	private int channelId = 0;
	private String[] account;
	private PayResult payResult = PayResult.CANCELLED;
	private OrderParams lastOrder;
	private UserInfo lastUserInfo;

	public static SDKBase getInstance(Activity activity) {
		return instance;
	}

	public void init(int appId, String appKey, SDKInterface.InitCallBack callBack) {
		calls.add("init");
		callBack.initSucceed("init " + appId);
	}

	public void setLogoutCallBack(SDKInterface.LogoutCallBack callBack) {
		logoutCallBack = callBack;
	}

	public void onStart(SDKInterface.CompleteCallBack callBack) {
		complete("onStart", callBack);
	}

	public void onPause(SDKInterface.CompleteCallBack callBack) {
		complete("onPause", callBack);
	}

	public void onResume(SDKInterface.CompleteCallBack callBack) {
		complete("onResume", callBack);
	}

	public void onRestart(SDKInterface.CompleteCallBack callBack) {
		complete("onRestart", callBack);
	}

	public void onStop(SDKInterface.CompleteCallBack callBack) {
		complete("onStop", callBack);
	}

	public void onDestroy(SDKInterface.CompleteCallBack callBack) {
		complete("onDestroy", callBack);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, SDKInterface.CompleteCallBack callBack) {
		complete("onActivityResult", callBack);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event, SDKInterface.CompleteCallBack callBack) {
		complete("onKeyDown", callBack);
		return true;
	}

	public void submitUserInfo(UserInfo info, SDKInterface.CompleteCallBack callBack) {
		lastUserInfo = info;
		complete("submitUserInfo", callBack);
	}

	public void doLogin(SDKInterface.LoginCallBack callBack) {
		calls.add("doLogin");
		if (account == null) {
			callBack.failed("no sign-in service");
		} else {
			callBack.succeed(account[0], account[1], account[2], account[3]);
		}
	}

	public void doLogout() {
		calls.add("doLogout");
		account = null;
		logoutCallBack.succeed();
	}

	public int getChannelId() {
		return channelId;
	}

	public void doPay(OrderParams order, SDKInterface.PayCallBack callBack) {
		calls.add("doPay");
		lastOrder = order;
		String ext = order.getExt();
		switch (payResult) {
		case SUCCEED:
			callBack.succeed("paid", ext);
			break;
		case FAILED:
			callBack.failed("failed", ext);
			break;
		case ORDERED:
			callBack.ordered("ordered", ext);
			break;
		default:
			callBack.cancelled("unpaid", ext);
			break;
		}
	}

	private void complete(String call, SDKInterface.CompleteCallBack callBack) {
		calls.add(call);
		callBack.onComplete();
	}

	/** For tests: the SDK's answers. A null account makes login fail. */
	public void setAnswers(int channelId, String[] account, PayResult payResult) {
		this.channelId = channelId;
		this.account = account;
		this.payResult = payResult;
		calls.clear();
	}

	public List<String> getCalls() {
		return calls;
	}

	public OrderParams getLastOrder() {
		return lastOrder;
	}

	public UserInfo getLastUserInfo() {
		return lastUserInfo;
	}
}
