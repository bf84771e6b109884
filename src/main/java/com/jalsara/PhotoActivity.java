/*
 * Lets the user take a photo or pick one from the gallery and reads the colour of the touched
 * pixel. The dialog or menu starts the camera (request 1) or picker (request 2), and
 * onActivityResult loads the result. setBitmap then replaces bitmap with the view's drawing cache,
 * so touch coordinates index pixels directly. A touch shows RGB, code and name on the button and
 * pops up a magnified round crop with an inverse-colour crosshair. The menu also applies image
 * filters in place. bitmap and fanse are shared across the handlers and the drawing helper.
 */
package com.jalsara;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.picturejob.ImgPretreatment;
import com.telvanex.ColorDefine;
import com.telvanex.MenuPopupWindow;
import com.telvanex.ZWR;
import com.telvanex.ZwrActivity;

public class PhotoActivity extends ZwrActivity
{  private MenuPopupWindow menuPop;
   private ImageView imageView,small;
   private AlertDialog alertDialog;
   private LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
   private int color,rr,gg,bb,fanse;
   private Bitmap bitmap,bm;
   private Matrix matrix;
   private Button button;
   /**
    * Side of the source crop; the magnified popup image is twice this, 160 pixels.
    */
   private final int DETAIL_SIZE=80;
   private final StringBuffer sb=new StringBuffer();
   private static final String RS="R:",GS="  G:",BS="  B:",CODE="\n代码:",N="\n",EMPTY="";
   private PopupWindow detail;
   /**
    * The mask is opaque, and the later SRC_IN draw keeps crop pixels only where this fill lies.
    */
   private final int null_color=0xff424242;
   private Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
   /**
    * A radius far above half the 160-pixel side makes the rounded rectangle draw as a circle.
    */
   final float roundPx=360;
   private final PorterDuffXfermode pd=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
   private Rect rect;
   private RectF rectF;
   private Canvas canvas;
   private Paint fansePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
   
@Override protected void onCreate(Bundle savedInstanceState)
{  super.onCreate(savedInstanceState);  
   setContentView(R.layout.getcolor_activity_photo);  
   matrix=new Matrix();
   // Doubles each crop, so an 80-pixel square becomes 160 to fill the popup.
   matrix.setScale(2.0f, 2.0f, DETAIL_SIZE/2, DETAIL_SIZE/2);
   imageView=findViewById(R.id.imageview);
   imageView.setOnTouchListener(new View.OnTouchListener()
   {@Override public boolean onTouch(View v, MotionEvent event)
    {  if(bitmap==null)
    	  return false;
        if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE)
        { int x=(int)event.getX();
          int y=(int)event.getY();
          // Touch coordinates are used as pixel indexes, which holds because bitmap is the view's
          // own drawing cache.
          if(x>0&&y>0&&x<bitmap.getWidth()&&y<bitmap.getHeight())
          {color=bitmap.getPixel(x, y);
           rr=Color.red(color);
           gg=Color.green(color);
           bb=Color.blue(color);
           button.setBackgroundColor(color);
           // fanse must be set before setPop, since the crosshair in getRoundedCornerBitmap is
           // drawn in it.
           fanse=ColorTools.fanse(color);
           button.setTextColor(fanse);
           sb.setLength(0);
           sb.append(RS);sb.append(rr);sb.append(GS);sb.append(gg);sb.append(BS);sb.append(bb);
           sb.append(CODE);sb.append(ColorTools.rgbToCode(rr, gg, bb));sb.append(N);sb.append(ColorDefine.G(rr, gg, bb));
           button.setText(sb);
           // The crop is clamped to the bitmap, e.g. x=10, y=300 in 500x600 gives left 0, top 260,
           // right 80, bottom 340. Near the right or bottom edge it becomes narrower than 80.
           int left=x-DETAIL_SIZE/2;int top=y-DETAIL_SIZE/2;
           if(left<0) left=0;if(top<0) top=0;
           int right=left+DETAIL_SIZE;int bottom=top+DETAIL_SIZE;
           if(right>bitmap.getWidth()) right=bitmap.getWidth();
           if(bottom>bitmap.getHeight()) bottom=bitmap.getHeight();
           setPop(Bitmap.createBitmap(bitmap, left, top, right-left,bottom-top,matrix,true),x,y);
        }}
        return true;
   }});
   button=findViewById(R.id.reset);
   button.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v)
   {   showMenu();
   }});
   button.setOnLongClickListener(new View.OnLongClickListener(){@Override public boolean onLongClick(View v)
   {  ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 
      cmb.setText(""+button.getText().toString());
      Toast.makeText(PhotoActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
      return false;
   }});
   initDialog();
   initPop();
   alertDialog.show();
}
/**
 * Offsets are relative to the bottom of imageView, the drop-down anchor, so y-h moves back to the
 * touch row. For h=1000, y=600 the top is -660, placing the popup 260 above the finger. In the top
 * quarter, at y=100, it goes 260 below instead. Horizontally it sits 80 left of the finger, or
 * flush right near the edge, e.g. w=720, x=700 gives 560.
 */
