/*
 * Connects the native game to a channel SDK through one shared instance. Static methods forward
 * login, logout, pay, channel id, storage path and role info to that instance, and native methods
 * report results back, each queued onto the Cocos2dx GL thread. initSdk must run first: it asks
 * native code whether the SDK is used, stores the activity, and registers init and logout
 * callbacks. While useSdk is false, every SDK call is skipped. The activity forwards its lifecycle
 * and key events here.
 */
package com.tortatix.wmsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import com.tortatix.sdk.core.open.SDKBase;
import com.tortatix.sdk.core.open.SDKInterface;
import com.tortatix.sdk.core.open.UserInfo;
import com.tortatix.sdk.core.param.OrderParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AndroidSdkManager {

	private static final String TAG = AndroidSdkManager.class.getName();

	private static final int ONESDK_APPID = 0;
	private static final String ONESDK_APPKEY = "YOUR_ONESDK_APPKEY";

	/**
	 * Created when the class loads; all static entry points and SDK callbacks use this one
	 * instance.
	 */
	private static AndroidSdkManager instance = new AndroidSdkManager();
	private boolean useSdk = false;
	private Context mContext = null;
	private Activity mActivity = null;

	private static void login() {
		instance.sdkLogin();
	}

	private static void logout() {
		instance.sdkLogout();
	}

	/**
	 * Keys and values are paired by index up to the shorter array, so three keys with two values
	 * give two entries; a repeated key keeps its last value.
	 */
	private static void pay(String[] key, String[] val) {

		Map<String, String> param = new HashMap<String, String>();
		for (int ii = 0; ii < key.length && ii < val.length; ii++) {
			param.put(key[ii], val[ii]);
		}
		instance.sdkPay(param);
	}

	private static int getsdkid() {
		return instance.sdkgetid();
	}

	private static String getExtDir() {
		return instance.getExternalStorageDirectory();
	}

	private static void setUserInfo(String roleid, String rolename, String rolelv, String serverid, String servername) {

		instance.submitUserInfo(roleid, rolename, rolelv, serverid, servername);
	}

	private static void test(String key) {

	}

	public static AndroidSdkManager getInstance() {
		return instance;
	}

	public boolean useSdk() {
		return useSdk;
	}

	/**
	 * Read once in initSdk to set useSdk.
	 */
	private static native boolean isUseSdk();

	private static native void setLogPath(String path);

	private static native void loginSuccess(String user, String sess, String token, String extras);

	private static native void loginFailed(String msg);

	private static native void loginCancel();

	private static native void logoutSuccess();

	private static native void logoutFailed();

	/**
	 * err is 0 for failure, 1 for cancel and 2012 for ordered, as sent from sdkPay.
	 */
	private static native void payFailed(String order, int err, String msg);

	private static native void paySucceed(String msg);

	/**
	 * 当sd卡存在的情况下，获得sd卡下wmsj目录的路径（不存在时创建），失败时返回null
	 */
	private String getExternalStorageDirectory() {
		String dir = null;
		// Only a mounted card counts; mkdirs may fail, so the directory is checked again, and null
		// is returned if it still does not exist.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			String sdpath = Environment.getExternalStorageDirectory().toString();
			dir = sdpath + "/wmsj";
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdirs();
			}
			if (f.exists()) {
				return dir;
			}
		}
		return null;
	}

	public void initSdk(Activity activity) {

		Log.d(TAG, "android sdk init!");

		// useSdk comes from native code, and every later SDK call checks it.
		useSdk = isUseSdk();

		mActivity = activity;
		// mActivity is what every SDKBase call uses, so initSdk must come before any of them.
		mContext = activity.getApplicationContext();

		// The log path is set whether or not the SDK is used.
		String dir = getExternalStorageDirectory();
		if (dir != null) {
			setLogPath(dir);
		}

		if (useSdk) {

			Log.d(TAG, "use android sdk login!");

			SDKBase.getInstance(activity).init(ONESDK_APPID, ONESDK_APPKEY, new SDKInterface.InitCallBack() {

				@Override
				public void initSucceed(String msg) {
					Log.d(TAG, "sdk initSucceed");
				}

				@Override
				public void initFailed(String msg) {
					Log.d(TAG, "sdk initFailed");
				}
			});

			// Logout results reported by the SDK come back here and go on to native code through
			// the GL thread.
			SDKBase.getInstance(activity).setLogoutCallBack(new SDKInterface.LogoutCallBack() {
				@Override
				public void succeed() {
					instance.onLogoutSuccess();
				}

				@Override
				public void failed(String msg) {
					instance.onLogoutFailed();
				}
			});

			Log.d(TAG, "sdk init end!");

			Log.d(TAG, "sdk ChannelId = " + sdkgetid());
		}
	}

	public void onStart() {

		if (useSdk)
			SDKBase.getInstance(mActivity).onStart(new SDKInterface.CompleteCallBack() {
				@Override
				public void onComplete() {
				}
			});
	}

	public void onPause() {

		if (useSdk)
			SDKBase.getInstance(mActivity).onPause(new SDKInterface.CompleteCallBack() {
				@Override
				public void onComplete() {
				}
			});
	}

	public void onResume() {

		if (useSdk)
			SDKBase.getInstance(mActivity).onResume(new SDKInterface.CompleteCallBack() {
				@Override
				public void onComplete() {
				}
			});
	}

	public void onRestart() {

		if (useSdk)
			SDKBase.getInstance(mActivity).onRestart(new SDKInterface.CompleteCallBack() {
				@Override
				public void onComplete() {
				}
			});
	}

	public void onStop() {

		if (useSdk)
			SDKBase.getInstance(mActivity).onStop(new SDKInterface.CompleteCallBack() {
				@Override
				public void onComplete() {
				}
			});
	}

	public void onDestroy() {

		if (useSdk)
			SDKBase.getInstance(mActivity).onDestroy(new SDKInterface.CompleteCallBack() {
				@Override
				public void onComplete() {
					// The process ends only after the SDK reports that its destroy work is done,
					// and only when the SDK is used.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (useSdk)
			SDKBase.getInstance(mActivity).onActivityResult(requestCode, resultCode, data, new SDKInterface.CompleteCallBack() {
				@Override
				public void onComplete() {
				}
			});
	}

	public boolean onKeyDown(final int keyCode, KeyEvent event) {

		// The SDK's return value decides whether the key is consumed; the completion callback then
		// acts on the back key by channel id, finishing the activity on channel 2 and logging out
		// on 3.
		if (useSdk)
			return SDKBase.getInstance(mActivity).onKeyDown(keyCode, event, new SDKInterface.CompleteCallBack() {

				@Override
				public void onComplete() {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						switch (sdkgetid()) {

						case 2:
							mActivity.finish();
							break;

						case 3:
							sdkLogout();
							break;

						default:
							break;
						}
					}
				}
			});

		// Without the SDK, the key is not consumed.
		return false;
	}

	protected void sdkLogin() {

		if (useSdk)
			SDKBase.getInstance(mActivity).doLogin(new SDKInterface.LoginCallBack() {

				@Override
				public void succeed(String userId, String username, String token, String extras) {
					instance.onLoginSuccess(userId, username, token, extras);
				}

				@Override
				public void failed(String msg) {
					instance.onLoginFailed(msg);
				}

				@Override
				public void cancelled() {
					instance.onLoginCancel();
				}
			});
	}

	protected void sdkLogout() {

		if (useSdk)
			SDKBase.getInstance(mActivity).doLogout();
	}

	protected int sdkgetid() {
		// The channel id comes from the SDK, or -1 when it is not used.
		return useSdk ? SDKBase.getInstance(mActivity).getChannelId() : -1;
	}

	protected void sdkPay(Map<String, String> param) {

		if (useSdk) {
			// The time-based id is only logged; the order number sent to the SDK is orderSerial
			// from the params.
			long timestamp = System.currentTimeMillis();
			String orderId = "" + timestamp;
			Log.v(TAG, "GAME ORDER ID :" + orderId);

			OrderParams order = new OrderParams();
			// doPay runs only when every required key is present.
			if (setParamValues(order, param)) {
				SDKBase.getInstance(mActivity).doPay(order, new SDKInterface.PayCallBack() {

					@Override
					public void succeed(String msg, String ext) {
						// Failure, cancel and ordered results go to payFailed with codes 0, 1 and
						// 2012.
						paySucceed(ext);
					}

					@Override
					public void failed(String msg, String ext) {
						payFailed(msg, 0, ext);
					}

					@Override
					public void cancelled(String msg, String ext) {
						payFailed(msg, 1, ext);
					}

					@Override
					public void ordered(String msg, String ext) {
						payFailed(msg, 2012, ext);
					}
				});
			}
		}

	}

	protected void submitUserInfo(String roleid, String rolename, String rolelv, String serverid, String servername) {

		if (useSdk) {
			Log.v(TAG, "java submit:" + roleid + "," + rolename + "," + rolelv + "," + serverid + "," + servername);
			UserInfo info = new UserInfo();
			info.setRoleId(roleid);
			info.setRoleName(rolename);
			info.setLv(rolelv);
			// serverid must be a decimal integer, e.g. "12" gives zone 12; other text throws
			// NumberFormatException before anything is submitted.
			int sid = Integer.parseInt(serverid, 10);
			info.setZoneId(sid);
			info.setZoneName(servername);

			SDKBase.getInstance(mActivity).submitUserInfo(info, new SDKInterface.CompleteCallBack() {
				@Override
				public void onComplete() {
				}
			});
		}
	}

	/**
	 * Fills the order in a fixed sequence and stops at the first missing key: orderSerial,
	 * productPrice, gameServerId, productId, productName, extInfo, roleId. Fixed fields are set
	 * only while every check so far has passed. Returns false without the SDK or on a missing key,
	 * and the order may then be partly filled.
	 */
	private boolean setParamValues(OrderParams order, Map<String, String> param) {

		boolean result = true;
		if (!useSdk) {
			result = false;
		} else if (param.get("orderSerial") != null) {
			order.setOrderNum(param.get("orderSerial"));
		} else {
			result = false;
			Log.d(TAG, "Error! Pay params(orderSerial) is null!");
		}

		if (result) {
			if (param.get("productPrice") != null) {
				// Price and server id must parse as ints, e.g. "600" gives 600; other text throws
				// NumberFormatException out of sdkPay.
				order.setPrice(Integer.parseInt(param.get("productPrice")));
			} else {
				result = false;
				Log.d(TAG, "Error! Pay params(productPrice) is null!");
			}
		}

		if (result) {
			if (param.get("gameServerId") != null) {
				order.setServerId(Integer.parseInt(param.get("gameServerId")));
			} else {
				result = false;
				Log.d(TAG, "Error! Pay params(gameServerId) is null!");
			}
		}

		if (result) {
			// The same rate of 100 is set on every order.
			order.setExchangeRate(100);
		}

		if (result) {
			if (param.get("productId") != null) {
				order.setProductId(param.get("productId"));
			} else {
				result = false;
				Log.d(TAG, "Error! Pay params(productId) is null!");
			}
		}

		if (result) {
			if (param.get("productName") != null) {
				order.setProductName(param.get("productName"));
			} else {
				result = false;
				Log.d(TAG, "Error! Pay params(productName) is null!");
			}
		}

		if (result) {
			order.setProductDesc("");
		}

		if (result) {
			if (param.get("extInfo") != null) {
				order.setExt(param.get("extInfo"));
			} else {
				result = false;
				Log.d(TAG, "Error! Pay params(extInfo) is null!");
			}
		}

		if (result) {
			// Balance, vip, level and party name are fixed to "0"; role name, server name and
			// description are empty.
			order.setBalance("0");
		}

		if (result) {
			order.setVip("0");
		}

		if (result) {
			order.setLv("0");
		}

		if (result) {
			order.setPartyName("0");
		}

		if (result) {
			order.setRoleName("");
		}

		if (result) {
			if (param.get("roleId") != null) {
				order.setRoleId(param.get("roleId"));
			} else {
				result = false;
				Log.d(TAG, "Error! Pay params(roleId) is null!");
			}
		}

		if (result) {
			order.setServerName("");
		}

		return result;
	}

	private void onLoginSuccess(final String userId, final String username, final String token, final String extras) {

		// queueEvent hands the native call to the Cocos2dx GL thread rather than running it on the
		// calling thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				loginSuccess(userId, username, token, extras);
			}
		});
	}

	/**
	 * Same GL-thread hand-off as onLoginSuccess, carrying the SDK's failure message.
	 */
	private void onLoginFailed(final String msg) {

		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				loginFailed(msg);
			}
		});
	}

	private void onLoginCancel() {

		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				loginCancel();
			}
		});
	}

	private void onLogoutSuccess() {

		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				logoutSuccess();
			}
		});
	}

	private void onLogoutFailed() {

		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				logoutFailed();
			}
		});
	}
}
