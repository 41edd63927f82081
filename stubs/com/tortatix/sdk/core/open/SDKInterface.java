// Stand-in for the login/payment SDK's callback types (a sign-in and billing service, not rebuilt).
package com.tortatix.sdk.core.open;

public interface SDKInterface {

	interface InitCallBack {
		void initSucceed(String msg);

		void initFailed(String msg);
	}

	interface LogoutCallBack {
		void succeed();

		void failed(String msg);
	}

	interface CompleteCallBack {
		void onComplete();
	}

	interface LoginCallBack {
		void succeed(String userId, String username, String token, String extras);

		void failed(String msg);

		void cancelled();
	}

	interface PayCallBack {
		void succeed(String msg, String ext);

		void failed(String msg, String ext);

		void cancelled(String msg, String ext);

		void ordered(String msg, String ext);
	}
}
