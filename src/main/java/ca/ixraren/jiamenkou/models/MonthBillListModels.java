/*
 * Pairs a Month and its MonthCost text with a list of MonthOrderListModels; setOrders keeps the
 * caller's list itself and getOrders returns that same list, so changes made through either are
 * shared.
 */
package ca.ixraren.jiamenkou.models;

import java.util.ArrayList;

public class MonthBillListModels {
	private String Month;
	private String MonthCost;
	private ArrayList<MonthOrderListModels> Orders;
	public String getMonth() {
		return Month;
	}
	public void setMonth(String month) {
		Month = month;
	}
	public String getMonthCost() {
		return MonthCost;
	}
	public void setMonthCost(String monthCost) {
		MonthCost = monthCost;
	}
	public ArrayList<MonthOrderListModels> getOrders() {
		return Orders;
	}
	public void setOrders(ArrayList<MonthOrderListModels> orders) {
		Orders = orders;
	}
}
