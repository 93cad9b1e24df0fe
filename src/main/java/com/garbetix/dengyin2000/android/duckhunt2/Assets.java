/*
 * Loads the game's images and sound effects and exposes them to the rest of the game through
 * public static fields. load() opens three textures (a shared sprite sheet, a background sheet and
 * a menu background) and cuts fixed pixel rectangles out of them into TextureRegions. It then
 * strings those regions into Animations and Sprites and reads each sound from the internal data
 * folder. The fields stay null until load() has run, and the two digit arrays exist from class
 * initialisation but hold null slots until then. So load() must finish before any drawing or
 * playback code reads them.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Has no instance state; everything is static, so one set of assets is shared process-wide, and a
 * second load() call would replace each field with newly created objects.
 */
public class Assets {
	
	/**
	 * Dog walk-and-sniff sequence built in load(); see the frame trace there.
	 */
	public static Animation<TextureRegion> dogGoAnimation;
	/**
	 * The eight dog frames in their numbered order 1 to 8, which is not their left-to-right order
	 * on the sheet, since frame 5 is cut from x=0.
	 */
	public static TextureRegion[] dogGoTextureRegions;
	/**
	 * Two 256x20 strips cut from the main sheet, one at y=132 and one at y=425.
	 */
	public static TextureRegion redBackground2020, blueBackground2020;
	/**
	 * Indexed by digit value; the array has 10 slots from class initialisation, but each slot is
	 * null until load() fills it.
	 */
	public static TextureRegion[] greenNumbers = new TextureRegion[10];
	public static TextureRegion[] whiteNumbers = new TextureRegion[10];
	
	public static TextureRegion hitBirdTextureRegion;
	public static TextureRegion birdTextureRegion;
	public static TextureRegion bulletTextureRegion;
	public static TextureRegion scoreTextureRegion;
	public static TextureRegion rTextureRegion;
	public static TextureRegion shotTextureRegion;
	public static TextureRegion hitTextureRegion;
	public static TextureRegion background, feipanbackground;
	public static TextureRegion roundTextureRegion;
	public static TextureRegion greenduckShotedTextureRegion, redduckShotedTextureRegion,blueduckShotedTextureRegion;
	public static TextureRegion pauseHintTextureRegion;
	public static TextureRegion flyawayTextureRegion;
	public static TextureRegion dogCatchGreenDuckTextureRegion, dogCatchRedDuckTextureRegion, dogCatchBlueDuckTextureRegion,dogCatchTwoDuckTextureRegion;
	public static TextureRegion dogCatchGreenGreenDuckTextureRegion,dogCatchGreenRedDuckTextureRegion,
		dogCatchRedBlueDuckTextureRegion, dogCatchRedRedDuckTextureRegion,dogCatchGreenBlueDuckTextureRegion,dogCatchBlueBlueDuckTextureRegion;
	public static TextureRegion gameOverTextureRegion;
	public static TextureRegion menuBackground;
	public static TextureRegion enableSoundTextureRegion, disableSoundTextureRegion;
	public static TextureRegion pauseTextureRegion, resumeTextureRegion, exitTextureRegion;
	public static TextureRegion perfectTextureRegion, goodTextureRegion;
	public static Animation<TextureRegion> greenDuckFlyAwayAnimation, blueDuckFlyAwayAnimation, redDuckFlyAwayAnimation, 
		greenDuckFlyUpAnimation,greenDuckFlyHAnimation,fangreenDuckFlyHAnimation,fangreenDuckFlyUpAnimation,
		redDuckFlyUpAnimation, redDuckFlyHAnimation,fanredDuckFlyHAnimation,fanredDuckFlyUpAnimation,fanblueDuckFlyHAnimation,fanblueDuckFlyUpAnimation,
		blueDuckFlyUpAnimation, blueDuckFlyHAnimation, greenduckFallAnimation, redduckFallAnimation, blueduckFallAnimation,blackBlockAnimation;
	/**
	 * Unlike a TextureRegion, a Sprite keeps its own position, size and color, so a caller that
	 * moves one of these shared instances moves it for every other user too.
	 */
	public static Sprite s1000PointSprite, s500PointSprite,s1500PointSprite;
	// sounds
	public static Sound gameStart, roundStart, nextRound, barkSound, duckSound, blastSound,
		pauseSound, emptyBulletSound, laughSound, duckFallSound, gameOverSound, endDuckRoundSound,
		highScoreSound,feipanGameStart,diSound,feipanFlySound,dropSound;
	
	// heyzap
	public static TextureRegion heyzapCheckInTextureRegion;
	
