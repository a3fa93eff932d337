/*
 * Gives a dialog button a listener that does nothing, so pressing it has only the dialog's own
 * effect, such as closing.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 空监听器，对其忽略
 */
public class NoOpDialogListener implements DialogInterface.OnClickListener {
  final KcDialFragment fragment;

  public NoOpDialogListener(KcDialFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
