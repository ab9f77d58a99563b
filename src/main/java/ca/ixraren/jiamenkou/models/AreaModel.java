package ca.ixraren.jiamenkou.models;

/**
 * 地区的业务实体类
 *
 */
public class AreaModel {

    private int id;
    private String name;
    private int higherId;

    /**
     * The no-argument constructor leaves id and higherId at 0 and name null, so an unset parent
     * cannot be told from a parent ID of 0.
     */
    public AreaModel() {
    }

    public AreaModel(int id, String name, int higherId) {
        this.id = id;
        this.name = name;
        this.higherId = higherId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 上级菜单ID
     *
     * @return
     */
    public int getHigherId() {
        return higherId;
    }

    public void setHigherId(int higherId) {
        this.higherId = higherId;
    }

    /**
     * These keys equal the field names exactly, with a lowercase first letter. They are plain
     * strings not linked to the fields, so renaming one does not update the other.
     */
    public static class AreaModelIds {
        /**
         * 编号
         */
        public static final String ID = "id";

        /**
         * 地区名字
         */
        public static final String NAME = "name";

        /**
         * 上级编号
         */
        public static final String HIGHER_ID = "higherId";
    }
}
