package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;

import ca.ixraren.jiamenkou.models.RestaurantSuiteListModel;

import java.util.ArrayList;

/**
 * Maps restaurant suite models onto SuiteDetailsAdapter's rows; every override returns the model's
 * getter unchanged.
 */
public class RestaurantSuiteDetailsAdapter extends SuiteDetailsAdapter<RestaurantSuiteListModel> {

	public RestaurantSuiteDetailsAdapter(Context context, ArrayList<RestaurantSuiteListModel> dataList) {
		super(context, dataList);
	}

	/**
	 * Relative thumbnail path, joined to the base image address by the base class.
	 */
	@Override
	protected String getThumbPath(RestaurantSuiteListModel model) {
		return model.getThumbPath();
	}

	@Override
	protected String getProductName(RestaurantSuiteListModel model) {
		return model.getProductName();
	}

	@Override
	protected String getMemberPrice(RestaurantSuiteListModel model) {
		return model.getMemberPrice();
	}

	@Override
	protected String getOriginalPrice(RestaurantSuiteListModel model) {
		return model.getOriginalPrice();
	}
}
