/*
 * Gives fragments a shared base with two dialog-click callbacks that each show a short toast, and
 * a helper that builds a labelled view from a layout resource. The notice-dialog method has an
 * empty body, so calling it shows nothing.
 */
package ca.ixraren.jiamenkou.basefragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;

/**
 * 
 * Base fragment classes wrapper, do some basic dialog work.
 * 
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Evaluated once on this class, so it reads "BaseFragment" in every subclass.
     */
    protected static final String TAG = BaseFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    public void showNoticeDialog(String msgTitle, String msg, String fragmentTag, int requestCode) {

    }

    // 对话框肯定
    
    public void onDialogPositiveClick(DialogFragment dialog) {

	 Toast.makeText(getActivity(), "1111111",Toast.LENGTH_SHORT).show();
   
    }

    // 对话框否定
    
    public void onDialogNegativeClick(DialogFragment dialog) {
    	
     	 Toast.makeText(getActivity(), "1111222", Toast.LENGTH_SHORT).show();
    }

  

    /**
     * Inflates the layout whose resource id is indexView with no parent, then writes nameView into
     * its gridview_tv text view; the layout must contain that id, or findViewById returns null and
     * setText throws.
     */
    public View getIndicatorView(String nameView,int indexView) {

	// getActivity() is null while the fragment is detached, so this helper only works while it is
	// attached.
	LayoutInflater inflater = (LayoutInflater) getActivity()
		.getLayoutInflater();
	View view = inflater.inflate(indexView, null);
	TextView name = (TextView) view
		.findViewById(R.id.gridview_tv);
	name.setText(nameView);
	return view;
    }

  
}
