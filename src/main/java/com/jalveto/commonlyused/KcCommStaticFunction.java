package com.jalveto.commonlyused;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The program's shared screen helpers.
 */
public class KcCommStaticFunction {
	/** Shows the label and content with the text, or hides both when the text is empty. */
	public static void setTextContent(TextView label, TextView content, String text, Context context) {
		int visibility = text == null || text.length() == 0 ? View.GONE : View.VISIBLE;
		label.setVisibility(visibility);
		content.setVisibility(visibility);
		content.setText(text);
	}

	/** Makes the list as tall as all its rows, so that it shows them all inside a scrolling screen. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
