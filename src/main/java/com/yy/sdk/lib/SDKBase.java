/*
 * Bridges platform SDKs to Lua callbacks identified by integer function ids. Public entry points
 * record the caller's id in a map keyed by callback type, then call a protected hook that a
 * subclass overrides. The subclass later reports a result under the same type through callback or
 * callbackInUiThread, which forward to the SDKCallback given to init. init must run first, because
 * it sets the activity and the SDKCallback that the other paths use.
 */
package com.yy.sdk.lib;

import android.app.Activity;

import com.yy.lib.ReqTask;
import com.yy.lib.YYLog;
import com.yy.lib.YYReqTask;

import java.util.HashMap;
import java.util.Map;

public abstract class SDKBase implements SDKLoginInterface
{
	
	public static final int LUA_CALLBACK_TYPE_LOGIN = 1;
	public static final int LUA_CALLBACK_TYPE_PAY = 2;
	public static final int LUA_CALLBACK_TYPE_INIT = 3;
	public static final int LUA_CALLBACK_TYPE_EXIT = 4;
	public static final int LUA_CALLBACK_TYPE_LOGOUT = 5;
	public static final int LUA_CALLBACK_TYPE_TOKEN = 6;

	public static final int LOGIN_SUCCEED = 100;
	public static final int LOGIN_FAILD = 101;
	
	public static final int PAY_SUCCEED = 200;
	public static final int PAY_FAILD = 201;
	
	protected boolean mIsInit = false;
	protected Activity mActity = null;
	protected SDKCallback mSDKCallback = null;
	/**
	 * Maps callback type to Lua function id; registering a type again overwrites the id, and
	 * callback removes the entry when removeFunc is true.
	 */
	protected Map<Integer, Integer> mMapLuaCallbackFunc = null;
	
	protected SDKBase(){
		mMapLuaCallbackFunc = new HashMap<Integer, Integer>();
	}
	
	/**
	 * Hands over the whole map rather than a looked-up id, so lookup and removal are left to the
	 * SDKCallback; needs mSDKCallback from init.
	 */
	protected void callbackInUiThread(int type, String msg, boolean removeFunc){
		YYLog.i("activity runOnUiThread start");
		YYLog.i("msg : " + msg);
		mSDKCallback.callbackInUiThread(mMapLuaCallbackFunc, type, msg, removeFunc);
	}
	
	protected void callbackInUiThread(int type, String msg) {
		this.callbackInUiThread(type, msg, true);
	}
	
	protected void callback(int type, String msg, boolean removeFunc){
		YYLog.i("activity callback start");
		// Delivers only when an SDKCallback is set and the id for type is positive; otherwise the
		// message is dropped. With removeFunc true the entry is removed after the call, so a
		// repeat result needs a fresh registration.
		Integer func = 0;
    	if(mSDKCallback != null && (func = mMapLuaCallbackFunc.get(type)) != null && func > 0){
    		mSDKCallback.callback(func, msg, removeFunc);
    		if(removeFunc == true) {
    			mMapLuaCallbackFunc.remove(type);
    		}
    	}
	}
	
	protected void callback(int type, String msg){
		this.callback(type, msg, true);
	}
	
	public final void getToken(int luaCallbackFid) {
		// A zero or negative id keeps any earlier token registration.
		if(luaCallbackFid > 0){
			mMapLuaCallbackFunc.put(LUA_CALLBACK_TYPE_TOKEN, luaCallbackFid);
		}
		getToken();
	}
	
	protected void getToken()
	{
		// The default token result is an SDKCallbackMsg with nothing added, sent as TOKEN.
		SDKCallbackMsg infoMsg = new SDKCallbackMsg();
		this.callbackInUiThread(LUA_CALLBACK_TYPE_TOKEN, infoMsg.toString());
	}
	
	protected void initSucceed()
	{
		// Sends the platform name, for example uc, as the init result.
		callbackInUiThread(LUA_CALLBACK_TYPE_INIT, getPlatform());
	}
	
	public void init(Activity activity, SDKCallback sdkCallback, int luaCallbackFid, int logoutCallbackFid){
		YYLog.i("onBaseInit");
		mActity = activity;
		mSDKCallback = sdkCallback;
		// The init id is stored even when it is zero; the logout id is stored only when positive.
		mMapLuaCallbackFunc.put(LUA_CALLBACK_TYPE_INIT, luaCallbackFid);
		if(logoutCallbackFid > 0)
		{
			mMapLuaCallbackFunc.put(LUA_CALLBACK_TYPE_LOGOUT, logoutCallbackFid);
		}
		// The fields are set before posting, so the subclass init, which runs later on the UI
		// thread, can use them.
		mActity.runOnUiThread(new Runnable(){
			public void run() {
				init();
			}
		});
	}
	
	public void logout(){
		// removeFunc false keeps the logout id, so every later logout reaches the same function.
		callbackInUiThread(LUA_CALLBACK_TYPE_LOGOUT, "", false);
	}
	
