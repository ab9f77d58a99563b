/*
 * Presents a hotel filter panel of eight type options, four distance options, reset, finish and a
 * bottom area, all handled by one click method. onCreateView binds every view in initUI before
 * setListener registers this fragment on each of them, so those two calls must keep that order.
 * Each option, reset and finish shows a toast with its own label. A tap on the bottom area shows a
 * toast and then calls the host activity's onBackPressed.
 */
package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;

public class HotelScreenFragment extends BaseFragment implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Holds the bottom_view region, the only view whose tap triggers back navigation.
     */
    private View mView;
    private TextView mTvTypeOne, mTvTypeTwo, mTvTypeThree, mTvTypeFour, mTvTypeFive, mTvTypeSix, mTvTypeSeven, mTvTypeEight;
    private TextView mTvDistanceOne, mTvDistanceTwo, mTvDistanceThree, mTvDistanceFour;
    private TextView mTvReset,mTvFinish;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_hotel_screen,null);
        initUI(view);
        setListener();
        return view;
    }

    /**
     * Every id here must resolve in fragment_hotel_screen, since setListener calls
     * setOnClickListener on each field and a null left here would throw there.
     */
    public void initUI(View view) {
        mTvTypeOne = (TextView) view.findViewById(R.id.type_one_tv);
        mTvTypeTwo = (TextView) view.findViewById(R.id.type_two_tv);
        mTvTypeThree = (TextView) view.findViewById(R.id.type_three_tv);
        mTvTypeFour = (TextView) view.findViewById(R.id.type_four_tv);
        mTvTypeFive = (TextView) view.findViewById(R.id.type_five_tv);
        mTvTypeSix = (TextView) view.findViewById(R.id.type_six_tv);
        mTvTypeSeven = (TextView) view.findViewById(R.id.type_seven_tv);
        mTvTypeEight = (TextView) view.findViewById(R.id.type_eight_tv);
        mTvDistanceOne = (TextView) view.findViewById(R.id.distance_one_tv);
        mTvDistanceTwo = (TextView) view.findViewById(R.id.distance_two_tv);
        mTvDistanceThree = (TextView) view.findViewById(R.id.distance_three_tv);
        mTvDistanceFour = (TextView) view.findViewById(R.id.distance_four_tv);
        mTvReset = (TextView) view.findViewById(R.id.reset_tv);
        mTvFinish = (TextView) view.findViewById(R.id.finish_tv);
        mView = view.findViewById(R.id.bottom_view);
    }

    /**
     * All fifteen views share this fragment as their listener, and onClick tells them apart only
     * by view id.
     */
    public void setListener() {
        mTvTypeOne.setOnClickListener(this);
        mTvTypeTwo.setOnClickListener(this);
        mTvTypeThree.setOnClickListener(this);
        mTvTypeFour.setOnClickListener(this);
        mTvTypeFive.setOnClickListener(this);
        mTvTypeSix.setOnClickListener(this);
        mTvTypeSeven.setOnClickListener(this);
        mTvTypeEight.setOnClickListener(this);
        mTvDistanceOne.setOnClickListener(this);
        mTvDistanceTwo.setOnClickListener(this);
        mTvDistanceThree.setOnClickListener(this);
        mTvDistanceFour.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        mView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No selection is stored anywhere. Each tap only shows a fixed toast, so tapping
        // type_three twice gives the same result both times, and reset and finish act the same
        // way.
        switch (v.getId()) {
            case R.id.type_one_tv:
                Toast.makeText(mActivity,"type_one",1000).show();
                break;
            case R.id.type_two_tv:
                Toast.makeText(mActivity,"type_two",1000).show();
                break;
            case R.id.type_three_tv:
                Toast.makeText(mActivity,"type_three",1000).show();
                break;
            case R.id.type_four_tv:
                Toast.makeText(mActivity,"type_four",1000).show();
                break;
            case R.id.type_five_tv:
                Toast.makeText(mActivity,"type_five",1000).show();
                break;
            case R.id.type_six_tv:
                Toast.makeText(mActivity,"type_six",1000).show();
                break;
            case R.id.type_seven_tv:
                Toast.makeText(mActivity,"type_seven",1000).show();
                break;
            case R.id.type_eight_tv:
                Toast.makeText(mActivity,"type_eight",1000).show();
                break;
            case R.id.distance_one_tv:
                Toast.makeText(mActivity,"distance_one",1000).show();
                break;
            case R.id.distance_two_tv:
                Toast.makeText(mActivity,"distance_two",1000).show();
                break;
            case R.id.distance_three_tv:
                Toast.makeText(mActivity,"distance_three",1000).show();
                break;
            case R.id.distance_four_tv:
                Toast.makeText(mActivity,"distance_four",1000).show();
                break;
            case R.id.reset_tv:
                Toast.makeText(mActivity,"reset",1000).show();
                break;
            case R.id.finish_tv:
                Toast.makeText(mActivity,"finish",1000).show();
                break;
            // This is the only case that leaves the panel, showing the 消失 toast and then calling
            // onBackPressed on the host activity.
            case R.id.bottom_view:
                Toast.makeText(mActivity,"消失",1000).show();
                mActivity.onBackPressed();
        }
    }
}
