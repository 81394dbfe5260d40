/*
 * Stand-in for the UC game platform's SDK (sign-in and billing), which no registry serves:
 * only the members that SDKLoginUC calls, written from those calls. Each call logs under the tag
 * "UCGameSDK" and answers its listener at once: init 0; login -10 before init, else a fresh
 * session and 0; pay -10 before init, else unpaid (-500 with no order) unless a test has called
 * setNextPayPaid(true); exit -702, the player confirming.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK
{
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK sDefaultSDK = new UCGameSDK();

	private boolean mInit = false;
	private String mSid = null;
	private UCOrientation mOrientation = null;
	private UCLoginFaceType mLoginFaceType = null;
	private boolean mFloatButtonCreated = false;
	private boolean mNextPayPaid = false;
	private int mOrderCount = 0;

	public static UCGameSDK defaultSDK()
	{
		return sDefaultSDK;
	}

	private static void checkListener(Object listener) throws UCCallbackListenerNullException
	{
		if(listener == null)
		{
			throw new UCCallbackListenerNullException("listener is null");
		}
	}

	public void setOrientation(UCOrientation orientation)
	{
		mOrientation = orientation;
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType)
	{
		mLoginFaceType = loginFaceType;
		Log.i(TAG, "setLoginUISwitch " + loginFaceType);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		checkListener(listener);
		mInit = true;
		Log.i(TAG, "initSDK logLevel=" + logLevel + ",debug=" + debugMode + "," + gameParamInfo
				+ ",orientation=" + mOrientation + ",loginUI=" + mLoginFaceType + ": 0");
		listener.callback(0, "init succeeded");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		checkListener(listener);
		if(!mInit)
		{
			Log.i(TAG, "login before initSDK: -10");
			listener.callback(-10, "not initialised");
			return;
		}
		mSid = UUID.randomUUID().toString();
		Log.i(TAG, "login: session " + mSid + ": 0");
		listener.callback(0, "login succeeded");
	}

	public String getSid()
	{
		return mSid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException
	{
		checkListener(listener);
		if(!mInit)
		{
			throw new UCFloatButtonCreateException("SDK not initialised");
		}
		mFloatButtonCreated = true;
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException
	{
		Log.i(TAG, "showFloatButton at " + x + "," + y + ": visible=" + (mFloatButtonCreated && visible));
	}

	public void destoryFloatButton(Activity activity)
	{
		mFloatButtonCreated = false;
		Log.i(TAG, "destoryFloatButton");
	}

	/** For tests only: makes the next pay succeed, as if the player paid. No project code calls it. */
	public void setNextPayPaid(boolean paid)
	{
		mNextPayPaid = paid;
	}

	public void pay(Activity activity, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException
	{
		checkListener(listener);
		if(!mInit)
		{
			Log.i(TAG, "pay before initSDK: -10");
			listener.callback(-10, null);
			return;
		}
		if(mNextPayPaid)
		{
			mNextPayPaid = false;
			OrderInfo order = new OrderInfo("uc-order-" + (++mOrderCount), paymentInfo.getAmount(), 1, "stand-in");
			Log.i(TAG, "pay " + paymentInfo + ": paid, order " + order.getOrderId() + ": 0");
			listener.callback(0, order);
		}
		Log.i(TAG, "pay: the player left the pay screen: -500");
		listener.callback(-500, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener)
	{
		Log.i(TAG, "exitSDK: the player confirmed the exit: -702");
		listener.callback(-702, "exit");
	}

	public void submitExtendData(String type, JSONObject data)
	{
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}
}
