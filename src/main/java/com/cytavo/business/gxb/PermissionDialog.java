/*
 * A permission-description dialog with two buttons. Each button first runs its optional caller
 * listener and then dismisses the dialog. Back and outside touches do not close it, so in this
 * code it closes only through one of the buttons.
 */
package com.cytavo.business.gxb;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.cytavo.business.R;

public class PermissionDialog extends Dialog {
  private Button positiveButton;
  private Button negativeButton;

  public PermissionDialog(@NonNull Context context) {
    super(context, R.style.dialog_change_card);
    setContentView(R.layout.dialog_app_permission_describe);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    positiveButton = findViewById(R.id.btn_positive);
    negativeButton = findViewById(R.id.btn_negative);
    positiveButton.setOnClickListener(v -> {
      if (positiveListener != null) {
        positiveListener.onClick(v);
      }
      dismiss();
    });
    negativeButton.setOnClickListener(v -> {
      if (negativeListener != null) {
        negativeListener.onClick(v);
      }
      dismiss();
    });
  }

  /**
   * Listeners are read at click time, so setting them after construction takes effect. A null
   * listener means the button only dismisses.
   */
  private View.OnClickListener negativeListener;
  private View.OnClickListener positiveListener;

  public void setNegativeListener(View.OnClickListener onClickListener) {
    this.negativeListener = onClickListener;
  }

  public void setPositiveListener(View.OnClickListener onClickListener) {
    this.positiveListener = onClickListener;
  }
}
