/*
 * Stand-in for the UC game platform's SDK (sign-in and billing), which no registry serves:
 * only the members that SDKLoginUC calls, written from those calls.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception
{
	public UCCallbackListenerNullException(String msg)
	{
		super(msg);
	}
}
