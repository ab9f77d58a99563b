package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;

import java.util.List;

/**
 * Search history rows, newest first as the caller orders them: the same text rows as the choose
 * popups' right-hand list.
 */
public class SearchHistoryAdapter extends ChoosePWRightAdapter {

	public SearchHistoryAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
