/*
 * Implements the base class hooks with the UC game SDK, posting SDK calls to the activity's UI
 * thread. init configures and starts the SDK and reports success through initSucceed. login shows
 * the SDK login UI; on success it sends the session id as the login result and shows the floating
 * button. pay holds a successful result until the user leaves the payment screen, and keyExit
 * shows the exit dialog and reports the exit.
 */
package com.yy.sdk.uc;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.yy.lib.YYLog;
import com.yy.sdk.lib.PayInfo;
import com.yy.sdk.lib.SDKBase;
import com.yy.sdk.lib.SDKCallbackMsg;
import com.yy.sdk.lib.SendInfo;

import org.json.JSONObject;

public class SDKLoginUC extends SDKBase implements UCCallbackListener<String>
{
	private static final String APP_PLATFORM = "uc";
	public static final int gameId = 596907;
	public static boolean debugMode = false;
	
	protected static SDKLoginUC sSDKLogin = null;

	/**
	 * Created on the first call and reused after that.
	 */
	public static SDKLoginUC getIns()
	{
		if(sSDKLogin == null)
		{
			sSDKLogin = new SDKLoginUC();
		}
		return sSDKLogin;
	}
	
	@Override
	public String getPlatform()
	{
		return APP_PLATFORM;
	}
	
	/**
	 * This one method is both the UC listener callback and an override of the base two-argument
	 * callback. In this class callback(type, msg) only logs and never reaches the Lua map; the
	 * three-argument form still dispatches.
	 */
	@Override
	public void callback(int statuscode, String msg) {
		String userinfo = "游戏接收到用户退出通知。" + msg + statuscode;
		Log.e("UCGameSDK", userinfo);
	}
	
