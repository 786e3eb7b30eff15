// Stand-in for the Unity engine's UnityPlayer: the game's side is not here, so each message that the
// Android side sends to it is printed on standard output.
package com.unity3d.player;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("Unity <- " + gameObject + "." + method + " " + message);
	}
}
