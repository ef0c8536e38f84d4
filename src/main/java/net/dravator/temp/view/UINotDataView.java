/*
 * A centered grey 16 sp TextView that starts hidden and is toggled by show and gone.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import net.dravator.d0403.R;

/**
 * The "no data" notice of a list screen. Hidden until show().
 */
public class UINotDataView extends TextView {

	public UINotDataView(Context context) {
		this(context, null);
	}

	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.GRAY);
		setTextSize(16);
		// Text set in the layout XML is kept; only an empty text falls back to R.string.no_data.
		if (getText().length() == 0) {
			setText(R.string.no_data);
		}
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void gone() {
		setVisibility(GONE);
	}
}
