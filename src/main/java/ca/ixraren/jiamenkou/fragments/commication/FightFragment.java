/*
 * Shows six tiles. Five of them open ChooseShopActivity with a "TypeName" code in a shared bundle,
 * and the sixth opens MyFightActivity with no bundle. Views are found in initUI, the bundle is
 * created in setUI and listeners are attached in setListener; onCreateView calls them in that
 * order, so both exist before any click arrives.
 */
package ca.ixraren.jiamenkou.fragments.commication;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChooseShopActivity;
import ca.ixraren.jiamenkou.activity.commication.MyFightActivity;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;

public class FightFragment extends BaseFragment implements View.OnClickListener {
	private Activity mActivity;
	private RelativeLayout mRlSong;
	private RelativeLayout mRlMovie;
	private RelativeLayout mRlTourism;
	private RelativeLayout mRlMeal;
	private RelativeLayout mRlChamberofsecret;
	/**
	 * One bundle serves every tile; each tap overwrites "TypeName", so only the last value is
	 * sent.
	 */
	private Bundle mBundle;
	private RelativeLayout mRlMy;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = getActivity();
		View mView = inflater.inflate(R.layout.fragment_fight, null);
		setData();
		initUI(mView);
		setUI();
		setListener();
		return mView;
	}

	public void setData() {
	}

	public void initUI(View view) {
		mRlSong = (RelativeLayout) view.findViewById(R.id.spell_k_song_rl);
		mRlMovie = (RelativeLayout) view.findViewById(R.id.spell_movie_rl);
		mRlTourism = (RelativeLayout) view.findViewById(R.id.spell_travel_rl);
		mRlMeal = (RelativeLayout) view.findViewById(R.id.spell_dinner_rl);
		mRlChamberofsecret = (RelativeLayout) view
				.findViewById(R.id.spell_chamberofsecret_rl);
		mRlMy = (RelativeLayout) view.findViewById(R.id.spell_my_rl);
	}

	public void setUI() {
		mBundle = new Bundle();
	}

	public void setListener() {
		mRlSong.setOnClickListener(this);
		mRlMovie.setOnClickListener(this);
		mRlTourism.setOnClickListener(this);
		mRlMeal.setOnClickListener(this);
		mRlChamberofsecret.setOnClickListener(this);
		mRlMy.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The hosting activity must be a MainActivity, or the casts below throw
		// ClassCastException. The codes are the industries: song 5, movie 6, travel 7, dinner 2 and chamber 5.
		switch (view.getId()) {
		case R.id.spell_k_song_rl:// KTV键
			mBundle.putInt("TypeName", 5);
			((MainActivity) mActivity).gotoNewActivity(mActivity,
					ChooseShopActivity.class, mBundle, false, true);
			break;
		case R.id.spell_movie_rl://电影院
			mBundle.putInt("TypeName", 6);
			((MainActivity) mActivity).gotoNewActivity(mActivity,
					ChooseShopActivity.class, mBundle, false, true);
			break;
		case R.id.spell_travel_rl://旅游景点
			mBundle.putInt("TypeName", 7);
			((MainActivity) mActivity).gotoNewActivity(mActivity,
					ChooseShopActivity.class, mBundle, false, true);
			break;
		case R.id.spell_dinner_rl:
			mBundle.putInt("TypeName", 2);
			((MainActivity) mActivity).gotoNewActivity(mActivity,
					ChooseShopActivity.class, mBundle, false, true);
			break;
		case R.id.spell_chamberofsecret_rl:
			mBundle.putInt("TypeName", 5);
			((MainActivity) mActivity).gotoNewActivity(mActivity,
					ChooseShopActivity.class, mBundle, false, true);
			break;
		// This tile passes a null bundle instead of mBundle, so no "TypeName" reaches
		// MyFightActivity.
		case R.id.spell_my_rl:// 自己的约
			((MainActivity) mActivity).gotoNewActivity(mActivity,
					MyFightActivity.class, null, false, true);
			break;

		// Views with any other id are ignored.
		default:
			break;
		}
	}
}
