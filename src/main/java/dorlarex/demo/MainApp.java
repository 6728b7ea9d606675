package dorlarex.demo;

/**
 * The demo's shared state.
 */
public class MainApp {
	/** Whether the player screen is logged in to the camera; a new connection starts logged out. */
	public static boolean mIsUserLogin = false;
}
