/*
 * Adapter for package rows: row i shows names[i] and infos[i] in kc_charge_meal_item. Until
 * setData runs there are no rows.
 */
package com.quadalor.activity.service;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalveto.R;

import java.util.ArrayList;

/**
 * The rows of KcRechargeMealActivity: each package's name with its description.
 */
public class MealInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> names;
	private ArrayList<String> infos;

	/**
	 * Only the context is used, to get the inflater.
	 */
	public MealInfoAdapter(Activity activity, Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Both lists are held as given, and the caller must keep them the same length.
	 */
	public void setData(ArrayList<String> names, ArrayList<String> infos) {
		this.names = names;
		this.infos = infos;
	}

	public int getCount() {
		// Null names, before setData, give zero rows, so getView is not called.
		return names == null ? 0 : names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its two texts are replaced.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kc_charge_meal_item, null);
		}
		((TextView) convertView.findViewById(R.id.meal_name)).setText(names.get(position));
		((TextView) convertView.findViewById(R.id.meal_info)).setText(infos.get(position));
		return convertView;
	}
}
