/*
 * A dialog that shows a MyColorPicker view centred in a RelativeLayout, starting at the given
 * colour. Its set and cancel buttons share one click listener, and only set reports the picker's
 * current colour to the OnColorSelectedListener passed at construction.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog
{
    private MyColorPicker myColorPickerView;
    private final OnColorSelectedListener onColorSelectedListener;
    /**
     * BUTTON_POSITIVE reports the colour; AlertDialog buttons close the dialog after either click.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The colour is read at click time, so it reflects the user's last change in
                    // the picker.
                    onColorSelectedListener.onColorSelected(myColorPickerView.getColor());
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    public ColorPickerDialog(Context context, int color, OnColorSelectedListener onColorSelectedListener)
    {
        super(context);

        this.onColorSelectedListener = onColorSelectedListener;

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        myColorPickerView = new MyColorPicker(context);
        myColorPickerView.setColor(color);
        relativeLayout.addView(myColorPickerView, layoutParams);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.set), onClickListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), onClickListener);
        this.setView(relativeLayout);
    }

    public interface OnColorSelectedListener
    {
        void onColorSelected(int i);
    }
}
