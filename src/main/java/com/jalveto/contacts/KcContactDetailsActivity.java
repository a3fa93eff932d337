/*
 * Shows the details of either a saved contact or one grouped call-log entry, depending on the
 * CONTACTDETAILS extra. onCreate fills the parallel nums and locals lists, either from intent
 * extras or from the KcCoreService.callLogViewList entry at POSITION, and binds them to
 * ContactDetailsAdapter, whose rows place calls. In call-log mode it also shows a
 * CallLogDetailsAdapter list of the individual calls, collapsed to three rows, which
 * mUpDownListener expands and collapses. The right nav button and the option menu edit, add or
 * delete the contact through KcUtil using contactid, which comes from the extras or from matching
 * the number against KcCoreService.CONTACTLIST. The recommend and shortcut buttons act on the
 * first usable number.
 */
package com.jalveto.contacts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCallLogItem;
import com.quadalor.base.KcCallLogListItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.Resource;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.jalveto.recommend.KcSmsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/*
 * Activity for contacts's details
 */
public class KcContactDetailsActivity extends KcBaseActivity {

	private final String TAG = "KcContactDetailsActivity";
	private TextView nametv, detailsphototv;
	private ListView numberListView;
	/**
	 * nums and locals are parallel lists indexed by the row position of numberListView, so index i
	 * of locals is the location text for number i.
	 */
	private String num, name, local;
	private String contactid;
	private Bitmap photo_bitmap = null;
	private ArrayList<String> nums = null;
	private ArrayList<String> locals = null;
	private Button recommandButton;
	private String recNumber;

	private LinearLayout mAddContactShortcut;

	/**
	 * isShowMenu and isContactDetails both default to true when their extras are absent;
	 * isContactDetails false means call-log mode.
	 */
	private boolean isShowMenu;
	private boolean isContactDetails;

	private int calllogListItemposition;
	private LinearLayout mCalllogDetails;
	private ImageButton mUpDown;
	/**
	 * True while the call-log list shows only the first three calls; mUpDownListener flips it.
	 */
	private boolean isDown = true;
	private TextView mCallbackText;
	private ListView mCallslogLstView;
	private CallLogDetailsAdapter callogdetailsAdapter;
	private boolean isphonenumeberexist = false;
	private KcCallLogListItem callLogListItem = null;
	/**
	 * rcpData holds at most the first three calls and rcpDataAll holds every call of the entry;
	 * the adapter is pointed at one or the other.
	 */
	private ArrayList<KcCallLogItem> rcpData = null;
	private ArrayList<KcCallLogItem> rcpDataAll = null;

