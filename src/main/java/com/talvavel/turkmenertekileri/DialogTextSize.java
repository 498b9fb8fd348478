/*
 * Shows a small title-less dialog for adjusting the stored reading text size and keeps three
 * places in step: the database value, the number shown in the dialog, and the story adapter in
 * ShowStoryActivity. The current size is read once when the dialog is built. After that, the
 * text_size field is the working copy that the minus and plus handlers change. Each handler writes
 * the new value back before the display and the adapter are updated.
 */
package com.talvavel.turkmenertekileri;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;

public class DialogTextSize {
    /**
     * Obtained through getInstance, so this dialog works on the same access object the rest of the
     * app uses for settings.
     */
    private final DataBaseAccess dataBaseAccess;
    private final Context mContext;
    /**
     * Kept within 10..25 inclusive by the click handlers, starting from whatever getTextSize
     * returned.
     */
    private int text_size;

    public DialogTextSize(Context context) {
        this.mContext = context;
        this.dataBaseAccess = DataBaseAccess.getInstance(context);
        Dialog dialog = new Dialog(this.mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_text_size_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView closeText = dialog.findViewById(R.id.dialog_text_size_close);
        TextView minusText = dialog.findViewById(R.id.dialog_text_size_minus);
        TextView plusText = dialog.findViewById(R.id.dialog_text_size_plus);
        final TextView numberText = dialog.findViewById(R.id.dialog_text_size_number);
        // The dialog opens showing the persisted size, not a default.
        this.text_size = this.dataBaseAccess.getTextSize();
        numberText.setText(String.valueOf(this.text_size));
        minusText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                DialogTextSize.this.onMinusClick(numberText, view);
            }
        });
        plusText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                DialogTextSize.this.onPlusClick(numberText, view);
            }
        });
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                DialogTextSize.dismissDialog(dialog, view);
            }
        });
        dialog.show();
    }

    /**
     * Does nothing at the lower bound. For example, at 11 one click gives 10 (stored, shown,
     * pushed to the adapter), and a further click at 10 is ignored.
     */
    private void onMinusClick(TextView textView, View view) {
        if (this.text_size > 10) {
            int i = this.text_size - 1;
            this.text_size = i;
            this.dataBaseAccess.updateTextSize(i);
            textView.setText(String.valueOf(this.text_size));
            ShowStoryActivity.adapter.setTextSize(this.text_size);
        }
    }

    /**
     * Mirrors onMinusClick with the upper bound. At 24 a click gives 25, and a further click at 25
     * is ignored.
     */
    private void onPlusClick(TextView textView, View view) {
        if (this.text_size < 25) {
            int i = this.text_size + 1;
            this.text_size = i;
            this.dataBaseAccess.updateTextSize(i);
            textView.setText(String.valueOf(this.text_size));
            ShowStoryActivity.adapter.setTextSize(this.text_size);
        }
    }

    /**
     * The dialog is only closed here, so size changes made before closing are already saved.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
