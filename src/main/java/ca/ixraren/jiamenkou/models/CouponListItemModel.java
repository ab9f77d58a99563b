/*
 * Holds one row of a coupon list: an order number, amount, confirm date, merchant image, name and
 * phone, plus a member level and its discount. Amount is a double and LevelId an int, so those two
 * read 0.0 and 0 when unset. Every other field is a String and reads null when unset. The class
 * declares no constructor, so instances are filled through setters.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 我的优惠劵列表的子项目的数据
 */
public class CouponListItemModel {

    private String OrderNo;   //订单编号

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * Amount is binary floating point, so sums can drift. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so totals need rounding before display.
     */
    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getConfirmDate() {
        return ConfirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        ConfirmDate = confirmDate;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    /**
     * LevelId is an int, so 0 cannot be told apart from a level that was never set.
     */
    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    /**
     * Discount is kept as text separately from LevelId. Nothing here derives one from the other,
     * so both must be set to agree.
     */
    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    private double Amount;      //订单金额
    private String ConfirmDate; //订单添加日期
    private String ImagePath;   //商家logo图片路径
    private String NickName;    //商家名称
    private String CellPhone;   //商家联系方式
    private int LevelId;        //会员等级
    private String Discount;    //会员等级的折扣

}
