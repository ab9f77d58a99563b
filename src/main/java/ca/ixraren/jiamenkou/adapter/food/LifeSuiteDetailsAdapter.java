/*
 * Life suite models feed SuiteDetailsAdapter's rows, with each of the four values read straight
 * from the model.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;

import ca.ixraren.jiamenkou.models.LifeSuiteListModel;

import java.util.ArrayList;

public class LifeSuiteDetailsAdapter extends SuiteDetailsAdapter<LifeSuiteListModel> {

	public LifeSuiteDetailsAdapter(Context context, ArrayList<LifeSuiteListModel> dataList) {
		super(context, dataList);
	}

	@Override
	protected String getThumbPath(LifeSuiteListModel model) {
		return model.getThumbPath();
	}

	@Override
	protected String getProductName(LifeSuiteListModel model) {
		return model.getProductName();
	}

	/**
	 * Plain text; the base class adds the unit.
	 */
	@Override
	protected String getMemberPrice(LifeSuiteListModel model) {
		return model.getMemberPrice();
	}

	@Override
	protected String getOriginalPrice(LifeSuiteListModel model) {
		return model.getOriginalPrice();
	}
}
