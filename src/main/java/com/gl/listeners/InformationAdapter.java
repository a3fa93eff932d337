/*
 * List adapter that turns each message entry into a row shown in one of four layouts. Each entry
 * is itself a list: element 0 is a ServerInfo with the time text, the layout count and a date, and
 * element 1 is a list of UserInfo contents. getView inflates kc_information_content once per row
 * and caches its views in an InformationViewHolder tag. It then shows the layout picked by the
 * count, fills it from the first content, and attaches a tap listener and a long-press delete
 * listener. The listeners read this adapter's activity, handler and resources, so those fields are
 * package-visible.
 */
package com.gl.listeners;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalveto.R;

import java.util.ArrayList;

public class InformationAdapter extends BaseAdapter {

	/**
	 * Log tag shared by this adapter and the click listeners that log jump targets.
	 */
	public final String logTag = "KcInformationAdapter";
	/**
	 * Context for inflating rows and showing dialogs; the listeners use it for jumps and click
	 * reports.
	 */
	Activity activity = null;
	/**
	 * Each element is expected to be an ArrayList pairing a ServerInfo with a list of UserInfo;
	 * null counts as an empty list.
	 */
	private ArrayList items = null;
	private LayoutInflater inflater;
	/**
	 * Passed on to LocalDataCleaner.deleteInformation when a row is deleted.
	 */
	Handler handler;
	/**
	 * One shared loader instance; every image request in getView uses these options, which keep
	 * downloaded images in the disc cache.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
	/**
	 * Read by the long-press listener for the delete prompt title.
	 */
	Resources resources;

	public InformationAdapter(Activity activity, ArrayList items, Handler handler) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(this.activity);
		this.handler = handler;
		this.resources = this.activity.getResources();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the whole pair list for the position, not the ServerInfo inside it.
		return items == null ? null : (ArrayList) items.get(index);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the id, so an id follows the position when the list changes, not
		// the entry.
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Unlike getItem, this has no null check on items; it only runs when getCount is above
		// zero.
		ArrayList msg_pa = (ArrayList) this.items.get(index);

		View rowView = convertView;
		InformationViewHolder holder = null;

		// An empty entry gets no binding: the view passed in is returned as is, or a blank view
		// when none is passed in.
		if (msg_pa == null || msg_pa.size() <= 0) {
			return rowView != null ? rowView : new View(this.activity);
		}

		// Element 0 is the header and element 1 is the content list that the switch below reads
		// from.
		ServerInfo msg = (ServerInfo) msg_pa.get(0);
		ArrayList pushMessageContentArray = (ArrayList) msg_pa.get(1);

		// The first ten characters of getExtra go in as the date part and characters 11 to 15 as
		// the time part; a string shorter than 16 characters throws here.
		String timeShow = AppUtils.formatTime(msg.getExtra().substring(0, 10), msg.getExtra().substring(11, 16));

		// A count of 0 is treated as 1, so such entries show as a single text line.
		int count = msg.getCount();
		if (msg.getCount() == 0) {
			count = 1;
		}

