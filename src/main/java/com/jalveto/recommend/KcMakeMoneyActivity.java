package com.jalveto.recommend;

import com.jalveto.KcBaseActivity;

/**
 * Placeholder so the contacts tab's invite row compiles; the More tab's branch brings the screen.
 */
public class KcMakeMoneyActivity extends KcBaseActivity {
}
