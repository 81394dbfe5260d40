/*
 * Plain holder of one purchase's order, product, cost and player fields, filled field by field
 * with nothing checked.
 */
package com.yy.sdk.lib;

public class PayInfo
{
	public String orderId;
	public String userInfo;
	public int productId;
	public String productName;
	public int cost;
	public int banance;
	public int vipLv;
	public int lv;
	public String party;
	public String nick;
	public String openid;
	public int pid;
	public String server;
	public String token;
}