		// Times set in this branch only reach freshly inflated rows. Each case below sets its time
		// again, so a recycled row does not keep the previous row's time.
		// A blank view from an empty entry has no holder, so it is replaced like a missing one.
		if (rowView == null || rowView.getTag() == null) {
			holder = new InformationViewHolder(this);

			// Inflated with no parent, so the layout params on the root of the row layout are not
			// applied at inflate time.
			rowView = this.inflater.inflate(R.layout.kc_information_content, null);

			holder.singleTextLayout = (LinearLayout) rowView.findViewById(R.id.ll_information_single_text);
			holder.singleTime = (TextView) rowView.findViewById(R.id.tv_information_time1);
			holder.singleContent = (TextView) rowView.findViewById(R.id.tv_information_content1);
			holder.singleTime.setText(timeShow);

			holder.textLayout = (LinearLayout) rowView.findViewById(R.id.ll_information_text);
			holder.textTime = (TextView) rowView.findViewById(R.id.tv_information_time2);
			holder.textContent = (TextView) rowView.findViewById(R.id.tv_information_content2);
			holder.textTitle = (TextView) rowView.findViewById(R.id.tv_information_title2);
			holder.textJumpButton = (TextView) rowView.findViewById(R.id.tv_jumpbtn_title2);
			holder.textTime.setText(timeShow);

			holder.singleIconLayout = (LinearLayout) rowView.findViewById(R.id.ll_information_singleicon_item);
			holder.singleIconTime = (TextView) rowView.findViewById(R.id.tv_information_time3);
			holder.singleIconContent = (TextView) rowView.findViewById(R.id.tv_information_content3);
			holder.singleIconTitle = (TextView) rowView.findViewById(R.id.tv_information_title3);
			holder.singleIconNow = (TextView) rowView.findViewById(R.id.tv_information_time_now3);
			holder.singleIconJumpButton = (TextView) rowView.findViewById(R.id.tv_jumpbtn_title3);
			holder.singleIconImage = (ImageView) rowView.findViewById(R.id.tv_information_image3);
			holder.singleIconTime.setText(timeShow);

			holder.multiIconLayout = (LinearLayout) rowView.findViewById(R.id.ll_information_multiicon_item);
			holder.multiIconTime = (TextView) rowView.findViewById(R.id.tv_information_time4);
			holder.multiIconTitle = (TextView) rowView.findViewById(R.id.tv_information_title4);
			holder.multiIconImage = (ImageView) rowView.findViewById(R.id.tv_information_image4);
			holder.multiIconContainer = (LinearLayout) rowView.findViewById(R.id.ll_information_icons4);
			holder.multiIconTime.setText(timeShow);

			// The cached holder is what the recycled-row branch and the missing-tag check above
			// depend on.
			rowView.setTag(holder);
		} else {
			holder = (InformationViewHolder) rowView.getTag();
		}

