// Stand-in for the Unity engine (not rebuilt): UnitySendMessage prints the message that the game's
// C# side would receive, one line each.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
