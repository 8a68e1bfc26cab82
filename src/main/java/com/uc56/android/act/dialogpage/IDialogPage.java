package com.uc56.android.act.dialogpage;

/**
 * 通用对话框接口（规范对话框调用）
 */
public interface IDialogPage {
}
