// Stand-in for the native game (libgame.so, not rebuilt): a Robolectric shadow of
// AndroidSdkManager's native methods, registered in robolectric.properties. It answers isUseSdk,
// keeps each call the game gets back, and plays the game's side by calling the bridge's private
// static methods as JNI would.
package libgame;

import com.tortatix.wmsj.AndroidSdkManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidSdkManager.class)
public class NativeGame {

	private static boolean useSdk = true;
	private static final List<String> received = new ArrayList<String>();

	/** For tests: whether the game uses the SDK, and no call received yet. */
	public static void reset(boolean use) {
		useSdk = use;
		received.clear();
	}

	/** The calls the game got back, each as its name and arguments, e.g. "loginFailed[msg]". */
	public static List<String> received() {
		return received;
	}

	/** Calls the bridge's private static method of that name, as the game does through JNI. */
	public static Object call(String name, Object... args) throws Throwable {
		for (Method method : AndroidSdkManager.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				try {
					return method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static void receive(String name, Object... args) {
		received.add(name + Arrays.asList(args));
	}

	@Implementation
	protected static boolean isUseSdk() {
		return useSdk;
	}

	@Implementation
	protected static void setLogPath(String path) {
		receive("setLogPath", path);
	}

	@Implementation
	protected static void loginSuccess(String user, String sess, String token, String extras) {
		receive("loginSuccess", user, sess, token, extras);
	}

	@Implementation
	protected static void loginFailed(String msg) {
		receive("loginFailed", msg);
	}

	@Implementation
	protected static void loginCancel() {
		receive("loginCancel");
	}

	@Implementation
	protected static void logoutSuccess() {
		receive("logoutSuccess");
	}

	@Implementation
	protected static void logoutFailed() {
		receive("logoutFailed");
	}

	@Implementation
	protected static void payFailed(String order, int err, String msg) {
		receive("payFailed", order, err, msg);
	}

	@Implementation
	protected static void paySucceed(String msg) {
		receive("paySucceed", msg);
	}
}
