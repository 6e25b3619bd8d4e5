package app.graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 状态Bitmap组
 */

@SuppressWarnings("unused")
public final class StateDrawables extends View {

	/**
	 * 按钮状态标识
	 */
	public static final class StateFlags {
		/**
		 * Values are single bits and are meant to be OR-ed together. Example: FLAG_NORMAL |
		 * FLAG_PRESSED = 3 gives a normal state plus a pressed state.
		 */
		public static final byte FLAG_NORMAL = 1;
		public static final byte FLAG_PRESSED = 1 << 1;
		public static final byte FLAG_SELECTED = 1 << 2;
	}

	/**
	 * Never instantiated. Extending View only grants access to View's state-set constants used in
	 * buildStateListDrawable.
	 */
	private StateDrawables(Context context) {
		super(context);
	}
	
	/**
	 * 创建一个带状态的Drawable
	 * @param	f
	 * 	按键状态
	 * @param	on
	 * 	按键的普通状态
	 * @param	off
	 * 	按键的按下状态和选中状态
	 * @return
	 * 	StateListDrawable
	 */
	public static StateListDrawable createStateDrawable(Context context, byte f, int on, int off) {
		Drawable dOn = BitmapUtils.loadDrawable(context, on);
		Drawable dOff = BitmapUtils.loadDrawable(context, off);
		return buildStateListDrawable(f, dOn, dOff);
	}
	
	/**
	 * 创建一个带状态的Drawable
	 * @param f 按键状态
	 * @param on 按键的普通状态
	 * @param off 按键的按下状态和选中状态
	 * @return StateListDrawable
	 */
	public static StateListDrawable createStateDrawableFrom(byte f, Drawable on, Drawable off) {
		return buildStateListDrawable(f, on, off);
	}
	
	/**
	 * Creates a <code>ColorStateList</code>.
	 * @param context The <code>Context</code> of the <code>View</code>.
	 * @param colorDefault Default <code>Color</code>.
	 * @param colorIndex <code>Color</code> for state_selected and state_pressed.
	 */
	public static ColorStateList createColorStateList(Context context, int colorDefault, int colorIndex) {
		// colors[i] belongs to states[i], and the first matching state wins. The empty set matches
		// everything, so it must stay last as the default.
		final int[] colors = new int[] {
				colorIndex,
				colorIndex,
				colorDefault
		};
		final int[][] states = new int[][] {{ android.R.attr.state_selected }, { android.R.attr.state_pressed }, new int[0] };
		return new ColorStateList(states, colors);
	}
	
	/**
	 * Creates a <code>StateListDrawable</code> for each pair of Drawable resource IDs.
	 * @param context The <code>Context</code> that provides the <code>Resources</code>.
	 * @param f The state flags.
	 * @param onResourcesList The <code>int[]</code> holding the IDs of the images for the normal state.
	 * @param offResourcesList The <code>int[]</code> holding the IDs of the images for the pressed/selected state.
	 * @return A <code>StateListDrawable[]</code> array, or null when both lists are empty.
	 */
	public static StateListDrawable[] createStateDrawables(Context context, byte f, int[] onResourcesList, int[] offResourcesList) {
		// Returns null only when both arrays are empty. The result is sized by the on list, so the
		// off list must be at least as long. Null arrays throw.
		if((onResourcesList.length <= 0 || offResourcesList.length <= 0) && onResourcesList.length == offResourcesList.length) {
			return null;
		}
		
		StateListDrawable[] stateList = new StateListDrawable[onResourcesList.length];
		for(int i = 0; i < stateList.length; i++) {
			stateList[i] = buildStateListDrawable(f,
									BitmapUtils.loadDrawable(context, onResourcesList[i]),
									BitmapUtils.loadDrawable(context, offResourcesList[i]));
		}
		
		return stateList;
	}
	
	/**
	 * 构建一个带状态的drawable
	 * 
	 * @param f
	 *            按键状态
	 * @param on
	 *            按键的普通状态
	 * @param off
	 *            按键的按下状态和选中状态
	 * @return StateListDrawable
	 */
	private static StateListDrawable buildStateListDrawable(byte f, Drawable on, Drawable off) {
		StateListDrawable stateIcon = new StateListDrawable();
		// StateListDrawable uses the first matching entry. EMPTY_STATE_SET matches any state, so
		// it is added last; if it came first, the off image would never show. Pressed applies only
		// while the view is also enabled.
		if ((f & StateFlags.FLAG_SELECTED) == StateFlags.FLAG_SELECTED) {
			stateIcon.addState(SELECTED_STATE_SET, off);
		}
		if ((f & StateFlags.FLAG_PRESSED) == StateFlags.FLAG_PRESSED) {
			stateIcon.addState(PRESSED_ENABLED_STATE_SET, off);
		}
		if ((f & StateFlags.FLAG_NORMAL) == StateFlags.FLAG_NORMAL) {
			stateIcon.addState(EMPTY_STATE_SET, on);
		}
		return stateIcon;
	}
}
