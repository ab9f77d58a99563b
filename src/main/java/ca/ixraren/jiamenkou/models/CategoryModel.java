/*
 * Describes one category entry as an integer id, a name, two integer image values and an integer
 * industry value. All five are set at once through the only constructor and can be changed
 * afterwards with setters. The nested CategoryModelIds gives each field's name as a string key.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 通用类目信息的业务实体类
 *
 */
public class CategoryModel {

    /**
     * Declaring this constructor removes Java's implicit no-argument one. Every instance must
     * therefore be built with all five values, and new CategoryModel() does not compile.
     */
    public CategoryModel(int id, String name, int image, int imagePress, int industry) {
        Id = id;
        Name = name;
        Image = image;
        ImagePress = imagePress;
        Industry = industry;
    }

    private int Id;
    private String Name;
    /**
     * Image and ImagePress are plain ints with no range check. Zero is accepted like any other
     * value.
     */
    private int Image;
    private int ImagePress;
    private int Industry;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public int getImagePress() {
        return ImagePress;
    }

    public void setImagePress(int imagePress) {
        ImagePress = imagePress;
    }

    public int getIndustry() {
        return Industry;
    }

    public void setIndustry(int industry) {
        Industry = industry;
    }

    /**
     * These keys start with upper case to match the field names here, unlike the lower-case keys
     * in AreaModelIds. Each string must keep its field's exact spelling, so a field and its key
     * must be renamed together.
     */
    public static class CategoryModelIds {
        /**
         * 编号
         */
        public static final String ID = "Id";

        /**
         * 名称
         */
        public static final String NAME = "Name";

        /**
         * 图片
         */
        public static final String IMAGE = "Image";

        /**
         * 按下时的图片
         */
        public static final String IMAGEPRESS = "ImagePress";

        /**
         * 行业分类
         */
        public static final String INDUSTRY = "Industry";

    }

}
