/*
 * Static helpers that size text, layout weights and screen dimensions from the display's
 * densityDpi bucket. Each method reads metrics from the given activity's default display.
 * getDensityText and getDensityImage also store that activity in the static activity field, and
 * getDensityImage stores the button array. The private setBtnStyle reads both fields, so it must
 * only run after getDensityImage has set them. getDensityads reads the density but takes no action
 * in any branch.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ScreenDensity {

	/**
	 * Shared by getDensityImage and setBtnStyle; holds the array from the most recent
	 * getDensityImage call.
	 */
	private static Button[] btn;
	/**
	 * The activity from the most recent density call; it stays referenced after that call returns.
	 */
	private static Activity activity;
	
 public static  float getDensityText(int px,Activity act)
{
	// Returned unchanged for densities not listed below, so such screens get 15 whatever px is.
	float textSize=15;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	activity=act;
	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	// Multiplier per bucket: low 1.5, medium 2, high 2.5, xhigh 3, xxhigh 3.5, xxxhigh 4, tv 6 and
	// 400 dpi 1; e.g. px 10 on an xhigh screen gives 30.
	switch (displayMetrics.densityDpi) {
	case  DisplayMetrics.DENSITY_MEDIUM:
		textSize=px*2;
		break;
	case DisplayMetrics.DENSITY_XHIGH:
		textSize=px*3;
		break;
	case DisplayMetrics.DENSITY_XXHIGH:
		textSize=(float)(px*3.5);
		break;
	case DisplayMetrics.DENSITY_LOW:
		textSize=(float) (px*1.5);
		break;
	case DisplayMetrics.DENSITY_400:
		textSize=px;
		break;
	case DisplayMetrics.DENSITY_XXXHIGH:
		textSize=px*4;
		
		break;
	case DisplayMetrics.DENSITY_HIGH:
		textSize=(float)(px*2.5);
		
		break;
	case DisplayMetrics.DENSITY_TV:
		textSize=px*6;
		
		break;

	default:
		break;
	}
	return textSize;
	
	
}
 public static  void getDensityads(Activity acti,int adview )
{
	DisplayMetrics displayMetrics = new DisplayMetrics();
	activity=acti;
	
	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	switch (displayMetrics.densityDpi) {
	case DisplayMetrics.DENSITY_XHIGH:
	
		break;
	case DisplayMetrics.DENSITY_HIGH:
		
		break;
	case DisplayMetrics.DENSITY_LOW:
	 
		break;
	case DisplayMetrics.DENSITY_XXXHIGH:
	
		break;
	case DisplayMetrics.DENSITY_XXHIGH:
		
		break;
	case DisplayMetrics.DENSITY_MEDIUM:
	
		break;

	default:
		break;
	}
	
	
}
public static  void getDensityImage(Activity activit,RelativeLayout mylayout,TextView myspace, Button[] btn,TextView title)
{
	DisplayMetrics displayMetrics = new DisplayMetrics();
	ScreenDensity.btn=btn;
	activity=activit;
	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	// Zero heights with weights split vertical space between mylayout and myspace, e.g. 5.0 to 1.3
	// on medium; low and 400 dpi give myspace no weight and skip setBtnStyle, keeping default text
	// styles.
	switch (displayMetrics.densityDpi) {
	case  DisplayMetrics.DENSITY_MEDIUM:
		mylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 5.0f));
		myspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.3f));
		setBtnStyle(title);
		break;
	case DisplayMetrics.DENSITY_XHIGH:
		mylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 4.5f));
		myspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.8f));
		setBtnStyle(title);
		
		break;
	case DisplayMetrics.DENSITY_LOW:
		mylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 6.3f));
		myspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.0f));
		break;
	case DisplayMetrics.DENSITY_HIGH:
		mylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 5.0f));
		myspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.3f));
		setBtnStyle(title);
		break;
	case DisplayMetrics.DENSITY_400:
	
		mylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 6.3f));
		myspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.0f));
		break;
	case DisplayMetrics.DENSITY_XXXHIGH:
		mylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 4.0f));
		myspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2.3f));
		setBtnStyle(title);
		break;
	case DisplayMetrics.DENSITY_XXHIGH:
		mylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 4.0f));
		myspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2.3f));
		setBtnStyle(title);
		break;
	case DisplayMetrics.DENSITY_TV:
	
		mylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 4.3f));
		myspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2.0f));
		setBtnStyle(title);
		break;

	default:
		break;
	}
	
	
}
 public static int getWidth(Activity activity)
 {
	 // Raw pixel size of the activity's default display; getHeight below works the same way for
	 // height.
	 Display mDisplay = activity.getWindowManager().getDefaultDisplay(); 
     int width = mDisplay.getWidth();
     return width;
 }
 public static int getHeight(Activity activity)
 {
	 Display mDisplay = activity.getWindowManager().getDefaultDisplay(); 
     int height = mDisplay.getHeight();
    return height;
 }
 public static int Height(Context context)
 {
     // Same measurement as getHeight, but needs only a Context because the display comes from the
     // window service.
     Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
     DisplayMetrics metrics = new DisplayMetrics();
     display.getMetrics(metrics);

     return display.getHeight();
 }

 public static int Width(Context context)
 {
     Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
     DisplayMetrics metrics = new DisplayMetrics();
     display.getMetrics(metrics);

     return display.getWidth();
 }
 
private static void setBtnStyle(TextView title)
{
	title.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Large);
	// Applies the large device-default text appearance to the title and every button, using the
	// activity stored by getDensityImage.
	for(int i=0;i<btn.length;i++)
	{
		btn[i].setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Large);
		
	}	
	
}
}
