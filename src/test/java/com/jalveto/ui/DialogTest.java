/*
 * Robolectric tests that drive KcDialogActivity through its Intent extras. Each test builds the
 * screen from a fresh Intent with open(), reads its labels with text(), clicks the positive or
 * negative button, and checks that the screen finishes and which Intent it started next, if any.
 * setUp builds a Host and clears the static KcUserConfig.CurAPPFORGROUND flag, which the push-link
 * test switches to pick between two routes; tearDown stops the Host. The first-call test feeds the
 * Intent produced by KcCommStaticFunction.callNumber back into the dialog, and the last test
 * drives BarProgressDialog and DialogHelper on a bare Activity.
 */
package com.jalveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gl.listeners.BarProgressDialog;
import com.gl.listeners.DialogHelper;
import com.jalveto.DfineAction;
import com.jalveto.Host;
import com.jalveto.R;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.jalveto.phone.KcCallScreenActivity;
import com.jalveto.recommend.KcSmsActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// CurAPPFORGROUND is static and outlives a test, so it is reset here. Otherwise the
		// foreground case set in one test would leak into the background branch of the next.
		KcUserConfig.CurAPPFORGROUND = false;
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/**
	 * setClass changes and returns the same Intent, so the caller's extras are kept and only the
	 * component is pointed at KcDialogActivity. setup() runs the lifecycle through resume, so the
	 * views can be found at once.
	 */
	private KcDialogActivity open(Intent extras) {
		return Robolectric.buildActivity(KcDialogActivity.class, extras.setClass(host.app, KcDialogActivity.class))
				.setup().get();
	}

	/**
	 * The cast also covers buttons, since Button extends TextView; the tests read positiveButton's
	 * label this way.
	 */
	private static String text(KcDialogActivity dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void callSmsAndAnnouncementModesShowTheirTextAndOkCloses() {
		// Both flags are set, yet the expected message is the call text, so this pins that the
		// call mode wins over the SMS mode. In that mode the dialog offers only the positive
		// button.
		KcDialogActivity call = open(new Intent().putExtra("CALLDIALOG", true).putExtra("SMSDIALOG", true));
		assertTrue(text(call, R.id.message).startsWith("无法接听回拨"));
		assertEquals(View.GONE, call.findViewById(R.id.negativeButton).getVisibility());
		call.findViewById(R.id.positiveButton).performClick();
		assertTrue(call.isFinishing());
		KcDialogActivity sms = open(new Intent().putExtra("SMSDIALOG", true).putExtra("SMSMsg", "短信已发送"));
		assertEquals("温馨提示", text(sms, R.id.dialog_title));
		assertEquals("短信已发送", text(sms, R.id.message));
		sms.findViewById(R.id.positiveButton).performClick();
		assertTrue(sms.isFinishing());
		KcDialogActivity notice = open(new Intent().putExtra("SystemAccount", true).putExtra("Str", "停机维护"));
		// The expected title is built from the app_name resource, so it follows whatever name the
		// app is given.
		assertEquals(notice.getString(R.string.app_name) + "系统公告", text(notice, R.id.dialog_title));
		notice.findViewById(R.id.positiveButton).performClick();
		assertTrue(notice.isFinishing());
	}

	@Test
	public void pushMessageOpensItsLinkAndReportsTheOpening() throws Exception {
		// The returned uid is the key under which the stub server records the push feedback.
		String uid = host.account("13800138000");
		KcDialogActivity out = open(new Intent().putExtra("messagetitle", "活动").putExtra("messagebody", "充值送话费")
				.putExtra("messagelink", "http://127.0.0.1/a").putExtra("messagelinktype", "out")
				.putExtra("messagebuttontext", "去看看").putExtra("push_id", "p1"));
		assertEquals("去看看", text(out, R.id.positiveButton));
		out.findViewById(R.id.positiveButton).performClick();
		assertTrue(out.isFinishing());
		// getNextStartedActivity takes the Intent off the activity's queue, so each started Intent
		// is checked once.
		Intent view = shadowOf(out).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/a", view.getDataString());
		// The feedback for push_id reaches the server after the click returns, so the test polls
		// instead of asserting at once.
		host.until(() -> "p1".equals(host.server.pushFeedback.get(uid)));

		String link = KcSmsActivity.class.getName();
		// The link is a class name with type in. Because setUp left the app marked as in the
		// background, the click goes through DfineAction.goMainAction with the link carried as an
		// extra, not straight to the class.
		KcDialogActivity background = open(new Intent().putExtra("messagelink", link).putExtra("messagelinktype", "in"));
		// No button-text extra is given, so the default label is expected.
		assertEquals("确定", text(background, R.id.positiveButton));
		background.findViewById(R.id.positiveButton).performClick();
		Intent main = shadowOf(background).getNextStartedActivity();
		assertEquals(DfineAction.goMainAction, main.getAction());
		assertEquals(link, main.getStringExtra("messagelink"));
		KcUserConfig.CurAPPFORGROUND = true;
		// With the app marked as in the foreground, the same link starts the named class directly.
		// That start is seen on the application's queue, not the dialog's.
		KcDialogActivity foreground = open(new Intent().putExtra("messagelink", link).putExtra("messagelinktype", "in"));
		foreground.findViewById(R.id.positiveButton).performClick();
		assertEquals(link, shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
		KcDialogActivity cancel = open(new Intent().putExtra("messagelink", link).putExtra("messagelinktype", "in"));
		cancel.findViewById(R.id.negativeButton).performClick();
		assertTrue(cancel.isFinishing());
		// The negative button only finishes the dialog. The application queue is empty here
		// because the previous entry was already consumed.
		assertEquals(null, shadowOf(host.app).getNextStartedActivity());
	}

	@Test
	public void firstCallIsConfirmedThenDialled() {
		// For a first call, callNumber does not dial. It starts a confirmation Intent flagged
		// isfirstcall, which the test feeds back into the dialog.
		KcCommStaticFunction.callNumber("张三", "13912345678", "上海", null, host.app, "");
		Intent confirm = shadowOf(host.app).getNextStartedActivity();
		assertTrue(confirm.getBooleanExtra("isfirstcall", false));
		KcDialogActivity dialog = open(confirm);
		assertEquals(dialog.getString(R.string.first_call_info), text(dialog, R.id.message));
		dialog.findViewById(R.id.positiveButton).performClick();
		assertTrue(dialog.isFinishing());
		// After confirmation, the dialog starts the call screen and copies the number, name and
		// location passed to callNumber into its extras.
		Intent call = shadowOf(host.app).getNextStartedActivity();
		assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("13912345678", call.getStringExtra("called_num"));
		assertEquals("张三", call.getStringExtra("called_name"));
		assertEquals("上海", call.getStringExtra("local_name"));
	}

	@Test
	public void progressDialogsTakeTheirProgressAndCancelWhenAllowed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BarProgressDialog plain = new BarProgressDialog(activity);
		plain.show();
		// In the default mode, progress is set after show; this only has to run without throwing.
		plain.setProgress(5);
		BarProgressDialog bar = new BarProgressDialog(activity, android.R.style.Theme_Panel);
		// Mode 1, max and progress are set before show. Reading the private progressBar field and
		// getting 7 shows that values set early are applied to the bar.
		bar.setMode(1);
		bar.setMax(10);
		bar.setProgress(7);
		bar.show();
		assertEquals(7, ((ProgressBar) ReflectionHelpers.getField(bar, "progressBar")).getProgress());
		// With both trailing flags true, showProgressDialog returns a dialog that the user can
		// cancel.
		assertTrue(shadowOf(DialogHelper.showProgressDialog(activity, "备份", "请稍候", true, true)).isCancelable());
	}
}
