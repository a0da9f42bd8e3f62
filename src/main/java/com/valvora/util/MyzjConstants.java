/*
 * Groups app-wide constants: six integer codes for the icon states on the login and register
 * screens, and the preference file name and key that store the push-notification switch.
 */
package com.valvora.util;

/**
 * 
 * @description 一些常量
 *
 */
public class MyzjConstants {
    /**
     * 
     * @description 登录及注册 页面中的一些图片id
     *
     */
    public static final class LoginAndRegister{
        /**
         * Codes 0 to 5, one distinct value for each icon state.
         */
        public static final int USER_NAME_UNSELECT_ICON = 0;
        public static final int USER_NAME_SELECTED_ICON = 1;
        
        public static final int PASSWORD_SELECT_ICON = 2;
        public static final int PASSWORD_UNSELECTED_ICON = 3;
        
        public static final int REGISTER_SELECTED_ICON = 4;
        public static final int REGISTER_UNSELECTED_ICON = 5;
        
    }
    
    public static final class Push{
    	public static final String YIWANG_PUSH_SWITCH_SP_NAME = "yiwang_push_switch_sp_name";
    	public static final String YIWANG_PUSH_SWITCH = "yiwang_push_switch";
    }
    
}
