package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart parts (no chart renderer here): shown or not, text look.
 */
public abstract class ComponentBase {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Text colour and size are dropped here; MPAndroidChart applies them to the labels it draws.
	 */
	public void setTextColor(int color) {
	}

	public void setTextSize(float size) {
	}
}
