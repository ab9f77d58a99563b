/*
 * Holds a description and an original image path, both readable only through getters. It is
 * Serializable so it can travel between screens.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * 商家环境展示中的一项（FiveInfoModel.Environment 的元素）；随 Bundle 传给 DoorwayActivity。
 */
public class Environment implements Serializable {

	/** 描述 */
	private String Description;
	/** 原图路径 */
	private String OrigiPath;

	public String getDescription() {
		return Description;
	}

	public String getOrigiPath() {
		return OrigiPath;
	}
}
