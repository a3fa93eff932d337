/*
 * Parses the system notice JSON in the msg extra. For result 0, it saves the favourable text, pay
 * text and flag to preferences and updates the recharge fragment's texts. It then walks syslist,
 * gathering notice contents and ids into running strings. At the last entry the batch goes into
 * handler message 7, which is sent after 500 ms if any content was gathered. Message 8 is posted
 * ten seconds later after every broadcast.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.guoling.base.fragment.KcDialFragment;
import com.guoling.base.fragment.RechargeFragment;

import java.net.URLDecoder;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class SysMessageReceiver extends BroadcastReceiver {

	final KcDialFragment dialFragment;

	public SysMessageReceiver(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		Logger.info(KcDialFragment.logTag(dialFragment), "系统公告json数据====" + msg);
		try {
			String syscontent = "";
			String sysid = "";
			int result;
			JSONObject json = new JSONObject(msg);
			// result must be a numeric string; anything else throws and is caught below, skipping
			// all saving and notices.
			result = Integer.valueOf(json.getString("result"));
			switch (result) {
				case 0:
					// JSONObject.get throws for a missing key, so a missing field stops processing
					// at that point and lands in the catch.
					Object value = json.get("favourable_info");
					if (value != null) {
						// The old content is cleared before the new text is stored, and the same
						// text goes straight into the recharge fragment's favourable view.
						PreferenceUtil.clearContent(dialFragment.activity);
						PreferenceUtil.setContent(dialFragment.activity, value.toString());
						RechargeFragment.favourableText.setText(value.toString());
					}
					value = json.get("pay_info");
					if (value != null) {
						PreferenceUtil.clearFeedbackContent(dialFragment.activity);
						PreferenceUtil.setFeedbackContent(dialFragment.activity, value.toString());
					}
					value = json.get("flag");
		            if (value != null) {
		            	PreferenceUtil.putString(dialFragment.activity, "appserver_sysmsg__flag", value.toString());
		            }
		            // getJSONArray also throws when syslist is missing or is not an array.
		            JSONArray jsonArray = json.getJSONArray("syslist");
		            if (jsonArray != null) {
						int len = jsonArray.length();
						int index = 0;
						JSONObject jobj = null;
						String tmpContent = null;
						String tmpTitle = null;
						String tmpId = null;
						String tmpSubTitle = null;
						String redirectTarget = null;
						String redirectType = null;
						String url = null;
						String redirect_btn_text = null;
					    while (index < len) {
					    	Object sysmsg = jsonArray.get(index);
					    	// A null element stops the walk, leaving later entries unread.
					    	if (sysmsg == null) {
					    		break;
					    	}
					    	// index is advanced before the checks, so below index < len means more
					    	// entries follow and index == len marks the last entry.
					    	index++;
					    	// An entry that is not a JSON object throws here, and the catch ends
					    	// the whole walk.
					    	jobj = (JSONObject) sysmsg;
					    	if (jobj != null) {
					    		Object info = jobj.get("content");
					    		if (info != null) {
					    			tmpContent = info.toString();
					    		}
					    		info = jobj.get("title");
						    	if (info != null) {
						    		tmpTitle = info.toString();
						    	}
						    	info = jobj.get("subtitle");
						    	if (info != null) {
						    		tmpSubTitle = info.toString();
						    		// Each entry with a subtitle overwrites the view and the
						    		// stored preference, so the last such entry wins.
						    		RechargeFragment.subtitleText.setText(tmpSubTitle);
						    		PreferenceUtil.putString(dialFragment.activity, ContactConstants.SUBTITLE_KEY, tmpSubTitle);
						    	}
						    	info = jobj.get("redirect_target");
					    		if (info != null) {
					    			redirectTarget = info.toString();
					    		}
					    		info = jobj.get("redirect_type");
					    		if (info != null) {
					    			redirectType = info.toString();
					    		}
					    		info = jobj.get("url");
					    		if (info != null) {
					    			// The url is percent-decoded with the one-argument
					    			// URLDecoder.decode, which uses the platform default charset.
					    			url = URLDecoder.decode(info.toString());
					    		}
					    		info = jobj.get("redirect_btn_text");
					    		if (info != null) {
					    			redirect_btn_text = info.toString();
					    		}
					    		if (jobj != null) {
						    		info = jobj.get("id");
							    	if (info != null) {
							    		tmpId = info.toString();
							    	}
						    	}
					    	}
					    	if (tmpContent != null && tmpId != null) {
					    		// An unseen entry, or a last entry when content is already
					    		// gathered, qualifies. For example, unseen notices with ids 1, 2,
					    		// 3 gather at index 1 and 2, and id 3 is appended at index 3,
					    		// giving sysid "1,2,3".
					    		if (!dialFragment.isNoticeShown(tmpId) || (index == len && syscontent.length() > 0)) {
					    			Properties configProp = new Properties();
									// config.properties is read from the app assets for each
									// qualifying entry. needshownotice defaults to yes, and any
									// value other than no lets notices through.
									InputStream configStream = dialFragment.activity.getAssets().open("config.properties");
									configProp.load(configStream);
									configStream.close();
									ContactConstants.needShowNotice = configProp.getProperty("needshownotice", "yes");
									if (!"no".equals(ContactConstants.needShowNotice)) {
										// Collect every notice and send them together after the last entry
						    			if (index < len) {
						    				if (syscontent.length() > 0) {
						    					syscontent += "\n" + tmpContent;
						    				} else {
						    					syscontent = tmpContent;
						    				}
						            		if (sysid.length() > 0) {
						            			sysid += "," + tmpId;
						            		} else {
						            			sysid = tmpId;
						            		}
						            		// Every entry before the last is only collected, so
						            		// one message is sent per broadcast. A last entry that is
						            		// already shown is not added, but what was collected is
						            		// still sent.
						            		continue;
						    			} else if (!dialFragment.isNoticeShown(tmpId)) {
						    				if (syscontent.length() > 0) {
												syscontent += "\n" + tmpContent;
											} else {
												syscontent = tmpContent;
											}
						            		if (sysid.length() > 0) {
						            			sysid += "," + tmpId;
						            		} else {
						            			sysid = tmpId;
						            		}
						    			}
						    			// The message carries the joined ids and content, while
						    			// title, subtitle and links come only from the last entry.
						    			Message message = new Message();
										Bundle bundle = new Bundle();
										bundle.putString("id", sysid);
										bundle.putString("context", syscontent);
										bundle.putString("title", tmpTitle);
										bundle.putString("subtitle", tmpSubTitle);
										bundle.putString("url", url);
										bundle.putString("redirect_target", redirectTarget);
										bundle.putString("redirect_type", redirectType);
										bundle.putString("redirect_btn_text", redirect_btn_text);
										message.setData(bundle);
										message.what = 7;
										// Message 7 is posted only when some content was gathered,
										// half a second later.
										if (!NetworkUtils.isEmpty(syscontent)) {
											dialFragment.handler.sendMessageDelayed(message, 500);
									    }
									}
					    		}
					    	}
					    }
		            }
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Because this is outside the try, message 8 follows every broadcast, including ones
			// whose JSON failed or whose result was non-zero.
			dialFragment.handler.sendEmptyMessageDelayed(8, 10000);
	}

}
