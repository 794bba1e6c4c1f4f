/*
 * Shows a settings dialog with toggles for background music and effect sounds, plus buttons for
 * language, how-to-play and close. Each sound setting has two prebuilt buttons. addOptionButtons
 * adds only the one that matches the saved setting, and each toggle method removes one and adds
 * the other while updating GameData and logging an analytics event. init must run in order:
 * backdrop, panel, buttons, language dialog, then listeners. show and hide slide and fade the
 * panel in the same way as the other home-screen dialogs.
 */
package app.ui.menu;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.HomeScreen;
import app.ui.wallet.LanguageScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class SettingsDialog extends Group {

	public HomeScreen screen;

	public ActorBackgroundOpacity dimBackground;

	public Group panel;

	// Each sound setting has an on and an off button; only one of them is on the panel at a time
	public Group backgroundSoundOnButton;
	public Group backgroundSoundOffButton;
	public Group effectSoundOnButton;
	public Group effectSoundOffButton;
	public Group closeButton;
	public Group howToPlayButton;
	public Group languageButton;

	/**
	 * A child of this dialog rather than of panel, so it is not moved by panel's slide.
	 */
	public LanguageScreen languageDialog;

	public SettingsDialog(HomeScreen screen)
	{
		this.screen = screen;
		init();
	}

	public void addOptionButtons()
	{
		backgroundSoundOnButton = GUI.createButton (Assets.commonAtlas.findRegion("barPink"), Util.locale.get("background"), 500, 90, Assets.outlineFont, 0.5f);
		Actor onLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("on"), 0.5f);
		onLabel.setPosition(150f, 0f, Align.center);
		backgroundSoundOnButton.addActor(onLabel);
		// Both buttons of a pair share one position, so swapping them leaves the layout unchanged.
		backgroundSoundOnButton.setPosition(0f, 275f, Align.center);
		// The pair's initial state comes from the saved setting at build time; after that only the
		// toggle methods change it.
		if(GameData.getInstance().settingsData.isBackgroundSoundOn)
		{
			panel.addActor(backgroundSoundOnButton);
		}

		backgroundSoundOffButton = GUI.createButton (Assets.commonAtlas.findRegion("barPink"), Util.locale.get("background"), 500, 90, Assets.outlineFont, 0.5f);
		Actor offLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("off"), 0.5f);
		offLabel.setPosition(150f, 0f, Align.center);
		backgroundSoundOffButton.addActor(offLabel);
		backgroundSoundOffButton.setPosition(0f, 275f, Align.center);
		if(!GameData.getInstance().settingsData.isBackgroundSoundOn)
		{
			panel.addActor(backgroundSoundOffButton);
		}

		effectSoundOnButton = GUI.createButton (Assets.commonAtlas.findRegion("barPink"), Util.locale.get("effect"), 500, 90, Assets.outlineFont, 0.5f);
		Actor effectOnLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("on"), 0.5f);
		effectOnLabel.setPosition(150f, 0f, Align.center);
		effectSoundOnButton.addActor(effectOnLabel);
		effectSoundOnButton.setPosition(0f, 165f, Align.center);
		if(GameData.getInstance().settingsData.isEffectSoundOn)
		{
			panel.addActor(effectSoundOnButton);
		}

		effectSoundOffButton = GUI.createButton (Assets.commonAtlas.findRegion("barPink"), Util.locale.get("effect"), 500, 90, Assets.outlineFont, 0.5f);
		Actor effectOffLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("off"), 0.5f);
		effectOffLabel.setPosition(150f, 0f, Align.center);
		effectSoundOffButton.addActor(effectOffLabel);
		effectSoundOffButton.setPosition(0f, 165f, Align.center);
		if(!GameData.getInstance().settingsData.isEffectSoundOn)
		{
			panel.addActor(effectSoundOffButton);
		}

		languageButton = GUI.createButton (Assets.commonAtlas.findRegion("barPink"), Util.locale.get("language"), 500, 90, Assets.outlineFont, 0.5f);
		languageButton.setPosition(0f, 55f, Align.center);
		panel.addActor(languageButton);

		howToPlayButton = GUI.createButton (Assets.commonAtlas.findRegion("barPink"), Util.locale.get("howToPlay"), 500, 90, Assets.outlineFont, 0.5f);
		howToPlayButton.setPosition(0f, -55f, Align.center);
		panel.addActor(howToPlayButton);

		closeButton = GUI.createButton (Assets.commonAtlas.findRegion("barPink"), Util.locale.get("close"), 500, 90, Assets.outlineFont, 0.5f);
		closeButton.setPosition(0f, -165f, Align.center);
		panel.addActor(closeButton);
	}

	public void addLanguageDialog()
	{
		languageDialog = new LanguageScreen();
		this.addActor(languageDialog);

	}

	/**
	 * Every button gets a listener, even the toggle button not currently on the panel, because a
	 * removed actor keeps its listener for when it is added back.
	 */
	public void registerListeners()
	{
		SoundHelper.addClickEffect(closeButton, new RunnableAction() {
			@Override
			public void run() {
				hide();
			}});

		SoundHelper.addClickEffect(howToPlayButton, new RunnableAction() {
			@Override
			public void run() {
				screen.openTutorial();
			}});

		SoundHelper.addClickEffect(backgroundSoundOnButton, new RunnableAction() {
			@Override
			public void run() {
				backgroundSoundOff();
			}});

		SoundHelper.addClickEffect(backgroundSoundOffButton, new RunnableAction() {
			@Override
			public void run() {
				backgroundSoundOn();
			}});

		SoundHelper.addClickEffect(effectSoundOnButton, new RunnableAction() {
			@Override
			public void run() {
				effectSoundOff();
			}});

		SoundHelper.addClickEffect(effectSoundOffButton, new RunnableAction() {
			@Override
			public void run() {
				effectSoundOn();
			}});

		SoundHelper.addClickEffect(languageButton, new RunnableAction() {
			@Override
			public void run() {
				// languageDialog is not null here because init calls addLanguageDialog before
				// registerListeners.
				languageDialog.show();
			}});
	}
	/**
	 * Stops the music first, then saves the setting, logs the event and swaps the visible button
	 * to the off version.
	 */
	public void backgroundSoundOff()
	{
		Assets.bgMusic.stop();
		GameData.getInstance().settingsData.turnOffBackgroundSound();
		PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");
		backgroundSoundOnButton.remove();
		panel.addActor(backgroundSoundOffButton);
	}

	/**
	 * Unlike the background toggle, this changes only the saved setting and does not touch any
	 * playing sound directly.
	 */
	public void effectSoundOff()
	{
		GameData.getInstance().settingsData.turnOffEffectSound();
		PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_off");
		effectSoundOnButton.remove();
		panel.addActor(effectSoundOffButton);
	}

	/**
	 * Mirrors backgroundSoundOff: it restarts the music, saves the setting, logs the event and
	 * swaps in the on button.
	 */
	public void backgroundSoundOn()
	{
		Assets.bgMusic.play();
		GameData.getInstance().settingsData.turnOnBackgroundSound();
		PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_on");
		backgroundSoundOffButton.remove();
		panel.addActor(backgroundSoundOnButton);
	}

	public void effectSoundOn()
	{
		GameData.getInstance().settingsData.turnOnEffectSound();
		PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_on");
		effectSoundOffButton.remove();
		panel.addActor(effectSoundOnButton);
	}

	/**
	 * Fades the dim layer and panel out over 0.3 s while sliding the panel up 300 units. The
	 * dialog becomes invisible only after the slide completes.
	 */
	public void hide()
	{
		dimBackground.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
		panel.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
		panel.addAction(Actions.sequence(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300f, Align.center, 0.3f, Interpolation.fastSlow), new RunnableAction(){
			@Override
			public void run() {
				setVisible(false);
			}}));	
	}

	/**
	 * Order matters. panel must exist before addOptionButtons adds to it, and the language dialog
	 * is added after panel so it draws on top of it.
	 */
	public void init()
	{
		dimBackground = new ActorBackgroundOpacity(
				ScreenLayout.designWidth, 
				ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));

		dimBackground.setPosition(
				ScreenLayout.screenCenter.x, 
				ScreenLayout.screenCenter.y, 
				Align.center);

		this.addActor(dimBackground);

		panel = new Group();
		// Starts 300 units above centre, the same spot hide returns it to, so each show slides it
		// down again.
		panel.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300f, Align.center);
		this.addActor(panel);
		
		addOptionButtons();

		addLanguageDialog();
		
		registerListeners();

		// The dialog starts hidden and waits for show.
		this.setVisible(false);
	}

	/**
	 * Makes the dialog visible before fading in the dim layer and panel and sliding the panel to
	 * the screen centre over 0.3 s.
	 */
	public void show()
	{
		setVisible(true);

		dimBackground.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
		panel.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
		panel.addAction(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center, 0.3f, Interpolation.fastSlow));

	}

}
