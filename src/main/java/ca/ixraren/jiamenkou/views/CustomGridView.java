package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height grid as NoScrollGridView, under the name some screens use.
 */
public class CustomGridView extends NoScrollGridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
