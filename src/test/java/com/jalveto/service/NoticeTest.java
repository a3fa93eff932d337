/*
 * Robolectric tests for the notice list and the notice content screen. setUp stores one read
 * notice (type 1) and one unread notice (type 0), and the list shows them newest first with a
 * marker on unread rows. Opening a notice marks it read, saves that state, reports its message id
 * to the stub server and starts the content screen, whose button follows the notice's link. A long
 * press deletes a notice.
 */
package com.jalveto.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalveto.DfineAction;
import com.jalveto.Host;
import com.jalveto.R;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcNoticeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// stored oldest first: addNotice puts each new one in front
		KcCoreService.addNotice(host.app, notice("n1", "m1", "1", "已读的通知"));
		KcCoreService.addNotice(host.app, notice("n2", "m2", "0", "未读的通知"));
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/**
	 * Builds a notice whose body is its title plus a suffix, whose link ends in the notice id and
	 * whose link type is "out", so tests can predict the content screen's text and the URL it
	 * opens.
	 */
	public static KcNoticeItem notice(String id, String messageId, String type, String title) {
		KcNoticeItem item = new KcNoticeItem();
		item.notice_id = id;
		item.messageid = messageId;
		item.messagetype = type;
		item.messagetitle = title;
		item.messagebody = title + "的内容";
		item.messagelink = "http://127.0.0.1/" + id;
		item.messagebuttontext = "查看";
		item.messagelinktype = "out";
		return item;
	}

	private ListView list(KcNoticeMsgActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.notice_list);
		// Robolectric does not lay out a ListView by itself; populateItems creates the child views
		// so that getChildAt works.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void listShowsTheNoticesWithUnreadMarked() {
		ListView list = list(Robolectric.buildActivity(KcNoticeMsgActivity.class).setup().get());
		assertEquals(2, list.getChildCount());
		assertEquals("未读的通知", ((TextView) list.getChildAt(0).findViewById(R.id.message_title_textview)).getText());
		// Row 0 is the unread n2, whose marker is visible. The read n1 hides its marker as
		// INVISIBLE, keeping its space in the row.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.message_img_left).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.message_img_left).getVisibility());
		// This also checks that the notice action resolves to this screen.
		assertEquals(KcNoticeMsgActivity.class.getName(), host.app.getPackageManager()
				.resolveActivity(new Intent(DfineAction.ACTION_SHOW_NOTICEACTIVITY), 0).activityInfo.name);
	}

	@Test
	public void openingAnUnreadNoticeMarksItReadReportsItAndShowsTheContent() throws Exception {
		host.account("13800000003");
		KcNoticeMsgActivity screen = Robolectric.buildActivity(KcNoticeMsgActivity.class).setup().get();
		list(screen).getChildAt(0).findViewById(R.id.message_title_layout).performClick();
		// The server keeps the last fed-back message id for each account, and m2 is the id of the
		// opened notice.
		host.until(() -> "m2".equals(host.server.pushFeedback.get(host.server.accounts.keySet().iterator().next())));
		// The marker hides at once, and the read state is saved, so a reload from storage shows
		// type 1.
		assertEquals(View.INVISIBLE, list(screen).getChildAt(0).findViewById(R.id.message_img_left).getVisibility());
		KcCoreService.loadNotices(host.app); // as at the next start
		assertEquals("1", KcCoreService.noticeViewList.get(0).messagetype);

		Intent opened = shadowOf(screen).getNextStartedActivity();
		KcNoticeContentActivity content = Robolectric.buildActivity(KcNoticeContentActivity.class, opened).setup()
				.get();
		assertEquals("未读的通知的内容", ((TextView) content.findViewById(R.id.notice_body)).getText());
		TextView button = (TextView) content.findViewById(R.id.notice_button);
		assertEquals("查看", button.getText());
		button.performClick();
		// An "out" link opens ACTION_VIEW on the notice's own link.
		Intent web = shadowOf(content).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://127.0.0.1/n2", web.getDataString());
	}

	@Test
	public void inLinkOpensTheScreenItNames() {
		// An "in" link is the class name of a screen to start. With no button text given, the
		// button shows the ok string.
		Intent notice = new Intent().putExtra("messagelinktype", "in").putExtra("messagelink",
				KcNoticeMsgActivity.class.getName());
		KcNoticeContentActivity content = Robolectric.buildActivity(KcNoticeContentActivity.class, notice).setup()
				.get();
		assertEquals(content.getString(R.string.ok), ((TextView) content.findViewById(R.id.notice_button)).getText());
		content.findViewById(R.id.notice_button).performClick();
		assertEquals(KcNoticeMsgActivity.class.getName(),
				shadowOf(content).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressDeletesTheNotice() {
		KcNoticeMsgActivity screen = Robolectric.buildActivity(KcNoticeMsgActivity.class).setup().get();
		// Row 1 is the older n1. Menu item 0 deletes it, leaving only n2, both on screen and in
		// storage.
		list(screen).getChildAt(1).findViewById(R.id.message_title_layout).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		host.until(() -> list(screen).getChildCount() == 1);
		KcCoreService.loadNotices(host.app);
		assertEquals(1, KcCoreService.noticeViewList.size());
		assertEquals("n2", KcCoreService.noticeViewList.get(0).notice_id);
	}
}
