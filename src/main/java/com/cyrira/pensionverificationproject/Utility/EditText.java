/*
 * A plain AppCompatEditText with only the two-argument constructor that layout inflation calls, so
 * it can be declared in XML layouts.
 */
package com.cyrira.pensionverificationproject.Utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditText extends AppCompatEditText {
    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
