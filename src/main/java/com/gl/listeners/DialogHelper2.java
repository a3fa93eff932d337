/*
 * Shows a cancelable information dialog whose body is scrollable white text with clickable links.
 * showDialog builds the body through buildContentView and attaches it to an AlertDialog that has a
 * single OK button.
 */
package com.gl.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalveto.R;

/**
 * 帮助弹出对话框的工具类。
 */
public class DialogHelper2 {
	public DialogHelper2(Context context) {
		this.context = context;
	}
	
	private Context context;
	
	/**
	 * Linkify.ALL marks web addresses, emails, phone numbers and map addresses, and
	 * LinkMovementMethod makes those spans respond to taps. The ScrollView keeps long text
	 * reachable, and its padding is in raw pixels.
	 */
	private ScrollView buildContentView(String text) {
		ScrollView sv = new ScrollView(context);

		TextView tvContent = new TextView(context);
        SpannableString str = new SpannableString(text);
        
        Linkify.addLinks(str,				
                Linkify.ALL);
        tvContent.setText(str);
		
		tvContent.setTextColor(context.getResources().getColor(R.color.White));
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		sv.setPadding(14, 2, 10, 12);
		sv.addView(tvContent);
		
		return sv;
	}

    /**
     * 弹出显示文本内容的对话框。
     * @param title
     * @param updateContent
     */
	public void showDialog(String title, String updateContent) {
		ScrollView buildView = this.buildContentView(updateContent);

		// The OK button's null listener still closes the dialog when pressed.
		AlertDialog dlg = new AlertDialog.Builder(context)
		.setTitle(title)
		.setCancelable(true)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton(android.R.string.ok, null)
		.setView(buildView)
		.create();
		
		dlg.show();
	}

}
