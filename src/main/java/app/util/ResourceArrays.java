/*
 * Reads a resource array of nested arrays into int pairs, taking an int at index 0 and a resource
 * id at index 1 from each nested array.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourceArrays {

	/**
	 * Returns null for a nonpositive id. If reading fails partway, the allocated array is returned
	 * with the later rows left as 0 pairs. A failure before allocation returns null.
	 */
	public static int[][] loadIntPairs(Context context, int attr_id, int expected) {
		int[][] array = null;

		if (attr_id<=0) return null;

		try {
			Resources res = context.getResources();
			final TypedArray ta = res.obtainTypedArray(attr_id);
			final int count = ta.length();

			array = new int[count][2];
			for(int i=0; i<count; i++){
				final int resId = ta.getResourceId(i, 0);
				TypedArray taSingle = res.obtainTypedArray(resId);
				array[i][0] = taSingle.getInt(0, 0);
				array[i][1] = taSingle.getResourceId(1, 0);
				taSingle.recycle();
			}
			ta.recycle();
		} catch (Exception e) {
		}

		return array;
	}
}
