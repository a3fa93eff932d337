/*
 * Does no background work. On completion, which runs on the UI thread, it posts a
 * RefreshListRunnable to the activity's UI handler to reload and redraw the contact list.
 */
package com.gl.listeners;

import android.os.AsyncTask;

import com.guoling.base.activity.KcContactsSelectActivity;

public class PostRefreshTask extends AsyncTask<Void, Integer, Void> {
    final KcContactsSelectActivity activity;

    /**
     * The second argument is ignored.
     */
    public PostRefreshTask(KcContactsSelectActivity kcContactsSelectActivity, PostRefreshTask postRefreshTask) {
        this(kcContactsSelectActivity);
    }

    private PostRefreshTask(KcContactsSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Void result) {
        KcContactsSelectActivity.getUiHandler(this.activity).post(new RefreshListRunnable(this.activity));
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
