package com.talviRel.core;

/**
 * Callback for UI events; for ON_CLICK_BUTTON the argument is the clicked button's view id.
 */
public interface UIEventListener {
	void OnEvent(eUIEvent eEvent, Object oArgs);
}
