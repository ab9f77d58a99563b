/*
 * Keeps a single app-wide stack of open activities so code can finish them selectively: the most
 * recent one, a given one, several from the top, everything above a chosen class, or everything.
 * Callers get the one manager through getTheDoorManager, and the activities are added through
 * pushActivity. The stack is only created by the first push, so every pop and query method needs
 * at least one push beforehand.
 */
package ca.ixraren.jiamenkou.utils;

import android.app.Activity;

import java.util.Stack;

public class TheDoorManager {
    protected static final String TAG = TheDoorManager.class.getSimpleName();
    /**
     * Static and shared by every caller; it stays null until the first pushActivity call.
     */
    private static Stack<Activity> activityStack;
    private static TheDoorManager instance;

    private TheDoorManager() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    public synchronized static TheDoorManager getTheDoorManager() {
        if (instance == null) {
            instance = new TheDoorManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if(activityStack == null){
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public void popActivity() {
        // lastElement throws NoSuchElementException on an empty stack, so this needs at least one
        // pushed activity.
        Activity activity = activityStack.lastElement();
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public void popCount(int count) {
        int size = activityStack.size();
        // The loop runs from size-1 down to size-count+1, so it finishes count-1 entries; for
        // example, size 5 and count 3 finish indexes 4 and 3.
        for (int i = size - 1; i > size - count; i--) {
            activityStack.get(i).finish();
            activityStack.removeElementAt(i);
        }
    }

    /**
     * 适用于pop回到指定的activity
     * @param n 回到n activity
     */
    public void popActivityAfter(Class n) {
        // Stays 0 if no entry matches n, so then every activity except the bottom one is finished;
        // when several match, the lowest one is kept.
        int temp = 0;
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i).getClass().equals(n)) {
                temp = i;
                break;
            }
        }
        int size = activityStack.size();
        for (int i = size - 1; i > temp; i--) {
            activityStack.get(i).finish();
            activityStack.removeElementAt(i);
        }
    }

    public Activity currentActivity() {
        Activity activity = (Activity) activityStack.lastElement();
        return activity;
    }

    /**
     * Entries are finished and removed from activityStack.
     */
    public void popAllActivity() {
        try {
            // The loop only finishes activities and clears the stack afterwards, because removing
            // entries during a for-each over a Stack would throw ConcurrentModificationException.
            for(Activity activity : activityStack){
                if (activity != null) {
                    activity.finish();
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popAllActivityExceptOne(Class cls) {
        try {
            // Walking from the top down means removeElementAt never shifts an entry that has not
            // been visited yet; every instance of cls is kept.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (activity != null && !activity.getClass().equals(cls)) {
                    activity.finish();
                    activityStack.removeElementAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
