package com.sk.weichat.audio_x;

/**
 * Owns voice playback. Nothing in this app plays voice yet, so stop() has nothing to stop.
 */
public class AudioPlayManager {
    private static AudioPlayManager instance;

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    public void stop() {
    }
}
