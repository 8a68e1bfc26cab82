/*
 * Count badge that shows a number and hides itself for counts below 1. Its background width is
 * chosen by the number of digits.
 */
package com.uc56.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;

public class QtyView extends BaseMyViewRelativeLayout {

	private View contentView;
	private ImageView bgIV;
	private TextView qtyTV;
	private View layout;
	private int qty;
	
	public QtyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QtyView(Context context) {
		super(context);
		init();
	}
	
	public void init(){
		// Inflated without a parent, so the layout root's layout_ parameters are ignored, and then
		// added as a child.
		contentView = inflater.inflate(R.layout.view_qty, null);
		layout = contentView.findViewById(R.id.layout1);
		bgIV = (ImageView) contentView.findViewById(R.id.imageview1);
		qtyTV = (TextView) contentView.findViewById(R.id.textview1);
		this.addView(contentView);
	}
	
	public void setQty(int qty){
		this.qty = qty;
		qtyTV.setText(qty + "");
		// The text is set first, so a hidden badge still holds the latest value, for example "0".
		if(qty < 1){
			layout.setVisibility(View.GONE);
		}else{
			layout.setVisibility(View.VISIBLE);
			// For example, 150 uses the widest size (b2), 42 uses b1, and 5 uses the base size.
			if(qty > 99){
				ViewSizeHelper.getInstance(context).setWidth(bgIV, (int) getResources().getDimension(R.dimen.qty_view_size_b2));
			}else if(qty > 9){
				ViewSizeHelper.getInstance(context).setWidth(bgIV, (int) getResources().getDimension(R.dimen.qty_view_size_b1));
			}else{
				ViewSizeHelper.getInstance(context).setWidth(bgIV, (int) getResources().getDimension(R.dimen.qty_view_size));
			}
			bgIV.setImageResource(R.drawable.xmlbg_qtybg);
		}
	}
	
	public int getQty(){
		return qty;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}
}
