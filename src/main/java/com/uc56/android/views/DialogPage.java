/*
 * Wraps an Android Dialog: the constructor inflates the base page, inflates the subclass layout
 * into its content slot, wires the close button to dismiss and calls initView last. findViewById
 * searches the whole combined view, so subclass ids must not clash with ids in the base layout.
 */
package com.uc56.android.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.zalvebex.customer.android.R;
import com.uc56.android.act.dialogpage.IDialogPage;

/**
 * A page shown in a dialog: the page layout is placed in dialogpage_base under a close button,
 * and the subclass binds its views in initView.
 */
public abstract class DialogPage implements IDialogPage {

	private Dialog dialog;
	private View contentView;

	public DialogPage(Activity context, int layoutId) {
		dialog = new Dialog(context, R.style.input_dialog_style);
		contentView = context.getLayoutInflater().inflate(R.layout.dialogpage_base, null);
		// attachToRoot true adds the page layout straight into the content slot, so the returned
		// view is not needed.
		context.getLayoutInflater().inflate(layoutId, (ViewGroup) contentView.findViewById(R.id.dialogpage_content), true);
		dialog.setContentView(contentView);
		// A Theme.Dialog window wraps its content, which would shrink the page to the close button.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView.findViewById(R.id.dialogpage_dismiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Called from the base constructor, so subclass field initializers have not run yet when
		// initView executes.
		initView();
	}

	/** 初始化页面View **/
	protected abstract void initView();

	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
