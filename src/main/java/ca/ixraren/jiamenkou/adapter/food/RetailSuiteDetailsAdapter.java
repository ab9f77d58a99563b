package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;

import ca.ixraren.jiamenkou.models.RetailSuiteListModel;

import java.util.ArrayList;

/**
 * Retail suite models drive SuiteDetailsAdapter's rows, each value taken unchanged from the model.
 */
public class RetailSuiteDetailsAdapter extends SuiteDetailsAdapter<RetailSuiteListModel> {

	public RetailSuiteDetailsAdapter(Context context, ArrayList<RetailSuiteListModel> dataList) {
		super(context, dataList);
	}

	@Override
	protected String getThumbPath(RetailSuiteListModel model) {
		return model.getThumbPath();
	}

	@Override
	protected String getProductName(RetailSuiteListModel model) {
		return model.getProductName();
	}

	/**
	 * Text only; "元" is added by the base class.
	 */
	@Override
	protected String getMemberPrice(RetailSuiteListModel model) {
		return model.getMemberPrice();
	}

	@Override
	protected String getOriginalPrice(RetailSuiteListModel model) {
		return model.getOriginalPrice();
	}
}
