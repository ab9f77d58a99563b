/*
 * Fills SuiteDetailsAdapter's rows from amusement suite models; the base class does all the
 * layout, and each override hands back the model getter of the same name.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;

import ca.ixraren.jiamenkou.models.AmusementSuiteListModel;

import java.util.ArrayList;

public class AmusementSuiteDetailsAdapter extends SuiteDetailsAdapter<AmusementSuiteListModel> {

	public AmusementSuiteDetailsAdapter(Context context, ArrayList<AmusementSuiteListModel> dataList) {
		super(context, dataList);
	}

	/**
	 * A relative path; the base class puts the base image address in front.
	 */
	@Override
	protected String getThumbPath(AmusementSuiteListModel model) {
		return model.getThumbPath();
	}

	@Override
	protected String getProductName(AmusementSuiteListModel model) {
		return model.getProductName();
	}

	@Override
	protected String getMemberPrice(AmusementSuiteListModel model) {
		return model.getMemberPrice();
	}

	@Override
	protected String getOriginalPrice(AmusementSuiteListModel model) {
		return model.getOriginalPrice();
	}
}
