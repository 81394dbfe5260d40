/*
 * Stand-in for the UC game platform's SDK (sign-in and billing), which no registry serves:
 * only the members that SDKLoginUC calls, written from those calls.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo
{
	private String mCustomInfo;
	private int mServerId;
	private String mRoleId;
	private String mRoleName;
	private String mGrade;
	private float mAmount;

	public void setCustomInfo(String customInfo)
	{
		mCustomInfo = customInfo;
	}

	public void setServerId(int serverId)
	{
		mServerId = serverId;
	}

	public void setRoleId(String roleId)
	{
		mRoleId = roleId;
	}

	public void setRoleName(String roleName)
	{
		mRoleName = roleName;
	}

	public void setGrade(String grade)
	{
		mGrade = grade;
	}

	public void setAmount(float amount)
	{
		mAmount = amount;
	}

	public float getAmount()
	{
		return mAmount;
	}

	@Override
	public String toString()
	{
		return "customInfo=" + mCustomInfo + ",serverId=" + mServerId + ",roleId=" + mRoleId
				+ ",roleName=" + mRoleName + ",grade=" + mGrade + ",amount=" + mAmount;
	}
}
