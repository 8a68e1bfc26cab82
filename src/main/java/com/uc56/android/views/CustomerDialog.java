/*
 * Builds a full-width dialog pinned to the bottom of the screen, with its own window animation,
 * from a fixed title-and-three-button layout. Texts and the listener are set afterwards through
 * setters that return the same dialog, so calls can be chained. Every button click is forwarded to
 * the listener, which decides when to dismiss.
 */
package com.uc56.android.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvebex.customer.android.R;

/**
 * Bottom dialog with a title and three stacked buttons; clicks go to a ThreeBtnsDialogListener.
 * The dialog does not close itself on a click.
 */
public class CustomerDialog extends Dialog {

	private TextView titleTV;
	private TextView firstBTN;
	private TextView secondBTN;
	private TextView thirdBTN;
	/**
	 * Must be set through setCustomerDialogListener before any button is clicked; the click
	 * handlers call it without a null check.
	 */
	private ThreeBtnsDialogListener listener;

	/** cancelable: whether back and a touch outside cancel the dialog. */
	public CustomerDialog(Context context, boolean cancelable) {
		super(context, R.style.input_dialog_style);
		setContentView(R.layout.view_three_btns_dialog);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
		getWindow().setGravity(Gravity.BOTTOM);
		// MATCH_PARENT width makes the bottom sheet span the screen, and WRAP_CONTENT height fits
		// the title and buttons.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		titleTV = (TextView) findViewById(R.id.textview1);
		firstBTN = (TextView) findViewById(R.id.btn1);
		secondBTN = (TextView) findViewById(R.id.btn2);
		thirdBTN = (TextView) findViewById(R.id.btn3);
		firstBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onFirstClick();
			}
		});
		secondBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSecondClick();
			}
		});
		thirdBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onThirdClick();
			}
		});
	}

	/**
	 * TextView shows a null text as empty, so unused buttons can be given null.
	 */
	public CustomerDialog setContent(String title, String firstStr, String secondStr, String thirdStr) {
		titleTV.setText(title);
		firstBTN.setText(firstStr);
		secondBTN.setText(secondStr);
		thirdBTN.setText(thirdStr);
		return this;
	}

	public CustomerDialog setCustomerDialogListener(ThreeBtnsDialogListener listener) {
		this.listener = listener;
		return this;
	}

	public static interface ThreeBtnsDialogListener {
		void onFirstClick();

		void onSecondClick();

		void onThirdClick();
	}
}
