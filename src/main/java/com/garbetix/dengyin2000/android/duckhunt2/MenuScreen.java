/*
 * Shows the title menu on a fixed 256x240 camera, draws the stored top score as digit sprites, and
 * turns taps into actions. render handles both input and drawing. While no mode is picked, it
 * unprojects each new touch and tests the rectangles in order, and the first match wins. A tap on
 * one of the three mode rows records the choice and a start time two seconds ahead. Until then a
 * looping block animation covers that row, and afterwards the matching game screen is set. show
 * reloads the top score and clears the selection state, so the reused menu instance starts fresh
 * each time.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.garbetix.dengyin2000.android.duckhunt2.common.OverlapTester;

public class MenuScreen implements Screen {
	
	/**
	 * Sized from the texture region when the class is initialised, so Assets must be loaded before
	 * MenuScreen is first referenced.
	 */
	public static Rectangle SHARE_BOUND = new Rectangle(0, 123, Assets.shareButtonTextureRegion.getRegionWidth(),
			Assets.shareButtonTextureRegion.getRegionHeight());
	/**
	 * Scaled by 0.7 to match the 0.7-scaled draw further down, so the tap area equals the drawn
	 * button.
	 */
	public static Rectangle MORE_GAMES_BOUND = new Rectangle(0, 43, Assets.moreGamesButtonTextureRegion.getRegionWidth() * 0.7f,
			Assets.moreGamesButtonTextureRegion.getRegionHeight() * 0.7f);
	private DuckHuntGame game;
	private OrthographicCamera guiCam;
	private SpriteBatch batcher;

	/**
	 * Mode rows in camera units with y pointing up, each 24 units tall.
	 */
	private Rectangle gameABound;
	private Rectangle gameBBound;
	private Rectangle clayModeBound;
	private Rectangle showOnlineScoreBound;
	
	/**
	 * 0 means nothing is chosen, and 1, 2 and 3 pick one-duck, two-duck and clay mode;
	 * kickStartTime 0 likewise means no start is pending.
	 */
	private int selectItem;
	private float stateTime;
	private float kickStartTime;
	private String topScore = "0";
	
	Vector3 touchPoint;
	private TextureRegion blackBlock = null;
	
	public MenuScreen(DuckHuntGame game) {
		this.game = game;
		
		guiCam = new OrthographicCamera(256, 240);
		guiCam.position.set(128, 120, 0);
		
		batcher = new SpriteBatch();
		
		gameABound = new Rectangle(67, 99, 179, 24);
		gameBBound = new Rectangle(67, 75, 179, 24);
		clayModeBound = new Rectangle(67, 54, 179, 24);
		this.showOnlineScoreBound = new Rectangle(59, 12, 150, 20);
		
		touchPoint = new Vector3();
	}
	
	/**
	 * topScore must hold only decimal digits, since each character indexes greenNumbers; for "250"
	 * the digits land at x 154, 162 and 170, y 49.
	 */
	private void getTopScoreAndDraw() {
		int startX = 154;
		for (int i = 0; i < topScore.length(); i++) {
			char digit = topScore.charAt(i);
			batcher.draw(Assets.greenNumbers[Integer.valueOf("" + digit)], startX + 8 * i, 49);
		}
	}

	
	@Override
	public void render(float delta) {
		
		stateTime += delta;
		
			// While a start is pending all touches are ignored, and the block frame follows
			// stateTime so it keeps blinking for the two seconds.
			if (kickStartTime > 0) {
				if (stateTime < kickStartTime) {
					blackBlock = Assets.blackBlockAnimation.getKeyFrame(stateTime, true);
				} else {
					// Once stateTime passes the deadline the chosen screen is set every frame
					// until setScreen hides this one; the one- and two-duck screens are prepared
					// first.
					switch (selectItem) {
					case 1:
						DuckHuntGame.twoDuckMode = false;
						Utils.stopHeadSound();
						Screens.getOneDuckGameScreen(game).prepareDuckAndDog();
						game.setScreen(Screens.getOneDuckGameScreen(game));
						break;
					case 2:
						DuckHuntGame.twoDuckMode = true;
						Utils.stopHeadSound();
						Screens.getTwoDuckGameScreen(game).prepareDuckAndDog();
						game.setScreen(Screens.getTwoDuckGameScreen(game));
						break;
					case 3:
						Utils.stopHeadSound();
						Screens.getClayModeGameScreen(game);
						game.setScreen(Screens.getClayModeGameScreen(game));
						break;
					}
					
				}
			} else {
				
				final boolean justTouched = Gdx.input.justTouched();
				if (justTouched) {
					System.out.println("before touched: x:" + touchPoint.x + ", y:" + touchPoint.y);
					
					// Converts window pixels, where y points down, into the camera's 256x240 units
					// so they compare with the bounds.
					guiCam.unproject(touchPoint.set(Gdx.input.getX(),
							Gdx.input.getY(), 0));
					
					System.out.println("touched: x:" + touchPoint.x + ", y:" + touchPoint.y);
					// A tap at (100, 110) lies inside 67..246 by 99..123, so selectItem becomes 1
					// and the start is due two seconds later; the return skips drawing for this
					// frame.
					if (OverlapTester.pointInRectangle(gameABound, touchPoint.x, touchPoint.y)) {
						kickStartTime = stateTime + 2;
						selectItem = 1;
						return;
					}
					if (OverlapTester.pointInRectangle(gameBBound, touchPoint.x, touchPoint.y)) {
						kickStartTime = stateTime + 2;
						selectItem = 2;
						return;
					}
					if (OverlapTester.pointInRectangle(clayModeBound, touchPoint.x, touchPoint.y)) {
						kickStartTime = stateTime + 2;
						selectItem = 3;
						return;
					}
					if (OverlapTester.pointInRectangle(showOnlineScoreBound, touchPoint.x, touchPoint.y)) {
						game.showOnlineScore.showOnlineScores();
						return ;
					}
					// from share & more games buttons
					if (OverlapTester.pointInRectangle(SHARE_BOUND, touchPoint.x, touchPoint.y)) {
						game.shareFriendService.share();
						return;
					}
					if (OverlapTester.pointInRectangle(MORE_GAMES_BOUND, touchPoint.x, touchPoint.y)) {
						game.moreGamesService.browse();
						return;
					}
				}
			}
		

		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();

		batcher.setProjectionMatrix(guiCam.combined);
		batcher.enableBlending();
		batcher.begin();
		batcher.draw(Assets.menuBackground, 0, 0);
		// draw top score
		getTopScoreAndDraw();
		// The block is offset one unit left of and below its row; the clay row is drawn at an
		// explicit 180x22 size.
		if (blackBlock != null) {
			switch (selectItem) {
				case 1:
					batcher.draw(blackBlock, 66, 98);
					break;
				case 2:
					batcher.draw(blackBlock, 66, 74);
					break;
				case 3:
					batcher.draw(blackBlock, 66, 59, 180, 22);
					break;
			}
		}
		// draw 2 buttons
		batcher.draw(Assets.shareButtonTextureRegion, SHARE_BOUND.x, SHARE_BOUND.y);
		// Origin (0,0) with scale 0.7 keeps the drawn button anchored at the bound's corner and
		// equal to its size.
		batcher.draw(Assets.moreGamesButtonTextureRegion, MORE_GAMES_BOUND.x, MORE_GAMES_BOUND.y, 0, 0, Assets.moreGamesButtonTextureRegion.getRegionWidth(),
				Assets.moreGamesButtonTextureRegion.getRegionHeight(), 0.7f, 0.7f, 0);
		batcher.end();
	}

	@Override
	public void resize(int width, int height) {
		// This pixel projection is replaced every frame, because render sets guiCam.combined
		// before drawing.
		if(batcher != null)
			batcher.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void show() {
		// get the top score
		Preferences prefs = Gdx.app.getPreferences("duckhunt-top-score");
        if(prefs != null) {
        	// Falls back to "0" when no score has been saved yet.
        	topScore = prefs.getString("top-score", "0");
        }
        
		Utils.stopHeadSound();
		Utils.playSound(Assets.gameStart);
		
		// reset related fields
		stateTime = 0f;
		selectItem = 0;
		kickStartTime = 0f;
		blackBlock = null;
		
		game.adController.showAdTopCenter();
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// Only stopped when sound is enabled, matching the condition under which it may have
		// played.
		if (!DuckHuntGame.disableSound)
			Assets.gameStart.stop();
	}

	@Override
	public void dispose() {
		batcher.dispose();
	}

}
