/*
 * Runs the two-duck mode. Each frame, render caps the time step, then handles touches on the exit,
 * pause and sound icons and shots at the ducks. It then hands the rest of the round to the current
 * State object and draws the sky, the state's sprites and the HUD. Two ducks fly at once and are
 * picked from a pool of six shared Duck instances. Their results fill slots currentDuck and
 * currentDuck + 1 of ducksHit. The State objects read and change the public fields, such as
 * leftBullets, currentDuck and the ducks' states, so those fields hold the round's shared state.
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
import com.garbetix.dengyin2000.android.duckhunt2.entity.Dog;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Duck;
import com.garbetix.dengyin2000.android.duckhunt2.state.State;
import com.garbetix.dengyin2000.android.duckhunt2.state.StateOwner;
import com.garbetix.dengyin2000.android.duckhunt2.state.TwoDogShowShotedDuckState;
import com.garbetix.dengyin2000.android.duckhunt2.state.TwoDuckDogLaughingState;
import com.garbetix.dengyin2000.android.duckhunt2.state.TwoDuckFlyingState;
import com.garbetix.dengyin2000.android.duckhunt2.state.TwoDuckShotedState;
import com.garbetix.dengyin2000.android.duckhunt2.state.TwoGameOverState;
import com.garbetix.dengyin2000.android.duckhunt2.state.TwoGameStartState;
import com.garbetix.dengyin2000.android.duckhunt2.state.TwoShowGoodState;
import com.garbetix.dengyin2000.android.duckhunt2.state.TwoShowPerfectState;

import java.util.ArrayList;
import java.util.List;

public class TwoDuckGameScreen extends StateOwner implements Screen {

	public DuckHuntGame game;

	public Duck flyDuck1;
	public Duck flyDuck2;
	public int currentDuck = 0;
	/**
	 * One slot per duck of the round; a pair writes slots currentDuck and currentDuck + 1, so
	 * currentDuck must stay at most 8.
	 */
	public boolean[] ducksHit = new boolean[10];
	public List<Duck> ducks = new ArrayList<Duck>();
	/**
	 * Shots left for the current pair; a touch that fires uses one whether or not it hits.
	 */
	public int leftBullets = 3;
	public Duck lastShootedDuck;
	public float gameOverDisplayTime = 0;
	public boolean playedGameOverSound;
	/**
	 * Bounds are in the 256 by 240 camera space that touches are unprojected into; EXIT_BOUND
	 * matches where the exit icon is drawn at (0, 5).
	 */
	public static final Rectangle EXIT_BOUND = new Rectangle(0, 5, 24, 24);
	public static final Rectangle PAUSE_BOUND = new Rectangle(0, 35, 24, 24);
	public Dog dog;
	private OrthographicCamera guiCam;
	Vector3 touchPoint;

	public TwoDuckGameScreen(DuckHuntGame game) {
		this.game = game;
		// Fixed 256 by 240 world centred at (128, 120), so world (0, 0) is the bottom-left corner
		// at any screen size.
		guiCam = new OrthographicCamera(256, 240);
		guiCam.position.set(128, 120, 0);
		batcher = new SpriteBatch();
		for (int i = 0; i < ducksHit.length; i++) {
			ducksHit[i] = false;
		}
		touchPoint = new Vector3();
		// The pool holds shared static Duck instances, not copies, so their fields persist between
		// pairs until reset.
		ducks.add(Duck.greenDuck1);
		ducks.add(Duck.redDuck1);
		ducks.add(Duck.blueDuck1);
		ducks.add(Duck.greenDuck2);
		ducks.add(Duck.redDuck2);
		ducks.add(Duck.blueDuck2);
		prepareDuckAndDog();

	}

	public void prepareDuckAndDog() {

		// The two picks are independent, so both fields can refer to the same Duck instance.
		flyDuck1 = getRandDuck();
		flyDuck2 = getRandDuck();
		dog = new Dog(0, 54, 54, 44, this);
		setState(State.TWO_GAME_START_STATE);
	}

	private void drawHitColumn() {
		batcher.draw(Assets.hitTextureRegion, 62, 15);
		int x = 94;
		int y = 21;
		// Slot i is drawn at x = 94 + 8i, so the ten slots span x 94 to 166.
		for (int i = 0; i < ducksHit.length; i++) {
			boolean isHit = ducksHit[i];
			TextureRegion duckScoreRegion = isHit ? Assets.hitBirdTextureRegion : Assets.birdTextureRegion;
			// A slot whose duck is still flying is drawn only when the blink animation gives a
			// non-null frame at stateTime. The frame itself is not drawn, only the score icon.
			if (i == currentDuck && flyDuck1.state == Duck.DUCK_FLYING) {
				TextureRegion duckFrame = Assets.blinkDuckAnimation.getKeyFrame(stateTime, true);
				if (duckFrame != null) batcher.draw(duckScoreRegion, x + i * 8, y);
			} else if (i == currentDuck + 1 && flyDuck2.state == Duck.DUCK_FLYING) {
				TextureRegion duckFrame = Assets.blinkDuckAnimation.getKeyFrame(stateTime, true);
				if (duckFrame != null) batcher.draw(duckScoreRegion, x + i * 8, y);
			} else {
				batcher.draw(duckScoreRegion , x + i * 8, y);
			}
		}
	}

	@Override
	public void show() {
		// Each showing resets score, bullets, round and hit slots; it does not pick new ducks or
		// change the state.
		Utils.stopHeadSound();
		dog.reset();
		Utils.playSound(Assets.roundStart);
		for (int i = 0; i < ducksHit.length; i++) {
			ducksHit[i] = false;
		}
		stateTime = 0;
		leftBullets = 3;
		currentScore = 0;
		currentDuck = 0;
		playedGameOverSound = false;
		currentRound = 1;
		paused = false;
		game.adController.showAdBottomCenter();
	}

	/**
	 * A blue duck scores 500, a red one 1500, and any other colour scores 1000. lastShootedDuck
	 * must be set before this is called.
	 */
	private int getScore() {
		int addScore = 1000;
		switch (lastShootedDuck.getDuckColor()) {
			case Duck.COLOR_BLUE_DUCK:
				addScore = 500;
				break;
			case Duck.COLOR_RED_DUCK:
				addScore = 1500;
				break;
			default:
				addScore = 1000;
				break;
		}
		return addScore;
	}


	private void updateLogic(float deltaTime) {
		// Exiting takes two frames: a touch on the exit icon only sets needToBackToMenu, and the
		// switch happens here on the next call, before any input is read.
		if (game.needToBackToMenu) {
			Utils.stopHeadSound();
			game.setScreen(Screens.getMenuScreen(game));
			game.needToBackToMenu = false;
			return;
		}

		if (Gdx.input.justTouched()) {
			// Unprojecting turns window pixels into camera coordinates with y pointing up, so the
			// bounds can be tested directly.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (OverlapTester.pointInRectangle(EXIT_BOUND, touchPoint.x, touchPoint.y)) {
				System.out.println("Click Exit.");
				game.needToBackToMenu = true;
				return;
			}
			else if (OverlapTester.pointInRectangle(PAUSE_BOUND, touchPoint.x, touchPoint.y)) {
				System.out.println("Click pause/start.");
				// A touch on the pause icon only toggles the flag, with the pause sound played
				// only when pausing; no shot is fired.
				if (paused) {
					paused = false;
					return;
				}

				if (!paused) {
					paused = true;
					Utils.playSound(Assets.pauseSound);
					return;
				}
			}
			else if (OverlapTester.pointInRectangle(GameScreen.SOUND_BOUND, touchPoint.x, touchPoint.y)) {
				System.out.println("Click switch sound");
				Utils.switchSound();
				return;
			}

			// A shot fires only when some duck is flying and not yet leaving and a bullet remains.
			// A miss still costs a bullet and plays the blast.
			if (!paused) {
				if ((flyDuck1.state == Duck.DUCK_FLYING && !flyDuck1.readyToLeave()
						|| flyDuck2.state == Duck.DUCK_FLYING && !flyDuck2.readyToLeave())
						&& leftBullets > 0) {
					// Duck1 is tested first, so a touch over both ducks hits only duck1. Only a
					// flying duck can be hit: one that is shot or down keeps its old bounds.
					if (flyDuck1.state == Duck.DUCK_FLYING
							&& OverlapTester.pointInRectangle(flyDuck1.bounds, touchPoint.x, touchPoint.y)) {
						System.out.println("duck1 is hit");
						ducksHit[currentDuck] = true;
						lastShootedDuck = flyDuck1;
						currentScore += getScore();
						lastShootedDuck.reset();
						// The shot pose lasts half a second past the duck's stateTime as it stands
						// after reset.
						lastShootedDuck.duckShotStayTime = lastShootedDuck.stateTime + 0.5f;
						lastShootedDuck.state = Duck.DUCK_SHOTED;
						flyDuck1.scorePop.position.set(flyDuck1.position.x, flyDuck1.position.y + flyDuck1.bounds.height + 2);
					}

					else if (flyDuck2.state == Duck.DUCK_FLYING
							&& OverlapTester.pointInRectangle(flyDuck2.bounds, touchPoint.x, touchPoint.y)) {
						System.out.println("duck2 is hit");
						ducksHit[currentDuck + 1] = true;
						lastShootedDuck = flyDuck2;
						currentScore += getScore();
						lastShootedDuck.reset();
						lastShootedDuck.duckShotStayTime = lastShootedDuck.stateTime + 0.5f;
						lastShootedDuck.state = Duck.DUCK_SHOTED;
						flyDuck2.scorePop.position.set(flyDuck2.position.x, flyDuck2.position.y + flyDuck2.bounds.height + 2);
					}
					// The shot state starts only when the pair is done: both ducks in the shot
					// pose, or one shot and the other already falling.
					if (flyDuck1.state == Duck.DUCK_SHOTED && flyDuck2.state == Duck.DUCK_SHOTED
							|| flyDuck1.state == Duck.DUCK_SHOTED && flyDuck2.state == Duck.DUCK_FALL_DOWN
							|| flyDuck2.state == Duck.DUCK_SHOTED && flyDuck1.state == Duck.DUCK_FALL_DOWN) {
						setState(State.TWO_DUCK_SHOTED_STATE);
					}
					leftBullets--;
					Utils.playSound(Assets.blastSound);

				} else if ((flyDuck1.state == Duck.DUCK_FLYING || flyDuck2.state == Duck.DUCK_FLYING)
						&& leftBullets <= 0) {
					Utils.playSound(Assets.emptyBulletSound);
				}

			}
		}
		// State logic runs every frame, also while paused, with deltaTime already set to 0 by
		// render.
		currentState.updateLogic(deltaTime, this);
	}


	private void updateUI(float deltaTime) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.enableBlending();
		batcher.begin();
		TextureRegion backGround = Assets.blueBackground2020;
		// The sky turns red while either flying duck is about to leave.
		if ((flyDuck1.state == Duck.DUCK_FLYING && flyDuck1.readyToLeave())
				|| (flyDuck2.state == Duck.DUCK_FLYING && flyDuck2.readyToLeave())) {
			backGround = Assets.redBackground2020;
		}
		// Strips start at y 80 and step 19 with height 20, so neighbours overlap by one unit; i
		// runs 80, 99, ..., 251, giving ten strips.
		for (int i = 80; i < 256; i = i + 19) {
			batcher.draw(backGround, 0, i, 256, 20);
		}
		// These states draw before the foreground image, so their sprites appear behind it.
		if (currentState instanceof TwoDuckFlyingState
				|| currentState instanceof TwoDuckDogLaughingState
				|| currentState instanceof TwoDuckShotedState
				|| currentState instanceof TwoDogShowShotedDuckState
				|| currentState instanceof TwoGameOverState
				|| currentState instanceof TwoShowGoodState
				|| currentState instanceof TwoShowPerfectState) {
			currentState.updateUI(deltaTime, this);
		}
		// draw background.
		batcher.draw(Assets.background, 0, 0, 256, 240);
		batcher.end();
		batcher.enableBlending();
		batcher.begin();

		// The start state draws in the second batch, in front of the foreground.
		if (currentState instanceof TwoGameStartState) {
			currentState.updateUI(deltaTime, this);
		}
		batcher.draw(Assets.rTextureRegion, 24, 40);

		drawRound(currentRound);
		drawBullets(leftBullets);
		drawHitColumn();
		drawScoreColumn();
		if (paused) {
			batcher.draw(Assets.pauseHintTextureRegion, 128 - Assets.pauseHintTextureRegion.getRegionWidth() / 2, 180);
		}
		drawPause();
		batcher.draw(Assets.exitTextureRegion, 0, 5);
		GameScreen.drawSoundIcon(batcher);
		batcher.end();
	}

	@Override
	public void render(float deltaTime) {
		// The 0.1 second cap keeps a long stall from moving ducks and timers in one large jump.
		if (deltaTime > 0.1f)
			deltaTime = 0.1f;

		if (paused) {
			// A paused frame still runs logic and drawing, only with zero elapsed time, so
			// stateTime and animations freeze.
			deltaTime = 0;
		}
		updateLogic(deltaTime);
		updateUI(deltaTime);
		stateTime += deltaTime;
	}

	@Override
	public void resize(int width, int height) {
		if (batcher != null) {
			batcher.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	public Duck getRandDuck() {
		// getRandNum rounds, so of the six indices, 0 and 5 each come up 10% of the time and the
		// others 20%.
		int randNum = Utils.getRandNum(0, ducks.size() - 1);
		return ducks.get(randNum);
	}

	@Override
	public void hide() {
		if(!DuckHuntGame.disableSound) {
			Assets.roundStart.stop();
		}
	}

	@Override
	public void dispose() {
		batcher.dispose();
	}

}
