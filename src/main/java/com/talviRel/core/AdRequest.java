package com.talviRel.core;

/**
 * Plain holder for one ad request; Loaded tracks whether it can be shown.
 */
public class AdRequest {

	public Object Ad;
	public String Code;
	public String User;
	public String Type;
	public String Position;
	public boolean Loaded;
}
