/*
 * Passes the cancellation of any dialog it is attached to on to KcDialFragment.onDialogCanceled
 * for the fragment given at construction.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 对话框取消监听器
 */
public class DialCancelListener implements DialogInterface.OnCancelListener {
  final KcDialFragment fragment;

  public DialCancelListener(KcDialFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    KcDialFragment.onDialogCanceled(this.fragment);
  }
}
