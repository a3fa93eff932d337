/*
 * Compound view for entering a recharge card. It inflates its own layout into itself and exposes
 * the hint image and the card number and password fields. Its edit button toggles both fields
 * together between editable with a gray background and locked with a transparent one.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalveto.R;

public class CardListWidget
        extends LinearLayout
        implements View.OnClickListener
{

    private Context context;
    private ImageView hintImage;
    private ImageButton editButton;
    private EditText cardNumberEdit, cardPasswordEdit;


    /**
     * Holds which of the two states the fields are in. Each edit click flips it, so it must stay
     * in step with the fields' enabled flags.
     */
    private boolean editEnabled = false;

    public CardListWidget(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public void initViews()
    {
        editEnabled = false;
        // Attaching with true adds the inflated layout as this view's children, which is why the
        // findViewById calls below search this widget directly.
        LayoutInflater.from(context).inflate(R.layout.kc_recharge_cardlist_widget, this, true);
        hintImage = (ImageView) findViewById(R.id.cardlist_widget_hint_imageview);
        editButton = (ImageButton) findViewById(R.id.cardlist_widget_edit);
        cardNumberEdit = (EditText) findViewById(R.id.kc_recharge_card_number_edit);
        cardPasswordEdit = (EditText) findViewById(R.id.kc_recharge_card_password_edit);
        editButton.setOnClickListener(CardListWidget.this);
    }

    public ImageView getHintImage()
    {
        return hintImage;
    }

    public EditText getCardNumberEdit()
    {
        return cardNumberEdit;
    }

    public EditText getCardPasswordEdit()
    {
        return cardPasswordEdit;
    }

    @Override
    public void onClick(View v)
    {
        // When AppUtils.isFastDoubleClick() reports true the tap is dropped and both fields keep
        // their current state.
        if (AppUtils.isFastDoubleClick()) return;
        if (!editEnabled)
        {
            cardNumberEdit.setEnabled(true);
            cardPasswordEdit.setEnabled(true);
            cardNumberEdit.setBackgroundResource(R.drawable.contact_keyword_search_gray);
            cardPasswordEdit.setBackgroundResource(R.drawable.contact_keyword_search_gray);
            editEnabled = true;
        }
        else
        {
            cardNumberEdit.setEnabled(false);
            cardPasswordEdit.setEnabled(false);
            cardNumberEdit.setBackgroundResource(R.color.lucency);
            cardPasswordEdit.setBackgroundResource(R.color.lucency);
            editEnabled = false;
        }
    }
}
