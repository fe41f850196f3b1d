/*
 * Lets the notification service skip notifications while the implementing activity is visible.
 */
package com.solvaro.notifications;

public interface ILocalNotificationActivity
{
	public boolean isForeground();
}
