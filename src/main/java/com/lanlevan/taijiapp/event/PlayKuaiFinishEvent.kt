/*
 * Declares an empty event class with no fields, so its type is its only content.
 */
package com.lanlevan.taijiapp.event

class PlayKuaiFinishEvent
