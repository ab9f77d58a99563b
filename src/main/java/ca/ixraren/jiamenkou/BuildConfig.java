package ca.ixraren.jiamenkou;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
