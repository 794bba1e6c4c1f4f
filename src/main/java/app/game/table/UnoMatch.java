/*
 * Drives one match as a numbered phase machine: switchPhase runs setup (0), dealing (1), the
 * redeal dialog and start card (2), play (3), match end (4), time-up (5) and results (6).
 * updateTurnState advances phases 1 and 3 on each call. In play, turnStep hands the current seat
 * to userPassOrDraw or botAct; a play goes through afterPlay to a card-kind handler and a draw
 * goes through drawCardsThen, and both end in startNextTurn or skipTurn. Most steps are chained as
 * scene2d action sequences, so their results land after delays, while currentPlayer, direction,
 * turnsToSkip, pendingPlayer, stackMode and penaltyCount are shared state these steps read and
 * reset.
 */
package app.game.table;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.ui.popup.TimeUpOverlay;
import app.ui.popup.CountdownContinueDialog;
import app.ui.popup.HighFiveTutorial;
import app.ui.popup.ScoreEffect;
import app.ui.popup.TimedAction;
import app.ui.popup.TutorialTargets;
import app.screens.GamePlayScreen;
import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.UserData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds all mutable match state; createPlayers puts the user in seat 0 and bots in seats 1 upward.
 */
public class UnoMatch {
	public GamePlayScreen view;
	/**
	 * direction is -1 or 1 and is negated by a reverse; turnsToSkip is the seat step startNextTurn
	 * uses: 1 normally, 2 or 3 after a skip, 0 to give the same seat another turn.
	 */
	public int direction, turnsToSkip;
	/**
	 * penaltyCount is how many cards handleStack makes a seat draw; it grows by 2 or 4 per stacked
	 * draw card and returns to 1 in skipTurn.
	 */
	public int penaltyCount, penaltyStreak;
	/**
	 * A pendingPlayer of -1 means no override; any other value makes the next startNextTurn jump
	 * straight to that seat. winnerIndex is set by checkWin or findFewestCardsPlayer.
	 */
	public int currentPlayer, pendingPlayer, winnerIndex;
	public List<Card> discardPile, deck;
	public Group[] unoButtons;
	public Card topCard, previousCard;
	public PlayerSeat[] players;
	public Group distributeButton, drawButton, passButton;
	/**
	 * botActing marks that the current turn's decision has started, for the user and bots alike,
	 * so repeated turnStep calls do not repeat it; freshTopCard stays true from playCard until
	 * skipTurn, so turnStep applies a draw card's penalty once.
	 */
	public boolean botActing, cardPlayed, stackMode, reverseFlag, freshTopCard, turnLocked,
			introShown;
	public long turnStartTime, lastActionTime;
	public ScoreEffect penaltyPanel;
	/**
	 * Percentage that rollBotLuck compares against; botPlayCard lowers it by 25 (not below 0) when
	 * a lucky roll finds no card to play, and resets it from userData.priorityRate after a lucky
	 * play.
	 */
	public Integer luckRate;
	/**
	 * (rank, suit) pairs built by buildDeck before they become Card actors; empty once buildDeck
	 * returns.
	 */
	public List<Vector2> freshDeck;
	/**
	 * dealIndex is the seat autoDraw deals to next; lateIndex is the seat highFiveLate fines.
	 */
	public int phase, dealIndex, selectedIndex, lateIndex;
	public Image highlight, colorIndicator;
	public Label cardCountLabel;
	public TimedAction turnTimer;

	/**
	 * Construction runs phase 0 at once, so view and its layers must be ready before this is
	 * called.
	 */
	public UnoMatch(GamePlayScreen view) {
		this.view = view;
		switchPhase(0);
	}

	/**
	 * Default outcome for a card with no effect: one-seat step, stacking ends, and the turn
	 * advances.
	 */
	public void resetTurnFlags() {
		this.turnsToSkip = 1;
		this.stackMode = false;
		this.reverseFlag = false;
		startNextTurn();
	}

	/**
	 * callerIndex is the seat that called UNO and gets the penalty. catcherIndex is the catching seat,
	 * where the label starts before it flies to the caller.
	 */
	public void penalizeMissedUno(final Group btn, final int callerIndex, final int catcherIndex) {
		// The touchable check makes each UNO button resolve once: the first of expiry, own call,
		// catch or click disables it, and later ones do nothing.
		if (btn.isTouchable()) {
			btn.clearListeners();
			btn.setTouchable(Touchable.disabled);
			btn.remove();
			SoundHelper.playEffect(Assets.laughSound);
			Label penalty = GUI.createLabel(
					Assets.outlineFont, Util.locale.get("catchUNO"), ScreenLayout.colorAccent, 0.55F
			);
			penalty.setPosition(players[catcherIndex].center.x, players[catcherIndex].center.y, Align.center);
			// The label flies from catcher to caller in 0.7 s, hides, and after 0.1 s
			// UnoCatchPenalty makes the caller draw two.
			penalty.addAction(Actions.sequence(
					Actions.moveToAligned(
							players[callerIndex].center.x, players[callerIndex].center.y, Align.center, 0.7F, Interpolation.fastSlow
					),
					Actions.visible(false), Actions.delay(0.1F),
					Actions.run(new UnoCatchPenalty(this, penalty, callerIndex))
			));
			view.frontLayer.addActor(penalty);
		}
	}

	/**
	 * Removes the caller's UNO button with a smoke effect and no card penalty, under the same
	 * one-time touchable guard.
	 */
	public void penalizeLateUno(Group btn) {
		if (btn.isTouchable()) {
			btn.clearListeners();
			btn.setTouchable(Touchable.disabled);
			btn.remove();
			SoundHelper.playEffect(Assets.unoSound);
			TableEffects.playSmokeEffect(view.middleLayer, btn.getX(Align.center), btn.getY(Align.center));
		}
	}

	/**
	 * Ending a turn here also closes any draw-card penalty: freshTopCard, stackMode and
	 * penaltyCount are cleared so turnStep does not fine the next seat again.
	 */
	public void skipTurn() {
		this.freshTopCard = false;
		this.stackMode = false;
		penaltyCount = 1;
		turnsToSkip = 1;
		this.players[currentPlayer].showPopupText(Util.locale.get("passTurn"));
		this.startNextTurn();
	}

	public void hideDrawButton() {
		view.middleLayer.removeActor(this.drawButton);
	}

	public void hidePassButton() {
		view.middleLayer.removeActor(this.passButton);
	}

