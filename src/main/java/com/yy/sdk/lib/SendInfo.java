/*
 * Plain holder of role data: ids, level, vip, banance, server and nick.
 */
package com.yy.sdk.lib;

public class SendInfo
{
	public int pid;
	public int banance;
	public int vip;
	public int lv;
	public int serverId;
	public String serverName;
	public String nick;
}
