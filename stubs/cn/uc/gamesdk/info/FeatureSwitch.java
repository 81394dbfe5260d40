/*
 * Stand-in for the UC game platform's SDK (sign-in and billing), which no registry serves:
 * only the members that SDKLoginUC calls, written from those calls.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch
{
	private final boolean[] mSwitches;

	public FeatureSwitch(boolean first, boolean second)
	{
		mSwitches = new boolean[] { first, second };
	}

	@Override
	public String toString()
	{
		return "switches=" + java.util.Arrays.toString(mSwitches);
	}
}
