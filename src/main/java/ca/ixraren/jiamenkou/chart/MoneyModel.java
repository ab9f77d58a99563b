/*
 * Holds one chart entry: a confirmation date and an amount, both kept as text, and an integer
 * ratio that MyAdapter adds to a row's layout weight to size its bar.
 */
package ca.ixraren.jiamenkou.chart;

public class MoneyModel
{
	private String ConfirmDate;
	private String Amount;
	private int Ratio;
	public MoneyModel(String confirmDate, String amount, int ratio)
	{
		super();
		Amount = amount;
		ConfirmDate = confirmDate;
		Ratio = ratio;
	}

	public MoneyModel()
	{
		super();
	}

	public String getConfirmDate()
	{
		return ConfirmDate;
	}

	public void setConfirmDate(String confirmDate)
	{
		ConfirmDate = confirmDate;
	}

	public String getAmount()
	{
		return Amount;
	}

	public void setAmount(String amount)
	{
		Amount = amount;
	}

	public int getRatio()
	{
		return Ratio;
	}

	public void setRatio(int ratio)
	{
		Ratio = ratio;
	}

}
