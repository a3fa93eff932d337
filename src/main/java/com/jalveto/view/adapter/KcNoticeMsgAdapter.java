/*
 * Lists the notices held in the static KcCoreService.noticeViewList, one row each with a title and
 * a left icon, reusing recycled rows through a ViewHolder stored as the view tag. Tapping the
 * detail area or the title opens KcNoticeContentActivity, first marking an unread notice through
 * KcCoreService and KcUtil. A long press on the title offers a one-item dialog that deletes the
 * notice by its notice_id.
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

import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcNoticeItem;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.service.KcNoticeContentActivity;

/**
 * @命令消息列表adapter类
 */
public class KcNoticeMsgAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;

	/** 上下文对象 **/
	private Context mcontxt = null;

	/**
	 * @命令消息列表adapter类
	 * @param context
	 *            上下文对象
	 */
	public KcNoticeMsgAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mcontxt = context;
	}

	public KcNoticeMsgAdapter(Context context, Handler handler) {
		mInflater = LayoutInflater.from(context);
		mcontxt = context;
	}

	@Override
	public int getCount() {
		return KcCoreService.noticeViewList.size();
	}

	@Override
	public Object getItem(int postion) {
		return KcCoreService.noticeViewList.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final KcNoticeItem noticeItem = KcCoreService.noticeViewList.get(position);
		ViewHolder holder;
		// A holder is built only for a newly inflated row. A recycled row brings back the holder
		// that setTag attached on its earlier bind. The layout params make the row fill the list's
		// width.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kc_message_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new ViewHolder();
			holder.layout_enter_detail = (LinearLayout) convertView.findViewById(R.id.layout_enter_detail);
			holder.licon = (ImageView) convertView.findViewById(R.id.message_img_left);
			holder.title = (TextView) convertView.findViewById(R.id.message_title_textview);
			holder.message_title_layout = (LinearLayout) convertView.findViewById(R.id.message_title_layout);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Type "1" hides the icon but keeps its space. Any other type shows it, and type "0" is
		// also the type goNoticeContentActivity treats as unread.
		if (noticeItem.messagetype.equals("1")) {
			holder.licon.setVisibility(View.INVISIBLE);
		} else {
			holder.licon.setVisibility(View.VISIBLE);
		}
		final String msgid = noticeItem.notice_id;

		holder.title.setText(noticeItem.messagetitle);

		// Listeners are reattached on every bind, so a recycled row always acts on the notice it
		// currently shows.
		holder.layout_enter_detail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				goNoticeContentActivity(noticeItem);
			}
		});

		holder.message_title_layout.setOnClickListener(new View.OnClickListener() { //消息内容显示
			public void onClick(View v) {
				goNoticeContentActivity(noticeItem);
			}
		});

		holder.message_title_layout.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				showLongClickMenu(msgid);
				return true;
			}
		});

		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * For type "0", the notice is first updated through KcCoreService.updateNotice, and
	 * KcUtil.StartfeedBack is called with messageid. Then link, body, button text and link type
	 * are passed on, with messageid sent as "push_id".
	 */
	public void goNoticeContentActivity(KcNoticeItem noticeItem){
		if (noticeItem.messagetype.equals("0")) {
			KcCoreService.updateNotice(mcontxt, noticeItem.notice_id);
			KcUtil.StartfeedBack(mcontxt, noticeItem.messageid);//反馈未读消息状态
		}
		Intent intent = new Intent(mcontxt, KcNoticeContentActivity.class);
		intent.putExtra("messagelink", noticeItem.messagelink);
		intent.putExtra("messagebody", noticeItem.messagebody);
		intent.putExtra("push_id", noticeItem.messageid);
		intent.putExtra("messagebuttontext", noticeItem.messagebuttontext);
		intent.putExtra("messagelinktype", noticeItem.messagelinktype);
		mcontxt.startActivity(intent);
	}

	/** 消息长按对话框 **/
	public void showLongClickMenu(final String msgid) {
		// The dialog has a single entry, so only index 0 is handled, and it deletes the notice
		// through KcCoreService.delNotice.
		String[] items = { "删除该记录" };
		new AlertDialog.Builder(mcontxt).setTitle("消息选择").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					KcCoreService.delNotice(mcontxt, msgid);
				}
			}
		}).create().show();
	}

	/**
	 * @命令消息列表布局封装
	 */
	private class ViewHolder {
		ImageView licon;
		TextView title;
		LinearLayout layout_enter_detail;
		LinearLayout message_title_layout;
	}
}
