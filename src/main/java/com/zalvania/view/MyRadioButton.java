/*
 * A LinearLayout that inflates view_radiobutton into itself and sets up its image and text from
 * MyRadioButton XML attributes. init reads the text, text size, image height, image source,
 * background and alpha, using a default wherever an attribute is absent. It then recycles the
 * attribute array. setSelected passes the selected state on to the image and the text, so their
 * state-based drawables and colors follow the container.
 */
package com.zalvania.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvania.banche.R;

public class MyRadioButton extends LinearLayout{

	private ImageView imageView;
	private TextView textView;
	
	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_radiobutton, this);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.MyRadioButton);
		init(a);
	}

	private void init(TypedArray a) {
		imageView = findViewById(R.id.radio_img);
		textView = findViewById(R.id.radio_text);
		String text = a.getString(R.styleable.MyRadioButton_text);
		// The default is 13sp converted to pixels, which matches the COMPLEX_UNIT_PX passed to
		// setTextSize. The size is applied only when text is given.
		float textSize = a.getDimension(R.styleable.MyRadioButton_text_size,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
		if (text != null && textView != null) {
			textView.setText(text);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		// The default of 25 is in raw pixels, not dp. The same value becomes both the image height
		// and the view's minimum height.
		int imgHeight = (int) a.getDimension(R.styleable.MyRadioButton_image_height,25);
		int src = a.getResourceId(R.styleable.MyRadioButton_image_src, 0);
		int backgnd = a.getResourceId(R.styleable.MyRadioButton_image_bg, 0);
		// Alpha runs from 0 to 255, and the default of 255 is fully opaque.
		int alpha = a.getInt(R.styleable.MyRadioButton_image_alpha, 255);
		if (imageView != null) {
			imageView.setAlpha(alpha);
			imageView.setImageResource(src);
			imageView.setBackgroundResource(backgnd);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, imgHeight);
			imageView.setLayoutParams(params);
		}
		setMinimumHeight(imgHeight);
		// Recycled only after every attribute has been read; reading from it afterwards is not
		// allowed.
		a.recycle();
	}
	
	public void setTextColor(int color) {
		// color must be a color resource id, not a color value, because it is looked up through
		// the resources.
		textView.setTextColor(getResources().getColor(color));
	}
	
	@Override
	public void setSelected(boolean b) {
		// Passes the state to both children as well as to the container, so their selectors change
		// along with it.
		imageView.setSelected(b);
		textView.setSelected(b);
		super.setSelected(b);
	}
}
