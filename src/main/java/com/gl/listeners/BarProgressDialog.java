/*
 * Builds an AlertDialog that shows a message line above a horizontal progress bar, and accepts
 * values before or after the dialog exists. Each progress and drawable setter forwards to
 * progressBar, or stores its value in a field while that bar is still null. onCreate builds the
 * view tree when mode is ProgressDialog.STYLE_HORIZONTAL and then replays the stored values
 * through the same setters. Progress changes post an empty message to a Handler whose
 * ProgressTextUpdater callback copies getMessage() into messageText. Call setMode before the
 * dialog is first shown; setMessage by itself does not refresh the shown text.
 */
package com.gl.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BarProgressDialog extends AlertDialog {
	    private ProgressBar horizontalBar;
	    private ProgressBar percentBar;
	    private ProgressBar progressBar;
	    /**
	     * Package-private so ProgressTextUpdater can write to it; it aliases titleText after a
	     * horizontal onCreate and stays null in any other mode, which the updater checks before
	     * using it.
	     */
	    TextView messageText;
	    private TextView percentText;
	    private TextView titleText;
	    private TextView percentLabel;
	    private TextView valueText;
	    private TextView leftText;
	    private TextView rightText;

	    private Handler handler;
	    /**
	     * Values set while progressBar is null; onCreate replays progress and secondaryProgress
	     * only when they are above zero.
	     */
	    private int progress;
	    private int secondaryProgress;
	    /**
	     * Increments given before onCreate add up here: incrementProgressBy(5) then
	     * incrementProgressBy(3) leaves 8, which is replayed as one incrementProgressBy(8) after
	     * the plain progress value.
	     */
	    private int pendingProgressIncrement;
	    private int pendingSecondaryIncrement;
	    private int maxProgress;
	    /**
	     * 0 is ProgressDialog.STYLE_SPINNER; in that mode onCreate builds no view and progressBar
	     * stays null, so every later setter keeps only storing its value.
	     */
	    private int mode = 0;
	    private Drawable progressDrawable;
	    private Drawable indeterminateDrawable;
	    /**
	     * Starts as an empty, non-null sequence, so onCreate's message replay runs unless null was
	     * set explicitly.
	     */
	    private CharSequence message = "";
	    private boolean indeterminate;
	    private boolean showing;
	    private LinearLayout rootLayout;
	    private LinearLayout barLayout;
	    private LinearLayout percentLayout;
	    private LinearLayout textRow;
	    Context context;
	    private LinearLayout barSection;
	    private LinearLayout percentSection;

	    public BarProgressDialog(final Context context) {
	        this(context, android.R.style.Theme_Panel);
	        this.context = context;
	    }

	    public BarProgressDialog(final Context context, final int theme) {
	        super(context, theme);
	        this.context = context;
	    }

	    /**
	     * Send an update message to the handler when the horizontal mode is used.
	     */
	    private void sendUpdate() {
	        // handler is assigned only in the horizontal branch of onCreate; the posted message
	        // makes ProgressTextUpdater refresh the title text on the handler's thread.
	        if (mode == ProgressDialog.STYLE_HORIZONTAL) {
	            handler.sendEmptyMessage(0);
	        }
	    }

	    final CharSequence getMessage() {
	        return message;
	    }

	    /**
	     * Construct the horizontal progress dialog
	     */
	    private LinearLayout buildLayout() {
	        // rootLayout stacks barLayout (a text row over the horizontal bar) above percentLayout
	        // (percentBar beside percentText); onCreate keeps aliases to both halves.
	        rootLayout = new LinearLayout(context);
	        rootLayout.setOrientation(LinearLayout.VERTICAL);
	        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
	        barLayout = new LinearLayout(context);
	        barLayout.setOrientation(LinearLayout.VERTICAL);
	        barLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));

	        textRow = new LinearLayout(context);
	        textRow.setOrientation(LinearLayout.HORIZONTAL);
	        textRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
	        textRow.setGravity(Gravity.CENTER);
	        titleText = new TextView(context);
	        titleText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
	        // setMinHeight and setWidth take pixels, so the title column is 120 px and the value
	        // column 80 px wide on any screen density.
	        titleText.setMinHeight(30);
	        titleText.setWidth(120);
	        titleText.setGravity(Gravity.CENTER);
	        valueText = new TextView(context);
	        valueText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
	        valueText.setGravity(Gravity.RIGHT);
	        valueText.setMinHeight(30);
	        valueText.setWidth(80);
	        leftText = new TextView(context);
	        leftText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
	        leftText.setMinHeight(30);
	        rightText = new TextView(context);
	        rightText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
	        rightText.setMinHeight(30);

	        // Children sit left to right in this order; titleText later serves as messageText, so
	        // the dialog message appears in the first column.
	        textRow.addView(titleText);
	        textRow.addView(valueText);
	        textRow.addView(leftText);
	        textRow.addView(rightText);

	        horizontalBar = new ProgressBar(context);
	        // ReflectUtil writes the bar's internal fields by name: the indeterminate-only flag is
	        // cleared so the setIndeterminate(false) below can make this default-style bar
	        // determinate, and its minimum height is set to 15.
	        ReflectUtil.setFieldValue(horizontalBar, "mOnlyIndeterminate", new Boolean(false));
	        ReflectUtil.setFieldValue(horizontalBar, "mMinHeight", new Integer(15));
	        horizontalBar.setIndeterminate(false);
	        horizontalBar.setProgressDrawable(context.getResources().getDrawable(
	                android.R.drawable.progress_horizontal));
	        horizontalBar.setIndeterminateDrawable(context.getResources().getDrawable(
	                android.R.drawable.progress_indeterminate_horizontal));
	        horizontalBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        barLayout.addView(textRow);
	        barLayout.addView(horizontalBar);
	        percentLayout = new LinearLayout(context);
	        percentLayout.setOrientation(LinearLayout.HORIZONTAL);
	        percentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        percentBar = new ProgressBar(context);
	        percentBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        ReflectUtil.setFieldValue(percentBar, "mMinHeight", new Integer(45));
	        percentBar.setMax(10000);
	        percentText = new TextView(context);
	        percentText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        percentText.setPadding(20, 10, 0, 0);
	        percentLayout.addView(percentBar);
	        percentLayout.addView(percentText);
	        rootLayout.addView(barLayout);
	        rootLayout.addView(percentLayout);
	        return rootLayout;
	    }

	    /**
	     * Set the current progress.
	     *
	     * @param value the progress value
	     * @see android.widget.ProgressBar#setProgress(int)
	     */
	    public void setProgress(final int value) {
	        // Before onCreate creates the bar the value is stored, and onCreate replays it only if
	        // it is above zero.
	        if (progressBar != null) {
	            // ProgressBar clamps to its range, so with the default max of 100 a call of
	            // setProgress(150) shows 100.
	            progressBar.setProgress(value);
	            sendUpdate();
	        } else {
	            progress = value;
	        }
	    }

	    public void setProgressDrawable(Drawable d) {
	        if (progressBar != null) {
	            progressBar.setProgressDrawable(d);
	        } else {
	            // Stored drawables are applied in onCreate only when non-null, so passing null
	            // before creation keeps the platform drawables set in buildLayout.
	            progressDrawable = d;
	        }
	    }

	    public void setIndeterminate(boolean indeterminate) {
	        if (progressBar != null) {
	            progressBar.setIndeterminate(indeterminate);
	        } else {
	            // Unlike the numeric values, this flag is replayed in onCreate even when false.
	            this.indeterminate = indeterminate;
	        }
	    }

	    /**
	     * Set the secondary progress.
	     *
	     * @see android.widget.ProgressBar#setSecondaryProgress(int)
	     */
	    public void setSecondaryProgress(final int secondaryProgress) {
	        if (progressBar != null) {
	            progressBar.setSecondaryProgress(secondaryProgress);
	            sendUpdate();
	        } else {
	            this.secondaryProgress = secondaryProgress;
	        }
	    }

	    public void setIndeterminateDrawable(Drawable d) {
	        if (progressBar != null) {
	            progressBar.setIndeterminateDrawable(d);
	        } else {
	            indeterminateDrawable = d;
	        }
	    }

	    /**
	     * Set the maximum allowed progress
	     *
	     * @param max Maximum value that the progress can assume
	     */
	    public void setMax(final int max) {
	        if (progressBar != null) {
	            progressBar.setMax(max);
	            sendUpdate();
	        } else {
	            // A stored max of zero or below is not replayed, leaving the bar's own maximum in
	            // place.
	            maxProgress = max;
	        }
	    }

	    /**
	     * Increase the progress by the specified amount
	     *
	     * @param diff Number of units to add to the current value of progress
	     */
	    public void incrementProgressBy(final int diff) {
	        if (progressBar != null) {
	            progressBar.incrementProgressBy(diff);
	            sendUpdate();
	        } else {
	            pendingProgressIncrement += diff;
	        }
	    }

	    /**
	     * Increment the secondary progress value by the given amount
	     *
	     * @see android.widget.ProgressBar#incrementSecondaryProgressBy(int)
	     */
	    public void incrementSecondaryProgressBy(final int diff) {
	        if (progressBar != null) {
	            progressBar.incrementSecondaryProgressBy(diff);
	            sendUpdate();
	        } else {
	            pendingSecondaryIncrement += diff;
	        }
	    }

	    /**
	     * Set the progress style. 1 builds the horizontal layout in onCreate.
	     *
	     * @param style the progress style
	     */
	    public void setMode(final int style) {
	        // Read only by onCreate, sendUpdate and setMessage; it must be set before the dialog
	        // is first shown for the horizontal view to be built.
	        mode = style;
	    }

	    @Override
	    protected void onCreate(final Bundle savedInstanceState) {
	        if (mode == ProgressDialog.STYLE_HORIZONTAL) {
	            // The Handler binds to the looper of the thread running onCreate, so
	            // ProgressTextUpdater runs there whichever thread calls a setter.
	            handler = new Handler(new ProgressTextUpdater(this));

	            final LinearLayout view = buildLayout();
	            barSection = barLayout;
	            percentSection = percentLayout;
	            // Only the text row and the horizontal bar stay visible; the percent section stays
	            // in the tree but is gone.
	            percentSection.setVisibility(View.GONE);
	            // Assigning progressBar switches every setter from storing to forwarding, which
	            // the replay below relies on.
	            progressBar = horizontalBar;
	            percentLabel = percentText;
	            messageText = titleText;

	            // setView must come before super.onCreate, where AlertDialog installs its content.
	            this.setView(view);
	        }
	        // Max is replayed first so a stored progress above 100 is not clamped to the default
	        // maximum: max 500 with progress 300 gives 300 rather than 100; increments follow the
	        // absolute values they add to.
	        if (maxProgress > 0) {
	            setMax(maxProgress);
	        }
	        if (progress > 0) {
	            setProgress(progress);
	        }
	        if (secondaryProgress > 0) {
	            setSecondaryProgress(secondaryProgress);
	        }
	        if (pendingProgressIncrement > 0) {
	            incrementProgressBy(pendingProgressIncrement);
	        }
	        if (pendingSecondaryIncrement > 0) {
	            incrementSecondaryProgressBy(pendingSecondaryIncrement);
	        }
	        if (progressDrawable != null) {
	            setProgressDrawable(progressDrawable);
	        }
	        if (indeterminateDrawable != null) {
	            setIndeterminateDrawable(indeterminateDrawable);
	        }
	        if (message != null) {
	            setMessage(message);
	        }
	        setIndeterminate(indeterminate);

	        // Pushes the replayed message into the title text once; outside horizontal mode this
	        // posts nothing.
	        sendUpdate();
	        super.onCreate(savedInstanceState);
	    }

	    @Override
	    public void onStart() {
	        super.onStart();
	        showing = true;
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        showing = false;
	    }

	    @Override
	    public void setMessage(CharSequence message) {
	        // After onCreate the message is kept only in horizontal mode; super is not called, so
	        // AlertDialog's own message view is never set, and new text appears at the next
	        // progress update.
	        if (progressBar != null) {
	            if (mode == ProgressDialog.STYLE_HORIZONTAL) {
	                this.message = message;
	            }
	        } else {
	            this.message = message;
	        }
	    }

}
