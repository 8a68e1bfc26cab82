/*
 * Button-style view that inflates its layout and shows the value of the "text" attribute read
 * through the base class. init must run before the text is set, because the TextView is looked up
 * there.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.customer.android.R;

public class LongButton extends BaseMyViewRelativeLayout {

	private View contentView;
	private TextView textview;
	private String text;
	private View.OnClickListener onClickListener;
	
	public LongButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		text = getAttributeValue("text");
		textview.setText(text);
	}
	
	public LongButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// A missing attribute gives null, which TextView shows as empty text.
		text = getAttributeValue("text");
		textview.setText(text);
	}

	public LongButton(Context context) {
		super(context);
		// The code-only constructor sets no text until setText is called.
		init();
	}
	
	private void init() {
		contentView = inflate(context, R.layout.view_footer_long_button, this);
		textview = (TextView) findViewById(R.id.textview1);
		this.setClickable(true);
		contentView.setClickable(true);
	}
	
	public void setText(String text){
		// Null is turned into an empty string.
		textview.setText(text == null ? "" : text);
	}
}
