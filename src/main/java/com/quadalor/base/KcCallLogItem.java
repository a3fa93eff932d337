/*
 * Holds one call as KcCoreService stores it; each field is saved to calllogs.json under its own
 * name.
 */
package com.quadalor.base;

/** One call: ctype "1" incoming, "2" outgoing, "3" missed; directCall 0 for a direct call. */
public class KcCallLogItem {
	public String callName;
	public String callNumber;
	public String calltimelength;
	public String callmoney;
	public String ctype;
	public long calltimestamp;
	public int directCall;
}
