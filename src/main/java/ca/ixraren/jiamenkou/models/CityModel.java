/*
 * Holds one city as four Strings: its id, its province's id, its name and its level. All four are
 * supplied through the only constructor and can be replaced afterwards with setters.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 这是城市一级数据
 *
 */
public class CityModel {

    /**
     * Because this constructor is declared, there is no no-argument constructor, so a CityModel
     * cannot be created empty.
     */
    public CityModel(String id, String provinceId, String cityName, String level) {
        Id = id;
        ProvinceId = provinceId;
        CityName = cityName;
        Level = level;
    }

    /**
     * 城市ID（主键）
     */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * The province id is plain text, and no check ties it to an existing province.
     */
    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    /**
     * The level is text, so ordering cities by level needs the caller to parse or map it.
     */
    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    /**
     * 省ID
     */
    private String ProvinceId;

    /**
     * 城市名称
     */
    private String CityName;

    /**
     * 行政级别
     */
    private String Level;
}
