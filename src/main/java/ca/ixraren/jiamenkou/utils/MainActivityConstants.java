/*
 * String tags for fragments and screens, plus a few static int fields that are not final and so
 * act as process-wide mutable state that any caller can read and reassign.
 */
package ca.ixraren.jiamenkou.utils;

public class MainActivityConstants {

    protected static final String TAG = MainActivityConstants.class.getSimpleName();
    ///////////////////////  all fragment tag
    public static final String MAIN_FRAGMENT = "main";
    public static final String WELCOME_FRAGMENT = "welcome";
    public static final String DISHES_FRAGMENT = "dishes";
    public static final String LOGIN_FRAGMENT = "login";
    public static final String CONTACT_US_FRAGMENT = "contact_us";
    public static final String PREFERENTIALPROMATION_FRAGMENT = "preferential_promation";
    public static final String MORE_FRAGMENT = "more";
    public static final String ABOUTUS_FRAGMENT = "aboutus";
    public static final String PERSON_CENTER_FRAGMENT = "person_center";
    public static final String CIM = "cim";
    public static final String LOGO_FRAGMENT = "logo";
    public static final String APPOINTMENTSHOP_FRAGMENT = "appointment_shop";
    public static final String TEMP = "temp";
    public static final String ADDNEWQUOTATION = "addnewquotation";
    /**
     * These ints start at -1 and can be reassigned anywhere, so a reader sees whatever value was
     * stored last.
     */
    public static int CATEGROY_TAG = -1;
    public static int PERSONALDATA_TYPE = -1;
    public static int POPCOUNT = -1;
    public static final String QUOTE = "quote";
    /**
     * With no initializer this defaults to 0, not -1 like the ints above; the same holds for
     * MY_ORDER.
     */
    public static int DISHES_TAG;
    public static final String Notice = "notice";
    public static int MY_ORDER;
}
