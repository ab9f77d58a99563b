/*
 * Drives a list of movie offers in which each row has a tappable header and a detail panel that
 * can be expanded, showing prices, usage rules and a buy button. getView fills a recycled row from
 * one MovieListModel and tags the clickable views with the row position. onClick reads that tag
 * back and does one of two things: it flips the row's flag in isShow and rebinds the list, or, if
 * the stored login flag is "true", it copies the offer's fields into the shared bundle and opens
 * the order screen. isShow is sized once from the list, so the list must not grow after
 * construction.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.ChooseMovieActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SubmitOrderActivity;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.MovieListModel;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.StrTools;

import java.util.List;

public class ChooseMovieLvAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	private List<MovieListModel> list;
	/**
	 * One expand flag per row, indexed by position; Java initialises them all to false, so every
	 * row starts collapsed.
	 */
	private boolean[] isShow;
	/**
	 * Caller-supplied bundle reused by every buy click: its five keys are overwritten each time,
	 * and any other entries the caller put in are carried along to the next screen.
	 */
	private Bundle bundle;

	public ChooseMovieLvAdapter(Context context, List<MovieListModel> list, Bundle bundle) {
		this.context = context;
		this.list = list;
		// Fixed at the list's size now; a later getView or onClick for a position at or beyond
		// this size throws ArrayIndexOutOfBoundsException.
		isShow = new boolean[list.size()];
		this.bundle = bundle;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		// Views are looked up only when there is no recycled row; the holder is stored as the
		// row's tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_choose_movie_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mRlGroup = (RelativeLayout) convertView
					.findViewById(R.id.group);
			mViewItemHolder.mIvMoviePicture = (ImageView) convertView
					.findViewById(R.id.choose_movie_picture_iv);
			mViewItemHolder.mTvMovieName = (TextView) convertView
					.findViewById(R.id.choose_movie_name_tv);
			mViewItemHolder.mTvMovieNote = (TextView) convertView
					.findViewById(R.id.choose_movie_note_tv);
			mViewItemHolder.mTvMovieDurarion = (TextView) convertView
					.findViewById(R.id.choose_movie_duration_tv);
			mViewItemHolder.mTvMovieType = (TextView) convertView
					.findViewById(R.id.choose_movie_type_tv);
			mViewItemHolder.mIvIcon = (ImageView) convertView
					.findViewById(R.id.choose_movie_icon_iv);
			mViewItemHolder.mRlChild = (RelativeLayout) convertView
					.findViewById(R.id.child);
			mViewItemHolder.mTvOldPrice = (TextView) convertView
					.findViewById(R.id.old_price_tv);
			mViewItemHolder.mTvNowPrice = (TextView) convertView
					.findViewById(R.id.now_price_tv);
			mViewItemHolder.mBtnNowBuy = (Button) convertView
					.findViewById(R.id.now_buy_btn);
			mViewItemHolder.mTvMovieDirector = (TextView) convertView
					.findViewById(R.id.movie_director_name_tv);
			mViewItemHolder.mTvMovieProtagonist = (TextView) convertView
					.findViewById(R.id.movie_protagonist_content_tv);
			mViewItemHolder.mTvMovieArea = (TextView) convertView
					.findViewById(R.id.movie_area_content_tv);
			mViewItemHolder.mTvMovieShowTime = (TextView) convertView
					.findViewById(R.id.movie_show_content_tv);
			mViewItemHolder.mTvMovieSynopsis = (TextView) convertView
					.findViewById(R.id.movie_synopsis_content_tv);
			mViewItemHolder.mTvValid = (TextView) convertView
					.findViewById(R.id.tv_notes_valid);
			mViewItemHolder.mTvUseTime = (TextView) convertView
					.findViewById(R.id.tv_used_time);
			mViewItemHolder.mTvUseRule = (TextView) convertView
					.findViewById(R.id.tv_used_rule);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		// Tags are reset on every bind because a recycled row may have shown another position;
		// onClick relies on these Integer tags to find the tapped item.
		mViewItemHolder.mRlGroup.setTag((Integer) position);
		mViewItemHolder.mBtnNowBuy.setTag((Integer) position);
		mViewItemHolder.mRlChild.setTag((Integer) position);
		mViewItemHolder.mIvIcon.setTag((Integer) position);
		// This keyed tag holds the detail panel under R.id.child and is kept apart from the plain
		// position tag that onClick reads.
		mViewItemHolder.mRlGroup.setTag(R.id.child, mViewItemHolder.mRlChild);

		// Both branches set visibility and icon, so a recycled row never keeps the expanded state
		// of the row it last showed.
		if (isShow[position]) {
			mViewItemHolder.mRlChild.setVisibility(View.VISIBLE);
			mViewItemHolder.mIvIcon
					.setBackgroundResource(R.drawable.choosemovie_off);
		} else {
			mViewItemHolder.mRlChild.setVisibility(View.GONE);
			mViewItemHolder.mIvIcon
					.setBackgroundResource(R.drawable.choosemovie_open);
		}

		// The user type is read from the "jiamenkou_prefs" store on every bind.
		String user_type = SharedPreferencesUtility.getStringValue(context, "jiamenkou_prefs", "Type");

		// The image URL is the base_image_url string resource with the item's path appended.
		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+list.get(position).getOrigiPath(),
				mViewItemHolder.mIvMoviePicture);
		mViewItemHolder.mTvMovieName.setText(list.get(position).getProductName());
		mViewItemHolder.mTvMovieNote.setText(StrTools.convertCode(list.get(position).getDescription()));
		mViewItemHolder.mTvMovieDurarion.setText(list.get(position)
				.getLength());
		mViewItemHolder.mTvMovieType.setText(list.get(position).getCategory());
		mViewItemHolder.mTvOldPrice.setText(FormatTools.formatPriceTo(list.get(position).getOriginalPrice()));
		mViewItemHolder.mTvNowPrice.setText(FormatTools.formatPriceTo(list.get(position).getMemberPrice()));
		mViewItemHolder.mTvMovieDirector.setText(list.get(position)
				.getDirector());
		mViewItemHolder.mTvMovieProtagonist.setText(list.get(position)
				.getActor());
		mViewItemHolder.mTvMovieArea.setText(list.get(position).getRegion());
		// Every "T" in the show date is replaced by a space, so a date-time value of the form date
		// T time is displayed with a space between date and time.
		mViewItemHolder.mTvMovieShowTime.setText(list.get(position).getShowDate().replace("T", " "));
		mViewItemHolder.mTvMovieSynopsis.setText(StrTools.convertCode(list.get(position)
				.getDescription()));
		mViewItemHolder.mTvValid.setText(list.get(position).getExpiration());
		mViewItemHolder.mTvUseTime.setText(list.get(position).getEffectTime());
		// Five rules joined by newlines, one per line; under Java string concatenation, a null
		// rule appears as the text "null".
		mViewItemHolder.mTvUseRule.setText(list.get(position).getRule1()+"\n"+list.get(position).getRule2()+"\n"+list.get(position).getRule3()+"\n"+list.get(position).getRule4()+"\n"+list.get(position).getRule5());

		// Users of type "M" do not get the buy button.
		if(user_type.equals("M")){
			mViewItemHolder.mBtnNowBuy.setVisibility(View.GONE);
		}
		// The adapter listens for both views itself and tells them apart by view id in onClick.
		mViewItemHolder.mBtnNowBuy.setOnClickListener(this);
		mViewItemHolder.mRlGroup.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Position comes from the Integer tag set in getView for this row.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.group:
			// Toggle, then notifyDataSetChanged makes the list rebind visible rows so getView
			// applies the new visibility and icon.
			if (isShow[position]) {
				isShow[position] = false;
			} else {
				isShow[position] = true;
			}
			notifyDataSetChanged();
			break;
		case R.id.now_buy_btn:
			// The login state is stored as a string and only the exact value "true" counts as
			// logged in.
			String isLogin = SharedPreferencesUtility.getStringValue(context, "jiamenkou_prefs", "isLogin");
			if(isLogin.equals("true")){
				   // suiteId is the offer's id, OriginPrice and DiscPrice are its original and
				   // member prices, tv is its name, and valid is its expiration text.
				   bundle.putString("suiteId", list.get(position).getId());
				   bundle.putString("OriginPrice", list.get(position).getOriginalPrice());
				   bundle.putString("DiscPrice", list.get(position).getMemberPrice());
				   bundle.putString("tv", list.get(position).getProductName());
				   bundle.putString("valid", list.get(position).getExpiration());
				   ((ChooseMovieActivity) context).gotoNewActivity(context,
						   SubmitOrderActivity.class, bundle, false, true);
			}else{
				// The toast says "please log in first" and nothing is navigated.
				Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Caches the row's child views so a recycled row is rebound without new lookups.
	 */
	static class ViewItemHolder {
		private RelativeLayout mRlGroup, mRlChild;
		private ImageView mIvMoviePicture, mIvIcon;
		private TextView mTvMovieName, mTvMovieNote, mTvMovieDurarion,
				mTvMovieType, mTvOldPrice, mTvNowPrice, mTvMovieDirector,
				mTvMovieProtagonist, mTvMovieArea, mTvMovieShowTime,
				mTvMovieSynopsis, mTvValid, mTvUseTime, mTvUseRule;
		private Button mBtnNowBuy;
	}
}
