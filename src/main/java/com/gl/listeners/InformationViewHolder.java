/*
 * Caches the views of one inflated information row for all four layouts at once, so getView can
 * switch layouts on a recycled row without searching the view tree again.
 */
package com.gl.listeners;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class InformationViewHolder {

	//单行文字的布局
	LinearLayout singleTextLayout;
	TextView singleTime;
	TextView singleContent;
	
	//两行文字的布局
	LinearLayout textLayout;
	TextView textTime;
	TextView textContent;
	TextView textTitle;
	TextView textJumpButton;
	
	//单个图标的布局
	LinearLayout singleIconLayout;
	TextView singleIconTime;
	TextView singleIconContent;
	TextView singleIconTitle;
	/**
	 * Shows the month and day cut from the entry's getUrl value.
	 */
	TextView singleIconNow;
	ImageView singleIconImage;
	TextView singleIconJumpButton;
	
	//多个图标的布局
	LinearLayout multiIconLayout;
	TextView multiIconTime;
	TextView multiIconTitle;
	ImageView multiIconImage;
	LinearLayout multiIconContainer;
	
	final InformationAdapter adapter;
	
	InformationViewHolder(final InformationAdapter adapter) {
		this.adapter = adapter;
	}
}