	/**
	 * Only cards already in the seat's selected list, filled by selectPairsWith or
	 * selectMatchingSame, become clickable; a left click removes the card, hides the pass button
	 * and plays it through afterPlay, while the rest are dimmed.
	 */
	public void markPlayableCards() {
		for (final Card card : players[currentPlayer].cards) {
			if (players[currentPlayer].selected.contains(card)) {
				card.popUp();
				card.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						if (event.getButton() == Input.Buttons.LEFT) {
							// currentPlayer is read at click time, not when the listener was
							// added.
							players[currentPlayer].removeCard(card);
							UnoMatch.this.hidePassButton();
							afterPlay(card);
						}
					}
				});
			} else {
				card.dimFront();
			}
		}
	}

	/**
	 * Resets every per-match flag, then builds the UI; players must exist before refreshBots reads
	 * bot wallets, and buildDeck adds all 108 cards to the middle layer.
	 */
	public void setupMatch() {
		this.players = new PlayerSeat[BotManager.playerCount];
		this.deck = new ArrayList<>();
		this.discardPile = new ArrayList<>();
		this.penaltyCount = 1;
		this.turnsToSkip = 1;
		this.pendingPlayer = -1;
		this.dealIndex = 0;
		this.introShown = false;
		this.botActing = false;
		this.cardPlayed = false;
		this.turnLocked = false;
		this.freshTopCard = false;
		this.stackMode = false;
		this.reverseFlag = false;
		// Starting at -1 makes nextIndex first move toward lower seat numbers.
		this.direction = -1;
		this.selectedIndex = -1;
		this.unoButtons = new Group[BotManager.playerCount];
		this.luckRate = GameData.getInstance().userData.priorityRate;
		this.createDrawButton();
		this.createDistributeButton();
		this.createPassButton();
		this.createPlayers();
		this.buildDeck();
		this.createTurnTimer();
		this.refreshBots();
	}

	public void createDistributeButton() {
		this.distributeButton = GUI.createButton(
				Assets.commonAtlas.findRegion("btnRed"), Util.locale.get("distribute"),
				ScreenLayout.sizeWide.x,
				ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45F
		);
		this.distributeButton.setPosition(
				ScreenLayout.screenCenter.x, ScreenLayout.designHeight * 0.35F, Align.center
		);
		// Clicking removes the button and starts phase 1, where autoDraw deals.
		SoundHelper.addClickEffect(this.distributeButton, new RunnableAction() {
			public void run() {
				view.middleLayer.removeActor(distributeButton);
				switchPhase(1);
			}
		});
	}

	public void createDrawButton() {
		this.drawButton = GUI.createButton(
				Assets.commonAtlas.findRegion("btnRed"), Util.locale.get("draw"),
				ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45F
		);
		this.drawButton.setPosition(
				ScreenLayout.screenCenter.x, ScreenLayout.designHeight * 0.3F, Align.center
		);
		// Draws one card for the current seat, then re-evaluates what it may play.
		SoundHelper.addClickEffect(this.drawButton, new RunnableAction() {
			public void run() {
				hideDrawButton();
				drawCardsThen(currentPlayer, 1, new RunnableAction() {
					public void run() {
						// True when nothing is playable: in stack mode no card pairs with topCard,
						// otherwise no card matches it.
						if ((
								(!(stackMode)) || (!(players[currentPlayer].selectPairsWith(topCard)))
						) && (
								(stackMode) || (!(players[currentPlayer].selectMatchingSame(topCard)))
						)) {
							// modeDrawMatch keeps the draw button up so the seat draws until it
							// can play; otherwise the turn is passed.
							if (BotManager.hasMode("modeDrawMatch")) {
								showDrawButton();
								markPlayableCards();
							} else {
								players[currentPlayer].arrangeCards();
								skipTurn();
							}
						} else {
							// modeForcePlay hides the pass option, leaving only a marked card to
							// play.
							if (!(BotManager.hasMode("modeForcePlay"))) {
								showPassButton();
							}
							markPlayableCards();
						}
					}
				});
			}
		});
	}

	public void createPassButton() {
		this.passButton = GUI.createButton(
				Assets.commonAtlas.findRegion("btnRed"), Util.locale.get("passTurn"),
				ScreenLayout.sizeWide.x,
				ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45F
		);
		this.passButton.setPosition(
				ScreenLayout.screenCenter.x, ScreenLayout.designHeight * 0.3F, Align.center
		);
		SoundHelper.addClickEffect(this.passButton, new RunnableAction() {
			public void run() {
				// With a stack pending, passing means taking it: handleStack makes seat 0 draw
				// penaltyCount cards and then pass the turn.
				if ((BotManager.hasMode("modeStack"))
						&& (stackMode)) {
					handleStack(0, true);
				} else {
					hidePassButton();
					players[0].clearSelection();
					players[0].arrangeCards();
					skipTurn();
				}
			}
		});
	}

	/**
	 * Card counts: ranks 0 to 12 in four suits (52), ranks 1 to 12 again (48), plus four each of
	 * rank 13 with suits 0 and 1 (8), giving the 108 that autoDraw counts on.
	 */
	public void buildDeck() {
		this.freshDeck = new ArrayList<>();
		for (int rank = 0; rank <= 12; rank++) {
			for (int suit = 0; suit <= 3; suit++) {
				this.freshDeck.add(new Vector2(rank, suit));
			}
		}
		for (int rank = 1; rank <= 12; rank++) {
			for (int suit = 0; suit <= 3; suit++) {
				this.freshDeck.add(new Vector2(rank, suit));
			}
		}
		for (int i = 0; i < 4; ++i) {
			this.freshDeck.add(new Vector2(13.0F, 0.0F));
			this.freshDeck.add(new Vector2(13.0F, 1.0F));
		}
		// After the shuffle, cards also move into deck in random-pick order, so deck order is
		// randomized twice; each Card is added to the middle layer here.
		Collections.shuffle(this.freshDeck);
		while (this.freshDeck.size() > 0) {
			int index = Util.getRandomNumberInRange(0, this.freshDeck.size() - 1);
			Card card = new Card((int) (this.freshDeck.get(index)).x, (int) (this.freshDeck.get(index)).y);
			this.deck.add(card);
			view.middleLayer.addActor(card);
			this.freshDeck.remove(index);
		}
	}

	public void createPlayers() {
		// Bot i goes to seat i + 1 at seats[i + 1], which refreshBots relies on when it maps a
		// seat back to a bot index; players has playerCount slots, so the selected bots must
		// number playerCount - 1.
		Vector3[] seats = BotManager.getSeatPositions();
		List<BotData> bots = BotManager.getSelectedBots();
		UserData user = GameData.getInstance().userData;
		this.players[0] = new PlayerSeat(
				user.ID, user.name, GameData.getInstance().userItemsData.avatarEquipped, GameData
				.getInstance().userItemsData.frameEquipped, user.wallet, seats[0],
				0
		);
		view.middleLayer.addActor(this.players[0]);
		int i = 0, idx;
		while (i < bots.size()) {
			idx = i + 1;
			this.players[idx] = new PlayerSeat(
					bots.get(i).ID, bots.get(i).name, bots.get(i).avatar, bots.get(i).frame,
					bots.get(i).wallet, seats[idx], idx
			);
			view.middleLayer.addActor(this.players[idx]);
			++i;
		}
	}

	public void createTurnTimer() {
		// A gameLimitedTime below 0 means no round timer; otherwise each tick shows the remaining
		// time and expiry moves to phase 5.
		if (GameData.getInstance().settingsData.gameLimitedTime > -1) {
			this.turnTimer = new TimedAction(
					GameData.getInstance().settingsData.gameLimitedTime, 1L
			);
			this.turnTimer.setOnFinish(new Runnable() {
				public void run() {
					switchPhase(5);
				}
			});
			this.turnTimer.setOnTick(new Runnable() {
				public void run() {
					view.updateTimer((int) turnTimer.remaining);
				}
			});
			view.middleLayer.addActor(this.turnTimer);
		}
	}

	/**
	 * A higher luckRate makes true more likely; the same roll drives bot play, UNO call timing and
	 * popDeckCard.
	 */
	public boolean rollBotLuck() {
		return Util.getRandomNumberInRange(0, 100) <= luckRate;
	}

	/**
	 * An empty hand wins: ready marks the winner for the result images and the penalty split, and
	 * phase 4 ends the match.
	 */
	public boolean checkWin() {
		if (players[currentPlayer].cards.size() == 0) {
			this.players[currentPlayer].ready = true;
			this.winnerIndex = currentPlayer;
			this.switchPhase(4);
			return true;
		} else {
			return false;
		}
	}

	public void gatherDeck() {
		for (Card card : deck) {
			card.addAction(Actions.moveToAligned(
					ScreenLayout.cornerPosition.x, ScreenLayout.cornerPosition.y, Align.center, 0.2F, Interpolation.sine
			));
		}
	}

	/**
	 * After 0.5 s the first deck card of kind 1 in list order becomes both top and previous card;
	 * after another 0.3 s a random seat is chosen to start and the direction sign spins toward it.
	 */
	public void revealStartCard() {
		view.middleLayer.addAction(Actions.sequence(Actions.delay(0.5F), new RunnableAction() {
			public void run() {
				Iterator<Card> iter = deck.iterator();
				while (iter.hasNext()) {
					Card card = iter.next();
					if (card.kind != 1) {
						continue;
					}
					SoundHelper.playEffect(Assets.cardPlaceSound1);
					topCard = card;
					previousCard = card;
					// The break right after this removal keeps the iterator from advancing over
					// the changed list.
					deck.remove(card);
					discardPile.add(card);
					topCard.sendToDiscardPile();
					break;
				}
				updateDeckCount();
			}
		}, Actions.delay(0.3F), new RunnableAction() {
			public void run() {
				currentPlayer = Util.getRandomNumberInRange(0, BotManager.playerCount - 1);
				showDirectionSign();
			}
		}));
	}

	/**
	 * Phase 2 is entered twice: first it shows the redeal dialog, whose confirm (via
	 * dealInitialCards) and dismiss both re-enter phase 2; the second time it gathers the deck and
	 * reveals the start card.
	 */
	public void startIntro() {
		if (!(introShown)) {
			introShown = true;
			CountdownContinueDialog popup = new CountdownContinueDialog(view);
			view.frontLayer.addActor(popup);
			popup.onConfirm = new Runnable() {
				public void run() {
					UnoMatch.this.dealInitialCards();
				}
			};
			popup.onDismiss = new Runnable() {
				public void run() {
					switchPhase(2);
				}
			};
			popup.show();
		} else {
			this.gatherDeck();
			this.revealStartCard();
		}
	}

	/**
	 * Each card comes through popDeckCard, so luck rules may pick a card other than the last; the
	 * count and the hand are refreshed once at the end.
	 */
	public void drawCards(int playerIndex, int amount) {
		try {
			int remaining = amount;
			while (remaining > 0) {
				Card card = this.popDeckCard(playerIndex);
				this.players[playerIndex].addCard(card);
				--remaining;
			}
			this.updateDeckCount();
			this.players[playerIndex].revealCards();
		} catch (Exception ignored) {
		}
	}

	public void dealInitialCards() {
		view.frontLayer.setTouchable(Touchable.enabled);
		// The redeal returns the local seat's hand to the deck and deals it a fresh seven.
		List<Card> cards = this.players[BotManager.localSeat].takeCards();
		// Cards go back in reverse hand order, each flipping 0.1 s after the one before, and the
		// deck is shuffled afterwards.
		for (int i = cards.size() - 1; i >= 0; --i) {
			Card card = cards.get(i);
			this.deck.add(card);
			card.flipAfterDelay((cards.size() - 1 - i) * 0.1F);
		}
		Collections.shuffle(this.deck);
		view.frontLayer.addAction(
				Actions.sequence(
						Actions.delay(1.0F), Actions.run(new Runnable() {
							public void run() {
								// The first deck card whose kind is not 1 goes in first, so the
								// new hand holds at least one such card when the deck has one; the
								// other six come from the end of the deck.
								int i = 0;
								while (i < deck.size()) {
									Card card = deck.get(i);
									if (card.kind != 1) {
										deck.remove(card);
										players[BotManager.localSeat].addCard(card);
										break;
									} else {
										++i;
									}
								}
								for (int dealt = 1; dealt < 7; dealt++) {
									Card last = deck.get(deck.size() - 1);
									deck.remove(last);
									players[BotManager.localSeat].addCard(last);
								}
								players[BotManager.localSeat].revealCards();
								// After 1.4 s touches reach only the layer's children again and
								// phase 2 re-enters, this time revealing the start card.
								view.frontLayer
										.addAction(
												Actions.sequence(
														Actions.delay(1.4F), Actions.run(new Runnable() {
															public void run() {
																view.frontLayer.setTouchable(Touchable.childrenOnly);
																switchPhase(2);
															}
														})
												)
										);
							}
						})
				)
		);
	}

	public void startNextTurn() {
		// pendingPlayer, when set, overrides the step. Example with four seats, direction -1, seat
		// 1 and turnsToSkip 2: 1 - 2 = -1 wraps to 3.
		if (pendingPlayer == -1) {
			currentPlayer = nextIndex(
					turnsToSkip
			);
		} else {
			currentPlayer = pendingPlayer;
		}
		showTurnHighlight();
		// updateColorIndicator runs before reverseFlag is cleared below, so it can still see that
		// a reverse just happened.
		updateColorIndicator();
		turnStartTime = System.currentTimeMillis();
		botActing = false;
		cardPlayed = false;
		turnLocked = false;
		turnsToSkip = 1;
		reverseFlag = false;
		pendingPlayer = -1;
	}

	public void stopTurnTimer() {
		// Removes the timer actor only when createTurnTimer made one.
		if (GameData.getInstance().settingsData.gameLimitedTime > -1) {
			turnTimer.remove();
		}
	}

	/**
	 * The old top card is dimmed and faded; freshTopCard lets turnStep apply a draw card's penalty
	 * to the next seat.
	 */
	public void playCard(Card card) {
		previousCard = topCard;
		topCard = card;
		freshTopCard = true;
		discardPile.add(card);
		previousCard.dimFront();
		previousCard.fadeAway();
	}

	/**
	 * Returns every discard except the last, the current top card, to the end of the deck in
	 * shuffled order, then animates every deck card back.
	 */
	public void reshuffleDiscard() {
		int i;
		Card card;
		ArrayList recycled = new ArrayList<>();
		for (int index = discardPile.size() - 2; index >= 0; --index) {
			recycled.add(discardPile.get(index));
			discardPile.remove(index);
		}
		Collections.shuffle(recycled);
		deck.addAll(recycled);
		recycled.clear();
		i = 0;
		while (i < deck.size()) {
			card = deck.get(i);
			// Integer division groups cards by tens: card 25 waits (25 / 10) * 0.02 = 0.04 s, so
			// ten cards move together per step.
			float delay = (i / 10) * 0.02F;
			card.discard(delay);
			// The deck count is refreshed when the last card's delay ends.
			if (i == deck.size() - 1) {
				card = deck.get(i);
				card.addAction(
						Actions.sequence(
								Actions.delay(delay), Actions.run(new Runnable() {
									public void run() {
										updateDeckCount();
									}
								})
						)
				);
			}
			++i;
		}
	}

	/**
	 * Writes every bot's wallet, then the user's wallet and win or loss record, with ready marking
	 * a user win; gamesPlayed is read before winTheGame or loseTheGame runs and becomes part of
	 * the event name.
	 */
	public void settleMatch() {
		int gamesPlayed = GameData.getInstance().userData.gamePlayed;
		for (PlayerSeat seat : players) {
			if (seat.seatNumber != 0) {
				GameData.getInstance().arrBotData.updateBotWallet(
						seat.playerId, seat.wallet
				);
				continue;
			} else {
				GameData.getInstance().userData.updateWallet(seat.wallet);
				if (seat.ready) {
					GameData.getInstance().userData.winTheGame();
					BotManager.recordRound(true);
					PlatformProxy.getInstance().analyticsController.trackCustomEvent(
							"game_win_at_" + gamesPlayed
					);
				} else {
					GameData.getInstance().userData.loseTheGame();
					BotManager.recordRound(false);
					PlatformProxy.getInstance().analyticsController.trackCustomEvent(
							"game_lose_at_" + gamesPlayed
					);
				}
			}
		}
		GameData.getInstance().arrBotData.saveToFile();
	}

	/**
	 * With a lucky roll the bot plays only a selected card the local seat can stack on, and resets
	 * luckRate; if none qualifies it takes the stack penalty or passes and loses 25 luck points.
	 * Unlucky, or under modeForcePlay, it plays popFirstCard.
	 */
	public void botPlayCard(boolean lucky) {
		if (lucky) {
			boolean played = false;
			for (Card card : players[currentPlayer].selected) {
				// A selected card is played only if the local seat could stack on it.
				if (!this.players[BotManager.localSeat].canStackOn(card)) {
					continue;
				}
				luckRate = GameData.getInstance().userData.priorityRate;
				this.players[currentPlayer].removeCard(card);
				this.afterPlay(card);
				played = true;
				break;
			}
			if (!played) {
				if (!(BotManager.hasMode("modeForcePlay"))) {
					luckRate = luckRate - 25;
					if (luckRate < 0) {
						luckRate = 0;
					}
					if (BotManager.hasMode("modeStack")
							&& (stackMode)) {
						handleStack(currentPlayer, true);
					} else {
						skipTurn();
					}
				} else {
					this.afterPlay(this.players[currentPlayer].popFirstCard());
				}
			}
		} else {
			this.afterPlay(this.players[currentPlayer].popFirstCard());
		}
	}

	/**
	 * Consumed and cleared by the next startNextTurn.
	 */
	public void setPendingPlayer(int pendingPlayer) {
		this.pendingPlayer = pendingPlayer;
	}

	/**
	 * Draws one card; under modeDrawMatch an unplayable hand draws again from the callback, one
	 * draw per animation, until something is playable, otherwise the turn is passed.
	 */
	public void botDraw(final boolean lucky) {
		this.drawCardsThen(this.currentPlayer, 1, new RunnableAction() {
			public void run() {
				if ((
						(!(stackMode)) || (!(players[currentPlayer].selectPairsWith(topCard)))
				) && (
						(stackMode) || (!(players[currentPlayer].selectMatchingSame(topCard)))
				)) {
					if (BotManager.hasMode("modeDrawMatch")) {
						botDraw(lucky);
					} else {
						skipTurn();
					}
				} else {
					botPlayCard(lucky);
				}
			}
		});
	}

	/**
	 * Sends a blocker to each seat passed over, steps 1 to turnsToSkip - 1; applySkip calls this
	 * before clamping turnsToSkip. A step landing back on the current seat is not animated, e.g.
	 * two seats and turnsToSkip 3: step 2 from seat 0 gives -2 + 2 = 0.
	 */
	public void animateSkipped() {
		TableEffects.playBurstEffect(view.middleLayer, ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y);
		int step = 1;
		while (step < this.turnsToSkip) {
			final int seat = nextIndex(step);
			if (seat != currentPlayer) {
				Image blocker = GUI.createImage(Assets.commonAtlas.findRegion("blockTurn"));
				blocker.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y, Align.center);
				blocker.setVisible(false);
				view.frontLayer.addActor(blocker);
				blocker.addAction(
						Actions.sequence(
								Actions.delay(0.5F), Actions.scaleTo(0.0F, 0.0F),
								Actions.visible(true),
								Actions.scaleTo(1.1F, 1.1F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.05F),
								Actions.run(new Runnable() {
									public void run() {
										playLaughSound();
									}
								}),
								Actions.moveToAligned(
										players[seat].center.x, players[seat].center.y, Align.center, 0.5F, Interpolation.slowFast
								),
								Actions.run(new Runnable() {
									public void run() {
										TableEffects.playSmokeEffect(
												view.middleLayer, players[seat].center.x, players[seat].center.y
										);
									}
								}),
								Actions.scaleTo(0.0F, 0.0F, 0.3F), new RunnableAction() {
									public void run() {
										// actor is the blocker this action runs on.
										actor.remove();
										players[seat].showPopupText(Util.locale.get("passTurn"));
									}
								}
						)
				);
			}
			++step;
		}
	}

	/**
	 * Each seat not marked ready loses its card count times baseBet, and the winner gains the sum;
	 * e.g. hands of 3 and 5 with baseBet 100 move 800 to the winner.
	 */
	public void distributePenalty() {
		double total = 0.0D;
		for (PlayerSeat seat : players) {
			if (!seat.ready) {
				double loss = seat.cards.size() * BotManager.baseBet;
				seat.addWinnings(-loss);
				total += loss;
			}
		}
		this.players[winnerIndex].addWinnings(total);
	}

	public void showDrawButton() {
		view.middleLayer.addActor(this.drawButton);
	}

	/**
	 * Phase is stored before the handler runs, so handlers that read it already see the new value.
	 */
	public void switchPhase(int newPhase) {
		this.phase = newPhase;
		switch (this.phase) {
			case 0:
				this.setupMatch();
				break;
			case 1:
				this.startRoundTimers();
				break;
			case 2:
				this.startIntro();
				break;
			case 3:
				this.resumeMatch();
				break;
			case 4:
				this.finishMatch();
				break;
			case 5:
				this.showWinnerBanner();
				break;
			case 6:
				this.showResults();
		}
	}

	public void showPassButton() {
		view.middleLayer.addActor(this.passButton);
	}

	/**
	 * Any bot whose wallet is below baseBet is swapped for a random bot in the same seat; after a
	 * swap the distribute button appears 0.5 s later instead of at once.
	 */
	public void refreshBots() {
		BotManager.refillBots();
		boolean replaced = false;
		for (int seat = 1; seat < BotManager.playerCount; seat++) {
			if (this.players[seat].wallet < BotManager.baseBet) {
				BotData bot = BotManager.pickRandomBot();
				this.players[seat].applyBotData(bot);
				// Selected-bot indices exclude the user, hence seat - 1.
				BotManager.replaceSelectedBot(seat - 1, bot);
				replaced = true;
			}
		}
		if (replaced) {
			view.middleLayer.addAction(
					Actions.sequence(
							Actions.delay(0.5F), new RunnableAction() {
								public void run() {
									view.middleLayer.addActor(distributeButton);
								}
							}
					)
			);
		} else {
			view.middleLayer.addActor(this.distributeButton);
		}
	}

	/**
	 * The panel is created once and reused. lateSeatDraws true makes lateIndex draw penaltyCount
	 * cards before the turn advances normally; false just advances, leaving the next seat's
	 * turnStep to apply the penalty.
	 */
	public void showPenaltyPanel(final boolean lateSeatDraws) {
		if (this.penaltyPanel == null) {
			this.penaltyPanel = new ScoreEffect(this.view.frontLayer);
		}
		this.penaltyPanel.show(penaltyCount, new RunnableAction() {
			public void run() {
				if (lateSeatDraws) {
					handleStack(lateIndex, false);
				} else {
					startNextTurn();
				}
			}
		});
		if (!(this.penaltyPanel.hasParent())) {
			this.view.middleLayer.addActor(this.penaltyPanel);
		}
	}

	/**
	 * distributePenalty must run before settleMatch so the saved wallets include the transfer;
	 * results open 2.5 s later.
	 */
	public void finishMatch() {
		this.stopTurnTimer();
		view.frontLayer.setTouchable(Touchable.enabled);
		if (this.winnerIndex == 0) {
			SoundHelper.playSound(Assets.winMusic);
		} else {
			SoundHelper.playSound(Assets.loseMusic);
		}
		this.showResultImages();
		this.distributePenalty();
		this.settleMatch();
		view.frontLayer.addAction(
				Actions.sequence(
						Actions.delay(2.5F), new RunnableAction() {
							public void run() {
								switchPhase(6);
							}
						}
				)
		);
	}

	/**
	 * Every seat gets a win or lose image chosen by its ready flag, rising 30 units.
	 */
	public void showResultImages() {
		for (PlayerSeat player : this.players) {
			Image note = GUI.createImage(
					Assets.commonAtlas.findRegion((player.ready) ? "win" : "lose"), 140.0F, 27.0F
			);
			note.setPosition(player.center.x, player.center.y, Align.center);
			view.frontLayer.addActor(note);
			note.addAction(
					Actions.moveBy(
							0.0F, 30.0F, 0.4F, Interpolation.fastSlow
					)
			);
		}
	}

	/**
	 * When the deck holds fewer than amount + 1 cards, the discard pile is recycled first and the
	 * draw waits for its animation: e.g. 35 discards wait (35 / 10) * 0.02 + 0.2 = 0.26 s. In both
	 * branches the callback runs 0.25 s after the draw.
	 */
	public void drawCardsThen(final int playerIndex, final int amount, final RunnableAction callback) {
		SoundHelper.playEffect(Assets.openPackageSound2);
		if (this.deck.size() < amount + 1) {
			int discardCount = this.discardPile.size();
			reshuffleDiscard();
			view.middleLayer.addAction(
					Actions.sequence(
							Actions.delay((discardCount / 10) * 0.02F + 0.2F),
							Actions.run(new Runnable() {
								public void run() {
									drawCards(playerIndex, amount);
								}
							}), Actions.delay(0.25F), callback
					)
			);
		} else {
			this.drawCards(playerIndex, amount);
			view.middleLayer.addAction(
					Actions.sequence(
							Actions.delay(0.25F), callback
					)
			);
		}
	}

	/**
	 * Aims the sign three full turns (1080 degrees) plus a seat angle, with 15 degrees of random
	 * spread each way. Two seats use 180 per seat, three seats map seats 0, 1, 2 to 0, 90, 270,
	 * and more seats use 90 per seat; e.g. two seats, seat 1: 1245 to 1275.
	 */
	public void showDirectionSign() {
		float angle;
		int angleMin;
		int angleMax;
		if (BotManager.playerCount == 2) {
			angleMin = (currentPlayer * 180) + 1080 - 15;
			angleMax = (currentPlayer * 180) + 1080 + 15;
			angle = Util.getRandomNumberInRange(angleMin, angleMax);
		} else if (BotManager.playerCount == 3) {
			int k;
			if (currentPlayer == 2) {
				k = 3;
			} else {
				k = currentPlayer;
			}
			angleMin = (k * 90) + 1080 - 15;
			if (currentPlayer == 2) {
				k = 3;
			} else {
				k = currentPlayer;
			}
			angleMax = (k * 90) + 1080 + 15;
			angle = Util.getRandomNumberInRange(angleMin, angleMax);
		} else {
			angleMin = (currentPlayer * 90) + 1080 - 15;
			angleMax = (currentPlayer * 90) + 1080 + 15;
			angle = Util.getRandomNumberInRange(angleMin, angleMax);
		}
		Image sign = GUI.createImage(Assets.commonAtlas.findRegion("sign"), 60.0F, 70.0F);
		sign.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y, Align.center);
		sign.setOrigin(30.0F, 45.0F);
		view.middleLayer.addActor(sign);
		sign.addAction(
				Actions.sequence(
						Actions.rotateTo(
								angle, 2.0F, Interpolation.fastSlow
						), Actions.delay(0.5F), new RunnableAction() {
							// After the 2 s spin and 0.5 s pause the sign is removed and phase 3
							// begins.
							public void run() {
								actor.remove();
								showTurnHighlight();
								switchPhase(3);
							}
						}
				)
		);
	}

	/**
	 * Needs penaltyPanel to exist already; the panel flies to the seat, then PendingTurnAction
	 * makes it draw penaltyCount cards and pass or advance per passTurn.
	 */
	public void handleStack(final int playerIndex, final boolean passTurn) {
		PlayerSeat player = this.players[playerIndex];
		this.penaltyPanel.flyTo(
				player.center, new PendingTurnAction(this, playerIndex, passTurn)
		);
	}

	public void startRoundTimers() {
		this.lastActionTime = System.currentTimeMillis();
		for (PlayerSeat seat : this.players) {
			// autoDraw waits until every seat has moved this from 1 to 3.
			seat.dealStage = 1;
		}
	}

	public void playLaughSound() {
		SoundHelper.playEffect(Assets.laughSound);
	}

	/**
	 * Entry to phase 3: starts the round timer and the first turn's think clock.
	 */
	public void resumeMatch() {
		this.startTurnTimerRun();
		this.updateColorIndicator();
		this.turnStartTime = System.currentTimeMillis();
	}

	/**
	 * Created once with an endless 5-degree-per-0.1 s spin, then only moved to the current seat.
	 */
	public void showTurnHighlight() {
		if (this.highlight == null) {
			this.highlight = GUI.createImage(
					Assets.commonAtlas.findRegion("sunshine"), 200.0F, 200.0F
			);
			view.backLayer.addActor(this.highlight);
			this.highlight.addAction(
					Actions.forever(
							Actions.rotateBy(5.0F, 0.1F)
					)
			);
		}
		this.highlight.setPosition(
				this.players[currentPlayer].center.x, this.players[currentPlayer].center.y, Align.center
		);
	}

	public void startTurnTimerRun() {
		if (GameData.getInstance().settingsData.gameLimitedTime > -1) {
			this.turnTimer.start();
		}
	}

	/**
	 * Wraps at most once, so stepValue must stay within playerCount; e.g. four seats, seat 0,
	 * direction -1, step 1: -1 becomes 3.
	 */
	public int nextIndex(int stepValue) {
		int p = currentPlayer + stepValue * this.direction;
		if (p < 0) {
			p += BotManager.playerCount;
		} else if (p > BotManager.playerCount - 1) {
			p -= BotManager.playerCount;
		}
		return p;
	}

	public void showResults() {
		view.showResults();
	}

	/**
	 * Scans from the last seat down with <=, so ties go to the lowest seat: seats 0 and 2 both at
	 * 3 cards give seat 0.
	 */
	public void findFewestCardsPlayer() {
		int minVal = this.players[BotManager.playerCount - 1].cards.size();
		PlayerSeat winner = this.players[BotManager.playerCount - 1];
		for (int index = BotManager.playerCount - 2; index >= 0; --index) {
			int value = this.players[index].cards.size();
			if (value <= minVal) {
				winner = this.players[index];
				minVal = value;
			}
		}
		winner.ready = true;
		this.winnerIndex = winner.seatNumber;
	}

	/**
	 * finishMatch is called directly, so phase stays 5 and afterPlay's phase check drops any
	 * pending card effect.
	 */
	public void showWinnerBanner() {
		this.findFewestCardsPlayer();
		TimeUpOverlay overlay = new TimeUpOverlay(new RunnableAction() {
			public void run() {
				finishMatch();
			}
		});
		view.frontLayer.addActor(overlay);
	}

	/**
	 * Defaults to the last deck card. On a lucky roll the local seat gets the last card matching
	 * the top card; other seats get the last card the local seat could stack on.
	 */
	public Card popDeckCard(int playerIndex) {
		int pick = this.deck.size() - 1;
		if (this.rollBotLuck()) {
			// For the local seat: the last card in the deck that matches rank or suit, or is
			// kind 4, 5 or 6.
			if (playerIndex == BotManager.localSeat) {
				int index = 0;
				while (index < this.deck.size()) {
					Card candidate = this.deck.get(index);
					if ((candidate.rank == this.topCard.rank) || (candidate.suit == this.topCard.suit)
							|| (candidate.kind == 5) || (candidate.kind == 6) || (candidate.kind == 4)) {
						pick = index;
					}
					index++;
				}
			} else {
				int index = 0;
				while (index < this.deck.size()) {
					// For other seats: the last card the local seat could stack on.
					if (this.players[BotManager.localSeat].canStackOn(this.deck.get(index))) {
						pick = index;
					}
					index++;
				}
				// This later scan overrides the previous pick with the last card of kind below 1
				// that matches neither the top card's rank nor its suit, whenever one exists.
				if (!(BotManager.hasMode("modeDrawMatch"))) {
					index = 0;
					while (index < this.deck.size()) {
						Card candidate = this.deck.get(index);
						if ((candidate.rank != this.topCard.rank) && (candidate.suit != this.topCard.suit)
								&& (candidate.kind < 1)) {
							pick = index;
						}
						index++;
					}
				}
			}
		}
		Card card = this.deck.get(pick);
		this.deck.remove(pick);
		return card;
	}

	/**
	 * Phase 1 deals at most one card per call and phase 3 runs one turn step; seat states update
	 * in every phase.
	 */
	public void updateTurnState() {
		switch (this.phase) {
			case 1:
				this.autoDraw();
				break;
			case 3:
				this.turnStep();
		}
		for (PlayerSeat seat : this.players) {
			seat.updateState();
		}
	}

	/**
	 * Maps suits 0 to 3 to indicator regions; any other suit also yields blue.
	 */
	public String topCardColorName() {
		int suit = this.topCard.suit;
		if (suit == 0) {
			return "circleRed";
		} else if (suit == 1) {
			return "circleYellow";
		} else if (suit == 2) {
			return "circleGreen";
		} else {
			return "circleBlue";
		}
	}

	/**
	 * Waits a think time from turnStartTime, then decides once per turn; the slow mode's random
	 * part of up to 500 ms is redrawn on each call.
	 */
	public void botAct() {
		long thinkTime;
		if ((GameData.getInstance().settingsData.isFastMode)) {
			thinkTime = GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_FAST;
		} else {
			thinkTime = GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_SLOW + (long) (Math
					.random() * 500.0D);
		}
		if ((System.currentTimeMillis() >= turnStartTime + thinkTime)
				&& (!(botActing))) {
			this.botActing = true;
			boolean lucky = this.rollBotLuck();
			// A playable card in the current mode leads to a play, otherwise to a draw.
			if ((
					(this.stackMode)
							&& (this.players[currentPlayer].selectPairsWith(this.topCard))
			) || (
					(!(this.stackMode)) && (
							(this.players[currentPlayer]
									.selectMatchingSame(this.topCard))
					)
			)) {
				this.botPlayCard(lucky);
			} else {
				this.botDraw(lucky);
			}
		}
	}

	/**
	 * Spin step for the color indicator, following the play direction.
	 */
	public int directionStep() {
		return (direction == -1) ? -5 : 5;
	}

	/**
	 * Deals at most one card every 30 ms, round robin from dealIndex, off the end of the deck,
	 * until the threshold; four seats stop at 80 after 28 cards. The sound plays whenever the deck
	 * size is a multiple of playerCount, once per round.
	 */
	public void autoDraw() {
		long now = System.currentTimeMillis();
		// keep dealing until every seat holds its 7 starting cards out of the 108-card deck
		int deckThreshold = 108 - BotManager.playerCount * 7;
		if ((now - this.lastActionTime > 30L)
				&& (this.deck.size() > deckThreshold)) {
			if (this.deck.size() % BotManager.playerCount == 0) {
				SoundHelper.playEffect(Assets.openPackageSound2);
			}
			int lastIndex = this.deck.size() - 1;
			Card card = this.deck.get(lastIndex);
			this.deck.remove(lastIndex);
			this.players[dealIndex].addCard(card);
			card.dropAt(players[dealIndex].pileOrigin.x, players[dealIndex].pileOrigin.y);
			dealIndex = (dealIndex + 1 <= BotManager.playerCount - 1) ? dealIndex + 1 : 0;
			this.lastActionTime = System.currentTimeMillis();
		} else {
			// With dealing done, phase 2 waits until every seat has reached dealStage 3.
			for (PlayerSeat seat : this.players) {
				if (seat.dealStage != 3) {
					return;
				}
			}
			this.switchPhase(2);
		}
	}

	/**
	 * Reached after a catch penalty: if the caught seat is seat 0 in its own turn, with input
	 * begun and no card played, its options are rebuilt for the enlarged hand.
	 */
	public void handleCallUno(int unoIndex) {
		if ((unoIndex == currentPlayer)
				&& (unoIndex == 0)
				&& (botActing)
				&& (!(cardPlayed))) {
			if ((
					(stackMode)
							&& (players[currentPlayer].selectPairsWith(topCard))
			) || (
					(!(stackMode)) && (
							(players[currentPlayer]
									.selectMatchingSame(topCard))
					)
			)) {
				hideDrawButton();
				if (!(BotManager.hasMode("modeForcePlay"))) {
					showPassButton();
				}
			}
			markPlayableCards();
		}
	}

	/**
	 * The first call creates the indicator in the top card's color, mirrored by direction and
	 * spinning. After a reverse it spins back 200 steps (1000 degrees) in 0.3 s, flips its mirror,
	 * updates the color if the suit changed and resumes; otherwise only a suit change updates it.
	 */
	public void updateColorIndicator() {
		if (this.colorIndicator == null) {
			this.colorIndicator = GUI.createImage(Assets.commonAtlas.findRegion(this.topCardColorName()));
			this.colorIndicator.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y, Align.center);
			this.colorIndicator.setScaleX(direction);
			this.colorIndicator.addAction(
					Actions.forever(
							Actions.rotateBy(
									directionStep(), 0.2F
							)
					)
			);
			view.backLayer.addActor(this.colorIndicator);
		} else if (reverseFlag) {
			this.colorIndicator.clearActions();
			this.colorIndicator.addAction(
					Actions.sequence(
							Actions.rotateBy(
									-directionStep() * 200, 0.3F, Interpolation.fastSlow
							), new RunnableAction() {
								public void run() {
									colorIndicator.setScaleX(direction);
									if (topCard.suit != previousCard.suit) {
										colorIndicator.setDrawable(
												new TextureRegionDrawable(Assets.commonAtlas.findRegion(topCardColorName()))
										);
									}
								}
							}, Actions.forever(
									Actions.rotateBy(directionStep(), 0.2F)
							)
					)
			);
		} else if (this.topCard.suit != this.previousCard.suit) {
			this.colorIndicator.setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion(this.topCardColorName())));
		}
	}

	/**
	 * The UNO check runs right after the play; the card's effect follows 0.3 s later unless the
	 * match was won.
	 */
	public void afterPlay(Card card) {
		cardPlayed = true;
		playCard(card);
		checkUnoCall();
		view.middleLayer.addAction(
				Actions.sequence(
						Actions.delay(0.3F), Actions.run(new Runnable() {
							public void run() {
								// A round timer that ran out meanwhile finishes the match from the
								// time-up overlay instead.
								if (phase != 3) {
									return;
								}
								if (!(checkWin())) {
									int kind = topCard.kind;
									// Kinds with no case here end the turn normally through
									// resetTurnFlags.
									switch (kind) {
										case 2:
											applySkip();
											break;
										case 3:
											applyReverse();
											break;
										case 4:
											applyDrawTwo();
											break;
										case 5:
											applyWildChoice();
											break;
										case 6:
											applyWildDrawFour();
											break;
										case 8:
											applyHighFive();
											break;
										default:
											resetTurnFlags();
											break;
									}
								}
							}
						})
				)
		);
	}

	/**
	 * Created on first call, then its text is refreshed and brought to the front.
	 */
	public void updateDeckCount() {
		if (cardCountLabel == null) {
			cardCountLabel = GUI.createLabel(
					Assets.outlineFont, String.valueOf(deck.size()),
					ScreenLayout.colorAccent, 0.65F
			);
			cardCountLabel.setPosition(ScreenLayout.designWidth * 0.85f + 30, ScreenLayout.designHeight * 0.32f - 65, Align.center);
			view.middleLayer.addActor(cardCountLabel);
		}
		cardCountLabel.setText(String.valueOf(deck.size()));
		cardCountLabel.toFront();
	}

	/**
	 * Shows a pulsing UNO button over the seat and schedules competing resolutions; the touchable
	 * guard lets only the first count.
	 */
	public void showUnoCall(final int playerIndex) {
		if (unoButtons[playerIndex] != null) {
			unoButtons[playerIndex].remove();
		}
		this.unoButtons[playerIndex] = new Group();
		Image sunshine = GUI.createImage(Assets.commonAtlas.findRegion("sunshine1"), 300.0F, 300.0F),
				uno = GUI.createImage(Assets.commonAtlas.findRegion("unoCall"), 140.0F, 140.0F);
		uno.addAction(
				Actions.forever(
						Actions.sequence(
								Actions.scaleTo(1.0F, 1.0F, 0.25F),
								Actions.scaleTo(0.9F, 0.9F, 0.25F)
						)
				)
		);
		this.unoButtons[playerIndex].setPosition(players[playerIndex].center.x, players[playerIndex].center.y, Align.center);
		this.unoButtons[playerIndex].addActor(sunshine);
		this.unoButtons[playerIndex].addActor(uno);
		view.frontLayer.addActor(this.unoButtons[playerIndex]);
		sunshine.addAction(
				Actions.forever(
						Actions.rotateBy(
								5.0F, 0.1F
						)
				)
		);
		// Expires the button after 3 s with no penalty.
		view.middleLayer.addAction(
				Actions.sequence(
						Actions.delay(3.0F),
						new RunnableAction() {
							public void run() {
								if (unoButtons[playerIndex].isTouchable()) {
									unoButtons[playerIndex].clearListeners();
									unoButtons[playerIndex].setTouchable(Touchable.disabled);
									unoButtons[playerIndex].remove();
								}
							}
						}
				)
		);
		// One luck roll sets both delays below.
		boolean lucky = rollBotLuck();
		// For a bot caller, penalizeLateUno removes its button after 0.1 to 2.0 s, or 0.7 to 2.0 s
		// when lucky.
		if (playerIndex != 0) {
			int minTenths;
			if (lucky) {
				minTenths = 7;
			} else {
				minTenths = 1;
			}
			view.middleLayer.addAction(
					Actions.sequence(
							Actions.delay(
									Util.getRandomNumberInRange(minTenths, 20) * 0.1F
							),
							new RunnableAction() {
								public void run() {
									penalizeLateUno(unoButtons[playerIndex]);
								}
							}
					)
			);
		}
		// with two players a bot caller has no other bot that could catch it
		if ((playerIndex == 0)
				|| (BotManager.playerCount != 2)) {
			// The catch fires after 0.7 to 2.9 s, or 1.5 to 2.9 s when lucky, still before the 3 s
			// expiry; the catcher is a random seat from 1 upward other than the caller.
			int minTenths;
			if (lucky) {
				minTenths = 15;
			} else {
				minTenths = 7;
			}
			view.middleLayer.addAction(
					Actions.sequence(
							Actions.delay(
									Util.getRandomNumberInRange(minTenths, 29) * 0.1F
							),
							new RunnableAction() {
								public void run() {
									int catcher = Util.getRandomNumberInRange(1, BotManager.playerCount - 1);
									while (catcher == playerIndex) {
										catcher = Util.getRandomNumberInRange(1, BotManager.playerCount - 1);
									}
									penalizeMissedUno(unoButtons[playerIndex], playerIndex, catcher);
								}
							}
					)
			);
		}
		// A left press by the user resolves the button at once: on its own button without penalty,
		// on a bot's button as a catch by seat 0.
		this.unoButtons[playerIndex].addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (event.getButton() == Input.Buttons.LEFT) {
					SoundHelper.playEffect(Assets.clickSound);
					if (playerIndex == 0) {
						penalizeLateUno(unoButtons[playerIndex]);
					} else {
						penalizeMissedUno(unoButtons[playerIndex], playerIndex, 0);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Runs once per user turn: with a playable card the cards are marked and a pass option shown
	 * unless modeForcePlay, otherwise the draw button appears.
	 */
	public void userPassOrDraw() {
		if (!(botActing)) {
			this.botActing = true;
			if ((
					(stackMode)
							&& (players[currentPlayer].selectPairsWith(topCard))
			) || (
					(!(stackMode)) && (
							(players[currentPlayer]
									.selectMatchingSame(topCard))
					)
			)) {
				if (!(BotManager.hasMode("modeForcePlay"))) {
					showPassButton();
				}
				markPlayableCards();
			} else {
				markPlayableCards();
				showDrawButton();
			}
		}
	}

	/**
	 * One card left after a play opens the UNO call.
	 */
	public void checkUnoCall() {
		if (players[currentPlayer].cards.size() == 1) {
			showUnoCall(currentPlayer);
		}
	}

	/**
	 * A fresh draw-two or wild draw four that the current seat cannot stack on, or any such card
	 * without modeStack, costs it penaltyCount cards and the turn; otherwise seat 0 gets its
	 * buttons and bots decide.
	 */
	public void turnStep() {
		int kind = this.topCard.kind;
		if (((kind == 4) || (kind == 6))
				&& (freshTopCard)
				&& (
				(!(BotManager.hasMode("modeStack"))) || ((
						(BotManager.hasMode("modeStack"))
								&& (!(players[currentPlayer]
								.selectPairsWith(topCard)))
				))
		)) {
			if (!(botActing)) {
				this.botActing = true;
				this.handleStack(currentPlayer, true);
			}
		} else if (currentPlayer == 0) {
			this.userPassOrDraw();
		} else {
			this.botAct();
		}
	}

	/**
	 * Fines the given seat two cards, then advances the turn.
	 */
	public void highFiveLate(int playerIndex) {
		this.penaltyCount = 2;
		this.lateIndex = playerIndex;
		this.players[playerIndex].showPopupText(Util.locale.get("high5Late"));
		this.showPenaltyPanel(true);
	}

	/**
	 * Skip steps 2 seats, or 3 for a doubled card under modeSkipX2; the animation uses that value,
	 * then a step reaching playerCount becomes 0 so the same seat plays again, e.g. two seats with
	 * a step of 2.
	 */
	public void applySkip() {
		SoundHelper.playEffect(Assets.skipShootSound);
		if ((BotManager.selectedModes.contains("modeSkipX2"))
				&& (this.topCard.doubled)) {
			this.turnsToSkip = 3;
		} else {
			this.turnsToSkip = 2;
		}
		this.animateSkipped();
		if (this.turnsToSkip >= BotManager.playerCount) {
			this.turnsToSkip = 0;
		}
		view.middleLayer.addAction(
				Actions.sequence(
						Actions.delay(0.8F), new RunnableAction() {
							public void run() {
								startNextTurn();
							}
						}
				)
		);
	}

	/**
	 * Flips direction; with two seats the step becomes 0 so the player of the reverse goes again,
	 * and reverseFlag makes updateColorIndicator spin the other way.
	 */
	public void applyReverse() {
		SoundHelper.playEffect(Assets.directChangeSound);
		TableEffects.playSmokeEffect(this.view.frontLayer, ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y);
		this.direction = -this.direction;
		this.reverseFlag = true;
		if (BotManager.playerCount == 2) {
			this.turnsToSkip = 0;
		}
		this.view.middleLayer.addAction(
				Actions.sequence(
						Actions.delay(0.8F), new RunnableAction() {
							public void run() {
								startNextTurn();
							}
						}
				)
		);
	}

	/**
	 * A stacked draw-two adds 2 to the pending count; a first one sets it to 2 and starts stacking
	 * only under modeStack.
	 */
	public void applyDrawTwo() {
		if (stackMode) {
			penaltyCount += 2;
		} else {
			penaltyCount = 2;
			penaltyStreak = 1;
			if (BotManager.hasMode("modeStack")) {
				stackMode = true;
			}
		}
		showPenaltyPanel(false);
	}

	/**
	 * Kind 5 opens the color choice overlay, which drives what happens next.
	 */
	public void applyWildChoice() {
		TutorialTargets colorChoice = new TutorialTargets(this, false);
		view.middleLayer.addActor(colorChoice);
	}

	/**
	 * Adds 4 to a stack or starts one at 4 like applyDrawTwo, then opens the color choice with its
	 * flag set.
	 */
	public void applyWildDrawFour() {
		if (stackMode) {
			penaltyCount += 4;
		} else {
			penaltyCount = 4;
			penaltyStreak = 1;
			if (BotManager.hasMode("modeStack")) {
				stackMode = true;
			}
		}
		TutorialTargets colorChoice = new TutorialTargets(this, true);
		view.middleLayer.addActor(colorChoice);
	}

	public void applyHighFive() {
		HighFiveTutorial highFive = new HighFiveTutorial(this);
		view.middleLayer.addActor(highFive);
	}
}
