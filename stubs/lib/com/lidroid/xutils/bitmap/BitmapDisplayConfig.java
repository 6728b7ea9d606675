package com.lidroid.xutils.bitmap;

/**
 * Options of one BitmapUtils.display call.
 */
public class BitmapDisplayConfig {
	/**
	 * Holds only autoRotation; xUtils' config also has drawables and sizes.
	 */
	private boolean autoRotation;

	public boolean isAutoRotation() {
		return autoRotation;
	}

	/** true: the image is turned upright by its EXIF orientation. */
	public void setAutoRotation(boolean autoRotation) {
		this.autoRotation = autoRotation;
	}
}