	/**
	 * Reads the mode from the intent, builds the data lists, then wires every view; the call-log
	 * branch must run before the views are bound because later steps read callLogListItem, nums
	 * and photo_bitmap.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contact_details_list);
		initTitleNavBar();
		mTitleTextView.setText("联系人详情");
		Intent intent = getIntent();
		isShowMenu = intent.getBooleanExtra("ISSHOWMENU", true);
		isContactDetails = intent.getBooleanExtra("CONTACTDETAILS", true);

		showLeftNavaBtn();
		if (isShowMenu)
			showRightNavaBtn();
		if (!isContactDetails) {
			calllogListItemposition = intent.getIntExtra("POSITION", 0);
			// An invalid POSITION (for example an index past the end of callLogViewList) lands in
			// the catch, which finishes the activity and returns before any view is set up.
			try {
				callLogListItem = KcCoreService.callLogViewList
						.get(calllogListItemposition);
			} catch (Exception e) {
				e.printStackTrace();
				finish();
				return;
			}

			// In call-log mode nums and locals each hold at most one entry, taken from the entry's
			// first call and its location name.
			num = callLogListItem.getFirst().callNumber;
			if (num != null) {
				nums = new ArrayList<String>();
				nums.add(num);

			}
			local = callLogListItem.getLocalName();
			if (local != null) {
				locals = new ArrayList<String>();
				locals.add(local);
			}
			name = callLogListItem.getFirst().callName;
			photo_bitmap = KcCoreService.getCallLogPhotoByNumber(nums.get(0),
					mContext);
			// The add-contact icon shows until a match sets the edit icon and isphonenumeberexist
			// and stops the loop. If CONTACTLIST is empty the body never runs, so
			// isphonenumeberexist keeps its initial false.
			mRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.contact_addcontact));
			for (int i = 0; i < KcCoreService.CONTACTLIST.size(); i++) {
				String phonenumber = KcCoreService.CONTACTLIST.get(i).mContactPhoneNumber;
				if (nums.get(0).equals(phonenumber)) {
					contactid = KcCoreService.CONTACTLIST.get(i).mContactId;
					mRightIcon
							.setImageDrawable(getResources().getDrawable(
									R.drawable.contact_updatecontact));
					isphonenumeberexist = true;
					break;
				}
				mRightIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.contact_addcontact));
				isphonenumeberexist = false;
			}
		} else {
			mRightIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_updatecontact));
			contactid = intent.getStringExtra("CONTACTID");
			// A NUMS list takes precedence and the single NUM extra is only a fallback; if both
			// are absent nums stays null and the number list shows zero rows.
			nums = intent.getStringArrayListExtra("NUMS");

			if (nums == null) {
				num = intent.getStringExtra("NUM");
				if (num != null) {
					nums = new ArrayList<String>();
					nums.add(num);
				}
			}
			CustomLog.i(TAG, "nums= " + nums);

			name = intent.getStringExtra("NAME");
			locals = intent.getStringArrayListExtra("LOCALS");
			if (locals == null) {
				local = intent.getStringExtra("LOCAL");
				if (local != null) {
					locals = new ArrayList<String>();
					locals.add(local);
				}
			}
			// Guarantees locals is never null in contact mode by giving it a single empty string,
			// so index 0 can always be read for the shortcut.
			if (locals == null) {
				locals = new ArrayList<String>();
				locals.add("");
			}

			photo_bitmap = KcUtil.Bytes2Bitmap(intent
					.getByteArrayExtra("CONTACT_PHOTO"));

		}

		numberListView = (ListView) findViewById(R.id.contact_number);
		recommandButton = (Button) findViewById(R.id.contact_details_recommand);
		mAddContactShortcut = (LinearLayout) findViewById(R.id.add_contact_shortcut);
		mCalllogDetails =(LinearLayout) findViewById(R.id.calllog_details);
		mCallbackText = (TextView) findViewById(R.id.callback_text);
		if (!isContactDetails) {
			mCallbackText.setVisibility(View.VISIBLE);
			mCalllogDetails.setVisibility(View.VISIBLE);
			mUpDown = (ImageButton) findViewById(R.id.up_down);
			mCallslogLstView = (ListView) findViewById(R.id.calllog_details_lstView);
			rcpData = new ArrayList<KcCallLogItem>();
			rcpDataAll = new ArrayList<KcCallLogItem>();
			// the first three entries are shown collapsed, the rest via the up/down toggle
			for (int i = 0; i < callLogListItem.getChilds().size(); i++) {
				if (i < 3) {
					rcpData.add((KcCallLogItem) callLogListItem.getChilds().get(i));
				} else {
					// These statements run once for every call beyond the third, so the toggle
					// appears only when there are four or more calls; with five calls rcpData gets
					// 3 and rcpDataAll gets 5.
					isDown = true;
					mUpDown.setImageResource(R.drawable.down_img);
					mUpDown.setVisibility(View.VISIBLE);
					mUpDown.setOnClickListener(new mUpDownListener());
				}
				rcpDataAll.add((KcCallLogItem) callLogListItem.getChilds().get(i));
			}
			callogdetailsAdapter = new CallLogDetailsAdapter(this);
			callogdetailsAdapter.setData(rcpData);
			mCallslogLstView.setAdapter(callogdetailsAdapter);
			// Recomputes the list height from its rows; the same call follows each toggle so the
			// list grows or shrinks with the data.
			KcCommStaticFunction.setListViewHeightBasedOnChildren(mCallslogLstView);
			String calltext = "注:回拨方式可通过<font color='#ff6630'>查询话单</font>查询节省的费用";
			mCallbackText.setText(Html.fromHtml(calltext));
			mCallbackText.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = mCallbackText.getText();
			if (text instanceof Spannable) {
				Spannable sp = (Spannable) mCallbackText.getText();
				ClickableSpan clickSpan = new ClickableSpan() {
					
					@Override
					public void onClick(View arg0) {
						MobclickAgent.onEvent(mContext, "hiCheckDialList");
						if (KcNetWorkTools.isNetworkAvailable(mContext)) {
							if (isLogin(R.string.seach_bill_login_prompt)) {
								
								Resource.appendJsonAction(
										1073,
										System.currentTimeMillis() / 1000);
								KcCommStaticFunction.QueyAllCallLog(mContext);
							}
						} else {
							mToast.show(
									getResources().getString(
											R.string.not_network_connon_msg),
									Toast.LENGTH_SHORT);
						}
					}
				};
				// makes the highlighted "查询话单" part clickable
				sp.setSpan(clickSpan, sp.length() - 11, sp.length() - 7,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			mCalllogDetails.setVisibility(View.GONE);
			mCallbackText.setVisibility(View.GONE);
		}

		CustomLog.i(TAG, "name= " + name);
		nametv = (TextView) findViewById(R.id.contact_name);
		nametv.setText(name);
		detailsphototv = (TextView) findViewById(R.id.details_photo_tv);

		if (photo_bitmap != null) {

			detailsphototv.setBackgroundDrawable(new BitmapDrawable(photo_bitmap));
		} else if (name != null && name.length() > 0
				&& name.substring(0, 1).matches("^[\u4e00-\u9fa5]*$")) {
			detailsphototv.setBackgroundResource(R.drawable.contact_photo_b);
			detailsphototv.setText(name.substring(0, 1));
		} else {
			detailsphototv.setBackgroundResource(R.drawable.contact_photo);

		}
		// Doubles the layout height once when there are two or more numbers; three or more numbers
		// still get only twice the base height.
		if (nums != null && nums.size() > 1) {
			ViewGroup.LayoutParams lp = numberListView.getLayoutParams();
			lp.height = lp.height * 2;
			numberListView.setLayoutParams(lp);
		}

		numberListView.setAdapter(new ContactDetailsAdapter(this));
		numberListView.setDivider(null);
		numberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(mContext, "eiContactCallClick");
				Resource.phonecalltype = 1028;
				// Relies on locals having an entry at every position that nums has.
				String phoneNum = nums.get(position);
				String localName = locals.get(position);
				KcCommStaticFunction.callNumber(name, phoneNum, localName,
						photo_bitmap, mContext, "");
			}

		});

		// recNumber becomes the first number that KcCoreService.isPhoneNumber accepts; with no
		// such number the recommend button is hidden.
		for (int i = 0; nums != null && i < nums.size(); i++) {
			String number = nums.get(i);
			if (KcCoreService.isPhoneNumber(number)) {
				recNumber = number;
				break;
			}
		}
		if (recNumber == null) {
			recommandButton.setVisibility(View.GONE);
		}

		recommandButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Appends a separator and then strips the trailing one, so recNumber "123" becomes
				// "123;" and then "123" again before it is passed to KcSmsActivity.
				String sendPhonesString = "" + recNumber + ";";
				try {
					if (sendPhonesString.endsWith(";")) {
						int lastIndex = sendPhonesString.lastIndexOf(";");
						sendPhonesString = sendPhonesString.substring(0,
								lastIndex);
					}
				} catch (Exception e) {
				}

				// The SMS screen opens only when isLogin succeeds.
				if (isLogin(R.string.recommend_friends_prompt)) {
					Intent smsintent = new Intent(mContext, KcSmsActivity.class);
					smsintent.putExtra("smscontact", sendPhonesString);
					startActivity(smsintent);
				}

			}
		});

		mAddContactShortcut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The shortcut always uses the first number, with an empty location when locals is
				// null.
				if (nums != null && nums.size() > 0) {
					if (locals == null)
						KcUtil.addShortcut(mContext, name, nums.get(0), "",
								photo_bitmap);
					else
						KcUtil.addShortcut(mContext, name, nums.get(0),
								locals.get(0), photo_bitmap);

				}
			}

		});

		KcApplication.getInstance().addActivity(KcContactDetailsActivity.this);

	}

	/**
	 * In contact mode this always edits contactid; in call-log mode it edits the matched contact
	 * or, with no match, starts adding the first number as a new contact.
	 */
	@Override
	protected void HandleRightNavBtn() {

		if (isContactDetails){
			KcUtil.updateContact(mContext, contactid);
		}
		else {
			if (isphonenumeberexist)
				KcUtil.updateContact(mContext, contactid);
			else
				KcUtil.addContact(mContext, nums.get(0));

		}

	}

