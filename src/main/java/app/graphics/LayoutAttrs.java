/*
 * Reads the four layout margins of a view from its raw AttributeSet, using the platform's android
 * attribute ids looked up by name. Each getter asks the context for that single attribute and
 * returns its pixel size, or 0 when the id is not found or the attribute is absent.
 */
package app.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * 布局属性
 */

@SuppressWarnings("unused")
public final class LayoutAttrs {

	/**
	 * 布局属性读取器
	 */
	public static final class MarginReader {
		
		public static final int getMarginTop(Context context, AttributeSet attrs) {
			int top = 0;
			int attrId = getAttrId("layout_marginTop");
			if (attrId != 0) {
				// getIndexCount is 1 only when attrs actually sets this margin. The value is
				// converted to pixels, so 16dp at density 2 gives 32. recycle returns the
				// TypedArray and must follow each obtainStyledAttributes.
				TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attrId });
				top = a.getIndexCount() == 1 ? a.getDimensionPixelSize(0, 0) : 0;
				a.recycle();
			}
			return top;
		}

		public static final int getMarginLeft(Context context, AttributeSet attrs) {
			int left = 0;
			int attrId = getAttrId("layout_marginLeft");
			if (attrId != 0) {
				TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attrId });
				left = a.getIndexCount() == 1 ? a.getDimensionPixelSize(0, 0) : 0;
				a.recycle();
			}
			return left;
		}

		public static final int getMarginRight(Context context, AttributeSet attrs) {
			int right = 0;
			int attrId = getAttrId("layout_marginRight");
			if (attrId != 0) {
				TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attrId });
				right = a.getIndexCount() == 1 ? a.getDimensionPixelSize(0, 0) : 0;
				a.recycle();
			}
			return right;
		}

		public static final int getMarginBottom(Context context, AttributeSet attrs) {
			int bottom = 0;
			int attrId = getAttrId("layout_marginBottom");
			if (attrId != 0) {
				TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attrId });
				bottom = a.getIndexCount() == 1 ? a.getDimensionPixelSize(0, 0) : 0;
				a.recycle();
			}
			return bottom;
		}
	}

	/**
	 * @param attrName attr name
	 * @return attr id
	 */
	private final static int getAttrId(String attrName) {
		// Looks up the resource id by name in the android package's attr type. 0 means no such
		// attribute, which every getter treats as a margin of 0.
		return Resources.getSystem().getIdentifier(attrName, "attr", "android");
	}
}
