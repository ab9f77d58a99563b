package ca.ixraren.jiamenkou.models;

/**
 * 户外线路行程中的一天（RouteListModel.Itineraries 和 GetOutdoorItineraryList 的元素）。
 * Description 是 URL 编码的 HTML。
 */
public class RouteDetailsModel {

	/** 第几天 */
	private String No;
	/** 行程名称 */
	private String Name;
	/** 行程描述 */
	private String Description;
	/** 早餐 */
	private String IsBreakfast;
	/** 午餐 */
	private String IsLunch;
	/** 晚餐 */
	private String IsDinner;
	/** 住宿 */
	private String Lodgment;

	public String getNo() {
		return No;
	}

	public String getName() {
		return Name;
	}

	public String getDescription() {
		return Description;
	}

	public String getIsBeakfast() {
		return IsBreakfast;
	}

	public String getIsLunch() {
		return IsLunch;
	}

	public String getIsDinner() {
		return IsDinner;
	}

	public String getLodgment() {
		return Lodgment;
	}
}
