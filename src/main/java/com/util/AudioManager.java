package com.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the game's sounds and music. Music loops; playing a paused track resumes it.
 */
public class AudioManager {
	public static final AudioManager instance = new AudioManager();

	private AudioManager () {
	}

	public void play (Sound sound) {
		play(sound, 1);
	}

	public void play (Sound sound, float volume) {
		play(sound, volume, 1);
	}

	public void play (Sound sound, float volume, float pitch) {
		sound.play(volume, pitch, 0);
	}

	public void play (Music music) {
		music.setLooping(true);
		music.play();
	}

	public void pauseMusic (Music music) {
		music.pause();
	}

	public void stopMusic (Music music) {
		music.stop();
	}
}
