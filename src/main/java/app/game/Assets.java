/*
 * Loads every image, atlas, particle effect, font, skin, music track and sound the game uses into
 * public static fields, so any screen can read them without passing references around. loadAssets
 * is the only writer: it fills the fields in one pass and sets loaded at the very end. Every field
 * stays null until that pass has run. Four of the particle effects also serve as templates for
 * ParticleEffectPool instances, which must be built after their template effect.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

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
     * Guard for loadAssets. Within this class it turns true only after the last asset has been
     * created. If any constructor throws part-way, it stays false and the next call starts again
     * from the loading texture.
     */
    public static boolean loaded = false;

    public static Texture loadingTexture;
    /**
     * The ten backgrounds map one-to-one onto images/backgrounds/bg1.jpg through bg10.jpg. There
     * is no array, so code choosing a background by number must map 1..10 onto these separate
     * fields itself.
     */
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
    /**
     * Its page texture is switched to linear filtering right after it is built, so it can be drawn
     * scaled.
     */
    public static BitmapFont outlineFont;

    /**
     * Every atlas is built with the TextureAtlas(String) constructor, which libGDX resolves as an
     * internal file, so atlases come from the same asset root as the textures. Each atlas also
     * loads the page images named inside its .atlas file.
     */
    public static TextureAtlas avatarAtlas;
    public static TextureAtlas cardAtlas;
    public static TextureAtlas backCardAtlas;
    public static TextureAtlas commonAtlas;
    public static TextureAtlas dailyGiftAtlas;
    public static TextureAtlas selectModeAtlas;
    public static TextureAtlas moreGameAtlas;
    public static TextureAtlas shopAtlas;
    public static TextureAtlas frameAtlas;

    /**
     * Built with libGDX's Skin(FileHandle) constructor, which also picks up an atlas with the same
     * base name next to fonts/uiskin.json if one exists.
     */
    public static Skin uiSkin;

    public static TextureAtlas homeLogoAtlas;

    public static Texture tutorialLayerTexture;
    public static Texture logoTexture;
    public static Texture dialogTexture;
    public static Texture dialogChallengeTexture;
    public static Texture dialogResultTexture;
    public static Texture dialogRedistributedTexture;

    /**
     * Music objects stream from their file, which suits long tracks. The Sound objects below are
     * decoded fully into memory and can overlap when played repeatedly.
     */
    public static Music bgMusic;
    public static Music winMusic;
    public static Music loseMusic;
    public static Sound clickSound;
    public static Sound cardsChangeSound;
    public static Sound bellSound;
    public static Sound cardFlipSound;
    public static Sound openPackageSound1;
    public static Sound openPackageSound2;
    public static Sound cardPlaceSound1;
    public static Sound cardPlaceSound2;
    public static Sound cardPlaceSound3;
    public static Sound cardPlaceSound4;
    public static Sound colorChangeSound;
    public static Sound directChangeSound;
    public static Sound draw2Sound;
    public static Sound draw4Sound;
    public static Sound fx57Sound;
    public static Sound laughSound;
    public static Sound showPickColorsSound;
    public static Sound skipShootSound;
    public static Sound spinRotationSound;
    public static Sound unoSound;

    // Particles
    public static ParticleEffect boomParticle;
    public static ParticleEffect flickerBoomParticle;
    public static ParticleEffect flickerCircleParticle;
    public static ParticleEffect boomCircleParticle;
    /**
     * A pool hands out copies of its template effect. ParticleEffectPool(template, 1, 10) starts
     * with room for one effect and keeps at most ten freed effects for reuse, while obtain() still
     * creates a new copy whenever none are free. Only boom, flickerBoom, boomCircle and
     * fireworkCircle have pools here; the other effects are single shared instances, so sharing
     * one means sharing its running state.
     */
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
    public static Sound coinChangingSound;
    public static Sound coinStopChangeSound;
    public static Sound openRewardSound;

    //loading
    public static void loadAssets() {
        // Returns at once on repeat calls, so callers can invoke it freely without creating a
        // second set of GPU textures and audio objects.
        if (loaded) return;
        // Each Texture constructor reads its file and uploads it to the GPU, so this method needs
        // a live GL context. MainGame calls it from the runnable it passes to its loading screen.
        loadingTexture = new Texture(Gdx.files.internal("images/loading.jpg"));
        background1Texture = new Texture(Gdx.files.internal("images/backgrounds/bg1.jpg"));
        background2Texture = new Texture(Gdx.files.internal("images/backgrounds/bg2.jpg"));
        background3Texture = new Texture(Gdx.files.internal("images/backgrounds/bg3.jpg"));
        background4Texture = new Texture(Gdx.files.internal("images/backgrounds/bg4.jpg"));
        background5Texture = new Texture(Gdx.files.internal("images/backgrounds/bg5.jpg"));
        background6Texture = new Texture(Gdx.files.internal("images/backgrounds/bg6.jpg"));
        background7Texture = new Texture(Gdx.files.internal("images/backgrounds/bg7.jpg"));
        background8Texture = new Texture(Gdx.files.internal("images/backgrounds/bg8.jpg"));
        background9Texture = new Texture(Gdx.files.internal("images/backgrounds/bg9.jpg"));
        background10Texture = new Texture(Gdx.files.internal("images/backgrounds/bg10.jpg"));
        //ui
        dialogTexture = new Texture(Gdx.files.internal("images/dialog.png"));
        dialogChallengeTexture = new Texture(Gdx.files.internal("images/dialogChallenge.png"));
        dialogResultTexture = new Texture(Gdx.files.internal("images/dialogResult.png"));
        dialogRedistributedTexture = new Texture(Gdx.files.internal("images/dialogRedistributed.png"));
        logoTexture = new Texture(Gdx.files.internal("images/logo.png"));
        tutorialLayerTexture = new Texture(Gdx.files.internal("images/tutorialLayer.png"));
        // Atlases are opened with the plain path string through the libGDX TextureAtlas
        // constructor, not through Gdx.files.internal as the textures above are.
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

        // These four pools take the effects loaded just above as templates. Moving these lines
        // before the particle block would hand null templates to the pool constructors.
        boomPool = new ParticleEffectPool(boomParticle, 1, 10);
        flickerBoomPool = new ParticleEffectPool(flickerBoomParticle, 1, 10);
        boomCirclePool = new ParticleEffectPool(boomCircleParticle, 1, 10);
        fireworkCirclePool = new ParticleEffectPool(fireworkCircleParticle, 1, 10);

        // FONT
        outlineFont = new BitmapFont(Gdx.files.internal("fonts/fontOutline.fnt"));
        // libGDX textures default to nearest filtering. Setting Linear for both minification and
        // magnification smooths glyph edges when the font is drawn away from its native size.
        outlineFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // SKIN
        uiSkin = new Skin(Gdx.files.internal("fonts/uiskin.json"));
        // Musics
        bgMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.mp3"));
        winMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/win.mp3"));
        loseMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose.mp3"));
        // Sounds
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg"));
        bellSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bell.ogg"));
        cardFlipSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardFlip.ogg"));
        openPackageSound1 = Gdx.audio.newSound(Gdx.files.internal("sounds/cardOpenPackage1.ogg"));
        openPackageSound2 = Gdx.audio.newSound(Gdx.files.internal("sounds/cardOpenPackage2.ogg"));
        cardPlaceSound1 = Gdx.audio.newSound(Gdx.files.internal("sounds/cardPlace1.ogg"));
        cardPlaceSound2 = Gdx.audio.newSound(Gdx.files.internal("sounds/cardPlace2.ogg"));
        cardPlaceSound3 = Gdx.audio.newSound(Gdx.files.internal("sounds/cardPlace3.ogg"));
        cardPlaceSound4 = Gdx.audio.newSound(Gdx.files.internal("sounds/cardPlace4.ogg"));
        // SoundHelper.playEffectDelayed compares against this exact object and plays it at 0.4
        // volume. Assigning a different Sound here changes which sound gets the quieter path.
        cardsChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cardsChange.ogg"));
        colorChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/colorChange.ogg"));
        directChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/directChange.ogg"));
        draw2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/draw2.ogg"));
        draw4Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/draw4.ogg"));
        fx57Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/FX57.ogg"));
        laughSound = Gdx.audio.newSound(Gdx.files.internal("sounds/laugh.ogg"));
        showPickColorsSound = Gdx.audio.newSound(Gdx.files.internal("sounds/showPickColors.ogg"));
        skipShootSound = Gdx.audio.newSound(Gdx.files.internal("sounds/skipShoot.ogg"));
        spinRotationSound = Gdx.audio.newSound(Gdx.files.internal("sounds/spinRotation.ogg"));
        unoSound = Gdx.audio.newSound(Gdx.files.internal("sounds/uno.ogg"));
        // Game sound
        coinChangingSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coinChanging.ogg"));
        coinStopChangeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coinStopChange.ogg"));
        openRewardSound = Gdx.audio.newSound(Gdx.files.internal("sounds/openReward.ogg"));
        // A true value means the whole method ran without throwing.
        loaded = true;
    }
}
