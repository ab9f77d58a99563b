/*
 * Feeds a grid of chosen local images followed by a placeholder cell. Each chosen path is loaded
 * through the image loader as a file URI and gets a visible delete button. The cell after the last
 * image, or the only cell when nothing is chosen, shows a fixed drawable with the button hidden.
 * Deleting is handed to the ChooseImageAdapterHelper with the cell's position, and the adapter
 * never changes dataList itself.
 */
package ca.ixraren.jiamenkou.adapter.freshnews;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.ArrayList;

public class ChooseImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> dataList;
	private int imgSize;
	private LayoutInflater inflater;
	private ChooseImageAdapterHelper mHelper;

	/**
	 * imgSize is the largest number of images the grid offers. Once dataList reaches it, no
	 * placeholder cell is added.
	 */
	public ChooseImageAdapter(Context context,
			ChooseImageAdapterHelper mHelper, ArrayList<String> dataList,
			int imgSize) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.mHelper = mHelper;
		this.imgSize = imgSize;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * With imgSize 9, no images gives 1 cell, 3 images give 4 cells, and 9 or more give exactly
	 * dataList.size().
	 */
	@Override
	public int getCount() {
		// one extra "add" slot while fewer than imgSize images are chosen
		return dataList.isEmpty() ? 1
				: (dataList.size() < imgSize ? dataList.size() + 1 : dataList
						.size());
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_choose_photos_item, null);
			holder = new ViewHolder();
			holder.item_grid_image = (ImageView) convertView.findViewById(R.id.item_grid_image);
			holder.item_grid_bt = (Button) convertView.findViewById(R.id.item_grid_bt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (dataList.isEmpty()) {
			holder.item_grid_image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ryuty));
			holder.item_grid_bt.setVisibility(View.GONE);
		} else {
			// position == dataList.size() is the extra slot that getCount adds while the list is
			// below imgSize.
			if (position == dataList.size()) {
				holder.item_grid_image
						.setImageBitmap(BitmapFactory.decodeResource(
								context.getResources(), R.drawable.ryuty));
				holder.item_grid_bt.setVisibility(View.GONE);
			} else {
				ImageLoaderWraper.getInstance(context).displayImage(
						"file://" + dataList.get(position),
						holder.item_grid_image);

				holder.item_grid_bt.setVisibility(View.VISIBLE);
				// The listener keeps the position from bind time, so the helper receives the
				// dataList index of the image shown in that cell.
				holder.item_grid_bt
						.setOnClickListener(new DeleteItemOnClick(position));
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView item_grid_image;
		Button item_grid_bt;
	}

	private class DeleteItemOnClick implements View.OnClickListener {
		private int position;

		public DeleteItemOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			mHelper.deleteItem(position);
		}

	}

	/**
	 * @ClassName: ChooseImageAdapterHelper
	 * @Description: Adapter帮助内部类
	 */
	public interface ChooseImageAdapterHelper {
		public void deleteItem(int position);
	}
}
