/*
 * Stand-in for the YouTube player API's initialisation result (see YouTubePlayerSupportFragment).
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
