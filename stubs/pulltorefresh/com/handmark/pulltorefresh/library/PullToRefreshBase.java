/* Working replacement for the pull-to-refresh library: only the members this app calls. A vertical
 * box around the refreshable view; pulling past its top or bottom edge (as the mode allows) shows
 * that end's labels and, once released far enough, starts a refresh and calls the listener. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean start() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean end() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The labels of one end, shown in that end's text row. */
	private static class Labels {
		CharSequence pull, release, refreshing = "正在载入...", updated;
		final TextView view;

		Labels(TextView view, CharSequence pull, CharSequence release) {
			this.view = view;
			this.pull = pull;
			this.release = release;
		}
	}

	/** Sets labels on the ends it was made for. */
	public class LoadingLayoutProxy {
		private final Labels[] ends;

		LoadingLayoutProxy(Labels... ends) {
			this.ends = ends;
		}

		public void setPullLabel(CharSequence label) {
			for (Labels l : ends) l.pull = label;
			showLabels();
		}

		public void setReleaseLabel(CharSequence label) {
			for (Labels l : ends) l.release = label;
			showLabels();
		}

		public void setRefreshingLabel(CharSequence label) {
			for (Labels l : ends) l.refreshing = label;
			showLabels();
		}

		public void setLastUpdatedLabel(CharSequence label) {
			for (Labels l : ends) l.updated = label;
			showLabels();
		}
	}

	private final T refreshableView;
	private final Labels start, end;
	private final float threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	/** +1 pulling from the start, -1 from the end, 0 not pulling. */
	private int pulling;
	private boolean released, refreshing, refreshingStart;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = 60 * context.getResources().getDisplayMetrics().density;
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		start = new Labels(labelView(context), "下拉刷新", "松开刷新");
		end = new Labels(labelView(context), "上拉加载", "松开加载");
		addStartRow(start.view);
		addView(end.view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static TextView labelView(Context context) {
		TextView tv = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(android.view.Gravity.CENTER);
		tv.setVisibility(GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Puts the start end's label row at the head of the refreshable view. */
	protected abstract void addStartRow(TextView row);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		if (includeStart && includeEnd) return new LoadingLayoutProxy(start, end);
		if (includeStart) return new LoadingLayoutProxy(start);
		return includeEnd ? new LoadingLayoutProxy(end) : new LoadingLayoutProxy();
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pulling = 0;
		showLabels();
	}

	/**
	 * In this stub a pull only changes the text and visibility of the label rows, and every event
	 * still goes on to super, so the list keeps scrolling under the finger. The library instead
	 * intercepts the touch while pulling and scrolls its header into view with the pull.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (mode != Mode.DISABLED && !refreshing) {
			float y = e.getY();
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = y;
				pulling = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = y - downY;
				if (dy > 0 && mode.start() && isReadyForPullStart()) {
					pulling = 1;
				} else if (dy < 0 && mode.end() && isReadyForPullEnd()) {
					pulling = -1;
				} else {
					// Not at an edge that may be pulled: the pull is measured from here.
					downY = y;
					pulling = 0;
				}
				released = Math.abs(dy) >= threshold;
				showLabels();
				break;
			case MotionEvent.ACTION_UP:
				if (pulling != 0 && Math.abs(y - downY) >= threshold) {
					startRefresh(pulling > 0);
				} else {
					pulling = 0;
					showLabels();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				pulling = 0;
				showLabels();
				break;
			}
		}
		return super.dispatchTouchEvent(e);
	}

	private void startRefresh(boolean fromStart) {
		// With no listener nobody would complete the refresh.
		refreshing = listener != null;
		refreshingStart = fromStart;
		pulling = 0;
		showLabels();
		if (refreshing) {
			if (fromStart) listener.onPullDownToRefresh(this);
			else listener.onPullUpToRefresh(this);
		}
	}

	private void showLabels() {
		show(start, refreshing ? refreshingStart : pulling > 0);
		show(end, refreshing ? !refreshingStart : pulling < 0);
	}

	private void show(Labels l, boolean active) {
		CharSequence text = !active ? null : refreshing ? l.refreshing : released ? l.release : l.pull;
		if (text != null && refreshing && l.updated != null && l.updated.length() > 0) {
			text = text + "\n" + l.updated;
		}
		l.view.setText(text);
		l.view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}
}
