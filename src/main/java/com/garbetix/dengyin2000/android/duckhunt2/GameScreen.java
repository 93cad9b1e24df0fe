/*
 * Runs the duck-hunt mode. Each frame, render caps the time step, and updateLogic handles the
 * exit, pause and sound buttons and shots at flyDuck. It then passes control to the current State,
 * and updateUI draws the sky, the state's sprites, the foreground and the HUD. currentState,
 * stateTime, score, round, paused and batcher are inherited from StateOwner, and the state objects
 * change them along with ducksHit, currentDuck and leftBullets. The constructor picks the first
 * duck and dog and enters GAME_START_STATE, and show resets the counters each time the screen
 * appears.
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
import com.garbetix.dengyin2000.android.duckhunt2.state.DogLaughingState;
import com.garbetix.dengyin2000.android.duckhunt2.state.DogShowShotedDuckState;
import com.garbetix.dengyin2000.android.duckhunt2.state.DuckFlyingState;
import com.garbetix.dengyin2000.android.duckhunt2.state.DuckShotedState;
import com.garbetix.dengyin2000.android.duckhunt2.state.GameOverState;
import com.garbetix.dengyin2000.android.duckhunt2.state.GameStartState;
import com.garbetix.dengyin2000.android.duckhunt2.state.ShowGoodState;
import com.garbetix.dengyin2000.android.duckhunt2.state.ShowPerfectState;
import com.garbetix.dengyin2000.android.duckhunt2.state.State;
import com.garbetix.dengyin2000.android.duckhunt2.state.StateOwner;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends StateOwner implements Screen {

	public static final Rectangle EXIT_BOUND = new Rectangle(0, 5, 24, 24);
	public static final Rectangle PAUSE_BOUND = new Rectangle(0, 35, 24, 24);
	/**
	 * Matches the spot where drawSoundIcon draws at (222,35); ClayModeGameScreen tests touches
	 * against this same rectangle.
	 */
	public static final Rectangle SOUND_BOUND = new Rectangle( 222, 35, 34, 30);

	
	
	public Dog dog;
	public Duck flyDuck;
	public boolean playedGameOverSound;
	public int currentDuck = 0;
	
	/**
	 * One flag per duck in a round of ten, indexed by currentDuck.
	 */
	public boolean[] ducksHit = new boolean[10];
	/**
	 * The three shared Duck objects in the order green, red, blue; getRandDuck picks one of them
	 * by index.
	 */
	public List<Duck> ducks = new ArrayList<Duck>();
	public int leftBullets = 3;

	public float gameOverDisplayTime = 0;

	public DuckHuntGame game;
	private OrthographicCamera guiCam;


	public GameScreen(DuckHuntGame game) {

		this.game = game;

		guiCam = new OrthographicCamera(256, 240);
		guiCam.position.set(128, 120, 0);

		batcher = new SpriteBatch();

		// 加载数据
		for (int i = 0; i < 10; i++) {
			ducksHit[i] = false;
		}

		touchPoint = new Vector3();
		ducks.add(Duck.greenDuck1);
		ducks.add(Duck.redDuck1);
		ducks.add(Duck.blueDuck1);
		// 确定初始的鸭子，
		prepareDuckAndDog();

	}

	/**
	 * Picks a random duck, creates a new 54x44 dog at (0,54) bound to this screen, and enters
	 * GAME_START_STATE through setState.
	 */
	public void prepareDuckAndDog() {
		flyDuck = getRandDuck();

		// 加载狗
		dog = new Dog(0f, 54f, 54, 44, this);

		this.setState(State.GAME_START_STATE);
	}

	Vector3 touchPoint;

	@Override
	public void show() {
		// Stops the head sound before roundStart plays, so the two do not overlap.
		Utils.stopHeadSound();
		dog.reset();
		Utils.playSound(Assets.roundStart);
		for (int i = 0; i < ducksHit.length; i++) {
			this.ducksHit[i] = false;

		}

		this.stateTime = 0;
		this.leftBullets = 3;
		this.currentScore = 0;
		this.currentDuck = 0;
		this.playedGameOverSound = false;
		this.currentRound = 1;
		this.paused = false;
		game.adController.showAdBottomCenter();
	}

	/**
	 * A red duck is worth 1500, a blue duck 500, and any other colour 1000.
	 */
	private int getScore() {
		int score = 1000;
		switch (this.flyDuck.getDuckColor()) {
		case Duck.COLOR_RED_DUCK:
			score = 1500;
			break;
		case Duck.COLOR_BLUE_DUCK:
			score = 500;
			break;
		default:
			break;
		}
		return score;
	}

	private void updateLogic(float deltaTime) {
		if (game.needToBackToMenu) {
			Utils.stopHeadSound();
			game.setScreen(Screens.getMenuScreen(game));
			game.needToBackToMenu = false;
		} else {
			boolean justTouched = Gdx.input.justTouched();
			if (justTouched) {
				guiCam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));

				if (OverlapTester
						.pointInRectangle(EXIT_BOUND, touchPoint.x, touchPoint.y)) {
					System.out.println("Click Exit.");
					game.needToBackToMenu = true;
					return;
				} else if (OverlapTester.pointInRectangle(PAUSE_BOUND,
						touchPoint.x, touchPoint.y)) {
					System.out.println("Click pause/start.");
					if (paused) {
						paused = false;
					} else {
						paused = true;
						Utils.playSound(Assets.pauseSound);
					}
					return;
				} else if (OverlapTester.pointInRectangle(SOUND_BOUND,
						touchPoint.x, touchPoint.y)) {
					System.out.println("Click switch sound");
					Utils.switchSound();
					return;
				} else {
					// 处理游戏逻辑,如果鸭子在飞且没有飞出屏幕,就允许射击
					if (!paused) {
						// A shot counts only while flyDuck is DUCK_FLYING, the duck has not begun to
						// leave, and bullets remain.
						if (flyDuck.state == Duck.DUCK_FLYING
								&& !flyDuck.readyToLeave() && leftBullets > 0) {
							// Tests only the touch point against the duck's bounds, with no touch
							// square as in the clay mode.
							if (OverlapTester.pointInRectangle(flyDuck.bounds,
									touchPoint.x, touchPoint.y)) {
								System.out.println("duck is hit");
								// 处理score
								ducksHit[currentDuck] = true;
								currentScore += getScore();
								// Entered after the score counts, so the top score it saves includes this hit.
								setState(State.DUCK_SHOTED_STATE);
								// Puts the score pop 2 units above the top of the duck.
								flyDuck.scorePop.position
										.set(flyDuck.position.x,
												flyDuck.position.y
														+ flyDuck.bounds.height
														+ 2);
							}
							// A bullet and the blast sound are spent on every allowed shot, hit or
							// miss.
							leftBullets--;
							Utils.playSound(Assets.blastSound);
						} else {
							// The empty sound plays only while the duck flies; a duck that is
							// leaving with bullets left gives no sound.
							if (flyDuck.state == Duck.DUCK_FLYING
									&& leftBullets <= 0) {
								Utils.playSound(Assets.emptyBulletSound);
							}
						}
					}
				}
			}
			// Runs on every frame without a button press, with a step of 0 while paused.
			currentState.updateLogic(deltaTime, this);
		}
	}

	private void updateUI(float deltaTime) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.enableBlending();
		batcher.begin();
		// draw first color background first
		TextureRegion backGround = Assets.blueBackground2020;
		// The sky turns red once the flying duck is ready to leave.
		if (flyDuck.state == Duck.DUCK_FLYING && flyDuck.readyToLeave()) {
			backGround = Assets.redBackground2020;
		}

		// Strips 20 units tall are placed every 19 units, so they overlap by one: y = 80, 99, 118
		// and so on up to 251.
		for (int y = 80; y < 256; y = y + 19) {
			batcher.draw(backGround, 0, y, 256, 20);
		}
		// These states draw before the foreground image, so their sprites appear behind it;
		// GameStartState draws in the next pass, in front of it.
		if (currentState instanceof DuckFlyingState
				|| currentState instanceof DogLaughingState
				|| currentState instanceof DuckShotedState
				|| currentState instanceof DogShowShotedDuckState
				|| currentState instanceof GameOverState
				|| currentState instanceof ShowPerfectState
				|| currentState instanceof ShowGoodState) {
			currentState.updateUI(deltaTime, this);
		}

		batcher.draw(Assets.background, 0, 0, 256, 240);
		batcher.end();
		batcher.enableBlending();
		batcher.begin();
		if (currentState instanceof GameStartState) {
			currentState.updateUI(deltaTime, this);
		}
		batcher.draw(Assets.rTextureRegion, 24, 40);
		this.drawRound(currentRound);
		this.drawBullets(leftBullets);
		this.drawHitColumn();
		this.drawScoreColumn();
		if (paused) {
			batcher.draw(Assets.pauseHintTextureRegion,
					256 / 2
							- Assets.pauseHintTextureRegion.getRegionWidth()
							/ 2, 180);
		}
		this.drawPause();
		batcher.draw(Assets.exitTextureRegion, 0, 5);
		GameScreen.drawSoundIcon(batcher);
		batcher.end();
	}

	@Override
	public void render(float delta) {
		// 防止步长太大
		if (delta > 0.1f) {
			// A 0.5 s stall therefore advances the game as only 0.1 s.
			delta = 0.1f;
		}
		// 暂停游戏变化的
		if(paused){
			delta = 0;
		}
		updateLogic(delta);
		updateUI(delta);
		stateTime += delta;
	}

	/**
	 * Returns one of the three shared Duck objects from the list, the same instance each time, so
	 * its fields carry over between picks.
	 */
	public Duck getRandDuck() {
		int duckType = Utils.getRandNum(0, 2);
		return ducks.get(duckType);
	}

	@Override
	public void resize(int width, int height) {
		// Sets the batch to a pixel-space projection; updateUI replaces it with guiCam.combined on
		// the next frame.
		if (batcher != null) {
			batcher.getProjectionMatrix().setToOrtho2D(0, 0,
					Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}
	
	/**
	 * 画声音图标
	 */
	public static void drawSoundIcon(SpriteBatch batch){
		// Static so that ClayModeGameScreen can draw the same icon in its own batch.
		TextureRegion tr=DuckHuntGame.disableSound? Assets.disableSoundTextureRegion: Assets.enableSoundTextureRegion;
		batch.draw(tr, 222, 35);
	}

	@Override
	public void hide() {
		// roundStart is stopped on hide only while sound is enabled.
		if (!DuckHuntGame.disableSound) {
			Assets.roundStart.stop();
		}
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
	 * Draws ten duck icons 8 units apart from x = 94. The current duck's slot blinks while it
	 * flies, drawn only on frames where the blink animation gives a non-null frame.
	 */
	public void drawHitColumn() {
		batcher.draw(Assets.hitTextureRegion, 62, 15);
		float x = 94;
		float y = 21;
		for (int i = 0; i < ducksHit.length; i++) {
			boolean hit = this.ducksHit[i];
			if (i == currentDuck && flyDuck.state == Duck.DUCK_FLYING) {
				TextureRegion tr = Assets.blinkDuckAnimation.getKeyFrame(
						stateTime, true);
				if (tr != null) {
					batcher.draw(hit ? Assets.hitBirdTextureRegion
							: Assets.birdTextureRegion, x + i * 8, y);
				}
			} else {
				batcher.draw(hit ? Assets.hitBirdTextureRegion
						: Assets.birdTextureRegion, x + i * 8, y);
			}
		}
	}
}
