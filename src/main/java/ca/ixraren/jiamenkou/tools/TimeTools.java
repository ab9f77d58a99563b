/*
 * Tracks one shared timestamp to report whether more than three seconds have passed since it was
 * last recorded.
 */
package ca.ixraren.jiamenkou.tools;

public class TimeTools {
    protected static final String TAG = TimeTools.class.getSimpleName();  
    private static long lastChangeTime = 0;  
      
    /** 
     * 判断距上次记录的时间是否已超过三秒 
     * @return 
     */  
    public static boolean isAboveThreeSecond() {  
        boolean aboveThreeSecond = false;  
        long time = System.currentTimeMillis();  
        long timeD =time - lastChangeTime;  
        // The stamp is refreshed only when the answer is false: with 10000 recorded, a call at
        // 12000 gives false and records 12000, and a call at 16000 gives true and keeps 12000.
        if ( 0 < timeD && timeD >3000) {  
            aboveThreeSecond  = true;  
        } else {  
        	aboveThreeSecond = false;  
        	lastChangeTime = time;
        }          
        return aboveThreeSecond;  
    } 
}
