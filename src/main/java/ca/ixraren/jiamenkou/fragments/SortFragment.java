/*
 * Shows a one-column popup list of strings that the host supplies through setData, together with a
 * title. A tap turns the row into a 1-based code and sends it to the host activity. It goes as a
 * distance when the list's first entry is 1000米 and as a sort order otherwise, and the popup then
 * closes. setData refreshes the list through mHandler, so setUI must already have created the
 * adapter by the time message 0 is handled.
 */
package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.HotelActivity;
import ca.ixraren.jiamenkou.MovieActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.FoodActivity;
import ca.ixraren.jiamenkou.adapter.main.ChoosePWRightAdapter;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends BaseFragment {
	
	private Activity mActivity;
	private ListView mLvRight;
	private List<String> list = new ArrayList<String>();
	private ChoosePWRightAdapter mChoosePWRightAdapter;
	private String title;
	
	@Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.choose_list_popupwindow, null);
        initUI(view);
        setUI();
        return view;
    }
	
	public void initUI(final View view){
        mLvRight = (ListView) view.findViewById(R.id.right_lv);

        // A tap released below the popup layout closes the popup
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Unlike the selection popup, this compares against the top of pop_layout. Any
                // release below that top edge that reaches this listener closes the popup.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        Toast.makeText(mActivity,"消失",1000).show();
                        mActivity.onBackPressed();
                    }
                }
                return true;
            }
        });
    }
	
	public void setData(List<String> mList,String title){
		// Clears and refills the same list object instead of replacing it, so the list given to
		// the adapter in setUI stays the one shown.
		list.clear();
		list.addAll(mList);
		this.title = title;
		// The refresh happens when mHandler handles message 0 on its looper thread.
		mHandler.sendEmptyMessage(0);
	}
	
	public void setUI(){
		mChoosePWRightAdapter = new ChoosePWRightAdapter(mActivity, list);
        mLvRight.setAdapter(mChoosePWRightAdapter);
        mLvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	// Rows become 1-based codes, with the sixth row special-cased to -1 for distance
            	// and 1 for sort order. Tapping row 3 sends 3, while row 6 sends -1 or 1.
            	int data = position+1;
            	// A list starting with "1000米" is the distance list, otherwise the sort order list
            	if (list.get(0).equals("1000米")){
            		if (data == 6){
            			data = -1;
            		}
            		// 户外旅行 and 看电影 go to MovieActivity, 酒店 goes to HotelActivity, and any other
            		// title goes to FoodActivity.
            		if ("户外旅行".equals(title)){
                    	((MovieActivity)mActivity).setDistance(data);
                    }else if ("看电影".equals(title)) {
        				((MovieActivity)mActivity).setDistance(data);
        			}else if ("酒店".equals(title)){
                    	((HotelActivity)mActivity).setDistance(data);
                    } else {
                    	((FoodActivity)mActivity).setDistance(data);
                    } 
            	}else{
            		if (data == 6){
            			data = 1;
            		}
            		if ("户外旅行".equals(title)){
                    	((MovieActivity)mActivity).setOrderBy(data);
                    }else if ("看电影".equals(title)) {
        				((MovieActivity)mActivity).setOrderBy(data);
        			}else if ("酒店".equals(title)){
                    	((HotelActivity)mActivity).setOrderBy(data);
                    } else {
                    	((FoodActivity)mActivity).setOrderBy(data);
                    } 	
            	}
            	mActivity.onBackPressed();
            }
        });
	}
	
	
	
	/**
	 * Created without a Looper argument, so it handles messages on the thread that creates the
	 * fragment.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message message){
			super.handleMessage(message);
			switch(message.what){
			case 0:
				mChoosePWRightAdapter.notifyDataSetChanged();
			}
		}
	};

}
