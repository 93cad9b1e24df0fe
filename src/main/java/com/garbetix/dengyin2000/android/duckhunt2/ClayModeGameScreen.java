/*
 * Runs the clay-target mode. Each frame, render caps the time step, and updateLogic turns a fresh
 * touch into an exit, a pause, a sound toggle or a shot at one of two targets. It then passes the
 * frame to the current FeiPanState, and updateUI draws the background, the HUD and that state's
 * sprites. The state objects read and change the public fields: score, round, bullets, feipanHit,
 * currentFeiPan and both targets. show resets those fields and enters GAME_START_STATE, and render
 * relies on show having set currentState.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.garbetix.dengyin2000.android.duckhunt2.common.OverlapTester;
import com.garbetix.dengyin2000.android.duckhunt2.entity.FeiPan;
import com.garbetix.dengyin2000.android.duckhunt2.state.FeiPanState;

public class ClayModeGameScreen implements Screen {
	public DuckHuntGame game;
	private OrthographicCamera guiCam;
	public SpriteBatch batcher;
	Vector3 touchPoint;
	/**
	 * Touch areas in the 256x240 camera space, placed where updateUI draws the exit icon at (0,5)
	 * and the pause button at (0,35).
	 */
	public static final Rectangle EXIT_BOUND = new Rectangle(0, 5, 24, 24);
	public static final Rectangle PAUSE_BOUND = new Rectangle(0, 35, 24, 24);
	public int currentScore = 0;
	public int currentRound = 1;

	/*
	 * 点击，松开的范围
	 */
	public static float TOUCH_PAD_WIDTH = 6;
	/**
	 * With TOUCH_PAD_WIDTH this sets the size of the square that counts as a shot, centred on the
	 * touch point, so a tap up to 3 units outside a target still hits it.
	 */
	public static float TOUCH_PAD_HEIGHT = 6;

	/*
	 * 游戏状态相关的变量
	 */
	public FeiPanState currentState;
	public float stateTime;
	public float gameOverDisplayTime;
	public boolean paused = false;
	/**
	 * One flag per target in a round of ten; currentFeiPan indexes the first of the pair in
	 * flight, and the second target uses currentFeiPan + 1.
	 */
	public boolean[] feipanHit = new boolean[10];
	public int currentFeiPan = 0;
	public FeiPan feipan1;
	public FeiPan feipan2;
	/**
	 * Set to 3 by show; every tap on the field while a target flies spends one.
	 */
	public int leftBullets;

	public ClayModeGameScreen(DuckHuntGame game) {
		this.game = game;
		// A fixed 256x240 view centred at (128,120), so world coordinates run from 0 to 256 by 0
		// to 240 whatever the screen size.
		guiCam = new OrthographicCamera(256, 240);
		guiCam.position.set(128, 120, 0);
		batcher = new SpriteBatch();
		touchPoint = new Vector3();
		// Both targets start at (-100,-100), off the drawn area, and are sized from the target
		// texture.
		feipan1 = new FeiPan(-100, -100,
				Assets.feipanTextureRegion.getRegionWidth(),
				Assets.feipanTextureRegion.getRegionHeight());
		feipan2 = new FeiPan(-100, -100,
				Assets.feipanTextureRegion.getRegionWidth(),
				Assets.feipanTextureRegion.getRegionHeight());
	}

	/**
	 * A pending return to the menu comes first. Otherwise a touch is tested against exit, pause
	 * and sound in that order, and only a touch outside all three can count as a shot, and only
	 * while not paused. Each button returns early, so on that frame the state's updateLogic does
	 * not run.
	 */
	private void updateLogic(float deltaTime) {
		if (game.needToBackToMenu) {
			Utils.stopHeadSound();
			game.setScreen(Screens.getMenuScreen(game));
			game.needToBackToMenu = false;
		} else {
			boolean justTouched = Gdx.input.justTouched();
			if (justTouched) {
				// unproject maps screen pixels, whose y grows downward, into camera coordinates so
				// they can be compared with the bounds.
				guiCam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));
				if (OverlapTester.pointInRectangle(EXIT_BOUND, touchPoint.x,
						touchPoint.y)) {
					System.out.println("Click Exit.");
					game.needToBackToMenu = true;
					return;
				} else if (OverlapTester.pointInRectangle(PAUSE_BOUND,
						touchPoint.x, touchPoint.y)) {
					System.out.println("Click pause/start.");
					// Resuming is silent; only pausing plays pauseSound.
					if (paused) {
						paused = false;
						return;
					}
					paused = true;
					Utils.playSound(Assets.pauseSound);
					return;
				} else if (OverlapTester.pointInRectangle(
						GameScreen.SOUND_BOUND, touchPoint.x, touchPoint.y)) {
					System.out.println("Click switch sound");
					Utils.switchSound();
					return;
				} else {
					if (!paused) {
						// A bullet is spent only while at least one target flies and bullets
						// remain. With no bullets the empty sound plays, and with no target flying
						// the tap does nothing.
						if ((feipan1.state == FeiPan.FLYING_STATE
								|| feipan2.state == FeiPan.FLYING_STATE)
								&& leftBullets > 0) {
							boolean hit = false;
							if (feipan1.state == FeiPan.FLYING_STATE) {
								// The shot square is centred on the touch; a touch at (100,50)
								// tests the 6x6 square from (97,47).
								if (OverlapTester.overlapRectangles(
										feipan1.getX(), feipan1.getY(),
										feipan1.getScaleWidth(),
										feipan1.getScaleHeight(),
										touchPoint.x - TOUCH_PAD_WIDTH / 2,
										touchPoint.y - TOUCH_PAD_HEIGHT / 2,
										TOUCH_PAD_WIDTH, TOUCH_PAD_HEIGHT)) {
									feipan1.state = FeiPan.SHOT_STATE;
									feipanHit[currentFeiPan] = true;
									hit = true;
								}
							}
							// feipan1 is checked first and one shot downs at most one target, so
							// when the square covers both, only feipan1 is hit.
							if (!hit) {
								if (feipan2.state == FeiPan.FLYING_STATE) {
									if (OverlapTester.overlapRectangles(
											feipan2.getX(), feipan2.getY(),
											feipan2.getScaleWidth(),
											feipan2.getScaleHeight(),
											touchPoint.x - TOUCH_PAD_WIDTH
													/ 2, touchPoint.y
													- TOUCH_PAD_HEIGHT / 2,
											TOUCH_PAD_WIDTH,
											TOUCH_PAD_HEIGHT)) {
										feipan2.state = FeiPan.SHOT_STATE;
										feipanHit[currentFeiPan + 1] = true;
										hit = true;
									}
								}
							}
							if (hit) {
								// Every downed target is worth 1000, whichever of the two it is.
								currentScore += 1000;
								Utils.playSound(Assets.dropSound);
							} else {
								Utils.playSound(Assets.blastSound);
							}
							// The bullet is spent on hits and misses alike.
							leftBullets--;
						} else if (leftBullets <= 0) {
							Utils.playSound(Assets.emptyBulletSound);
						}
					}
				}
			}

			// Runs on every frame without a button press, including paused frames, where render
			// passes a step of 0.
			currentState.updateLogic(deltaTime, this);
		}

	}

	private void updateUI(float deltaTime) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.enableBlending();
		batcher.begin();
		batcher.draw(Assets.feipanbackground, 0, 0, 256, 240);
		batcher.end();
		batcher.begin();
		batcher.draw(Assets.rTextureRegion, 24, 40);
		drawRound(currentRound);
		drawBullets(leftBullets);
		drawHitColumn();
		drawScoreColumn();
		if (paused) {
			batcher.draw(Assets.pauseHintTextureRegion,
					256
							/ 2
							- Assets.pauseHintTextureRegion.getRegionWidth()
							/ 2, 180);
		}
		drawPause();
		batcher.draw(Assets.exitTextureRegion, 0, 5);
		GameScreen.drawSoundIcon(batcher);
		// The state's sprites are drawn last in the same batch, over the HUD.
		currentState.updateUI(deltaTime, this);
		batcher.end();

	}

	@Override
	public void render(float delta) {
		// Caps the step at 0.1 s, so a 0.5 s stall advances the game only 0.1 s; pausing then
		// forces it to 0, which also freezes stateTime and the animations.
		if (delta > 0.1f) {
			delta = 0.1f;
		}
		// 暂停游戏变化的
		if (paused) {
			delta = 0;
		}
		updateLogic(delta);
		updateUI(delta);
		stateTime += delta;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		stateTime = 0;
		currentScore = 0;
		currentRound = 1;
		leftBullets = 3;
		currentFeiPan = 0;
		for (int i = 0; i < feipanHit.length; i++) {
			feipanHit[i] = false;
		}
		this.setState(FeiPanState.GAME_START_STATE);
		this.paused = false;
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batcher.dispose();
	}

	/**
	 * Calls stateExit on the old state before stateEnter on the new one; on the first call there
	 * is no old state to exit.
	 */
	public void setState(final FeiPanState state) {
		if (currentState != null) {
			currentState.stateExit(this);
		}
		currentState = state;
		currentState.stateEnter(this);
	}

	/**
	 * Draws each decimal digit as a green sprite to the right of the R label at height 40; round
	 * 12 draws 1 and then 2, one digit width further right.
	 */
	public void drawRound(int currentRound) {
		String str = String.valueOf(currentRound);
		Integer ii;
		for (int i = 0; i < str.length(); i++) {
			ii = Integer.valueOf("" + str.charAt(i));
			batcher.draw(Assets.greenNumbers[ii],
					Assets.rTextureRegion.getRegionWidth() + 24
							+ Assets.greenNumbers[ii].getRegionWidth() * i, 40);
		}
	}

	public void drawWhiteRound(int currentRound) {
		String str = String.valueOf(currentRound);
		Integer ii;
		// Centres on one digit's width, so the first digit sits mid-screen and any further digits
		// extend to the right.
		float xos = 256 / 2 - Assets.whiteNumbers[0].getRegionWidth() / 2;
		for (int i = 0; i < str.length(); i++) {
			ii = Integer.valueOf("" + str.charAt(i));
			batcher.draw(Assets.whiteNumbers[ii],
					xos + Assets.whiteNumbers[0].getRegionWidth() * i, 184);
		}
	}

	/**
	 * Draws the score's digits from right to left, 8 units apart, ending 8 units before the
	 * label's right edge; for 3000 the last 0 is at start and the 3 at start - 24.
	 */
	public void drawScoreColumn() {
		batcher.draw(Assets.scoreTextureRegion, 190, 15);
		String str = "" + currentScore;
		int start = 190 + Assets.scoreTextureRegion.getRegionWidth() - 8;
		int idx = 0;
		Integer ii;
		for (int i = str.length() - 1; i >= 0; i--) {
			char ch = str.charAt(i);
			ii = Integer.valueOf(ch + "");
			batcher.draw(Assets.whiteNumbers[ii], start - idx * 8, 25);
			idx++;
		}
	}

	/**
	 * Draws one bullet icon per remaining bullet from x = 24. With none left, the shot label is
	 * replaced by a frame of a looping animation driven by stateTime.
	 */
	public void drawBullets(int number) {
		if (number > 0) {
			for (int i = 0; i < number; i++) {
				batcher.draw(Assets.bulletTextureRegion, 24
						+ Assets.bulletTextureRegion.getRegionWidth() * i, 24);
			}
			batcher.draw(Assets.shotTextureRegion, 22, 15);
		} else {
			TextureRegion tr = Assets.shotTextAnimation.getKeyFrame(stateTime,
					true);
			if (tr != null) {
				batcher.draw(tr, 22, 15);
			}
		}
	}

	public void drawPause() {
		// Shows the resume icon while paused and the pause icon otherwise.
		TextureRegion bn = paused ? Assets.resumeTextureRegion
				: Assets.pauseTextureRegion;

		batcher.draw(bn, 0, 35);
	}

	/**
	 * Draws ten target icons 8 units apart from x = 94. A flying target's slot is drawn only on
	 * frames where the blink animation gives a non-null frame, which makes it blink.
	 */
	private void drawHitColumn() {
		batcher.draw(Assets.hitTextureRegion, 62, 15);

		float x = 94;
		float y = 21;
		for (int i = 0; i < feipanHit.length; i++) {
			boolean hit = feipanHit[i];
			if (i == currentFeiPan && feipan1.state == FeiPan.FLYING_STATE) {
				TextureRegion tr = Assets.blinkFeipanAnimation.getKeyFrame(
						stateTime, true);
				if (tr != null) {
					batcher.draw(hit ? Assets.hitFeipanIconTextureRegion
							: Assets.feipanIconTextureRegion, x + i * 8, y);
				}
			} else if (i == currentFeiPan + 1
					&& feipan2.state == FeiPan.FLYING_STATE) {
				TextureRegion tr = Assets.blinkFeipanAnimation.getKeyFrame(
						stateTime, true);
				if (tr != null) {
					batcher.draw(hit ? Assets.hitFeipanIconTextureRegion
							: Assets.feipanIconTextureRegion, x + i * 8, y);
				}
			} else {
				batcher.draw(hit ? Assets.hitFeipanIconTextureRegion
						: Assets.feipanIconTextureRegion, x + i * 8, y);
			}
		}
	}
}
