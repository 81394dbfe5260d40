/*
 * Starts a local order server, then drives one SDKLoginUC through init, login, role data, token,
 * order, pay, logout, back key and lifecycle calls, printing each Lua message and order answer.
 * ShadowLog.stream sends Android log lines to the console as well, so the run shows each SDK step.
 * Unlike SDKLoginTest's bridge, this one removes a type's id from funcMap when removeFunc is true.
 */
package com.yy.common;

import android.app.Activity;

import com.yy.lib.ReqTask;
import com.yy.sdk.lib.PayInfo;
import com.yy.sdk.lib.SDKBase;
import com.yy.sdk.uc.SDKLoginUC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orderserver.OrderServer;

/**
 * Plays the game's part (its activity and Lua bridge) and runs each job once:
 * mvn -B test -Dtest=SDKLoginExample
 */
@RunWith(RobolectricTestRunner.class)
public class SDKLoginExample
{
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SDKBase.SDKCallback luaBridge = new SDKBase.SDKCallback() {
			public void callbackInUiThread(Map<Integer, Integer> funcMap, Integer type, String msg, boolean removeFunc) {
				Integer id = funcMap.get(type);
				System.out.println("lua " + id + " <- " + msg);
				if(removeFunc) {
					funcMap.remove(type);
				}
			}
			public void callback(int funcId, String msg, boolean removeFunc) {
				System.out.println("lua " + funcId + " <- " + msg);
			}
		};
		List<String> answers = new ArrayList<String>();
		ReqTask.Delegate delegate = new ReqTask.Delegate() {
			public void onResponse(String response) {
				System.out.println("order server -> " + response);
				answers.add(response);
			}
		};
		OrderServer server = new OrderServer();
		server.start();
		try {
			SDKLoginUC sdk = SDKLogin.getIns();
			// 1 is the init callback id and 5 the logout id; setLogoutCallback(6) later replaces
			// the 5.
			sdk.init(activity, luaBridge, 1, 5);
			sdk.sdkLogin(2, 0);
			sdk.sendData(1001, 500, 3, 42, 7, "zone7", "hero");
			sdk.getToken(3);
			PayInfo payInfo = new PayInfo();
			payInfo.orderId = "order-1";
			payInfo.productId = 12;
			payInfo.productName = "gems";
			payInfo.cost = 600;
			payInfo.pid = 1001;
			sdk.createOrder(delegate, payInfo);
			// The answer arrives only when the main looper runs, which awaitAnswers does; it fails
			// the run if none comes within about 10 seconds.
			SDKLoginTest.awaitAnswers(answers, 1);
			sdk.pay(4, "order-1", "user", 12, "gems", 600, 500, 3, 42, "party", "hero", "open", 1001, "7", "tok");
			sdk.setLogoutCallback(6);
			sdk.logout();
			sdk.logout();
			sdk.keyReturn(7);
			sdk.onPause();
			sdk.onResume();
			sdk.onRestart();
			sdk.onDestroy();
		} finally {
			server.stop();
		}
	}
}
