package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.widget.ArrayAdapter;

import ca.ixraren.jiamenkou.R;

import java.util.List;

/**
 * The letters of a list's index, one per row.
 */
public class IndexLvAdapter extends ArrayAdapter<String> {

	public IndexLvAdapter(Context context, List<String> listIndex) {
		super(context, R.layout.index_lv_item, R.id.index_tv, listIndex);
	}
}
