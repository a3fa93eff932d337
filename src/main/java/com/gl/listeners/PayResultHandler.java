/*
 * Shows payment results on WXPayEntryActivity. A message whose what is 10 must carry a String in
 * obj, which becomes the text of the result view. Messages with other codes are ignored.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.fourcall.wxapi.WXPayEntryActivity;

/**
 * 微信支付结果处理
 */
public class PayResultHandler extends Handler {
  final WXPayEntryActivity activity;

  public PayResultHandler(WXPayEntryActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 10:
        WXPayEntryActivity.getResultView(this.activity).setText((String) msg.obj);
        break;
    }
  }
}
