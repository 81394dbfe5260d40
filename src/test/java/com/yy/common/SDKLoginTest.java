/*
 * Checks what SDKLoginUC hands the Lua bridge and what it logs, reading results from the lua list
 * and from Robolectric's ShadowLog. Most tests call init() first, then compare lua entries of the
 * form "type id msg removeFunc"; createOrder is checked against a local OrderServer.
 */
package com.yy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import com.yy.lib.ReqTask;
import com.yy.sdk.lib.PayInfo;
import com.yy.sdk.lib.SDKBase;
import com.yy.sdk.uc.SDKLoginUC;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orderserver.OrderServer;

/**
 * One sandbox serves the whole class, so the UC stand-in keeps its state between methods: the
 * method that runs before any init sorts first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SDKLoginTest
{
	/** Records "type id msg removeFunc" for each result that SDKBase hands to the Lua bridge. */
	private final List<String> lua = new ArrayList<String>();
	/**
	 * Reads the id from funcMap but never removes it, so ids stay registered within a test.
	 */
	private final SDKBase.SDKCallback bridge = new SDKBase.SDKCallback() {
		public void callbackInUiThread(Map<Integer, Integer> funcMap, Integer type, String msg, boolean removeFunc) {
			lua.add(type + " " + funcMap.get(type) + " " + msg + " " + removeFunc);
		}
		public void callback(int funcId, String msg, boolean removeFunc) {
			lua.add("callback " + funcId + " " + msg);
		}
	};
	private Activity activity;
	private SDKLoginUC sdk;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = SDKLogin.getIns();
	}

	/**
	 * 30 is the init callback id and 50 the logout id; clearing lua drops the init message "3 30
	 * uc true".
	 */
	private void init() {
		sdk.init(activity, bridge, 30, 50);
		lua.clear();
	}

	private void pay(int fid) {
		sdk.pay(fid, "o1", "user", 3, "gems", 600, 10, 1, 20, "party", "nick", "open", 7, "s1", "tok");
	}

	/**
	 * Gives "" when the tag has no lines, so the assertions that follow fail instead of throwing.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void aPayAndLoginBeforeInit() throws Exception {
		// The game's GL thread calls init: it is posted to the UI thread and has not run yet.
		Thread glThread = new Thread(() -> sdk.init(activity, bridge, 30, 0));
		glThread.start();
		glThread.join();
		// A pay before init has run sends nothing to Lua; only the YYLog line checked next shows
		// it.
		pay(20);
		assertTrue(lastLog("YYLog").startsWith("没有初始化"));
		// By the time sdkLogin returns, the queued init has reported and login has added nothing.
		sdk.sdkLogin(10, 0);
		assertEquals(List.of("3 30 uc true"), lua);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initReachesLuaWithPlatform() {
		sdk.init(activity, bridge, 30, 0);
		assertEquals(List.of("3 30 uc true"), lua);
	}

	@Test
	public void loginSendsSessionAndShowsFloatButton() throws Exception {
		init();
		sdk.sdkLogin(10, 0);
		assertEquals(1, lua.size());
		assertTrue(lua.get(0).startsWith("1 10 ") && lua.get(0).endsWith(" true"));
		// "1 10 " and " true" are five characters each, so substring(5, length - 5) leaves the
		// JSON.
		JSONObject msg = new JSONObject(lua.get(0).substring(5, lua.get(0).length() - 5));
		assertTrue(msg.getBoolean("isCallHttp"));
		assertEquals(UCGameSDK.defaultSDK().getSid(), msg.getJSONObject("msg").getString("ucsid"));
		assertTrue(lastLog("UCGameSDK").endsWith("visible=true"));
		sdk.sdkLogin(11, 5);
		assertEquals(1, lua.size());
	}

	@Test
	public void payReportsOnlyAPaidOrder() throws Exception {
		init();
		pay(20);
		assertTrue(lua.isEmpty());
		// Only the next pay is paid: pay(21) reports, and pay(22) adds nothing, as the size check
		// shows.
		UCGameSDK.defaultSDK().setNextPayPaid(true);
		pay(21);
		pay(22);
		assertEquals(1, lua.size());
		String paid = lua.get(0);
		assertTrue(paid.startsWith("2 21 "));
		JSONObject msg = new JSONObject(paid.substring(5, paid.length() - 5));
		assertTrue(msg.getJSONObject("msg").getString("orderId").startsWith("uc-order-"));
	}

	@Test
	public void tokenSendsEmptyMessageAndKeepsId() {
		init();
		sdk.getToken(61);
		// An id of 0 keeps the earlier id, so both results go to 61.
		sdk.getToken(0);
		String empty = "{\"isCallHttp\":false,\"msg\":{}}";
		assertEquals(List.of("6 61 " + empty + " true", "6 61 " + empty + " true"), lua);
	}

	@Test
	public void sendDataSubmitsRole() throws Exception {
		init();
		sdk.sendData(7, 100, 2, 30, 4, "zone4", "nick");
		String log = lastLog("UCGameSDK");
		assertTrue(log.startsWith("submitExtendData loginGameRole "));
		// assertEquals compares types too: roleId and roleLevel come as strings from the first and
		// fourth arguments, and zoneId as the int 4 from the fifth.
		JSONObject role = new JSONObject(log.substring("submitExtendData loginGameRole ".length()));
		assertEquals("7", role.get("roleId"));
		assertEquals("30", role.get("roleLevel"));
		assertEquals(4, role.get("zoneId"));
		assertEquals("nick", role.get("roleName"));
	}

	@Test
	public void keyReturnDestroysFloatButtonAndExits() {
		init();
		sdk.keyReturn(40);
		assertEquals("destoryFloatButton", lastLog("UCGameSDK"));
		assertEquals(List.of("4 40  true"), lua);
	}

	@Test
	public void logoutKeepsItsId() {
		init();
		sdk.setLogoutCallback(0);
		sdk.logout();
		sdk.setLogoutCallback(51);
		sdk.logout();
		// setLogoutCallback(0) keeps the 50 from init, and 51 then replaces it.
		assertEquals(List.of("5 50  false", "5 51  false"), lua);
	}

	@Test
	public void lifecycleAndExitNoticeOnlyLog() {
		init();
		sdk.onPause();
		sdk.onResume();
		sdk.onRestart();
		sdk.onDestroy();
		// The last YYLog line must still be onDestroy, so the exit notice writes no YYLog line
		// and, like the lifecycle calls, sends nothing to Lua.
		sdk.callback(0, "exit");
		assertTrue(lua.isEmpty());
		assertEquals("onDestroy", lastLog("YYLog"));
	}

	@Test
	public void createOrderPostsToOrderServer() throws Exception {
		List<String> answers = new ArrayList<String>();
		ReqTask.Delegate delegate = answers::add;
		PayInfo payInfo = new PayInfo();
		payInfo.orderId = "o1";
		payInfo.cost = 600;
		payInfo.token = "tok";
		OrderServer server = new OrderServer();
		server.start();
		try {
			sdk.createOrder(delegate, payInfo);
			sdk.createOrder(delegate, payInfo);
			awaitAnswers(answers, 2);
		} finally {
			server.stop();
		}
		// The server echoes the form: cost comes back as the string 600, the null nick as the text
		// null, and token is left out although it is set.
		for(String answer : answers) {
			JSONObject order = new JSONObject(answer);
			assertEquals("uc", order.get("platform"));
			assertEquals("o1", order.get("orderId"));
			assertEquals("600", order.get("cost"));
			assertEquals("null", order.get("nick"));
			assertFalse(order.has("token"));
		}
		// With the server stopped the request fails, so the third answer is null.
		sdk.createOrder(delegate, payInfo);
		awaitAnswers(answers, 3);
		assertNull(answers.get(2));
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper so onPostExecute
	 * can deliver; extra answers fail the check too.
	 */
	static void awaitAnswers(List<String> answers, int count) throws InterruptedException {
		for(int i = 0; i < 200 && answers.size() < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, answers.size());
	}
}
