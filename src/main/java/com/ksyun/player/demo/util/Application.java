/*
 * Application subclass that adds nothing to the platform's default startup.
 */
package com.ksyun.player.demo.util;

public class Application extends android.app.Application {
	@Override
    public void onCreate() {
        super.onCreate();
    }

}
