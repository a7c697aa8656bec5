package results;

import android.graphics.drawable.Drawable;

/** One row of array_apps2: id, icon drawable, name string and package string, plus the loaded icon. */
public class AppItem {

	public int id;
	public int imageResId;
	public int nameResId;
	public int packageResId;
	public Drawable icon;

	public AppItem(int id, int imageResId, int nameResId, int packageResId, Drawable icon) {
		this.id = id;
		this.imageResId = imageResId;
		this.nameResId = nameResId;
		this.packageResId = packageResId;
		this.icon = icon;
	}
}
