/*
 * Static helpers for random numbers, duck launch speeds and sound. playSound records the last
 * sound it started in CURRENT_SOUND, so switchSound and stopHeadSound can stop it. The sound
 * switch is kept both in DuckHuntGame.disableSound and in preferences.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Duck;

public abstract class Utils {
	public static int getRandNum(int min, int max) {
		// Rounding makes both ends reachable but half as likely: for (0, 9), 0 and 9 each come up
		// 1 time in 18 and 1 to 8 each 1 in 9.
		double num = (Math.random() * (max - min) + min);
		num = Math.round(num);
		return (int) num;
	}

	public static int zhengfu(int value) {
		int isPos = getRandNum(0, 9);
		// The even results 0, 2, 4, 6 and 8 total 1/18 + 4/9 = 1/2, so the sign flips half the
		// time.
		if (isPos % 2 == 0) {
			return -value;
		}
		return value;
	}

	public static void initDuckSpeed(Duck d, int round) {
		int x = getRandNum(0, 226);
		d.position.set(x, 50);
		randomDuckSpeed(d, round);
		d.stateTime = 0;
		d.state = Duck.DUCK_FLYING;
		d.nextCryTime = 0;
		if (d.velocity.y < 15) {
			d.velocity.y = 15;
		}
	}

	public static void randomDuckSpeed(Duck d, int round) {

		int delta = (round - 1) * 20;

		// The two parts sum to 200 plus 20 per round past the first. In round 3 the sum is 240, so
		// x 100 gives y 140. Only x's sign is randomized, so y is never negative.
		int x = getRandNum(10, 200 + delta);
		int y = 200 + delta - x;
		x = zhengfu(x);

		d.velocity.set(x, y);
		if (d.getDuckColor() == Duck.COLOR_RED_DUCK) {
			// Colour bonuses add to x whatever its sign, so they speed up right-moving ducks and
			// slow left-moving ones.
			d.velocity.add(8, 0);
		}
		if (d.getDuckColor() == Duck.COLOR_GREEN_DUCK) {
			d.velocity.add(4, 0);
		}
		// Mostly horizontal flights lose 5 per round past the first from their horizontal speed.
		if (Math.abs(d.velocity.y) < 50) {
			if (d.velocity.x > 0) {
				d.velocity.add(-((round - 1) * 5), 0);
			} else {
				d.velocity.add((round - 1) * 5, 0);
			}
		}
	}

	public static void resetAllDucks() {
		Duck.blueDuck1.reset();
		Duck.blueDuck2.reset();
		Duck.greenDuck1.reset();
		Duck.greenDuck2.reset();
		Duck.redDuck1.reset();
		Duck.redDuck2.reset();
	}

	public static void playSound(Sound sound) {
		if (!DuckHuntGame.disableSound) {
			sound.play();
			CURRENT_SOUND = sound;
		}
	}


	public static void switchSound() {
		boolean newDisable = !DuckHuntGame.disableSound;
		Preferences prefs = Gdx.app.getPreferences("duckhunt-disable-sound");
		prefs.putBoolean("disable-sound", newDisable);
		prefs.flush();
		DuckHuntGame.disableSound = newDisable;
		if(DuckHuntGame.disableSound && CURRENT_SOUND != null) {
			CURRENT_SOUND.stop();
		}
	}

	public static Sound CURRENT_SOUND = null;

	public static void stopHeadSound(){
		// These stops run even when sound is disabled.
		Assets.roundStart.stop();
		Assets.gameStart.stop();
		if(CURRENT_SOUND != null){
			CURRENT_SOUND.stop();
		}
	}
}
