/*
 * Feeds the dial screen's result list from ContactData.searchResults, which SearchResultFilter
 * fills, and shows rows only while KcDialFragment.searchMode is on. getView binds each row through
 * an ItemHolder, picks the second line by matchType, and attaches fresh listeners holding the
 * row's item, name and number. selectedPositions decides which row shows its footer, while
 * expandedPosition, expandedState and touchState track the expand arrow. The package's listeners
 * read and write these fields directly, and SearchResultFilter resets them on every publish.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guoling.base.fragment.KcDialFragment;
import com.guoling.base.item.KcContactItem;
import com.jalveto.R;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater = null;
    Context context = null;
    /**
     * Row indexes whose footer is shown. setSelectedPosition keeps exactly one entry, and
     * isPositionSelected unboxes each entry as an Integer.
     */
    public ArrayList selectedPositions;
    /**
     * Row last opened through the arrow, or -1. It is paired with expandedState, which holds the
     * touchState seen at that tap.
     */
    int expandedPosition = -1;
    int expandedState = -1;
    /**
     * Set to 2 by ItemTouchListener when the arrow is touched, and -1 after each filter publish.
     */
    int touchState = -1;
    View touchedView;
    /**
     * listWidth and density size the footer before it is measured. With both at 0, as after a
     * publish, the footer is measured at width 0.
     */
    int listWidth = 0;
    float density = 0;
    /**
     * Scratch value shared across getView calls. A type-9 row sets it to the matching extra
     * number, and every row then overwrites it with the primary number.
     */
    private String currentNumber = "";

    public SearchResultAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectedPositions = new ArrayList();
    }

    @Override
    public int getCount() {
        // Zero outside search mode, so the list shows no rows even if searchResults still holds
        // items.
        if (KcDialFragment.searchMode && ContactData.searchResults != null)
            return ContactData.searchResults.size();
        return 0;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter, but every instance writes the same shared
        // ContactData.searchResults and this adapter's fields.
        return new SearchResultFilter(this);
    }

    @Override
    public Object getItem(int position) {
        // Outside search mode this returns the number 0 rather than an item. getCount also returns
        // 0 there, so the list requests no rows.
        if (KcDialFragment.searchMode)
            return ContactData.searchResults.get(position);
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final KcContactItem item = (KcContactItem) getItem(position);
        String callName = "";
        String displayNumber = "";
        String localArea = "";
        ItemHolder holder;
        // A new row is inflated and its views are looked up once. A recycled row gets its
        // ItemHolder back from the tag.
        if (convertView == null) {
            holder = new ItemHolder(this);
            convertView = inflater.inflate(R.layout.kc_dia_contact_search, null);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.layout_information);
            holder.nameView = (TextView) convertView.findViewById(R.id.search_name_textview);
            holder.namePyView = (TextView) convertView.findViewById(R.id.search_namepy_textview);
            holder.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
            holder.telButton = (Button) convertView.findViewById(R.id.btn_calllog_tel);
            holder.messageButton = (Button) convertView.findViewById(R.id.btn_calllog_message);
            holder.moreButton = (Button) convertView.findViewById(R.id.btn_calllog_more);
            holder.infoButton = (Button) convertView.findViewById(R.id.btn_calllog_information);
            holder.expandButton = (ImageView) convertView.findViewById(R.id.prog_list_button);
            holder.divider1 = convertView.findViewById(R.id.v_dia_line1);
            holder.divider2 = convertView.findViewById(R.id.v_dia_line2);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // -10 action entries show only their label and hide the second line and the arrow. 0 and 1
        // highlight against full pinyin, 2 against initials, 3 against the primary number, and 9
        // against the extra number containing the keyword. Other values leave the recycled row's
        // old text.
        switch (item.matchType) {
            case -10:
                holder.nameView.setText(item.displayName);
                holder.namePyView.setVisibility(View.GONE);
                holder.expandButton.setVisibility(View.GONE);
                break;
            case 0:
            case 1:
                holder.nameView.setText(item.displayName);
                holder.namePyView.setText(AppUtils.highlightMatch(item.pinyin, item.initials, item.searchKey, item.pinyinDigits, item.matchType));
                showActionButtons(holder);
                break;
            case 2:
                holder.nameView.setText(item.displayName);
                holder.namePyView.setText(AppUtils.highlightMatch(item.initials, null, item.searchKey, item.initialsDigits, item.matchType));
                showActionButtons(holder);
                break;
            case 3:
                holder.nameView.setText(item.displayName);
                holder.namePyView.setText(AppUtils.highlightMatch(item.phoneNumber, null, item.searchKey, null, item.matchType));
                showActionButtons(holder);
                break;
            case 9:
                holder.nameView.setText(item.displayName);
                // If several numbers contain the keyword, the last one in the list is shown.
                for (int i = 0; i < item.phoneNumbers.size(); i++) {
                    if (((String) item.phoneNumbers.get(i)).contains(item.searchKey)) {
                        currentNumber = (String) item.phoneNumbers.get(i);
                    }
                }
                // Passing 3 highlights the extra number the same way case 3 highlights the primary
                // number.
                holder.namePyView.setText(AppUtils.highlightMatch(currentNumber, null, item.searchKey, null, 3));
                showActionButtons(holder);
                break;
        }
        // callName holds the display name when present, otherwise the primary number.
        if (item.displayName != null && item.displayName.length() != 0) {
            callName = item.displayName;
        } else {
            callName = item.phoneNumber;
        }
        // From here currentNumber is the primary number, so the tel, message and info-area actions
        // act on phoneNumber, even for type-9 rows matched on another number.
        currentNumber = item.phoneNumber;
        displayNumber = currentNumber;
        localArea = item.location;
        // The last row swaps which divider is visible.
        if (position == ContactData.searchResults.size() - 1) {
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.VISIBLE);
        } else {
            holder.divider2.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.VISIBLE);
        }
        // Listeners are recreated on every bind so they hold this position, item and values. A
        // recycled row never keeps the previous row's listener.
        holder.expandButton.setOnClickListener(new ItemExpandListener(this, position, holder));
        holder.expandButton.setOnTouchListener(new ItemTouchListener(this));
        holder.telButton.setOnClickListener(new DialClickListener(this, callName, item, displayNumber, localArea));
        holder.messageButton.setOnClickListener(new MessageClickListener(this, displayNumber));
        holder.moreButton.setOnClickListener(new CallLogDetailsListener(this, item));
        holder.infoButton.setOnClickListener(new SearchDetailsListener(this, item));
        holder.infoLayout.setOnClickListener(new CallButtonListener2(this, item, callName, displayNumber, localArea));
        // Footer width is the list width minus 10 density-scaled pixels: with width 720 and
        // density 2.0 it is 720 - 20 = 700. A height spec of 0 is MeasureSpec.UNSPECIFIED, so the
        // footer reports its natural height.
        int footerWidth = (int) (listWidth - 10 * density);
        int footerWidthSpec = View.MeasureSpec.makeMeasureSpec(footerWidth, View.MeasureSpec.EXACTLY);
        holder.footer.measure(footerWidthSpec, 0);
        // The cast requires the footer's layout params to be LinearLayout.LayoutParams. A negative
        // bottom margin equal to the measured height hides the footer, and 0 shows it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.footer.getLayoutParams();
        layoutParams.bottomMargin = -holder.footer.getMeasuredHeight();
        if (isPositionSelected(position)) {
            layoutParams.bottomMargin = 0;
            holder.footer.setVisibility(View.VISIBLE);
        } else {
            layoutParams.bottomMargin = -holder.footer.getMeasuredHeight();
            holder.footer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Re-shows the second line and the arrow, which a recycled -10 row may have hidden.
     */
    private void showActionButtons(ItemHolder holder) {
        holder.namePyView.setVisibility(View.VISIBLE);
        holder.expandButton.setVisibility(View.VISIBLE);
    }

    /**
     * A linear scan, but setSelectedPosition keeps one entry, so this is a single comparison.
     */
    private boolean isPositionSelected(int position) {
        boolean selected = false;
        for (int i = 0; i < selectedPositions.size(); i++) {
            int selectedPosition = (Integer) selectedPositions.get(i);
            if (selectedPosition == position) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Replaces any earlier selection, so at most one footer is open.
     */
    void setSelectedPosition(int position) {
        selectedPositions.clear();
        selectedPositions.add(position);
    }
}
