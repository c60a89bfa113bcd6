/*
 * Collects a text and a colour, then draws the text alone into a transparent bitmap just big
 * enough to hold it. The colour button opens ColorPickerDialog, whose callback replaces color.
 * Done publishes the bitmap through the static finalBitmapText before returning result code 5 to
 * the caller.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Takes a text and its colour. Done draws the text into finalBitmapText and returns result code 5
 * to EditFrameActivity_Wild.
 */
public class AddText extends Activity {
    public static Bitmap finalBitmapText;
    EditText edittext;
    int color = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtext);
        edittext = findViewById(R.id.edittext);

        findViewById(R.id.color).setOnClickListener(v -> {
            new ColorPickerDialog(this, color, i -> color = i).show();
        });
        findViewById(R.id.done).setOnClickListener(v -> {
            String text = edittext.getText().toString();
            // An empty text would measure zero pixels wide, and Bitmap.createBitmap rejects a zero
            // width, so the screen stays open with a toast instead.
            if (text.isEmpty()) {
                Toast.makeText(AddText.this, "Enter a text", Toast.LENGTH_SHORT).show();
                return;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setTextSize(edittext.getTextSize() * 2);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            finalBitmapText = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                    metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
            // Ascent is negative, so drawing at y = -ascent puts the baseline just below the
            // tallest glyph. For example, ascent -28 and descent 7 give a bitmap 35 pixels high
            // with its baseline at 28.
            new Canvas(finalBitmapText).drawText(text, 0, -metrics.ascent, paint);
            setResult(5);
            finish();
        });
    }
}
