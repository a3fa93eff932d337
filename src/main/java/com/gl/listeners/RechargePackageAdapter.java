/*
 * List adapter for recharge packages. setItems supplies the goods, and getView renders each one as
 * a price row with an optional gift line. A tap goes through RechargeItemClickListener to
 * openRechargePage, which starts KcRechargePayTypes with the goods fields as extras and records an
 * action statistic. The static showAllPackages flag is shared by every instance and read on each
 * bind: while it is false, only the first four rows are visible and the rest are set to gone.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guoling.base.activity.recharge.KcRechargePayTypes;
import com.jalveto.R;

import java.util.ArrayList;

public class RechargePackageAdapter extends BaseAdapter {

	public static boolean showAllPackages = false;

	Context context = null;

	/**
	 * Null until setItems is called; getCount then reports zero rows.
	 */
	private ArrayList items = null;
	private LayoutInflater inflater;

	public RechargePackageAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * In this code it is reached from RechargeItemClickListener after the network and login
	 * checks; present is the gift text built in getView, and it is empty when there is no gift.
	 */
	final void openRechargePage(RechargeGoods item, String present) {
		Intent intent = new Intent();
		intent.putExtra("brandid", item.getBrandId());
		intent.putExtra("goodsid", item.getGoodsId());

		intent.putExtra("goodsvalue", item.getGoodsValue());

		intent.putExtra("goodsname", item.getGoodsName());

		intent.putExtra("goodsdes", item.getGoodsDes());

		intent.putExtra("recommend_flag", item.getRecommendFlag());

		intent.putExtra("convert_price", item.getConvertPrice());
		intent.putExtra("present", present);
		intent.putExtra("pure_name", item.getPureName());
		intent.setClass(context, KcRechargePayTypes.class);
		context.startActivity(intent);
		// The time argument is the current Unix time in whole seconds, passed as a string.
		ActionStats.record(2000, "004", System.currentTimeMillis() / 1000 + "", "0",
				context);
	}

	/**
	 * The list is not notified here; the visible list changes only after notifyDataSetChanged or a
	 * rebind.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items == null ? null : (RechargeGoods) this.items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		RechargeViewHolder holder = null;
		View rowView = convertView;
		if (rowView == null) {
			holder = new RechargeViewHolder(this);
			rowView = this.inflater.inflate(R.layout.kc_recharge_package_item,
					null);
			holder.itemLayout = (RelativeLayout) rowView
					.findViewById(R.id.charge_list_item_ly);
			holder.moneyLayout = (RelativeLayout) rowView
					.findViewById(R.id.ll_recharge_money);
			holder.moneyText = (TextView) rowView
					.findViewById(R.id.charge_money_tv_item);
			holder.currentPriceText = (TextView) rowView
					.findViewById(R.id.tv_recharge_money_now);
			holder.giftIcon = (ImageView) rowView
					.findViewById(R.id.iv_rechage_give);
			holder.giftText = (TextView) rowView
					.findViewById(R.id.tv_rechage_give_content);
			holder.minutePriceText = (TextView) rowView
					.findViewById(R.id.tv_recharge_money_minute);
			holder.dividerLine = rowView.findViewById(R.id.v_line);
			holder.dividerLine1 = rowView.findViewById(R.id.v_line1);
			rowView.setTag(holder);
		} else {
			holder = (RechargeViewHolder) rowView.getTag();
		}

		// 如果点击更多 显示出全部的
		if (showAllPackages) {
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.dividerLine1.setVisibility(View.VISIBLE);
		} else {
			// With the flag off, positions 0 to 3 are shown, and from position 4 on both the row
			// and its lower divider collapse.
			if (index < 4) {
				holder.itemLayout.setVisibility(View.VISIBLE);
				holder.dividerLine1.setVisibility(View.VISIBLE);
			} else {
				holder.itemLayout.setVisibility(View.GONE);
				holder.dividerLine1.setVisibility(View.GONE);
			}
		}

		RechargeGoods item = (RechargeGoods) items.get(index);

		// 显示商品价格
		int goodsValue = Integer.parseInt(item.getGoodsValue());
		// goodsValue is in hundredths: 5000 shows as "50", while 1250 is not a whole hundred and
		// shows as "12.5". A value that is not an integer throws in parseInt above.
		if (goodsValue % 100 == 0) {
			holder.moneyText.setText("" + goodsValue / 100);
		} else {
			float yuan = Float.parseFloat(item.getGoodsValue()) / 100f;
			holder.moneyText.setText("" + yuan);
		}

		String currentPrice = AppUtils.isEmpty(item.getPureName()) ? "" : item
				.getPureName();

		// Below 640 pixels of screen width, a name of ten or more characters is cut to its first
		// nine; a 12-character name shows 9.
		if (AppConfig.screenWidth < 640) {
			// 显示现价(现价的文字不少于10个时，从0开始截取9个)
			holder.currentPriceText
					.setText(currentPrice.length() < 10 ? currentPrice
							: (currentPrice.substring(0, 9)));
		} else {
			holder.currentPriceText.setText(currentPrice);
		}

		// An empty price clears the text, so a recycled row does not keep the previous price;
		// otherwise the price is shown in orange followed by a grey 元.
		if (AppUtils.isEmpty(item.getConvertPrice())) {
			holder.minutePriceText.setText("");
		} else {
			holder.minutePriceText
					.setText(Html
							.fromHtml("<font color='#ff5a20'>"
									+ item.getConvertPrice()
									+ "</font><font color='#969696'>元</font>"));
		}

		String givePresent = "";
		Logger.info("PRESENT", "NAME====" + item.getGoodsName() + "    \nitem.getPresent()===" +
			item.getPresent());
		// A present value of "[]" or empty hides the gift icon and text and leaves givePresent
		// empty.
		if ("[]".equals(item.getPresent()) || AppUtils.isEmpty(item.getPresent())) {
			givePresent = "";
			holder.giftIcon.setVisibility(View.GONE);
			holder.giftText.setVisibility(View.GONE);
		} else {
			holder.giftIcon.setVisibility(View.VISIBLE);
			holder.giftText.setVisibility(View.VISIBLE);

			// Brackets and double quotes are stripped and the rest is split on commas; for example
			// ["A","B"] becomes A and B joined by spaced grey bars as HTML.
			String substringGive = item.getPresent().replace("[", "")
					.replace("]", "").replace("\"", "").replace("\"", "");

			String[] split = substringGive.split(",");
			String contentString = "";
			for (int i = 0; i < split.length; i++) {
				if (i == 0) {
					contentString = split[i];
				} else {
					contentString = contentString
							+ "  &nbsp;&nbsp;<font color='#a9a9a9'>|</font>  &nbsp;&nbsp;"
							+ split[i];
				}
			}
			// The same HTML-bearing string is passed to the pay page as the present extra.
			givePresent = contentString;
			holder.giftText.setText(Html.fromHtml(contentString));
		}

		// A new listener is attached on every bind, so a tap always carries this position's item
		// and not that of a recycled row.
		rowView.setOnClickListener(new RechargeItemClickListener(this, item,
				givePresent));

		// Only the exact value "y" marks a recommended package, which gets the yellow money
		// background, the upper divider and the yellow gift icon.
		if (item.getRecommendFlag().equals("y")) {
			holder.moneyLayout.setBackgroundResource(R.drawable.recharge_money_yellow_bg);
			holder.dividerLine.setVisibility(View.VISIBLE);
			holder.giftIcon
					.setBackgroundResource(R.drawable.recharge_give_yellow);
		} else {
			holder.moneyLayout
					.setBackgroundResource(R.drawable.recharge_bg_color);
			holder.dividerLine.setVisibility(View.GONE);
		}

		return rowView;
	}

}
