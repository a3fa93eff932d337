/*
 * Backs a call-log list whose rows come straight from the shared static
 * KcCoreService.callLogViewList, so that list must not change size between a data refresh and the
 * next layout pass. getView fills a recycled row from the group's first call and wires three touch
 * targets. Tapping the right-hand area dials the number, tapping the text opens
 * KcContactDetailsActivity at that position, and a long press offers call or delete. The adapter
 * keeps no list of its own, so every count, item and click looks up the shared list again.
 */
package com.jalveto.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcCallLogItem;
import com.quadalor.base.KcCallLogListItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.Resource;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.jalveto.contacts.KcContactDetailsActivity;
import com.umeng.analytics.MobclickAgent;

public class KcCallLogAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater = null;
	private Context mcontxt = null;
	int num = 1;

	public KcCallLogAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		
		mcontxt = context;
	}
	
	public KcCallLogAdapter(Context context, Handler handler) {
		mInflater = LayoutInflater.from(context);
		mcontxt = context;
	}

	@Override
	public int getCount() {
		// Count, item and id all index the shared static list directly; the row id is simply its
		// position.
		return KcCoreService.callLogViewList.size();
	}

	@Override
	public Object getItem(int position) {
		return KcCoreService.callLogViewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String title=null,phoneNumStr=null,infoText=null;
		
		// One list entry groups repeated calls; its first child supplies the name, number, type
		// and time shown in the row.
		KcCallLogListItem callLogListItem = KcCoreService.callLogViewList.get(position);
		KcCallLogItem callLogItem = callLogListItem.getFirst();
		// If the group has no first call, the row keeps the incoming style ("1") with null title
		// and number.
		String callType="1";
		String local = callLogListItem.getLocalName();
		int callCount =  callLogListItem.getChilds().size();
		if (callLogItem!=null) {
			callType=callLogItem.ctype;
			title = callLogItem.callName;
			phoneNumStr = callLogItem.callNumber;
			infoText=KcUtil.kc_times_conversion_forcallog(callLogItem.calltimestamp);
			
			// Unnamed numbers show the number itself as the title, e.g. name "" with number 10086
			// gives title "10086".
			if (title == null || title.length() == 0) {
				title = phoneNumStr;
			}
		}
		
		final String callname = title;
		final String callnumber = phoneNumStr;
		ViewHolder holder;
		// A fresh row is inflated only when the list has none to recycle; the holder is stored as
		// the tag so later reuse skips findViewById.
		if (convertView == null) {
			CustomLog.i("KcUtil", "convertView 为 null:");
			convertView = mInflater.inflate(R.layout.kc_calllog_list_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
			
			holder = new ViewHolder();
			holder.prog_list_layout=(LinearLayout)convertView.findViewById(R.id.prog_list_text);
			holder.prog_more_layout=(LinearLayout)convertView.findViewById(R.id.prog_more_info);
			holder.icon = (ImageView) convertView.findViewById(R.id.prog_list_icon);
			holder.title = (TextView) convertView.findViewById(R.id.prog_list_title);
			holder.calltimes=(TextView)convertView.findViewById(R.id.calllog_times);
			holder.content = (TextView) convertView.findViewById(R.id.prog_list_content);
			holder.content_local = (TextView) convertView.findViewById(R.id.prog_list_content_local);
			holder.button = (ImageView) convertView.findViewById(R.id.prog_list_button);
			holder.infotext = (TextView) convertView.findViewById(R.id.more_info_text);
			holder.infoicon = (ImageView) convertView.findViewById(R.id.more_info_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setVisibility(View.VISIBLE);
		// Type "1" is styled as incoming, "2" as outgoing, and "3" or any other value as the
		// missed style.
		if ("1".equals(callType)) {
			holder.icon.setImageResource(R.drawable.incall);
			holder.title.setTextColor(mcontxt.getResources().getColor(R.color.calllog_incall_color));
		} else if ("2".equals(callType)) {
			holder.icon.setImageResource(R.drawable.tocall);
			holder.title.setTextColor(mcontxt.getResources().getColor(R.color.calllog_tocall_color));
		} else if ("3".equals(callType)) {
			holder.icon.setImageResource(R.drawable.noincall);
			holder.title.setTextColor(mcontxt.getResources().getColor(R.color.calllog_nocall_color));
		} else{ 
			holder.icon.setImageResource(R.drawable.noincall);
			holder.title.setTextColor(mcontxt.getResources().getColor(R.color.calllog_nocall_color));
		}
		
		holder.title.setText(title);
		holder.title.setVisibility(View.VISIBLE);

		holder.content.setVisibility(View.VISIBLE);
		holder.content.setText(phoneNumStr);
		// The second line would repeat the title when no name exists, so it is hidden in that case
		// or when the title is null.
		if(title == null || title.equals(phoneNumStr)) {
			holder.content.setVisibility(View.GONE);
		}
		
		holder.content_local.setVisibility(View.VISIBLE);
		
		//JalveTo 展示呼叫次数
		if(callCount>1){
			holder.calltimes.setText(" ("+callCount+")");
			holder.calltimes.setVisibility(View.VISIBLE);
		}else{
			holder.calltimes.setVisibility(View.GONE);
		}
		
		holder.content_local.setText(local);
		
		holder.infotext.setVisibility(View.VISIBLE);
		holder.infotext.setText(infoText);
		holder.infoicon.setVisibility(View.INVISIBLE);
		
		holder.button.setVisibility(View.VISIBLE);
		holder.button.setPadding(0, 0, 5, 0);
		
		// Listeners are set again on every bind because recycled rows would otherwise keep the
		// previous position's captured number and index.
		holder.prog_more_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mcontxt, "dfRecordDialClick");
				//点击拨打电话
				if(callnumber!=null){
					// The call type flag is set before dialing so the calling code can tell this
					// dial came from the call log.
					Resource.phonecalltype = 1027;
					CustomLog.i("CallScreenActivity", "calllogadapter拨号");
					
					// The group is read again by position at click time to get its current
					// location name.
					KcCallLogListItem callLogListItem = KcCoreService.callLogViewList.get(position);
					String localName = callLogListItem.getLocalName();
					KcCommStaticFunction.callNumber(callname, callnumber,localName,KcCoreService.getCallLogPhotoByNumber(callnumber, mcontxt),mcontxt,"");
				}
			}
		});
		
		holder.prog_list_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mcontxt, "deRecordClick");
				//点击查看拨打记录
				showChoose(position);
			}
		});

		// Returning true consumes the long press so the normal click listener does not also fire.
		holder.prog_list_layout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				showLongClickMenu(callnumber,callname);

				return true;
			}
		});
		
		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView title;
		TextView calltimes;
		TextView content;
		TextView content_local;
		ImageView button;
		TextView infotext;
		ImageView infoicon;
		LinearLayout prog_more_layout;
		LinearLayout prog_list_layout;
	}
	
	/**
	 * Hands the details screen a list position, so it must read the same shared list in the same
	 * order; the false flag is passed under CONTACTDETAILS.
	 */
	public void showChoose( int position){
		Intent intent=new Intent(mcontxt, KcContactDetailsActivity.class);
		intent.putExtra("POSITION", position);
		intent.putExtra("CONTACTDETAILS", false);
		mcontxt.startActivity(intent);
	}
	
	/**
	 * Item 0 dials and item 1 deletes every log entry for the number; the dialog title is the
	 * row's display name.
	 */
	public void showLongClickMenu(final String number,final String name){
		String[] items = new String[] { "呼叫联系人", "删除该记录" };

		new AlertDialog.Builder(mcontxt).setIcon(android.R.drawable.sym_action_call).setTitle(name)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							
							MobclickAgent.onEvent(mcontxt, "dhLongClickDialClick");
							
							if(number!=null){
								CustomLog.i("CallScreenActivity", "长按通话记录拨号");
								// Starts from the top entry and replaces it with the first group
								// whose first call has the pressed number, so with duplicate
								// numbers the earliest group wins.
								KcCallLogListItem callLogListItem = KcCoreService.callLogViewList.get(0);
								// Use the entry that was long-pressed, found by its number
								for (int i = 0; i < KcCoreService.callLogViewList.size(); i++) {
									KcCallLogListItem item = KcCoreService.callLogViewList.get(i);
									if (item.getFirst() != null && number.equals(item.getFirst().callNumber)) {
										callLogListItem = item;
										break;
									}
								}
								KcCallLogItem callLogItem = callLogListItem.getFirst();
								String callname = callLogItem.callName;
								String callnumber = callLogItem.callNumber;
								String localName = callLogListItem.getLocalName();
								KcCommStaticFunction.callNumber(callname, callnumber,localName,KcCoreService.getCallLogPhotoByNumber(callnumber, mcontxt),mcontxt,"");
							}
							
						} else {
							
							MobclickAgent.onEvent(mcontxt, "diLongClickDeleteClick");
							
							// Deletion is keyed by number alone, so all groups sharing that number
							// are affected as KcCoreService.delCallLog decides.
							KcCoreService.delCallLog(mcontxt, number);
						}
					}
				}).create().show();
	}
}
