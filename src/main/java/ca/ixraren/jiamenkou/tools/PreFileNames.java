package ca.ixraren.jiamenkou.tools;

/**
 * 
 * @ClassName: PreFileNames
 * @Description: 配置文件名称集合
 * 
 */
public class PreFileNames {

	/**
	 * Passed as PREFS_NAME to SharedPreferencesUtility. Renaming a file name loses values already
	 * saved under it.
	 */
	public static final String PREFS_NAME = "jiamenkou_prefs";// 配置文件名
	public static final String USER_FILE = "userFile";// 普通用户配置文件名
	public static final String MERCHAT_FILE = "merchatFile";// 商户配置文件名
	

}
