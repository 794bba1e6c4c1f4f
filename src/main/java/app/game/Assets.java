package app.game;

import c.a.a.g_2;
import c.a.a.r.a_2;
import c.a.a.r.b_2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import core.classes.Util;

/**
 * Asset holder class.
 */
public class Assets {
    /**
     * Set only after every asset below has loaded. If any load throws, it stays false and the next
     * loadAssets call starts again from the first asset.
     */
    public static boolean loaded = false;

    /**
     * Every static asset field here is null until loadAssets has run. Screens that read them must
     * be created after it; MainGame.create calls it inside the loading step.
     */
    public static Texture loadingTexture;
    public static Texture background1Texture;
    public static Texture background2Texture;
    public static Texture background3Texture;
    public static Texture background4Texture;
    public static Texture background5Texture;
    public static Texture background6Texture;
    public static Texture background7Texture;
    public static Texture background8Texture;
    public static Texture background9Texture;
    public static Texture background10Texture;
    public static BitmapFont outlineFont;

    public static TextureAtlas avatarAtlas;
    public static TextureAtlas cardAtlas;
    public static TextureAtlas backCardAtlas;
    public static TextureAtlas commonAtlas;
    public static TextureAtlas dailyGiftAtlas;
    public static TextureAtlas selectModeAtlas;
    public static TextureAtlas moreGameAtlas;
    public static TextureAtlas shopAtlas;
    public static TextureAtlas frameAtlas;

    public static Skin uiSkin;

    public static TextureAtlas homeLogoAtlas;

    public static Texture tutorialLayerTexture;
    public static Texture logoTexture;
    public static Texture dialogTexture;
    public static Texture dialogChallengeTexture;
    public static Texture dialogResultTexture;
    public static Texture dialogRedistributedTexture;

    public static a_2 bgMusic;
    public static a_2 winMusic;
    public static a_2 loseMusic;
    public static b_2 clickSound;
    public static b_2 cardsChangeSound;
    public static b_2 bellSound;
    public static b_2 cardFlipSound;
    public static b_2 openPackageSound1;
    public static b_2 openPackageSound2;
    public static b_2 cardPlaceSound1;
    public static b_2 cardPlaceSound2;
    public static b_2 cardPlaceSound3;
    public static b_2 cardPlaceSound4;
    public static b_2 colorChangeSound;
    public static b_2 directChangeSound;
    public static b_2 draw2Sound;
    public static b_2 draw4Sound;
    public static b_2 fx57Sound;
    public static b_2 laughSound;
    public static b_2 showPickColorsSound;
    public static b_2 skipShootSound;
    public static b_2 spinRotationSound;
    public static b_2 unoSound;

    // Particles
    public static ParticleEffect boomParticle;
    public static ParticleEffect flickerBoomParticle;
    public static ParticleEffect flickerCircleParticle;
    public static ParticleEffect boomCircleParticle;
    public static ParticleEffectPool boomPool;
    public static ParticleEffectPool flickerBoomPool;
    public static ParticleEffectPool boomCirclePool;
    public static ParticleEffectPool fireworkCirclePool;
    public static ParticleEffect flickerParticle;
    public static ParticleEffect victoryParticle;
    public static ParticleEffect claimRewardParticle;
    public static ParticleEffect fireworkCircleParticle;
    public static ParticleEffect logoParticle;
    public static ParticleEffect victoryFireworkParticle;
    public static ParticleEffect sunshineParticle;

    //SOUND
    public static b_2 coinChangingSound;
    public static b_2 coinStopChangeSound;
    public static b_2 openRewardSound;

