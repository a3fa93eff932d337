/*
 * Lists one row per phone number of a single contact, the first element of the list given to the
 * constructor. Each row shows the number and its area. Mobile numbers also get a message button,
 * the number info text and possibly the recent label. Both buttons get a
 * ContactDetailClickListener that carries the row's position, number and area.
 */
package com.gl.listeners;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.guoling.base.item.KcContactItem;
import com.jalveto.R;

import java.util.ArrayList;

public class ContactDetailAdapter extends BaseAdapter {

    /** 布局管理 */
    private LayoutInflater inflater;

    /** KcContactItem */
    KcContactItem contactItem;

    /** context */
    Context context;

    /** Position of the first mobile-number row, which shows the recent label; -1 until it is bound. */
    private int recentPosition = -1;

    /**
     * @param context
     * @param items
     *
     */
    public ContactDetailAdapter(Context context, ArrayList items, int id) {
        // items must be non-null; only element 0 is kept.
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (items.size() > 0)
            contactItem = (KcContactItem) items.get(0);
    }

    @Override
    public int getCount() {
        return contactItem == null || contactItem.phoneNumbers == null ? 0 : contactItem.phoneNumbers.size();
    }

    @Override
    public Object getItem(int arg0) {
        return contactItem.phoneNumbers.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ContactDetailViewHolder holder = null;
        if (arg1 == null) {
            holder = new ContactDetailViewHolder(this);
            arg1 = inflater.inflate(R.layout.kc_contact_detail_item, null);
            holder.numberView = (TextView) arg1
                    .findViewById(R.id.kc_contact_detail_number);

            holder.areaView = (TextView) arg1
                    .findViewById(R.id.kc_contact_detail_area);
            holder.msgButton = (ImageButton) arg1
                    .findViewById(R.id.kc_contact_detail_itm_msg);
            holder.callButton = (ImageButton) arg1
                    .findViewById(R.id.kc_contact_detail_itm_call);
            holder.typeView = (TextView) arg1
                    .findViewById(R.id.kc_contact_detail_type);
            holder.nearView = (TextView) arg1
                    .findViewById(R.id.kc_contact_detail_near);
            arg1.setTag(holder);
        } else {
            holder = (ContactDetailViewHolder) arg1.getTag();
        }
        String phoneNumber = "";
        String areaString = "";
        // An index missing from phoneNumbers or numberAreas is caught here, so a shorter
        // numberAreas list leaves the area blank instead of failing the row.
        try {
            phoneNumber = (String) contactItem.phoneNumbers.get(arg0);
            areaString = (String) contactItem.numberAreas.get(arg0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        holder.numberView.setText(phoneNumber);
        holder.areaView.setText(areaString);

        if (NetworkUtils.isMobileNumber(phoneNumber)) {
            holder.msgButton.setVisibility(View.VISIBLE);
            String info = NetworkUtils.getNumberInfo(phoneNumber);
            if (info != null) {
                holder.typeView.setText(info);
            }else{
                holder.typeView.setText("");
            }
            // The first mobile row bound claims recentPosition, and from then on only that
            // position shows the label; with a landline at 0 and mobiles at 1 and 2, only row 1
            // shows it.
            if (recentPosition == -1 || recentPosition == arg0) {
                holder.nearView.setText("最近");
                Log.d("kcdebug", "flag---"+recentPosition);
                recentPosition = arg0;
            }else{
                holder.nearView.setText("");
            }
        } else {
            // Clearing these texts keeps a recycled row from showing a previous mobile number's
            // labels.
            holder.msgButton.setVisibility(View.GONE);
            holder.typeView.setText("");
            holder.nearView.setText("");
        }

        // New listeners on every bind replace those left from the row's previous position.
        holder.msgButton.setOnClickListener(new ContactDetailClickListener(this, arg0, phoneNumber, areaString));
        holder.callButton.setOnClickListener(new ContactDetailClickListener(this, arg0, phoneNumber, areaString));
        return arg1;
    }

}