private void setPop(Bitmap little,int x,int y)
{  small.setImageBitmap(getRoundedCornerBitmap(little));
   if(!detail.isShowing())
	   detail.showAsDropDown(imageView);
   int w=imageView.getWidth();
   int h=imageView.getHeight();
   int left;
   if(x+DETAIL_SIZE>w)
	   left=w-(DETAIL_SIZE<<1);
   else
       left=x-DETAIL_SIZE;
   int top;
   if(y>h>>2)
	   top=y-h-260;
   else
       top=y-h+260;
   detail.update(imageView, left, top, DETAIL_SIZE<<1, DETAIL_SIZE<<1);
}
/**
 * Allocates bm, rect and canvas on the first call from that crop's size and reuses them, returning
 * the same bitmap each time.
 */
private final Bitmap getRoundedCornerBitmap(Bitmap bitmap)
{  paint.reset();  
   if(rect==null)
   { bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),  
       Bitmap.Config.ARGB_8888);  
     rect=new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
     rectF = new RectF(rect);  
     canvas=new Canvas(bm);
    
     paint.setColor(null_color);
     fansePaint.setStrokeWidth(1);
   }
   canvas.drawARGB(0, 0, 0, 0);  
   canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
   paint.setXfermode(pd);  
   canvas.drawBitmap(bitmap, rect, rect, paint);
   fansePaint.setColor(fanse);
   // Vertical and horizontal lines through the centre of the 160-pixel square form the crosshair.
   canvas.drawLine(DETAIL_SIZE, 0, DETAIL_SIZE, DETAIL_SIZE<<1, fansePaint);
   canvas.drawLine(0, DETAIL_SIZE, DETAIL_SIZE<<1, DETAIL_SIZE, fansePaint);
   return bm; 
}
private void initPop()
{  RelativeLayout popView=new RelativeLayout(this);
   small=new ImageView(this);
   RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(DETAIL_SIZE<<1, DETAIL_SIZE<<1);
   rlp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
   popView.addView(small,rlp);
   popView.setLayoutParams(new ViewGroup.LayoutParams(DETAIL_SIZE<<1, DETAIL_SIZE<<1));
   detail=new PopupWindow(popView, DETAIL_SIZE<<1, DETAIL_SIZE<<1);
   // Not touchable or focusable, so a drag keeps reaching imageView while the popup follows it.
   detail.setTouchable(false);
   detail.setFocusable(false);
}
 private void initDialog()
 {    alertDialog = new AlertDialog.Builder(this)
     .setTitle("请选择选取照片的方式")
     .setMessage("如果想通过镜头实时观察现实中的色彩，请返回上一级页面并选择\"相机实时取色\"哦!")
     .setNegativeButton("拍照取色",
       new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog, int which) 
     {  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request codes 1 and 2 match the cases in onActivityResult.
        startActivityForResult(intent, 1);
     }}) 
     .setPositiveButton("相册选图", new DialogInterface.OnClickListener() 
     {  public void onClick(DialogInterface dialog, int which)
        {  Intent pickIntent = new Intent(Intent.ACTION_PICK,
           		android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
           startActivityForResult(pickIntent, 2);
        }
     }).create();
 }
 private final void showMenu()
 {  if(menuPop==null)
		menuPop=new MenuPopupWindow(this, new MenuPopupWindow.OnListClick() {
			@Override
			public boolean onListClick(int position) {
				// Positions follow the label order passed to MenuPopupWindow; cases 2 to 4 replace
				// bitmap with the filtered image and redisplay it.
				switch(position){
				case 0:
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, 1);
					break;
				case 1:
					Intent pickIntent = new Intent(Intent.ACTION_PICK,
	    	               		android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickIntent, 2);
					break;
				case 2:
					if(bitmap==null)
						t("请选定好了照片再用这个效果哦~");
					else
					{  bitmap=ZWR.glassBitmap(bitmap);
                       setBitmap();
					}
					break;
				case 3:
					if(bitmap==null)
						t("请选定好了照片再用这个效果哦~");
					else
					{  bitmap=ImgPretreatment.converyToGrayImg(bitmap);
                       setBitmap();
					}
					break;
				case 4:
					if(bitmap==null)
						t("请选定好了照片再用这个效果哦~");
					else
					{  bitmap=ImgPretreatment.doPretreatment(bitmap);
                       setBitmap();
					}
					break;
				
				}
				return true;
			}
		}, "拍照取色","相册选图","毛玻璃","灰度","二值化");
	menuPop.show(getParentView());
}
 private void setBitmap()
 {  if(bitmap==null)
	{
	Toast.makeText(PhotoActivity.this, "抱歉~不知道为什么图片加载失败了呢~请再试一次吧!", Toast.LENGTH_SHORT).show();
	}
    imageView.setImageBitmap(bitmap);
    imageView.setLayoutParams(lp);
    // The drawing cache holds the pixels as the view renders them, so later touches and crops use
    // view coordinates.
    imageView.buildDrawingCache();
    bitmap=imageView.getDrawingCache();
 }
 @Override protected void onActivityResult(int requestCode, int resultCode,
          Intent data)
 { super.onActivityResult(requestCode, resultCode, data);

   if (resultCode == RESULT_OK && data!=null)
   {  switch (requestCode)
      {
      case 1:
          if (data != null) {
              Bundle bundle = data.getExtras();
              if (bundle != null) {
            	 // The camera returns a small preview bitmap in the data extra.
            	 bitmap = (Bitmap) bundle.get("data");
              }
          }
          break;
      case 2:
    	   if (data != null) {      
    	       Uri selectedImage = data.getData();
    	       // 获取选择图片的Uri
    	       if (selectedImage != null) {
    	           // The DATA column yields a file path, which BitmapFactory can decode.
    	           String[] filePathColumns = { MediaStore.Images.Media.DATA };
    	           // 从系统中查询指定Uri对应的图片
    	           Cursor c = getContentResolver().query(selectedImage,
    	                   filePathColumns, null, null, null);
    	           if (c != null) {
    	        	   // 从系统表中查询指定Uri对应的照片
    	               c.moveToFirst();
    	               int columnIndex = c.getColumnIndex(filePathColumns[0]);
    	               String picturePath = c.getString(columnIndex);	            
    	               // 获取照片路径
    	               c.close();
    	               // Decodes subsampled towards 300 by 500 to limit memory.
    	               bitmap=decodeSampledBitmapFromFile(picturePath,300,500);
                   }
    	       }
    	   }
    	   break;
      }
      // Runs for both request codes, even when bitmap was not replaced.
      setBitmap();
    }
 } 
 private static Bitmap decodeSampledBitmapFromFile(String picturePath, int reqWidth, int reqHeight)
 {  final BitmapFactory.Options options=new BitmapFactory.Options();   
    // The first pass reads only the dimensions; the second decodes with the computed sample size.
    options.inJustDecodeBounds=true; 
    BitmapFactory.decodeFile(picturePath, options); 
    options.inSampleSize = calculateInSampleSize(options,reqWidth, reqHeight);   
    options.inJustDecodeBounds = false;    
    return BitmapFactory.decodeFile(picturePath, options); 
 }
 private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight)
 {  final int height=options.outHeight;   
    final int width=options.outWidth;   
    int inSampleSize=1;   
    // Scales by the smaller side, e.g. 3000x2000 gives 2000/500 = 4, and 2000 wide by 3000 high
    // gives 2000/300 rounded to 7.
    if(height>reqHeight||width>reqWidth)
    {  if(width>height)
          inSampleSize=Math.round((float)height/(float)reqHeight); 
       else 
    	  inSampleSize=Math.round((float)width/(float)reqWidth); 
    }   
    return inSampleSize; 
 }
@Override
protected boolean MENU() {
	// Opens the same photo menu as the button.
	showMenu();
	return true;
}
}