	public void setLogoutCallback(int logoutCallbackFid)
	{
		if(logoutCallbackFid > 0)
		{
			mMapLuaCallbackFunc.put(LUA_CALLBACK_TYPE_LOGOUT, logoutCallbackFid);
		}
	}
	
	protected void sendData(SendInfo data){}
	
	public void sendData(int pid, int banance, int vip, int lv, int serverId, String serverName, String nick){
		SendInfo data = new SendInfo();
		data.pid = pid;
		data.banance = banance;
		data.vip = vip;
		data.lv = lv;
		data.serverId = serverId;
		data.serverName = serverName;
		data.nick = nick;
		sendData(data);
	}
	
	protected void keyExit(){}
	
	public void keyReturn(int luaCallbackFid){
		YYLog.i("keyReturn");
        // Stored unconditionally, so a zero id replaces an earlier one.
        mMapLuaCallbackFunc.put(LUA_CALLBACK_TYPE_EXIT, luaCallbackFid);
		keyExit();
	}
	
	public void onDestroy()
	{
		YYLog.i("onDestroy");
	}
	
	public void onResume()
	{
		YYLog.i("onResume");
	}
	
	public void onPause()
	{
		YYLog.i("onPause");
	}
	
	public void onRestart()
	{
		YYLog.i("onRestart");
	}
	
	public void sdkLogin(int luaCallbackFid, int serverId)
	{
		YYLog.i("login");
        mMapLuaCallbackFunc.put(LUA_CALLBACK_TYPE_LOGIN, luaCallbackFid);
        // A positive serverId goes to login(int), which does nothing unless overridden; otherwise
        // the abstract login() runs.
        if(serverId > 0){
			login(serverId);
		}else{
			login();
		}
	}
	
	protected void login(int server){}
	
	protected abstract void login();
	protected abstract void init();
	
	/**
	 * 
	 * @param luaCallbackFid 支付回调函数ID
	 * @param orderId 订单号
	 * @param userInfo 玩家数据 游戏方随便传什么玩意儿，请原样传回
	 * @param product_id 商品ID
	 * @param product_name 商品名字
	 * @param cost 金额 单位分
	 * @param balance 账户余额
	 * @param vip vip等级
	 * @param lv 角色等级
	 * @param party 玩家帮派
	 * @param nick 角色名字
	 * @param openid 开放ID
	 * @param pid 角色ID
	 * @param server 角色所在服务器
	 * @param token  玩家凭证
	 */
	public void pay(int luaCallbackFid,String orderId, String userInfo, int product_id, String product_name, int cost, 
			int balance, int vip, int lv, String party, String nick, String openid, int pid, String server, String token) 
	{
		// Registered before the hook runs, so a later pay result finds the id.
		mMapLuaCallbackFunc.put(LUA_CALLBACK_TYPE_PAY, luaCallbackFid);
		
		PayInfo infoPay = new PayInfo();
		infoPay.orderId = orderId;
		infoPay.userInfo = userInfo;
		infoPay.productId = product_id;
		infoPay.productName = product_name;
		infoPay.cost = cost;
		infoPay.banance = balance;
		infoPay.vipLv = vip;
		infoPay.lv = lv;
		infoPay.party = party;
		infoPay.nick = nick;
		infoPay.openid = openid;
		infoPay.pid = pid;
		infoPay.server = server;
		infoPay.token = token;
		pay(infoPay);
	}
	
	protected abstract void pay(PayInfo infoPay);

	private static final String CREATE_ORDER_URL = "https://login.game.example/platform/createOrder.php";
	public void createOrder(ReqTask.Delegate deg, PayInfo payInfo){
		// Values are sent as strings, and concatenation turns a null field into the text null. The
		// token is not sent.
		Map<String,String> params=new HashMap<String, String> ();
		params.put("platform", getPlatform());
		params.put("orderId", ""+payInfo.orderId);
		params.put("userInfo", ""+payInfo.userInfo);
		params.put("productId", ""+payInfo.productId);
		params.put("productName", ""+payInfo.productName);
		params.put("cost", ""+payInfo.cost);
		params.put("banance", ""+payInfo.banance);
		params.put("vipLv", ""+payInfo.vipLv);
		params.put("lv", ""+payInfo.lv);
		params.put("party", ""+payInfo.party);
		params.put("nick", ""+payInfo.nick);
		params.put("openid", ""+payInfo.openid);
		params.put("pid", ""+payInfo.pid);
		params.put("server", ""+payInfo.server);
		ReqTask reqTask = new YYReqTask(deg,params,CREATE_ORDER_URL);
		reqTask.execute();
	}
	
	/**
	 * Implemented by the host: the first method receives the whole type-to-id map plus a type, and
	 * the second receives one resolved id.
	 */
	public static interface SDKCallback {
		public void callbackInUiThread(Map<Integer, Integer> funcMap, Integer type, String msg, boolean removeFunc);
		public void callback(int funcId, String msg, boolean removeFunc);
	}
}
