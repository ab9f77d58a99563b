/*
 * Read-only album picture holding just the original image path, with a getter and no setter.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * 商家相册中的一张图片（FiveInfoModel.Albums 的元素）。
 */
public class AlbumsModel implements Serializable {

	/** 原图路径 */
	private String OrigiPath;

	public String getOrigiPath() {
		return OrigiPath;
	}
}
