/*
 * Two UI event kinds: a button click and the end of the splash screen.
 */
package com.talviRel.core;

public enum eUIEvent {
    ON_CLICK_BUTTON,
    ON_SPLASH_FINISH
}
