/*
 * Gives SuiteDetailsAdapter its four row values from beauty suite models, each passed straight
 * through from the model.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;

import ca.ixraren.jiamenkou.models.BeautySuiteListModel;

import java.util.ArrayList;

public class BeautySuiteDetailsAdapter extends SuiteDetailsAdapter<BeautySuiteListModel> {

	public BeautySuiteDetailsAdapter(Context context, ArrayList<BeautySuiteListModel> dataList) {
		super(context, dataList);
	}

	@Override
	protected String getThumbPath(BeautySuiteListModel model) {
		return model.getThumbPath();
	}

	@Override
	protected String getProductName(BeautySuiteListModel model) {
		return model.getProductName();
	}

	/**
	 * Returned as text; the base class appends "元".
	 */
	@Override
	protected String getMemberPrice(BeautySuiteListModel model) {
		return model.getMemberPrice();
	}

	@Override
	protected String getOriginalPrice(BeautySuiteListModel model) {
		return model.getOriginalPrice();
	}
}
