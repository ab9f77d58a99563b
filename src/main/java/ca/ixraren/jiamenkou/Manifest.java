/*
 * Holds one custom permission name as a string constant.
 */
package ca.ixraren.jiamenkou;

public final class Manifest {
    
    public static final class permission {
        
        public static final String JPUSH_MESSAGE =
                "ca.ixraren.jiamenkou.permission.JPUSH_MESSAGE";
    }
}