	@Override
	protected void init()
	{
		// Only code 0 reports init. Other codes and any exception are just logged, and the Lua
		// init callback does not fire.
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(0);
			gpi.setGameId(gameId);
			gpi.setServerId(0);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			// 调用SDK登录框时的布局方式。
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(mActity, UCLogLevel.DEBUG, debugMode, gpi,
					new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					switch(code){
					case 0:
						YYLog.i("init success !");
						initSucceed();
						break;
					default:
						Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:"+ code + ",debug:"+debugMode +"\n");
						break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set on the first successful login and never cleared here, so later -600 codes stop reopening
	 * the login UI.
	 */
	private boolean logined = false;
	protected void loginInUi(){
		UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				Log.e("UCGameSDK",
						"UCGameSdk登录接口返回数据:" + "code=" + code + ","
								+ "msg=" + msg);
				// On success it sends a message flagged for HTTP, with the session id under ucsid,
				// as the LOGIN result. That entry is then removed, so a new login must register
				// again.
				if(code == 0){
					logined = true;
					String sid = UCGameSDK.defaultSDK().getSid();
					

					ucSdkCreateFloatButton();
					ucSdkShowFloatButton();
					SDKCallbackMsg sdkMsg = new SDKCallbackMsg();
					sdkMsg.setIsCallHttp(true);
					sdkMsg.addMsg("ucsid", "" + sid);
					callbackInUiThread(LUA_CALLBACK_TYPE_LOGIN, sdkMsg.toString());
				}else if(code == -10){
					// 没有初始化，重新初始化
					init();
				}else if(code == -600){
					// 登录界面被关闭且尚未登录时重新拉起登录
					if(!logined){
						// Login is reopened only while no login has succeeded.
						login();
					}
				}
			}
		};
		try {
			// A listener exception is only printed, and no login result is sent.
			UCGameSDK.defaultSDK().login(mActity, loginCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void login()
	{
		mActity.runOnUiThread(new Runnable(){
			public void run() {
				loginInUi();
			}
		});
	}
	
	private void exitInUi(){
		UCGameSDK.defaultSDK().exitSDK(mActity, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				// Only -702 reports EXIT, after removing the floating button. Any other code keeps
				// the game running and leaves the exit id registered.
				if( -703 == code ){
					// 返回继续游戏
				}else if( -702 == code ){
					// 退出游戏
					Log.e("UCGameSDK", "退出SDK");
					ucSdkDestoryFloatButton();
					callbackInUiThread(LUA_CALLBACK_TYPE_EXIT, "");
				}
			}
		});
	}
	
	@Override
	protected void keyExit(){
		mActity.runOnUiThread(new Runnable(){
			public void run() {
				exitInUi();
			}
		});
	}
	
	private void ucSdkCreateFloatButton() {
		mActity.runOnUiThread(new Runnable() {
			public void run() {
				// Creation failures are only printed, and the listener only logs its status codes.
				try {
					// 开启 UC 游戏 SDK 浮动按钮
					UCGameSDK.defaultSDK().createFloatButton(mActity,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback", "statusCode == "
											+ statuscode + "  data == " + data);
								}
							});

				} 
				catch(UCFloatButtonCreateException e){
					e.printStackTrace();
				}
				catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void ucSdkShowFloatButton(){
		mActity.runOnUiThread(new Runnable() {
			public void run() {
				// 显示 UC 游戏 SDK 浮动按钮
				try {
					UCGameSDK.defaultSDK().showFloatButton(mActity, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}

			}
		});
		
	}
	
	private void ucSdkDestoryFloatButton(){
		mActity.runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(mActity);
			}
		});
	}




	@Override
	protected void pay(PayInfo infoPay) {
		// Cleared first, so a success recorded for an earlier order cannot be reported for this
		// one.
		mPaySuccessInfo = null;
		
		// Custom info joins role and product ids, so pid 12 and product 3 give 12|3. The amount is
		// cost divided by 100 in integer arithmetic, so 1999 becomes 19.
		PaymentInfo pInfo = new PaymentInfo();
		// 自定义信息: 角色ID|商品ID
		pInfo.setCustomInfo(infoPay.pid + "|" + infoPay.productId);
		// 服务器
		pInfo.setServerId(0);
		// 玩家角色ID
		pInfo.setRoleId("" + infoPay.pid);
		// 角色名
		pInfo.setRoleName("" + infoPay.nick);
		// 角色等级
		pInfo.setGrade("" + infoPay.lv);
		// 充值金额
		pInfo.setAmount(infoPay.cost / 100);
		// A listener exception is swallowed, and no pay result is sent.
		try {
			UCGameSDK.defaultSDK().pay(mActity, pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}
	
	SDKCallbackMsg mPaySuccessInfo = null;
	/**
	 * Results arrive in two steps: code 0 records the order id, and -500 sends it as the PAY
	 * result only if a success was recorded. Leaving without a recorded success just logs.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statuscode, OrderInfo orderInfo) {
			// statuscode为错误码
			// orderInfo 订单信息
			if (statuscode == -10) {
				YYLog.e("没有初始化就进行登录调用，需要游戏调用SDK初始化方法");
			}
			if(statuscode == 0){
				// 充值完成，记录订单，等用户退出充值界面时再回调
				YYLog.i("成功充值, 记录数据");
				// A null orderInfo records nothing, so the later -500 is treated as a
				// cancellation.
				if(orderInfo != null){
					String orderId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();
					YYLog.i("成功充值, 记录数据" + orderId + "," + orderAmount + "," + payWay + "," + payWayName);
					mPaySuccessInfo = new SDKCallbackMsg();
					mPaySuccessInfo.setIsCallHttp(true);
					mPaySuccessInfo.addMsg("orderId", orderId);
				}
			}
			if(statuscode == -500){
				// 用户退出充值界面
				YYLog.i("用户退出充值界面");
				if(mPaySuccessInfo == null){
					YYLog.i("取消充值");
				}else{
					YYLog.i("成功充值, 记录数据");
					callbackInUiThread(LUA_CALLBACK_TYPE_PAY, mPaySuccessInfo.toString());
				}
			}
		}
	};

	@Override
	protected void sendData(SendInfo data) {
		// Submits role data as loginGameRole, with ids and level as strings and the zone id as a
		// number; any failure is only logged.
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", "" + data.pid);
			jsonExData.put("roleName", data.nick);
			jsonExData.put("roleLevel", "" + data.lv);
			jsonExData.put("zoneId", data.serverId);
			jsonExData.put("zoneName", data.serverName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			YYLog.i("提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
			YYLog.i("提交游戏扩展数据功能调用失败");
		}
	}
	
}
