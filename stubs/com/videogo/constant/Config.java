// Stands in for the cloud SDK's settings: whether its sign-in page shows a back button.
package com.videogo.constant;

public class Config {
    public static boolean SHOW_WEBVIEW_BACK_BUTTON = false;
}
