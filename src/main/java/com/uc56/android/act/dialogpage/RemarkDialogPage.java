/*
 * A DialogPage backed by the dialogpage_remark layout; its initView override looks up the remark
 * text field and the long button in that layout.
 */
package com.uc56.android.act.dialogpage;

import android.app.Activity;
import android.widget.EditText;

import com.zalvebex.customer.android.R;
import com.uc56.android.views.DialogPage;
import com.uc56.android.views.LongButton;

public class RemarkDialogPage extends DialogPage
{
    private EditText        remarkET;
    private LongButton      longButton;
    
    public RemarkDialogPage(Activity mAct)
    {
        super(mAct,R.layout.dialogpage_remark);
    }
    
    @Override
    protected void initView()
    {
        // findViewById returns a View, so these casts assume edittext1 is an EditText and btn1 is
        // a LongButton in the layout.
        remarkET = (EditText)findViewById(R.id.edittext1);
        longButton = (LongButton)findViewById(R.id.btn1);
    }
    
}
