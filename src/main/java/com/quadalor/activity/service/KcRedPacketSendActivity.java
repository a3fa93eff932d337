/*
 * An empty activity whose behaviour comes entirely from KcBaseActivity.
 */
package com.quadalor.activity.service;

import com.jalveto.KcBaseActivity;

public class KcRedPacketSendActivity extends KcBaseActivity{
}
