/*
 * A plain holder of a notice's string fields, which KcPacketReader fills by field name from JSON.
 */
package com.quadalor.base;

/** A system notice; messagetype "0" is unread, "1" read. */
public class KcNoticeItem {
	public String notice_id;
	public String messageid;
	public String messagetype;
	public String messagetitle;
	public String messagebody;
	public String messagelink;
	public String messagebuttontext;
	public String messagelinktype;
}
