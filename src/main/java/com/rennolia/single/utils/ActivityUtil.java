/*
 * Shows a loading dialog at once and returns it; the back key cannot close it, so the caller must
 * dismiss it.
 */
package com.rennolia.single.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ActivityUtil {

	/**
	 * 显示一个不可取消的加载框
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// LinearLayout defaults to horizontal, so the spinner sits to the left of the text.
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		layout.addView(text);
		Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}
}