    //loading
    public static void loadAssets() {
        // Repeat calls return here, so each texture, atlas and sound is created only once per
        // load.
        if (loaded) return;
        loadingTexture = new Texture(g_2.e.b("images/loading.jpg"));
        background1Texture = new Texture(g_2.e.b("images/backgrounds/bg1.jpg"));
        background2Texture = new Texture(g_2.e.b("images/backgrounds/bg2.jpg"));
        background3Texture = new Texture(g_2.e.b("images/backgrounds/bg3.jpg"));
        background4Texture = new Texture(g_2.e.b("images/backgrounds/bg4.jpg"));
        background5Texture = new Texture(g_2.e.b("images/backgrounds/bg5.jpg"));
        background6Texture = new Texture(g_2.e.b("images/backgrounds/bg6.jpg"));
        background7Texture = new Texture(g_2.e.b("images/backgrounds/bg7.jpg"));
        background8Texture = new Texture(g_2.e.b("images/backgrounds/bg8.jpg"));
        background9Texture = new Texture(g_2.e.b("images/backgrounds/bg9.jpg"));
        background10Texture = new Texture(g_2.e.b("images/backgrounds/bg10.jpg"));
        //ui
        dialogTexture = new Texture(g_2.e.b("images/dialog.png"));
        dialogChallengeTexture = new Texture(g_2.e.b("images/dialogChallenge.png"));
        dialogResultTexture = new Texture(g_2.e.b("images/dialogResult.png"));
        dialogRedistributedTexture = new Texture(g_2.e.b("images/dialogRedistributed.png"));
        logoTexture = new Texture(g_2.e.b("images/logo.png"));
        tutorialLayerTexture = new Texture(g_2.e.b("images/tutorialLayer.png"));
        // Atlases are opened with the plain path string through the libGDX TextureAtlas
        // constructor, not through g_2.e.b as the textures above are.
        avatarAtlas = new TextureAtlas("images/avatar.atlas");
        cardAtlas = new TextureAtlas("images/card.atlas");
        commonAtlas = new TextureAtlas("images/common.atlas");
        dailyGiftAtlas = new TextureAtlas("images/dailygift.atlas");
        selectModeAtlas = new TextureAtlas("images/selectmode.atlas");
        moreGameAtlas = new TextureAtlas("images/moregame.atlas");
        shopAtlas = new TextureAtlas("images/shop.atlas");
        frameAtlas = new TextureAtlas("images/frame.atlas");
        backCardAtlas = new TextureAtlas("images/backCard.atlas");
        homeLogoAtlas = new TextureAtlas("images/homelogo.atlas");
        // Particles
        boomParticle = Util.getParticleFromInternal("particles/boom1.p", "particles");
        flickerBoomParticle = Util.getParticleFromInternal("particles/flickerBoom.p", "particles");
        flickerCircleParticle = Util.getParticleFromInternal("particles/flickerCircle.p", "particles");
        boomCircleParticle = Util.getParticleFromInternal("particles/boomCircle.p", "particles");
        flickerParticle = Util.getParticleFromInternal("particles/flicker.p", "particles");
        victoryParticle = Util.getParticleFromInternal("particles/victory.p", "particles");
        claimRewardParticle = Util.getParticleFromInternal("particles/effectClaimReward.p", "particles");
        fireworkCircleParticle = Util.getParticleFromInternal("particles/fireworkCircle.p", "particles");
        logoParticle = Util.getParticleFromInternal("particles/logo.p", "particles");
        victoryFireworkParticle = Util.getParticleFromInternal("particles/victoryFirework.p", "particles");
        sunshineParticle = Util.getParticleFromInternal("particles/sunshine.p", "particles");

        // Each pool starts with room for 1 free effect and keeps at most 10 freed ones; libGDX
        // still creates new effects beyond that, and frees past 10 are dropped. Only these four
        // effects are pooled; the rest are used as single instances.
        boomPool = new ParticleEffectPool(boomParticle, 1, 10);
        flickerBoomPool = new ParticleEffectPool(flickerBoomParticle, 1, 10);
        boomCirclePool = new ParticleEffectPool(boomCircleParticle, 1, 10);
        fireworkCirclePool = new ParticleEffectPool(fireworkCircleParticle, 1, 10);

        // FONT
        outlineFont = new BitmapFont(g_2.e.b("fonts/fontOutline.fnt"));
        outlineFont.G().f().u(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // SKIN
        uiSkin = new Skin(g_2.e.b("fonts/uiskin.json"));
        // Musics
        bgMusic = g_2.c.b(g_2.e.b("sounds/background.mp3"));
        winMusic = g_2.c.b(g_2.e.b("sounds/win.mp3"));
        loseMusic = g_2.c.b(g_2.e.b("sounds/lose.mp3"));
        // Sounds
        clickSound = g_2.c.a(g_2.e.b("sounds/click.ogg"));
        bellSound = g_2.c.a(g_2.e.b("sounds/bell.ogg"));
        cardFlipSound = g_2.c.a(g_2.e.b("sounds/cardFlip.ogg"));
        openPackageSound1 = g_2.c.a(g_2.e.b("sounds/cardOpenPackage1.ogg"));
        openPackageSound2 = g_2.c.a(g_2.e.b("sounds/cardOpenPackage2.ogg"));
        cardPlaceSound1 = g_2.c.a(g_2.e.b("sounds/cardPlace1.ogg"));
        cardPlaceSound2 = g_2.c.a(g_2.e.b("sounds/cardPlace2.ogg"));
        cardPlaceSound3 = g_2.c.a(g_2.e.b("sounds/cardPlace3.ogg"));
        cardPlaceSound4 = g_2.c.a(g_2.e.b("sounds/cardPlace4.ogg"));
        // SoundHelper compares against this field by reference to pick a different play call.
        // Reassigning it elsewhere changes which instance gets that treatment.
        cardsChangeSound = g_2.c.a(g_2.e.b("sounds/cardsChange.ogg"));
        colorChangeSound = g_2.c.a(g_2.e.b("sounds/colorChange.ogg"));
        directChangeSound = g_2.c.a(g_2.e.b("sounds/directChange.ogg"));
        draw2Sound = g_2.c.a(g_2.e.b("sounds/draw2.ogg"));
        draw4Sound = g_2.c.a(g_2.e.b("sounds/draw4.ogg"));
        fx57Sound = g_2.c.a(g_2.e.b("sounds/FX57.ogg"));
        laughSound = g_2.c.a(g_2.e.b("sounds/laugh.ogg"));
        showPickColorsSound = g_2.c.a(g_2.e.b("sounds/showPickColors.ogg"));
        skipShootSound = g_2.c.a(g_2.e.b("sounds/skipShoot.ogg"));
        spinRotationSound = g_2.c.a(g_2.e.b("sounds/spinRotation.ogg"));
        unoSound = g_2.c.a(g_2.e.b("sounds/uno.ogg"));
        // Game sound
        coinChangingSound = g_2.c.a(g_2.e.b("sounds/coinChanging.ogg"));
        coinStopChangeSound = g_2.c.a(g_2.e.b("sounds/coinStopChange.ogg"));
        openRewardSound = g_2.c.a(g_2.e.b("sounds/openReward.ogg"));
        // Last step, so the early return above only applies after a full load.
        loaded = true;
    }
}
