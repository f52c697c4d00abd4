/*
 * A plain AppCompatTextView with only the two-argument constructor that layout inflation calls, so
 * it can be declared in XML layouts.
 */
package com.cyrira.pensionverificationproject.Utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Textview extends AppCompatTextView {
    public Textview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