	public static TextureRegion shareButtonTextureRegion;
	public static TextureRegion moreGamesButtonTextureRegion;
	
	/**
	 * Alternate-frame animations whose second frame is null, used for blinking; see their
	 * construction in load().
	 */
	public static Animation<TextureRegion> shotTextAnimation, blinkDuckAnimation, dogLaughAnimation;
	
	public static TextureRegion GoBoundTextureRegion,goFlashTextureRegion;	
	
	public static Animation<TextureRegion> blinkFeipanAnimation;
	
	// feipan
	public static Animation<TextureRegion> suipianAnimation,goAnimation;
	public static TextureRegion feipanTextureRegion;
	public static TextureRegion feipanIconTextureRegion;
	public static TextureRegion hitFeipanIconTextureRegion;
	
	
	/**
	 * Needs a running libGDX application: creating a Texture needs the GL context, and Gdx.audio
	 * and Gdx.files are only set by the backend. Every region below is (x, y, width, height) in
	 * pixels, with y counted from the top of the image.
	 */
	public static void load () {
		
		// One sprite sheet backs nearly every region and animation below, so its layout fixes all
		// the coordinates that follow.
		Texture texture = loadTexture("data/sprites.png");
		// Frame 5 sits at the sheet's left edge but is only used as the fifth frame; frames 1 to 4
		// follow it along the 43-pixel-high top row.
		TextureRegion dogGoTextureRegion5 = new TextureRegion(texture, 0, 0, 54, 43);
		TextureRegion dogGoTextureRegion1 = new TextureRegion(texture, 56, 0, 56, 43);
		TextureRegion dogGoTextureRegion2 = new TextureRegion(texture, 117, 0, 51, 43);
		TextureRegion dogGoTextureRegion3 = new TextureRegion(texture, 170, 0, 54, 43);
		TextureRegion dogGoTextureRegion4 = new TextureRegion(texture, 227, 0, 52, 43);
		
		// Frames 6 to 8 form a second, 52-pixel-high row starting at y=45.
		TextureRegion dogGoTextureRegion6 = new TextureRegion(texture, 0, 45, 52, 52);
		TextureRegion dogGoTextureRegion7 = new TextureRegion(texture, 58, 45, 40, 52);
		TextureRegion dogGoTextureRegion8 = new TextureRegion(texture, 100, 45, 40, 52);
		
		Assets.dogGoTextureRegions = new TextureRegion[]{
				dogGoTextureRegion1,
				dogGoTextureRegion2,
				dogGoTextureRegion3,
				dogGoTextureRegion4,
				dogGoTextureRegion5,
				dogGoTextureRegion6,
				dogGoTextureRegion7,
				dogGoTextureRegion8,
		};
		
		// 37 slots of 0.2 s each: three repeats of the ten-frame walk pattern 1,2,3,1,2,3,4,5,4,5
		// (30 slots), then 6 four times, 7, 8 and a null slot, for 7.4 s in all. In libGDX's
		// default non-looping mode any time past the end maps to the last slot, so the key frame
		// returned is null from 7.2 s on.
		Assets.dogGoAnimation =  new Animation(0.2f,

				dogGoTextureRegion1,
				dogGoTextureRegion2,				
				dogGoTextureRegion3,
				dogGoTextureRegion1,
				dogGoTextureRegion2,			

				dogGoTextureRegion3,
				dogGoTextureRegion4,
				dogGoTextureRegion5,		
				dogGoTextureRegion4,
				dogGoTextureRegion5,
				
				dogGoTextureRegion1,
				dogGoTextureRegion2,				
				dogGoTextureRegion3,
				dogGoTextureRegion1,
				dogGoTextureRegion2,			

				dogGoTextureRegion3,
				dogGoTextureRegion4,
				dogGoTextureRegion5,		
				dogGoTextureRegion4,
				dogGoTextureRegion5,		
				
				dogGoTextureRegion1,
				dogGoTextureRegion2,				
				dogGoTextureRegion3,
				dogGoTextureRegion1,
				dogGoTextureRegion2,			

				dogGoTextureRegion3,
				dogGoTextureRegion4,
				dogGoTextureRegion5,		
				dogGoTextureRegion4,
				dogGoTextureRegion5,
				
				
				dogGoTextureRegion6,
				dogGoTextureRegion6,
				dogGoTextureRegion6,
				dogGoTextureRegion6,
				dogGoTextureRegion7,
				dogGoTextureRegion8,
				null
				);		
		
		

		// The background sheet holds two 256x240 scenes stacked 256 pixels apart, the plain one at
		// y=0 and the feipan one at y=256.
		Texture bgTexture = loadTexture("data/background256.png");
		Assets.background  = new TextureRegion(bgTexture, 0, 0, 256, 240);
		Assets.feipanbackground  = new TextureRegion(bgTexture, 0, 256, 256, 240);

		// Green digits 0 to 5 lie along y=98 and 6 to 9 along y=106, each 8 pixels high; digits 1
		// and 2 are 7 pixels wide, so the x offsets are not a fixed stride.
		TextureRegion gnumber0= new TextureRegion(texture, 1, 98,8, 8);
		TextureRegion gnumber1= new TextureRegion(texture, 9, 98,7, 8);
		TextureRegion gnumber2= new TextureRegion(texture, 17, 98,7, 8);
		TextureRegion gnumber3= new TextureRegion(texture, 24, 98,8, 8);
		TextureRegion gnumber4= new TextureRegion(texture, 32, 98,8, 8);
		TextureRegion gnumber5= new TextureRegion(texture, 40, 98,8, 8);
		TextureRegion gnumber6= new TextureRegion(texture, 1, 106,8, 8);
		TextureRegion gnumber7= new TextureRegion(texture,9, 106,8, 8);
		TextureRegion gnumber8= new TextureRegion(texture,17, 106,8, 8);
		TextureRegion gnumber9= new TextureRegion(texture,24, 106,8, 8);
		
		// White digits reuse the green digits' x positions exactly, 16 pixels lower.
		TextureRegion wnumber0= new TextureRegion(texture, 1, 114,8, 8);
		TextureRegion wnumber1= new TextureRegion(texture, 9, 114,7, 8);
		TextureRegion wnumber2= new TextureRegion(texture, 17, 114,7, 8);
		TextureRegion wnumber3= new TextureRegion(texture, 24, 114,8, 8);
		TextureRegion wnumber4= new TextureRegion(texture, 32, 114,8, 8);
		TextureRegion wnumber5= new TextureRegion(texture, 40, 114,8, 8);
		TextureRegion wnumber6= new TextureRegion(texture, 1, 122,8, 8);
		TextureRegion wnumber7= new TextureRegion(texture,9, 122,8, 8);
		TextureRegion wnumber8= new TextureRegion(texture,17, 122,8, 8);
		TextureRegion wnumber9= new TextureRegion(texture,24, 122,8, 8);
		
		
		// The slot index equals the digit, e.g. drawing a 7 uses greenNumbers[7], the 8x8 region
		// at (9, 106).
		Assets.greenNumbers[0] = gnumber0;
		Assets.greenNumbers[1] = gnumber1;
		Assets.greenNumbers[2] = gnumber2;
		Assets.greenNumbers[3] = gnumber3;
		Assets.greenNumbers[4] = gnumber4;
		Assets.greenNumbers[5] = gnumber5;
		Assets.greenNumbers[6] = gnumber6;
		Assets.greenNumbers[7] = gnumber7;
		Assets.greenNumbers[8] = gnumber8;
		Assets.greenNumbers[9] = gnumber9;
		
		Assets.whiteNumbers[0] = wnumber0;
		Assets.whiteNumbers[1] = wnumber1;
		Assets.whiteNumbers[2] = wnumber2;
		Assets.whiteNumbers[3] = wnumber3;
		Assets.whiteNumbers[4] = wnumber4;
		Assets.whiteNumbers[5] = wnumber5;
		Assets.whiteNumbers[6] = wnumber6;
		Assets.whiteNumbers[7] = wnumber7;
		Assets.whiteNumbers[8] = wnumber8;
		Assets.whiteNumbers[9] = wnumber9;
		
		Assets.blueBackground2020 = new TextureRegion(texture, 0, 132,256, 20);
		Assets.redBackground2020 = new TextureRegion(texture, 0, 425,256, 20);
		// The menu background has its own texture, a single 256x240 region at the origin.
		Texture menuBackgroundTexture = loadTexture("data/menubackground.png");
		Assets.menuBackground = new TextureRegion(menuBackgroundTexture, 0, 0, 256, 240);
		
		// Each newSound reads a whole file from the application's internal assets; a missing or
		// unreadable file makes libGDX throw, which aborts the rest of load() and leaves later
		// fields null.
		gameStart=Gdx.audio.newSound(Gdx.files.internal("data/17-start-game.mp3"));
		roundStart=Gdx.audio.newSound(Gdx.files.internal("data/18-start-round.mp3"));
		nextRound=Gdx.audio.newSound(Gdx.files.internal("data/10-next-round.mp3"));
		barkSound=Gdx.audio.newSound(Gdx.files.internal("data/01-bark.mp3"));
		duckSound=Gdx.audio.newSound(Gdx.files.internal("data/04-duck.mp3"));
		blastSound=Gdx.audio.newSound(Gdx.files.internal("data/02-blast.mp3"));
		pauseSound=Gdx.audio.newSound(Gdx.files.internal("data/11-pauze.mp3"));
		laughSound=Gdx.audio.newSound(Gdx.files.internal("data/07-laugh.mp3"));
		duckFallSound=Gdx.audio.newSound(Gdx.files.internal("data/15-skeet-1.mp3"));
		gameOverSound=Gdx.audio.newSound(Gdx.files.internal("data/08-lose.mp3"));
		endDuckRoundSound=Gdx.audio.newSound(Gdx.files.internal("data/06-end-duck-round.mp3"));
		highScoreSound=Gdx.audio.newSound(Gdx.files.internal("data/14-high-score.mp3"));
		
		feipanGameStart = Gdx.audio.newSound(Gdx.files.internal("data/19-start.mp3"));
		emptyBulletSound = Gdx.audio.newSound(Gdx.files.internal("data/empty.mp3"));
		diSound = Gdx.audio.newSound(Gdx.files.internal("data/di.mp3"));
		feipanFlySound = Gdx.audio.newSound(Gdx.files.internal("data/16-skeet-2.mp3"));
		dropSound = Gdx.audio.newSound(Gdx.files.internal("data/05-hit-2.mp3"));
		
		// HUD pieces packed around y=153 to 188; pause hint and round share a 49x33 size and sit
		// side by side.
		Assets.pauseHintTextureRegion =new TextureRegion(texture, 0, 153, 49, 33);
		Assets.roundTextureRegion =new TextureRegion(texture, 49, 153, 49, 33);
		Assets.flyawayTextureRegion =new TextureRegion(texture, 98, 153, 73, 17);
		Assets.rTextureRegion =new TextureRegion(texture, 99, 171, 16, 8);
		Assets.shotTextureRegion =new TextureRegion(texture, 99, 180, 26, 8);
		Assets.bulletTextureRegion =new TextureRegion(texture, 128, 180, 7, 8);
		Assets.hitTextureRegion =new TextureRegion(texture, 0, 228, 113, 18);
		// The normal and hit duck counter icons are adjacent 8x12 cells; the feipan icons continue
		// the same row at x=16 and x=24.
		Assets.birdTextureRegion =new TextureRegion(texture, 0, 246, 8, 12);
		Assets.hitBirdTextureRegion =new TextureRegion(texture, 8, 246, 8, 12);
		
		Assets.scoreTextureRegion =new TextureRegion(texture, 0, 258, 49, 17);
		
		// duck		

		TextureRegion greenDuckFlyUpTextureRegion1 = new TextureRegion(texture, 0, 275, 28, 34);
		TextureRegion greenDuckFlyUpTextureRegion2 = new TextureRegion(texture, 30, 275, 34, 34);
		TextureRegion greenDuckFlyUpTextureRegion3 = new TextureRegion(texture, 63, 275, 27, 34);
		TextureRegion greenDuckFlyUpTextureRegion4 = new TextureRegion(texture, 91, 275, 34, 32);
		TextureRegion greenDuckFlyUpTextureRegion5 = new TextureRegion(texture, 129, 275, 34, 32);
		TextureRegion greenDuckFlyUpTextureRegion6 = new TextureRegion(texture, 166, 275, 34, 32);
		// These repeat the coordinates of frames 4 to 6 as separate objects because flip() alters
		// the region it is called on; flipping the original frames would also mirror the unflipped
		// animations that use them.
		TextureRegion fangreenDuckFlyUpTextureRegion1 = new TextureRegion(texture, 91, 275, 34, 32);
		TextureRegion fangreenDuckFlyUpTextureRegion2 = new TextureRegion(texture, 129, 275, 34, 32);
		TextureRegion fangreenDuckFlyUpTextureRegion3 = new TextureRegion(texture, 166, 275, 34, 32);


		TextureRegion redDuckFlyUpTextureRegion1 = new TextureRegion(texture, 0, 309, 28, 34);
		TextureRegion redDuckFlyUpTextureRegion2 = new TextureRegion(texture, 30, 309, 34, 34);
		TextureRegion redDuckFlyUpTextureRegion3 = new TextureRegion(texture, 63, 309, 27, 34);
		// The red row's 32-pixel-high frames start at y=307, two pixels above the 34-pixel-high
		// frames at y=309, and one pixel left of the green row's x offsets.
		TextureRegion redDuckFlyUpTextureRegion4 = new TextureRegion(texture, 90, 307, 34, 32);
		TextureRegion redDuckFlyUpTextureRegion5 = new TextureRegion(texture, 128, 307, 34, 32);
		TextureRegion redDuckFlyUpTextureRegion6 = new TextureRegion(texture, 165, 307, 34, 32);
		TextureRegion fanredDuckFlyUpTextureRegion1 = new TextureRegion(texture, 90, 307, 34, 32);
		TextureRegion fanredDuckFlyUpTextureRegion2 = new TextureRegion(texture, 128, 307, 34, 32);
		TextureRegion fanredDuckFlyUpTextureRegion3 = new TextureRegion(texture, 165, 307, 34, 32);
					
		TextureRegion blueDuckFlyUpTextureRegion1 = new TextureRegion(texture, 0, 343, 28, 34);
		TextureRegion blueDuckFlyUpTextureRegion2 = new TextureRegion(texture, 30, 343, 34, 34);
		TextureRegion blueDuckFlyUpTextureRegion3 = new TextureRegion(texture, 63, 343, 27, 34);
		// For blue, the fan 4 to 6 copies take the 32-pixel-high frames, matching the base
		// numbering, whereas for green and red the fan 1 to 3 copies take those frames.
		TextureRegion fanblueDuckFlyUpTextureRegion4 = new TextureRegion(texture, 90, 339, 34, 32);
		TextureRegion fanblueDuckFlyUpTextureRegion5 = new TextureRegion(texture, 128, 339, 34, 32);
		TextureRegion fanblueDuckFlyUpTextureRegion6 = new TextureRegion(texture, 165, 339, 34, 32);
		TextureRegion blueDuckFlyUpTextureRegion4 = new TextureRegion(texture, 90, 339, 34, 32);
		TextureRegion blueDuckFlyUpTextureRegion5 = new TextureRegion(texture, 128, 339, 34, 32);
		TextureRegion blueDuckFlyUpTextureRegion6 = new TextureRegion(texture, 165, 339, 34, 32);

		// The green and red fan frames 4 to 6 copy the 34-pixel-high frames 1 to 3, so green and
		// red fan numbering is swapped relative to their base frames.
		TextureRegion fangreenDuckFlyUpTextureRegion4 = new TextureRegion(texture, 0, 275, 28, 34);
		TextureRegion fangreenDuckFlyUpTextureRegion5 = new TextureRegion(texture, 30, 275, 34, 34);
		TextureRegion fangreenDuckFlyUpTextureRegion6 = new TextureRegion(texture, 63, 275, 27, 34);
		TextureRegion fanredDuckFlyUpTextureRegion4 = new TextureRegion(texture, 0, 309, 28, 34);
		TextureRegion fanredDuckFlyUpTextureRegion5 = new TextureRegion(texture, 30, 309, 34, 34);
		TextureRegion fanredDuckFlyUpTextureRegion6 = new TextureRegion(texture, 63, 309, 27, 34);
		TextureRegion fanblueDuckFlyUpTextureRegion1 = new TextureRegion(texture, 0, 343, 28, 34);
		TextureRegion fanblueDuckFlyUpTextureRegion2 = new TextureRegion(texture, 30, 343, 34, 34);
		TextureRegion fanblueDuckFlyUpTextureRegion3 = new TextureRegion(texture, 63, 343, 27, 34);
		// mirrored frames for ducks flying the other way
		fangreenDuckFlyUpTextureRegion1.flip(true, false);
		fangreenDuckFlyUpTextureRegion2.flip(true, false);
		fangreenDuckFlyUpTextureRegion3.flip(true, false);
		fanredDuckFlyUpTextureRegion1.flip(true, false);
		fanredDuckFlyUpTextureRegion2.flip(true, false);
		fanredDuckFlyUpTextureRegion3.flip(true, false);
		fanblueDuckFlyUpTextureRegion1.flip(true, false);
		fanblueDuckFlyUpTextureRegion2.flip(true, false);
		fanblueDuckFlyUpTextureRegion3.flip(true, false);
		
		
		// flip(true, false) mirrors horizontally only, and it toggles state, so each of these
		// regions must be flipped exactly once.
		fangreenDuckFlyUpTextureRegion4.flip(true, false);
		fangreenDuckFlyUpTextureRegion5.flip(true, false);
		fangreenDuckFlyUpTextureRegion6.flip(true, false);
		fanredDuckFlyUpTextureRegion4.flip(true, false);
		fanredDuckFlyUpTextureRegion5.flip(true, false);
		fanredDuckFlyUpTextureRegion6.flip(true, false);
		fanblueDuckFlyUpTextureRegion4.flip(true, false);
		fanblueDuckFlyUpTextureRegion5.flip(true, false);
		fanblueDuckFlyUpTextureRegion6.flip(true, false);

		// Every duck flight animation has three 0.2 s frames, one 0.6 s cycle.
		Assets.greenDuckFlyUpAnimation = new Animation(0.2f,
				greenDuckFlyUpTextureRegion1,
				greenDuckFlyUpTextureRegion2,
				greenDuckFlyUpTextureRegion3);
		
		// Uses the 32-pixel-high frames 4 to 6, while the up animation uses the 34-pixel-high
		// frames 1 to 3.
		Assets.greenDuckFlyHAnimation = new Animation(0.2f,
				greenDuckFlyUpTextureRegion4,
				greenDuckFlyUpTextureRegion5,
				greenDuckFlyUpTextureRegion6);
		
		// The flipped fan frames 1 to 3 copy frames 4 to 6, so this is the mirror image of
		// greenDuckFlyHAnimation.
		Assets.fangreenDuckFlyHAnimation = new Animation(0.2f,
				fangreenDuckFlyUpTextureRegion1,
				fangreenDuckFlyUpTextureRegion2,
				fangreenDuckFlyUpTextureRegion3);
		
		// The flipped fan frames 4 to 6 copy frames 1 to 3, so this mirrors
		// greenDuckFlyUpAnimation.
		Assets.fangreenDuckFlyUpAnimation = new Animation(0.2f,
				fangreenDuckFlyUpTextureRegion4,
				fangreenDuckFlyUpTextureRegion5,
				fangreenDuckFlyUpTextureRegion6);
		
		Assets.redDuckFlyUpAnimation = new Animation(0.2f,
				redDuckFlyUpTextureRegion1,
				redDuckFlyUpTextureRegion2,
				redDuckFlyUpTextureRegion3);
	
		Assets.fanredDuckFlyUpAnimation = new Animation(0.2f,
				fanredDuckFlyUpTextureRegion4,
				fanredDuckFlyUpTextureRegion5,
				fanredDuckFlyUpTextureRegion6);
		
		Assets.redDuckFlyHAnimation = new Animation(0.2f,
				redDuckFlyUpTextureRegion4,
				redDuckFlyUpTextureRegion5,
				redDuckFlyUpTextureRegion6);
		
		Assets.fanredDuckFlyHAnimation = new Animation(0.2f,
				fanredDuckFlyUpTextureRegion1,
				fanredDuckFlyUpTextureRegion2,
				fanredDuckFlyUpTextureRegion3);
			
		Assets.blueDuckFlyUpAnimation = new Animation(0.2f,
				blueDuckFlyUpTextureRegion1,
				blueDuckFlyUpTextureRegion2,
				blueDuckFlyUpTextureRegion3);
		
		// Blue fan numbering matches the base frames: fan 1 to 3 are the flipped 34-pixel-high
		// frames, so this mirrors blueDuckFlyUpAnimation.
		Assets.fanblueDuckFlyUpAnimation = new Animation(0.2f,
				fanblueDuckFlyUpTextureRegion1,
				fanblueDuckFlyUpTextureRegion2,
				fanblueDuckFlyUpTextureRegion3);
		
		Assets.blueDuckFlyHAnimation = new Animation(0.2f,
				blueDuckFlyUpTextureRegion4,
				blueDuckFlyUpTextureRegion5,
				blueDuckFlyUpTextureRegion6);
		
		Assets.fanblueDuckFlyHAnimation = new Animation(0.2f,
				fanblueDuckFlyUpTextureRegion4,
				fanblueDuckFlyUpTextureRegion5,
				fanblueDuckFlyUpTextureRegion6);
		
		
		
		// Two 0.2 s slots, the hit icon then null, so looped playback gives a 0.4 s blink, and any
		// caller gets null for half of each cycle.
		Assets.blinkDuckAnimation = new Animation(0.2f, Assets.hitBirdTextureRegion, null);
		Assets.shotTextAnimation = new Animation(0.2f, Assets.shotTextureRegion, null);
		
		// Two frames of slightly different widths (28 and 29), alternating every 0.2 s.
		TextureRegion dogLaughTextureRegion1 = new TextureRegion(texture, 0, 446, 28, 39);
		TextureRegion dogLaughTextureRegion2 = new TextureRegion(texture, 30, 446, 29, 39);
		Assets.dogLaughAnimation = new Animation(0.2f, dogLaughTextureRegion1, dogLaughTextureRegion2);
		
		// Single-duck catch poses are 43x40; the generic two-duck pose below is wider at 56x40.
		Assets.dogCatchGreenDuckTextureRegion = new TextureRegion(texture, 62, 446, 43, 40);
		Assets.dogCatchRedDuckTextureRegion = new TextureRegion(texture, 163, 447, 43, 40);
		Assets.dogCatchBlueDuckTextureRegion = new TextureRegion(texture, 207, 447, 43, 40);
		Assets.dogCatchTwoDuckTextureRegion = new TextureRegion(texture, 106, 446, 56, 40);
		
		// duck has been shot
		Assets.greenduckShotedTextureRegion =new TextureRegion(texture, 201, 276, 31, 31);
		Assets.redduckShotedTextureRegion =new TextureRegion(texture, 201, 307, 31, 31);
		Assets.blueduckShotedTextureRegion =new TextureRegion(texture, 201, 340, 31, 31);
		
		// Each color's fall uses the same rectangle twice, one copy flipped, so the falling duck
		// swaps facing every 0.1 s, a 0.2 s cycle.
		TextureRegion greenduckFallTextureRegion = new TextureRegion(texture, 240, 275, 23, 32);
		TextureRegion greenduckFallTextureRegion1 = new TextureRegion(texture, 240, 275, 23, 32);
		TextureRegion redduckFallTextureRegion = new TextureRegion(texture, 240, 307, 23, 32);
		TextureRegion redduckFallTextureRegion1 = new TextureRegion(texture, 240, 307, 23, 32);
		TextureRegion blueduckFallTextureRegion = new TextureRegion(texture, 240, 339, 23, 32);
		TextureRegion blueduckFallTextureRegion1 = new TextureRegion(texture, 240, 339, 23, 32);
		greenduckFallTextureRegion1.flip(true, false);
		redduckFallTextureRegion1.flip(true, false);
		blueduckFallTextureRegion1.flip(true, false);
		
		Assets.greenduckFallAnimation=new Animation(0.1f, 
				greenduckFallTextureRegion,
				greenduckFallTextureRegion1);
		Assets.redduckFallAnimation=new Animation(0.1f, 
				redduckFallTextureRegion,
				redduckFallTextureRegion1);
		Assets.blueduckFallAnimation=new Animation(0.1f, 
				blueduckFallTextureRegion,
				blueduckFallTextureRegion1);
		

		// duck fly away
		TextureRegion greenDuckFlyAwayTextureRegion1 = new TextureRegion(texture, 258, 228, 30, 31);
		// Fly-away frames are 31 pixels high with uneven x gaps; the red set sits on a different
		// row (y=192) from green and blue (y=228).
		TextureRegion greenDuckFlyAwayTextureRegion2 = new TextureRegion(texture, 307, 228, 32, 31);
		TextureRegion greenDuckFlyAwayTextureRegion3 = new TextureRegion(texture, 360, 228, 30, 31);
		
		Assets.greenDuckFlyAwayAnimation = new Animation(0.2f,
				greenDuckFlyAwayTextureRegion1,
				greenDuckFlyAwayTextureRegion2,
				greenDuckFlyAwayTextureRegion3);
		
		TextureRegion blueDuckFlyAwayTextureRegion1 = new TextureRegion(texture, 121, 228, 30, 31);
		TextureRegion blueDuckFlyAwayTextureRegion2 = new TextureRegion(texture, 170, 228, 32, 31);
		TextureRegion blueDuckFlyAwayTextureRegion3 = new TextureRegion(texture, 225, 228, 30, 31);		
		Assets.blueDuckFlyAwayAnimation=new Animation(0.2f,
				blueDuckFlyAwayTextureRegion1,
				blueDuckFlyAwayTextureRegion2,
				blueDuckFlyAwayTextureRegion3);

		
		TextureRegion redDuckFlyAwayTextureRegion1 = new TextureRegion(texture, 183, 192, 30, 31);
		TextureRegion redDuckFlyAwayTextureRegion2 = new TextureRegion(texture, 232, 192, 32, 31);
		TextureRegion redDuckFlyAwayTextureRegion3 = new TextureRegion(texture, 287, 192, 30, 31);
		
		Assets.redDuckFlyAwayAnimation = new Animation(0.2f,
				redDuckFlyAwayTextureRegion1,
				redDuckFlyAwayTextureRegion2,
				redDuckFlyAwayTextureRegion3);
		
		
		// dog catches two ducks
		Assets.dogCatchGreenGreenDuckTextureRegion = new TextureRegion(texture, 422, 406, 56, 40);
		// Two-duck catch poses for each color pairing, all 56x40, laid out in two rows at y=406
		// and y=447.
		Assets.dogCatchGreenRedDuckTextureRegion = new TextureRegion(texture, 422, 447, 56, 40);
		Assets.dogCatchRedBlueDuckTextureRegion = new TextureRegion(texture, 365, 406, 56, 40);
		Assets.dogCatchRedRedDuckTextureRegion = new TextureRegion(texture, 308, 447, 56, 40);
		Assets.dogCatchGreenBlueDuckTextureRegion = new TextureRegion(texture, 308, 406, 56, 40);
		Assets.dogCatchBlueBlueDuckTextureRegion = new TextureRegion(texture, 365, 447, 56, 40);
		
		
		// game over
		Assets.gameOverTextureRegion =new TextureRegion(texture, 0, 192, 49, 33);
		// Pause, resume and exit buttons are 24x24 cells along y=400; exit starts three pixels
		// after resume ends.
		Assets.pauseTextureRegion =new TextureRegion(texture, 27, 400, 24, 24);
		Assets.resumeTextureRegion =new TextureRegion(texture, 51, 400, 24, 24);
		Assets.exitTextureRegion =new TextureRegion(texture, 78, 400, 24, 24);
		Assets.goodTextureRegion =new TextureRegion(texture, 74, 192, 49, 33);
		Assets.perfectTextureRegion =new TextureRegion(texture, 129, 192, 49, 33);
		
		Assets.enableSoundTextureRegion =new TextureRegion(texture, 332, 342, 34, 30);
		Assets.disableSoundTextureRegion =new TextureRegion(texture, 291, 342, 34, 30);
		
		
		// The score popups are 15x8 cells stacked upward: 500 at y=503, 1000 at y=495 and 1500 at
		// y=487.
		Assets.s500PointSprite = new Sprite(texture, 0, 503, 15, 8);
		Assets.s1000PointSprite = new Sprite(texture, 0, 495, 15, 8);
		Assets.s1500PointSprite = new Sprite(texture, 0, 487, 15, 8);
		
		// heyzap
		Assets.heyzapCheckInTextureRegion =new TextureRegion(texture, 121, 379, 91, 41);
		
		Assets.shareButtonTextureRegion =new TextureRegion(texture, 301, 80, 84, 34);
		Assets.moreGamesButtonTextureRegion =new TextureRegion(texture, 428, 194, 72, 72);
		
		// The Go frame matches the 49x33 size of the other banner regions; goFlash is the small
		// 25x9 piece used by goAnimation.
		Assets.GoBoundTextureRegion=new TextureRegion(texture, 173, 153, 49, 33);
		Assets.goFlashTextureRegion=new TextureRegion(texture, 225, 153, 25, 9);
		
		//---feipan----
		Assets.feipanIconTextureRegion =new TextureRegion(texture, 16, 246, 8, 12);
		Assets.hitFeipanIconTextureRegion =new TextureRegion(texture, 24, 246, 8, 12);
		Assets.feipanTextureRegion =new TextureRegion(texture, 39, 248, 22, 10);
		// Three growing frames (22x15, 33x34, 48x50) taken from the top right of the sheet.
		TextureRegion suipian1 =new TextureRegion(texture, 316, 13, 22, 15);
		TextureRegion suipian2 =new TextureRegion(texture, 361, 8, 33, 34);
		TextureRegion suipian3 =new TextureRegion(texture, 403, 0, 48, 50);
		
		// Four 0.2 s slots, the last one null, so the sequence lasts 0.8 s and its final slot
		// draws nothing.
		Assets.suipianAnimation=new Animation(0.2f,
				suipian1,
				suipian2,
				suipian3,
				null);
		
		
		// Blinks the feipan icon in 0.2 s on/off slots, like blinkDuckAnimation.
		Assets.blinkFeipanAnimation=new Animation(0.2f,
				feipanIconTextureRegion,
				null);
		

		// Slower blink than the others: 0.3 s per slot, a 0.6 s on/off cycle.
		Assets.goAnimation=new Animation(0.3f,
				goFlashTextureRegion,
				null);
		
		
		// A 180x26 block blinked on and off every 0.2 s through a null second frame.
		TextureRegion blackBlockTextureRegion =new TextureRegion(texture, 254, 162, 180, 26);
		Assets.blackBlockAnimation=new Animation(0.2f,
				blackBlockTextureRegion,
				null);
	}
	
	/**
	 * Creates a new Texture on every call, uploading the image to the GPU, with no caching, so two
	 * calls with the same path give two independent textures.
	 */
	public static Texture loadTexture (String file) {
		return new Texture(Gdx.files.internal(file));
	}

}
