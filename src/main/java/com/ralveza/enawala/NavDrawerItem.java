package com.ralveza.enawala;

/**
 * One row of usadetail's drawer: a title, an icon and, for rows built with the four-argument
 * constructor, a count (the phone number) shown beside the title when visible.
 */
public class NavDrawerItem {
	private String title;
	private int icon;
	private String count = "0";
	private boolean isCounterVisible = false;

	public NavDrawerItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count) {
		this.title = title;
		this.icon = icon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public String getCount() {
		return count;
	}

	public boolean getCounterVisibility() {
		return isCounterVisible;
	}
}
