/*
 * Empty EventBus event that AdActivity and AdFragment handle in adClose to end a video-ad flow.
 */
package com.renvoro.photo.ad;

public class ADCloseEvent {
}
