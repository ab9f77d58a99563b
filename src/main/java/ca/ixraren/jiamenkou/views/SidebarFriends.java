package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same list-bound index bar as Sidebar1, under the name the friends list uses.
 */
public class SidebarFriends extends Sidebar1 {

	public SidebarFriends(Context context) {
		super(context);
	}

	public SidebarFriends(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