	@Override
	protected void onResume() {
		// Empties the shared SMS recipient list each time this screen returns to the foreground.
		KcCoreService.smscontactphone.clear();
		super.onResume();
	}

	/**
	 * Renders one row per entry in nums, showing the number, its location and a call icon.
	 */
	private class ContactDetailsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ContactDetailsAdapter(Context ctx) {
			this.mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return (nums == null) ? 0 : nums.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The location falls back to an empty string when locals is shorter than nums or is
			// null, so a row never fails on a missing location.
			String phoneNum = nums.get(position);
			String localName = "";
			try {
				localName = locals.get(position);

			} catch (Exception e) {
			}
			CustomLog.i(TAG, "phoneNum=" + phoneNum + "localName=" + localName);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.kc_contact_details_item, null);
				holder.numbers = (LinearLayout) convertView.findViewById(R.id.contact_info);
				holder.phone_imageview = (ImageView) convertView.findViewById(R.id.contact_image);    
				holder.num_textview = (TextView) convertView.findViewById(R.id.contact_number);					
				holder.local_textview = (TextView) convertView.findViewById(R.id.contact_local);				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Rows are recycled through ViewHolder, so every field and the click listener are set
			// again on each call to avoid showing another position's data.
			holder.phone_imageview.setImageResource(R.drawable.kc_dia_callicon_press);
			holder.num_textview.setText(phoneNum);
			holder.local_textview.setText(localName);
			final String num = phoneNum;
			final String local = localName;
			// Tapping the inner layout places the call directly, using the same call type and
			// arguments as the list's item click.
			holder.numbers.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Resource.phonecalltype = 1028;
					KcCommStaticFunction.callNumber(name, num, local, photo_bitmap, mContext, "");
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private TextView num_textview;
		private TextView local_textview;
		private ImageView phone_imageview;
		private LinearLayout numbers;
	}
	/**
	 * Swaps the adapter between the three-call list and the full list, updates the arrow icon, and
	 * resizes the list to fit.
	 */
	private class mUpDownListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			if(isDown){
				isDown = false;
				mUpDown.setImageResource(R.drawable.up_img);
				callogdetailsAdapter.setData(rcpDataAll);
				callogdetailsAdapter.notifyDataSetChanged();
			}else{
				isDown = true;
				mUpDown.setImageResource(R.drawable.down_img);
				callogdetailsAdapter.setData(rcpData);
				callogdetailsAdapter.notifyDataSetChanged();
			}
			KcCommStaticFunction.setListViewHeightBasedOnChildren(mCallslogLstView);
		}
		
	}
	/**
	 * Adapter for the individual calls of a call-log entry; its data is replaced through setData
	 * and refreshed with notifyDataSetChanged.
	 */
	private class CallLogDetailsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<KcCallLogItem> data;

		public CallLogDetailsAdapter(Context ctx) {
			this.mInflater = LayoutInflater.from(ctx);
		}

		public void setData(ArrayList<KcCallLogItem> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return (data == null) ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return (data == null) ? null : data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			CallLogViewHolder holder = null;
			if (convertView == null) {
				holder = new CallLogViewHolder();
				convertView = mInflater.inflate(R.layout.kc_calllog_details_item, null);
				holder.calllogdetailslayout = (LinearLayout) convertView.findViewById(R.id.calllogdetailslayout);
				holder.calllogtime = (TextView) convertView.findViewById(R.id.calllogtime);					
				holder.callduration = (TextView) convertView.findViewById(R.id.callduration);				
				holder.callmoney = (TextView) convertView.findViewById(R.id.callmoney);
				holder.calllogdetails_imsg = (ImageView) convertView.findViewById(R.id.calllogdetails_imsg);
				convertView.setTag(holder);
			} else {
				holder = (CallLogViewHolder) convertView.getTag();
			}
			// The background is chosen from rcpDataAll's size, not from the rows shown: one call
			// gives the single background, row 0 otherwise gets the top one, row 1 of two and row
			// 2 of three get the bottom one, and all other rows get the middle one, so with five
			// calls no row gets the bottom background.
			if(position == 0){
				if(rcpDataAll.size() == 1)
					holder.calllogdetailslayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.contact_details_number_bg));
				else
					holder.calllogdetailslayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.calllogdetails_bg_top));
			}
			else{
				if(rcpDataAll.size() == 2 && position == 1||rcpDataAll.size() == 3 && position==2){
					holder.calllogdetailslayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.calllogdetails_bg_under));
				}else{
					holder.calllogdetailslayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.calllogdetails_bg_middle));
				}
			}
			// A directCall of 0 shows the saved amount and the duration; any other value shows
			// fixed text and hides the duration with INVISIBLE, which keeps its space in the
			// layout.
			if(data.get(position).directCall == 0){
				holder.callmoney.setText("直拨节省"+data.get(position).callmoney+"元");
				holder.callduration.setText(data.get(position).calltimelength);
				holder.callduration.setVisibility(View.VISIBLE);
			}else{
				holder.callmoney.setText("回拨");
				holder.callduration.setVisibility(View.INVISIBLE);
			}
			// ctype "1" and "2" each map to their own icon, and any other value gets a third icon.
			if (data.get(position).ctype.equals("1")) {
				holder.calllogdetails_imsg
						.setImageResource(R.drawable.incall);
			} else if (data.get(position).ctype.equals("2")) {
				holder.calllogdetails_imsg
						.setImageResource(R.drawable.tocall);
			} else {
				holder.calllogdetails_imsg
						.setImageResource(R.drawable.noincall);
			}
			holder.calllogtime.setText(KcUtil.kc_times_conversion_forcallog(data.get(position).calltimestamp));
			
			return convertView;
		}

	}
	private class CallLogViewHolder {
		private LinearLayout calllogdetailslayout;
		private TextView calllogtime;
		private TextView callduration;
		private TextView callmoney;
		private ImageView calllogdetails_imsg;
	}

	/**
	 * Menu items are added only in contact mode with the menu enabled; clearing first stops items
	 * from piling up, since this runs each time the menu is prepared.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if (isContactDetails && isShowMenu) {
			menu.clear();

			menu.add(0, 1, 0, "删除联系人")
					.setIcon(R.drawable.menu_delete);
			menu.add(0, 2, 0, "编辑联系人")
					.setIcon(R.drawable.contact_updatecontact);
		}

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Item 1 asks for confirmation; only the positive button deletes contactid, wrapped in a
		// one-element list, and then finishes the screen, while the negative button has no
		// listener and just closes the dialog.
		case 1:

			showYesNoDialog("删除", "删除联系人" + name + "？", "确定", "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ArrayList<String> contactIdList = new ArrayList<String>();
							contactIdList.add(contactid);
							KcUtil.deleteContactByContactId(mContext,
									contactIdList);
							finish();
						}
					}, null);

			break;

		case 2:

			KcUtil.updateContact(mContext, contactid);
			break;

		}
		return super.onOptionsItemSelected(item);
	}
}
