/* Stand-in for the online payment service (WeChat Pay, Alipay): no payment provider can be reached
 * here, so it keeps the order the app asks it to pay and answers every payment unpaid; nothing is
 * charged and the order stays unpaid. Only a test may make it answer paid. */
package ca.ixraren.jiamenkou.billing;

public class OnlinePayment {
	private static OnlinePayment instance;
	private static boolean paid = false;
	private String orderNo, amount;

	public static synchronized OnlinePayment getInstance() {
		if (instance == null)
			instance = new OnlinePayment();
		return instance;
	}

	/** The order that the next payment is for. */
	public void setOrder(String orderNo, String amount) {
		this.orderNo = orderNo;
		this.amount = amount;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getAmount() {
		return amount;
	}

	/** Asks the service to pay the order set last; true only when it was paid. */
	public boolean pay() {
		return orderNo != null && paid;
	}
}
