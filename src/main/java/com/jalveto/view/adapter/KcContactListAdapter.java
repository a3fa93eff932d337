/*
 * Backs a contact list view that shows either the full list in KcCoreService.ACTIVITY_CONTACTLIST
 * or, while KcContactsListActivity.searchInput is set, Resource.SEARCH_LIST, which this adapter's
 * Filter fills. Both lists and the flag are static state shared with other classes, so getCount,
 * getItem and getView must all read the same flag to agree on which list is live. In contact mode
 * the unsearched list ends with an extra invite row, and taps open contact details or a system
 * insert screen. In selection mode taps toggle each item's isSelect and report it to the Handler
 * given to the constructor.
 */
package com.jalveto.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.base.CustomLog;
import com.quadalor.base.GetContactStringAbstract;
import com.quadalor.base.KcContactItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.Resource;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.contacts.KcContactDetailsActivity;
import com.jalveto.contacts.KcContactsListActivity;
import com.jalveto.recommend.KcMakeMoneyActivity;

import java.util.ArrayList;

public class KcContactListAdapter extends BaseAdapter implements Filterable {

	private LayoutInflater mLayoutInflater;
	private Handler mHandler;
	public GetContactStringAbstract mgetContact = GetContactStringAbstract.InitialGetContact();
	/**
	 * Chooses contact mode (invite row, detail screens, selection box hidden) or selection mode
	 * (check marks plus Handler messages).
	 */
	private boolean isContact = true;
	private Context mContext = null;
	/**
	 * Leaves mHandler null, and sendMessage dereferences mHandler, so this constructor fits
	 * contact mode, where no selection listeners are attached.
	 */
	public KcContactListAdapter(Context context, boolean contact) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.isContact = contact;
		this.mContext = context;
	}

	public KcContactListAdapter(Context context, boolean contact, Handler handler) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.isContact = contact;
		this.mHandler = handler;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		int len = 0;
		if (isContact) {
			if (KcContactsListActivity.searchInput) {
				if(Resource.SEARCH_LIST!=null){
					len = Resource.SEARCH_LIST.size();
				}
			} else {
				if(KcCoreService.ACTIVITY_CONTACTLIST!=null){
					// one extra row for the invite button
					len = KcCoreService.ACTIVITY_CONTACTLIST.size()+1;
				}
			}
		} else {
			if (KcContactsListActivity.searchInput) {
				if(Resource.SEARCH_LIST!=null){
					len = Resource.SEARCH_LIST.size();
				}
			} else {
				if(KcCoreService.ACTIVITY_CONTACTLIST!=null){
					len = KcCoreService.ACTIVITY_CONTACTLIST.size();
				}
			}
		}

		return len;
	}

	@Override
	public Object getItem(int position) {
		// The last row of the unsearched contact-mode list has no item, so null is returned and
		// getView draws the invite button for it. Example: with a count of 6, position 5 meets
		// 5+1==6.
		if(isContact&&!KcContactsListActivity.searchInput&&position+1==getCount()){
			return null;
		}
		return KcContactsListActivity.searchInput ? Resource.SEARCH_LIST
				.get(position)
				: KcCoreService.ACTIVITY_CONTACTLIST.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Positions outside 0 to getCount()-1 get the passed view back unchanged instead of
		// indexing past the end of the list.
		if(position<0||position+1>getCount()){
			return convertView;
		}
		final KcContactItem item = (KcContactItem) getItem(position);
		 CustomLog.i("dd","position="+position+" ,getCount="+getCount());
		// A new holder and a freshly inflated row are made on every call, so convertView is never
		// reused and each row is built from scratch.
		final SearchViewHolder viewHolder = new SearchViewHolder();
		// A null item in contact mode shows only the invite button and hides the avatar, name and
		// selection box.
		if (!KcContactsListActivity.searchInput) {
			convertView = mLayoutInflater.inflate(R.layout.kc_contact_list_item,
					null);
			viewHolder.contact_imgview = (TextView) convertView
					.findViewById(R.id.contact_imgview);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.select_search_layout = (LinearLayout) convertView
					.findViewById(R.id.select_item_layout);
			viewHolder.select_search_yes = (ImageView) convertView
					.findViewById(R.id.select_item_yes);
			viewHolder.yqhy_button = (Button)convertView.findViewById(R.id.yqhy_button);
			if(isContact&&item==null){
				viewHolder.yqhy_button.setVisibility(View.VISIBLE);
				viewHolder.contact_imgview.setVisibility(View.GONE);
				viewHolder.nameTextView.setVisibility(View.GONE);
				viewHolder.select_search_layout.setVisibility(View.GONE);
			}else{
				viewHolder.yqhy_button.setVisibility(View.GONE);
				viewHolder.contact_imgview.setVisibility(View.VISIBLE);
				viewHolder.nameTextView.setVisibility(View.VISIBLE);
				viewHolder.select_search_layout.setVisibility(View.VISIBLE);
				viewHolder.nameTextView.setText(item.mContactName);
			}

		} else {
			// Search rows use a separate layout whose fields setSearchViewInfo fills according to
			// item.mIndex.
			convertView = mLayoutInflater.inflate(R.layout.kc_contact_search,
					null);
			viewHolder.searchItemLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.search_layout_information);
			viewHolder.contact_imgview = (TextView) convertView
					.findViewById(R.id.search_contact_imgview);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.search_name_textview);
			viewHolder.namePyTextView = (TextView) convertView
					.findViewById(R.id.search_namepy_textview);
			viewHolder.phoneNumberTextView = (TextView) convertView
					.findViewById(R.id.search_number_textview);
			viewHolder.BelongingToTextView = (TextView) convertView
					.findViewById(R.id.search_belongingto_textview);
			viewHolder.select_search_layout = (LinearLayout) convertView
					.findViewById(R.id.select_search_layout);
			viewHolder.select_search_yes = (ImageView) convertView
					.findViewById(R.id.select_search_yes);
			setSearchViewInfo(item, viewHolder);
		}
		// The invite row returns early because everything after this branch dereferences item.
		// yqhy_button exists only in the list layout, and getItem returns null only when not
		// searching, so the button is found whenever this branch runs.
		if(isContact&&!KcContactsListActivity.searchInput&&item==null){
			viewHolder.yqhy_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent accountMackMoenyIntent = new Intent(mContext,KcMakeMoneyActivity.class);
					mContext.startActivity(accountMackMoenyIntent);
				}
			});
			convertView.setTag(viewHolder);
			return convertView;
		}else{
		 if(isContact){
			 viewHolder.select_search_layout.setVisibility(View.GONE);
		 }else{
			 viewHolder.select_search_layout.setVisibility(View.VISIBLE);
		 }
		// Uses the contact photo when present. Otherwise, a first name character in the CJK
		// ideograph range gets the alternate background with that character as text, and any other
		// name gets the default background.
		if (item.mContactUserHeader != null) {
			viewHolder.contact_imgview.setBackgroundDrawable(new BitmapDrawable(item.mContactUserHeader));
		} else {
			if (item.mContactName.substring(0, 1).matches(
					"^[\u4e00-\u9fa5]*$")) {
				viewHolder.contact_imgview
						.setBackgroundResource(R.drawable.contact_photo_b);
				viewHolder.contact_imgview.setText(item.mContactName
						.substring(0, 1));
			} else {
				viewHolder.contact_imgview
						.setBackgroundResource(R.drawable.contact_photo);
			}
		}
		// Both the selection box and the whole row call toggle first, so the branch sees the new
		// state: 12 is sent when the item is now selected and 22 when not, with its id, name and
		// number.
		if (!isContact) {
			if (item.isSelect)
				viewHolder.select_search_yes.setVisibility(View.VISIBLE);
			else
				viewHolder.select_search_yes.setVisibility(View.GONE);
			
			// message ids: 12 = selected, 22 = unselected
			viewHolder.select_search_layout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							toggle(position, item);
							if (item.isSelect) {
								select_bg(viewHolder, item.mContactId, position, item.mContactName, item.mContactPhoneNumber, 12);
							} else {
								select_bg(viewHolder, item.mContactId, position, item.mContactName, item.mContactPhoneNumber, 22);
							}
						}
					});

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toggle(position, item);
					if (item.isSelect) {
						select_bg(viewHolder, item.mContactId, position, item.mContactName, item.mContactPhoneNumber, 12);
					} else {
						select_bg(viewHolder, item.mContactId, position, item.mContactName, item.mContactPhoneNumber, 22);
					}

				}
			});
		}else{
		
			// An mIndex of -10 marks the two placeholder rows the filter adds when nothing
			// matches. Their name picks the system insert screen, and the typed input is passed as
			// the phone extra.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomLog.i("dd","contacts adapter");
			        if(item.mIndex == -10) {
			        	if(item.mContactName.equals(Resource.CREATE_CONTACT)) {
				            Intent addContactIntent = new Intent(Intent.ACTION_INSERT);
				            addContactIntent.setData(ContactsContract.Contacts.CONTENT_URI);
				            addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, item.mInput);
				            mContext.startActivity(addContactIntent);
			        	}else if(item.mContactName.equals(Resource.ADD_CURRENT_CONTACT)) {
				        	// Each setType call replaces the type set before it, so the intent is
				        	// sent with RawContacts.CONTENT_ITEM_TYPE.
				        	Intent addContactIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
				    		addContactIntent.setType(android.provider.Contacts.People.CONTENT_ITEM_TYPE);
				    		addContactIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
				    		addContactIntent.setType(ContactsContract.RawContacts.CONTENT_ITEM_TYPE);
				    		addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, item.mInput);
				            mContext.startActivity(addContactIntent);
			        	}
			        }else{
				        // For a contact with more than one number, the whole number and location
				        // lists are passed. Otherwise single values are passed. The photo always
				        // goes through KcUtil.Bitmap2Bytes.
				        Intent intent = new Intent(mContext,KcContactDetailsActivity.class);
				        intent.putExtra("CONTACTDETAILS",true);
				        intent.putExtra("CONTACTID",item.mContactId);
				        if(item.phoneNumList.size()>1) {
				        	intent.putExtra("NUMS",item.phoneNumList);
				        	intent.putExtra("NAME", item.mContactName);
				        	intent.putExtra("LOCALS", item.localNameList);
				        }else{
				        	intent.putExtra("NUM",item.mContactPhoneNumber);
				        	intent.putExtra("NAME", item.mContactName);
				        	intent.putExtra("LOCAL", item.mContactBelongTo);
				        }
				        intent.putExtra("CONTACT_PHOTO", KcUtil.Bitmap2Bytes(item.mContactUserHeader));
				        mContext.startActivity(intent);				  
			        }
				}
			});
		}
		convertView.setTag(viewHolder);
		return convertView;
	}
	}

	/**
	 * The list layout fills only the avatar, name, selection box, check mark and invite button.
	 * The search layout fills every field except yqhy_button.
	 */
	private class SearchViewHolder {
		LinearLayout searchItemLinearLayout;
		TextView nameTextView;
		TextView namePyTextView;
		TextView phoneNumberTextView;
		TextView BelongingToTextView;
		TextView contact_imgview;
		LinearLayout select_search_layout;
		ImageView select_search_yes;
		Button yqhy_button;
	}

	/**
	 * Picks the fields by match category. For -10 only the name shows. For 0 and 1,
	 * KcUtil.formatHtml marks the input within mContactFirstUpper against its digit form. For 2 it
	 * marks mContactPY against mContactPYToNumber. For 3 it marks the phone number. Any other
	 * value leaves the layout untouched.
	 */
	private void setSearchViewInfo(KcContactItem item,
			SearchViewHolder viewHolder) {
		switch (item.mIndex) {
		case -10:
			viewHolder.nameTextView.setText(item.mContactName);
			viewHolder.namePyTextView.setVisibility(View.GONE);
			viewHolder.phoneNumberTextView.setVisibility(View.GONE);
			viewHolder.BelongingToTextView.setVisibility(View.GONE);
			viewHolder.contact_imgview.setVisibility(View.GONE);
			viewHolder.searchItemLinearLayout.setVisibility(View.VISIBLE);
			break;
		case 0:
		case 1:
			viewHolder.nameTextView.setText(item.mContactName);
			viewHolder.namePyTextView.setText(KcUtil.formatHtml(item.mContactFirstUpper,
					item.mContactPY,
					item.mInput, item.mContactFirstUpperToNumber,
					item.mIndex));
			viewHolder.phoneNumberTextView.setText(item.mContactPhoneNumber);
			viewHolder.BelongingToTextView.setText(item.mContactBelongTo);
			viewHolder.searchItemLinearLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.nameTextView.setText(item.mContactName);
			viewHolder.namePyTextView.setText(KcUtil.formatHtml(item.mContactPY,
					null, item.mInput,
					item.mContactPYToNumber, item.mIndex));
			viewHolder.phoneNumberTextView.setText(item.mContactPhoneNumber);
			viewHolder.BelongingToTextView.setText(item.mContactBelongTo);
			viewHolder.searchItemLinearLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			viewHolder.nameTextView.setText(item.mContactName);
			viewHolder.namePyTextView.setText(item.mContactPY);
			viewHolder.phoneNumberTextView.setText(KcUtil.formatHtml(
					item.mContactPhoneNumber, null, item.mInput, null,
					item.mIndex));
			viewHolder.BelongingToTextView.setText(item.mContactBelongTo);
			viewHolder.searchItemLinearLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public Filter getFilter() {
		// Each call returns a new Filter. Android runs performFiltering off the UI thread and
		// publishResults on it.
		return new Filter() {

			@Override
			protected void publishResults(CharSequence constraint,
					Filter.FilterResults results) {
				// The shared search list is cleared and refilled in place, so a null or empty
				// result leaves it empty before the view refreshes.
				Resource.SEARCH_LIST.clear();
				ArrayList<KcContactItem> result = (ArrayList<KcContactItem>) results.values;
				if (result != null && result.size() > 0) {
					Resource.SEARCH_LIST.addAll(result);
				}
				notifyDataSetChanged();
			}

			@Override
			protected Filter.FilterResults performFiltering(
					CharSequence constraint) {
				// Ranks each contact against the input by category: 0 for an exact match of
				// mContactFirstUpperToNumber, 1 for a substring of it, 2 for a substring of
				// mContactPYToNumber, 3 for a substring of the phone number. mInput, mIndex and
				// mMatchIndex are written into the shared items themselves. Example: for input
				// "23", digits "23" give 0, and "523" gives 1 with mMatchIndex 1. An empty input
				// is contained in every string, so every item lands in 0 or 1.
				Filter.FilterResults results = new Filter.FilterResults();
				ArrayList<KcContactItem> list = new ArrayList<KcContactItem>();
				String input = constraint.toString();
				for (KcContactItem item : KcCoreService.ACTIVITY_CONTACTLIST) {
					item.mInput = input;
					if (item.mContactFirstUpperToNumber.equals(input)
							&& !list.contains(item)) {
						item.mIndex = 0;
						list.add(item);
					} else if (item.mContactFirstUpperToNumber.contains(input)
							&& !list.contains(item)) {
						item.mIndex = 1;
						item.mMatchIndex = item.mContactFirstUpperToNumber
								.indexOf(input);
						list.add(item);
					} else if (item.mContactPYToNumber.contains(input)
							&& !list.contains(item)) {
						char[] chars = item.mContactFirstUpperToNumber
								.toCharArray();
						// Category 2 also needs the input's first character among the first-upper
						// digits. The contains guard adds the item once even if that character
						// repeats: for input "7" and digits "747", only the first '7' adds it.
						for (char c : chars) {
							if (c == input.toCharArray()[0]
									&& (!list.contains(item))) {
								item.mIndex = 2;
								item.mMatchIndex = item.mContactPYToNumber
										.indexOf(input);
								list.add(item);
							}
						}
					} else if (item.mContactPhoneNumber.contains(input)
							&& !list.contains(item)) {
						item.mIndex = 3;
						list.add(item);
					}
				}
				// sorted
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < list.size() - i - 1; j++) {
						if (list.get(j).mIndex > list.get(j + 1).mIndex) {
							KcContactItem temp = list.get(j + 1);
							list.set(j + 1, list.get(j));
							list.set((j), temp);
						}
					}
				}
				// within the same match type, order by match position
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < list.size() - i - 1; j++) {
						if ((list.get(j).mIndex == 1)
								&& (list.get(j + 1).mIndex == 1)
								&& (list.get(j).mMatchIndex) > (list.get(j + 1).mMatchIndex)) {
							KcContactItem temp = list.get(j + 1);
							list.set(j + 1, list.get(j));
							list.set((j), temp);
						}
						if ((list.get(j).mIndex == 2)
								&& (list.get(j + 1).mIndex == 2)
								&& (list.get(j).mMatchIndex) > (list.get(j + 1).mMatchIndex)) {
							KcContactItem temp = list.get(j + 1);
							list.set(j + 1, list.get(j));
							list.set((j), temp);
						}
					}
				}
				// With no match, two placeholder items carrying the input are returned. getView's
				// click handler turns them into the create-contact and insert-or-edit screens.
				if(list.size()<=0) {
					KcContactItem createItem = new KcContactItem();
					createItem.mContactName = Resource.CREATE_CONTACT;
					createItem.mIndex = -10;
					createItem.mInput = input;
					list.add(createItem);
					
					KcContactItem addCurrentItem = new KcContactItem();
					addCurrentItem.mContactName = Resource.ADD_CURRENT_CONTACT;
					addCurrentItem.mIndex = -10;
					addCurrentItem.mInput = input;
					list.add(addCurrentItem);
				}
				results.values = list;
				results.count = list.size();

				return results;
			}

		};
	}

	/**
	 * Works on KcCoreService.CONTACTLIST, not the list this adapter displays, then refreshes the
	 * view.
	 */
	public void allSelect(boolean selected) {
		int len = KcCoreService.CONTACTLIST.size();
		for (int i = 0; i < len; i++) {
			KcCoreService.CONTACTLIST.get(i).isSelect = selected;
		}
		notifyDataSetChanged();
	}

	/**
	 * Forwards the id, name, number and message id to sendMessage.
	 */
	private void select_bg(SearchViewHolder viewholer,String userid, int position,String name,String phone, int msgid) {
		sendMessage(userid, name, phone, msgid);
	}

	/**
	 * Puts name, "_id" and phone in a Bundle, with what set to 12 or 22. It needs the constructor
	 * that takes a Handler.
	 */
	private void sendMessage(String userid,String name,String phone, int id) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("name", name);
		b.putString("_id", userid);
		b.putString("phone", phone);
		msg.setData(b);
		msg.what = id;
		mHandler.sendMessage(msg);
	}

	/**
	 * Flips isSelect and refreshes the list. The click listeners read the new value right after
	 * this call.
	 */
	public void toggle(int position, KcContactItem item) {
		if (item.isSelect) {
			item.isSelect = false;
		} else {
			item.isSelect = true;
		}
		notifyDataSetChanged();
	}

}
