/*
 * Keeps one shared toast with a custom layout. create must run first, since both showText methods
 * silently do nothing while no toast exists.
 */
package org.quatetix.library.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

	private static int textViewId;

	public static void dismiss() {
		if (toast != null) {
			toast.cancel();
		}
	}

	private static Toast toast;

	public static void showText(int stringId) {
		if (toast != null) {
			((TextView) toast.getView().findViewById(textViewId))
					.setText(stringId);
			toast.show();
		}
	}

	/**
	 * Replaces any earlier toast. textId names the TextView inside the inflated layout that
	 * showText fills.
	 */
	public static void create(Context context, int layoutId, int textId) {
		toast = new Toast(context);
		View layout = LinearLayout.inflate(context,
				layoutId, null);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		textViewId = textId;
	}

	public static void showText(String string) {
		if (toast != null) {
			((TextView) toast.getView().findViewById(textViewId))
					.setText(string);
			toast.show();
		}
	}
}
