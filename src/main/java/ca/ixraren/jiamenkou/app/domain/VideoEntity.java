/*
 * Public mutable record of a video's title, path, size, duration and id.
 */
package ca.ixraren.jiamenkou.app.domain;

public class VideoEntity {
	public String title;
	public String filePath;
	public int size;
	public int duration;
	public int ID;
}