		// With no content, no layout is changed and no tap listener is set, but the long-press
		// listener below is still attached.
		if (pushMessageContentArray.size() > 0) {
			UserInfo pushMessageContent = (UserInfo) pushMessageContentArray.get(0);

			// count 1 is one text line, 2 is title plus text, 3 is one image, 4 is several images.
			// Other values change nothing. Each case shows one layout and hides the other three.
			switch (count) {
			case 1:
				// 一个一行
				holder.singleTextLayout.setVisibility(View.VISIBLE);
				holder.textLayout.setVisibility(View.GONE);
				holder.singleIconLayout.setVisibility(View.GONE);
				holder.multiIconLayout.setVisibility(View.GONE);

				holder.singleContent.setText(pushMessageContent.getSubtitle());
				holder.singleTime.setText(timeShow);
				break;

			case 2:
				holder.textLayout.setVisibility(View.VISIBLE);
				holder.singleTextLayout.setVisibility(View.GONE);
				holder.singleIconLayout.setVisibility(View.GONE);
				holder.multiIconLayout.setVisibility(View.GONE);

				holder.textTitle.setText(pushMessageContent.getTitle());
				holder.textContent.setText(pushMessageContent.getSubtitle());
				holder.textTime.setText(timeShow);
				
				// A null or empty summary leaves the jump button's current text unchanged.
				String textJumpTitle = pushMessageContent.getSummary();
				Logger.info(logTag, "jumpBtnTitle2=============" + textJumpTitle);
				if (textJumpTitle != null && !"".equals(textJumpTitle)) {
					holder.textJumpButton.setText(textJumpTitle);
				}
				break;

			case 3:

				holder.singleIconTime.setText(timeShow);

				holder.singleIconLayout.setVisibility(View.VISIBLE);
				holder.textLayout.setVisibility(View.GONE);
				holder.singleTextLayout.setVisibility(View.GONE);
				holder.multiIconLayout.setVisibility(View.GONE);

				// Characters 5-6 and 8-9 of the trimmed getUrl value are shown as month and day
				// with the 月 and 日 suffixes; for a value starting in yyyy-MM-dd form, MM and dd
				// are what appear.
				String timeString = msg.getUrl().trim();
				String month = timeString.substring(5, 7);
				String day = timeString.substring(8, 10);

				holder.singleIconNow.setText(month + "月" + day + "日");

				holder.singleIconTitle.setText(pushMessageContent.getTitle());
				holder.singleIconContent.setText(pushMessageContent.getSubtitle());
				
				ImageLoadResult imageLoadResult = new ImageLoadResult();
				imageLoadResult.setPosition(pushMessageContent.getTotal());
				// The image URL is the part of getAuthor from the first "http" onward; if "http"
				// is absent, indexOf gives -1 and substring throws.
				String singleIconUrl = pushMessageContent.getAuthor().substring(pushMessageContent.getAuthor().indexOf("http"));
				imageLoadResult.setImageUrl(singleIconUrl);
				imageLoadResult.setSize(pushMessageContent.getSize());
				holder.singleIconImage.setTag(singleIconUrl);
				// The loader fetches asynchronously into the view and uses the disc cache set in
				// displayOptions.
				imageLoader.displayImage(singleIconUrl, holder.singleIconImage, displayOptions);

				String jumpBtnTitle = pushMessageContent.getSummary();
				if (jumpBtnTitle != null && !"".equals(jumpBtnTitle)) {
					holder.singleIconJumpButton.setText(jumpBtnTitle);
				}
				break;

			case 4:

				holder.multiIconLayout.setVisibility(View.VISIBLE);

				holder.singleIconLayout.setVisibility(View.GONE);
				holder.textLayout.setVisibility(View.GONE);
				holder.singleTextLayout.setVisibility(View.GONE);

				holder.multiIconTime.setText(timeShow);

				holder.multiIconTitle.setText(pushMessageContent.getTitle());

				// Clearing first is needed because a recycled row still holds the small items
				// added for its previous entry; without it, items would pile up.
				holder.multiIconContainer.removeAllViews();
				
				ImageLoadResult multiIconResult = new ImageLoadResult();
				multiIconResult.setPosition(index);
				// The header image comes from the first content's getAuthor, cut at "http" the
				// same way as in the single-image case.
				String multiIconUrl = pushMessageContent.getAuthor().substring(pushMessageContent.getAuthor().indexOf("http"));
				multiIconResult.setImageUrl(multiIconUrl);
				multiIconResult.setSize(pushMessageContent.getSize());
				holder.multiIconImage.setTag(multiIconUrl);
				imageLoader.displayImage(multiIconUrl, holder.multiIconImage, displayOptions);
				
				// Contents after the first become small items under the header image; the first
				// gives only the title and header image. For example, three contents inflate two
				// small items.
				for (int j = 1; j < pushMessageContentArray.size(); j++) {
					UserInfo itemContent = (UserInfo) pushMessageContentArray.get(j);

					// Each small item is inflated fresh on every bind; the container does no
					// recycling of its own.
					View itemLayout = this.inflater.inflate(R.layout.kc_information_multiicon_item_smale, null);
					ImageView imgIcon = (ImageView) itemLayout.findViewById(R.id.iv_information_img);
					TextView itemTitle = (TextView) itemLayout.findViewById(R.id.tv_information_content);
					
					itemTitle.setText(itemContent.getTitle());
					
					ImageLoadResult itemIconResult = new ImageLoadResult();
					itemIconResult.setPosition(itemContent.getTotal());
					String itemIconUrl = itemContent.getAuthor().substring(itemContent.getAuthor().indexOf("http"));
					itemIconResult.setImageUrl(itemIconUrl);
					itemIconResult.setSize(itemContent.getSize());
					imgIcon.setTag(itemIconUrl);
					imageLoader.displayImage(itemIconUrl, imgIcon, displayOptions);
					
					holder.multiIconContainer.addView(itemLayout);

					// A tap on a small item opens that item's own content, while a tap elsewhere
					// on the row goes to the row listener for the first content.
					itemLayout.setOnClickListener(new InformationClickListener(this, itemContent));

				}

				break;

			default:
				break;
			}

			// The row listener gets the count as its jump type; for count 1 it does nothing on a
			// tap.
			rowView.setOnClickListener(new KcItemClickListener(this, pushMessageContent, count));

		}

		// 长按消息删除现实的item数据
		rowView.setOnLongClickListener(new InformationLongClickListener(this, msg));

		// Every row returned here carries a long-press listener bound to this entry's ServerInfo,
		// even when its content list is empty.
		return rowView;
	}

}
