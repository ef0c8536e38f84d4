/*
 * Shows a short message in a dialog that uses a custom layout. The constructor builds an inner
 * AlertDialog. showDialog shows it first and then swaps the window's content for the layout, so
 * the layout replaces the dialog's own views, and it writes the message into that layout's text
 * view.
 */
package net.dravator.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import net.dravator.d0403.R;

public class MyAlertDialog extends AlertDialog
{
	private Context context;
	private AlertDialog alertDialog;

	public MyAlertDialog( Context context)
	{
		super(context);
		this.context = context;
		// The field is always null at this point, so this branch runs on every construction.
		if (null == alertDialog)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialog = alertDialogBuilder.create();
		}
	}

	public void showDialog(String msg)
	{
		// This rebuilds the inner dialog only if it has been cleared, so it keeps the
		// constructor's instance otherwise.
		if (null == alertDialog)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialog = alertDialogBuilder.create();
		}
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.input_alertview_layout);
		((Activity) context).getWindowManager();
		TextView textview = (TextView) window.findViewById(R.id.textview);
		textview.setText(msg);
	}
}
