/*
 * Shows a search popup with a ViewPager of label pages, two page-indicator dots and a search text
 * that responds to taps. onCreateView runs initUI, setData, setUI and setListener in that order.
 * The views must be found, and list must be built, before setUI hands list to SearchLabelAdapter.
 * Page changes swap the dot backgrounds, and a touch released lower than pop_layout's top offset
 * sends the host activity back.
 */
package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.main.SearchLabelAdapter;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FastSearchFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private Activity mActivity;
    private TextView mTvSearch;
    private ImageView mIvDotOne,mIvDotTwo;
    private ViewPager mViewPager;
    private EditText mEdtSearch;
    /**
     * Holds one inner list per pager page, as passed to SearchLabelAdapter.
     */
    private List<List<String>> list;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.choose_search_popupwindow,null);
        initUI(view);

        setData();

        setUI();

        setListener();
        return view;
    }

    public void initUI(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.search_label_viewpager);
        mIvDotOne = (ImageView) view.findViewById(R.id.dot_page1);
        mIvDotTwo = (ImageView) view.findViewById(R.id.dot_page2);
        mEdtSearch = (EditText) view.findViewById(R.id.search_edt);
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);

        // A touch released below the popup layout closes the popup
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is pop_layout's offset within its parent, compared directly with the
                // event's y in the root view. With a top of 300, releasing at y 450 closes the
                // popup, while releasing at 200 does nothing.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y>height){
                        Toast.makeText(mActivity, "消失",1000).show();
                        mActivity.onBackPressed();
                    }
                }
                // Returning true consumes every touch on the root view, down and move included, so
                // the whole gesture stays with this listener.
                return true;
            }
        });
    }
    /**
     * Builds a fresh list of two empty pages and also returns it. Calling it again after setUI
     * replaces the field but not the list the adapter already holds.
     */
    public List<List<String>> setData() {
        list = new ArrayList<List<String>>();
        List<String> list1 = new ArrayList<String>();
        list.add(list1);
        List<String> list2 = new ArrayList<String>();
        list.add(list2);

        return list;
    }

    public void setUI() {

        mViewPager.setAdapter(new SearchLabelAdapter(mActivity,list));
    }

    public void setListener() {
        mViewPager.setOnPageChangeListener(this);
        mTvSearch.setOnClickListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position 0 gives dot one search_page1 and dot two search_page2, and position 1 swaps them.
     * Any other position leaves both dots unchanged.
     */
    @Override
    public void onPageSelected(int position) {

        if (position == 0) {
            mIvDotOne.setBackgroundResource(R.drawable.search_page1);
            mIvDotTwo.setBackgroundResource(R.drawable.search_page2);
        }
        if (position == 1) {
            mIvDotOne.setBackgroundResource(R.drawable.search_page2);
            mIvDotTwo.setBackgroundResource(R.drawable.search_page1);
        }

    }

    @Override
    public void onClick(View v) {
        // Only tv_search is registered here, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.tv_search:
                Toast.makeText(mActivity,"搜索",1000).show();
                break;
        }
    }
}
