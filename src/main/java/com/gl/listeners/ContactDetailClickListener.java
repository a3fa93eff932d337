/*
 * Handles the call and message buttons of one contact-detail row, telling them apart by view id. A
 * call uses the number and area captured at bind time, while a message re-reads the number from
 * the adapter at the stored position and uses an empty body.
 */
package com.gl.listeners;

import android.view.View;

import com.jalveto.R;
import com.umeng.analytics.MobclickAgent;

class ContactDetailClickListener implements View.OnClickListener {

    /** adapter */
    final ContactDetailAdapter adapter;

    /** position */
    private int position = 0;

    /** phone number */
    String number = "";

    /** area */
    String area = "";

    /**
     * @param contactDetailAdapter
     */
    public ContactDetailClickListener(ContactDetailAdapter contactDetailAdapter,
            int position, String num, String area) {
        this.adapter = contactDetailAdapter;
        this.position = position;
        this.number = num;
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        // A blocked click does nothing, as with the backup buttons.
        if (NetworkUtils.isClickBlocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.kc_contact_detail_itm_call:
            	MobclickAgent.onEvent(adapter.context, "Cod_DialClick");
                NetworkUtils.callNumber(adapter.contactItem.name, number, area, adapter.context, "");
                break;
            case R.id.kc_contact_detail_itm_msg:
                NetworkUtils.sendSms(adapter.context, "",
                        (String) adapter.getItem(position));
                break;
        }

    }

}
