/*
 * Hands each handler message to the fragment's processMessage and returns false, so the Handler
 * still runs its own handleMessage after this callback.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.guoling.base.fragment.KcContactsListFragment;

/**
 * Handler回调，处理接收到的消息
 */
public class FragmentMessageCallback implements Handler.Callback {
  final KcContactsListFragment fragment;

  public FragmentMessageCallback(KcContactsListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean handleMessage(Message msg) {
    this.fragment.processMessage(msg);
    return false;
  }
}
