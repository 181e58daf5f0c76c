package com.ralledex.weatherhd.widget.titanic

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The large current-temperature text. */
class TitanicTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
