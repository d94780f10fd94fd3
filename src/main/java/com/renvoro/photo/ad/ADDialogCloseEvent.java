/*
 * Empty EventBus event whose handlers in AdActivity and AdFragment clear the isShowDialog flag.
 */
package com.renvoro.photo.ad;

public class ADDialogCloseEvent {
}
