/*
 * Applies one bundled font asset to text views, caching the loaded Typeface in static fields.
 * Title and body text use separate caches that both load the same file. The Context is used only
 * on the first call per cache, to read the asset.
 */
package com.weltavia.bengali.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class TextFont {
	static Typeface titleTF, textTF;
	
	public static void changeTitleFont(TextView et, Context context) {
		// Loads once; later calls reuse the cached face whatever Context they pass.
		if(titleTF == null)
			titleTF = Typeface.createFromAsset(context.getAssets(), 
	        		"fonts/hindi.ttf");
		 
		// A null view is skipped, but the font is still loaded and cached.
		if(et != null)
		 				et.setTypeface(titleTF);
		 	
	}
	

	public static void changeTextFont(TextView et, Context context) {
		if(textTF == null)
			textTF = Typeface.createFromAsset(context.getAssets(), 
	        		"fonts/hindi.ttf");
		 
		if(et != null)
			et.setTypeface(textTF);
		 	
	}
	
	/**
	 * Button and EditText are TextView subclasses; these overloads share textTF with the TextView
	 * version and behave the same.
	 */
	public static void changeTextFont(Button et, Context context) {
		if(textTF == null)
			textTF = Typeface.createFromAsset(context.getAssets(), 
	        		"fonts/hindi.ttf");
		 
		if(et != null)
			et.setTypeface(textTF);
		 	
	}
	
	public static void changeTextFont(EditText et, Context context) {
		if(textTF == null)
			textTF = Typeface.createFromAsset(context.getAssets(), 
	        		"fonts/hindi.ttf");
		 
		if(et != null)
			 et.setTypeface(textTF);
		 	
	}

}
