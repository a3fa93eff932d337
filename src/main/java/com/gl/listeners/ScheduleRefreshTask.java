/*
 * Schedules a list refresh through AsyncTask. The background step does no work. onPostExecute,
 * which runs on the main thread, posts a RefreshRunnable to the fragment's content view, so
 * refreshList runs on a later pass of the UI queue.
 */
package com.gl.listeners;

import android.os.AsyncTask;

import com.guoling.base.fragment.KcContactsListFragment;

/**
 * AsyncTask异步工作类
 */
public class ScheduleRefreshTask extends AsyncTask<Void, Void, Void> {
  final KcContactsListFragment fragment;

  private ScheduleRefreshTask(KcContactsListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public ScheduleRefreshTask(KcContactsListFragment fragment, ScheduleRefreshTask ignored) {
    this(fragment);
  }

  @Override
  protected Void doInBackground(Void... arg0) {
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    KcContactsListFragment.getContentView(this.fragment).post(new RefreshRunnable(this.fragment));
  }
}
