/*
 * Holds a shared preference key string for use across the app.
 */
package com.obnetor.anjuwang.utils;

/**
 * 应用程序配置常量
 */
public class AppConfig {

	public static final String PREF_VIDEO_EXIST_USER = "Qupai_has_video_exist_in_user_list_pref";

}
