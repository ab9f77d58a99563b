/*
 * Filters repeated clicks app-wide through one static timestamp shared by every caller.
 */
package ca.ixraren.jiamenkou.tools;

public class isFastClick {

		      protected static final String TAG = isFastClick.class.getSimpleName();  
		        private static long lastClickTime = 0;  

		        /** 
		         * 过滤快速频繁点击事件 
		         * @return 
		         */  
		        public static boolean isFastDoubleClick() {  
		            boolean doubleClick = false;  
		            long time = System.currentTimeMillis();  
		            long timeD = time - lastClickTime;  
		            // Clicks within 1000 ms count as fast and leave the stamp alone: with 5000
		            // recorded, a click at 5400 is fast, while one at 6200 is not and becomes the
		            // new stamp.
		            if ( 0 < timeD && timeD < 1000) {  
		                doubleClick = true;  
		            } else {  
		         lastClickTime = time;  
		          }  
		                    
		            return doubleClick;  
		        }  
	      
}
