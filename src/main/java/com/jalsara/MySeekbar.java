/*
 * A SeekBar that swaps its thumb drawable and tint colour by enum, then draws over itself. Each
 * draw shrinks the progress drawable to a 10-pixel band about its vertical centre, multiplies it
 * by the tint, and writes the current progress value in white, centred on the thumb's left edge.
 * Every constructor calls init, which selects Red, so mThumb is set before the first onDraw.
 */
package com.jalsara;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MySeekbar extends SeekBar
{  private Paint paint;  
   private Drawable mThumb; 
   private int color;
   public enum Type {Red,Green,Blue};
   public void setType(Type type)
   { int id=R.drawable.red_thumb;
       switch(type)
   	   {case Red:
   		id=R.drawable.red_thumb;
   		// The colour tints the progress drawable in onDraw.
   		color=Color.RED;
   		break;
   	case Green:
   		id=R.drawable.green_thumb;
   		color=Color.GREEN;
   		break;
   	case Blue:
   		id=R.drawable.blue_thumb;
   		color=Color.BLUE;
   		break;
   	   }
  	  // The drawable is kept in mThumb so onDraw can read the bounds SeekBar assigns to it.
  	  mThumb = this.getResources().getDrawable(id);
  	  super.setThumb(mThumb);
   } 
   public MySeekbar(Context context, AttributeSet attrs, int defStyle)
   {  super(context, attrs, defStyle); 
       init();  
   }  
   public MySeekbar(Context context, AttributeSet attrs)
   { super(context, attrs);  
       init();  
   }  
   public MySeekbar(Context context)
   {  super(context);  
      init();  
   }  
   private void init()
   { paint = new Paint(Paint.ANTI_ALIAS_FLAG);  
     paint.setAntiAlias(true);  
     paint.setColor(Color.WHITE);  
     paint.setTextSize(35);  
     paint.setStrokeWidth(20);  
	 setType(Type.Red);
   }  
   @Override 
   protected synchronized void onDraw(Canvas canvas)
   {  super.onDraw(canvas);  
      Rect ThumbRect = mThumb.getBounds();
      Rect ProgressRect = getProgressDrawable().getBounds();
      // Half the progress height gives the centre, e.g. bounds 0..40 give 20 and new bounds
      // 15..25; on later draws 15..25 gives 5 and stays 15..25.
      int height=(ProgressRect.bottom-ProgressRect.top)/2;
      getProgressDrawable().setBounds(ProgressRect.left, ProgressRect.top+height-5, ProgressRect.right, ProgressRect.top+height+5);
      getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      float ascent = paint.ascent();  
      float descent = paint.descent();  
      float TextHeight = descent - ascent;  
      int ThumbHeight = ThumbRect.height();  
      String progressText = getProgress() + "";  
      // Shifting left by half the text width centres the number on the thumb's left edge.
      float delt = paint.measureText(progressText) / 2f;  
      // Ascent is negative, so top minus ascent is the baseline at the thumb top, then half the
      // height gap centres the text.
      canvas.drawText(progressText, ThumbRect.left - delt, ThumbRect.top  
   		   - ascent + (ThumbHeight - TextHeight) / 2f, paint);
   }  
   
}
