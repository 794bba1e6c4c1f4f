/*
 * Holds every persisted game record in one lazily created singleton and loads them at startup.
 * load creates the instance, fills each record field from storage and merges remote config. It
 * then runs the new-day resets, leaderboard setup, music, bot table settings and background map,
 * several of which dereference records loaded earlier in the same call. loadData finds its target
 * field by reflection, and each record class writes itself back through saveData.
 */
package com.game.data;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.Assets;
import app.game.table.BotManager;

import core.DataStorage;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.platform.PlatformProxy;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class GameData {

    public static GameData instance;

    public SettingsData settingsData;
    public LanguageData languageData;
    public UserData userData;
    public OnlineRewardData onlineRewardData;
    public DailyRewardData dailyRewardData;
    public ArrBotData arrBotData;
    public UserItemsData userItemsData;
    public ShopData shopData;
    public NotifyData notifyData;
    public RemoteConfigData remoteConfigData;
    public LuckySpinnerData luckySpinnerData;

    public LuckySpinnerRemoteData luckySpinnerRemoteData;

    /**
     * Creates the singleton on first use, so this never returns null, but its record fields stay
     * null until load or loadData fills them.
     */
    public static GameData getInstance() {
        initInstance();
        return instance;
    }

    public static void getRemoteConfigDataFromFireBase() {
        // A null value skips the save, so whatever RemoteConfigData file already exists is what
        // gets loaded below.
        String remoteData = PlatformProxy.getInstance().analyticsController.getConfigStringValue("value_reward", null);
        if (remoteData != null) {
            DataStorage.saveFile(RemoteConfigData.class.getName(), remoteData);
        }

        loadData(RemoteConfigData.class);
        // Requires settingsData to be loaded already. A saved time is kept, and only a missing one
        // takes the remote default.
        if (getInstance().settingsData.gameLimitedTime == null)
            getInstance().settingsData.gameLimitedTime = getInstance().remoteConfigData.GAME_LIMITED_TIME;
    }

    /**
     * Replaces the whole map on every call, keyed "bg1" to "bg10", with whatever the Assets
     * texture fields hold at that moment.
     */
    public static void initBackgroundData() {
        BackgroundData.backgrounds = new HashMap<>();
        BackgroundData.backgrounds.put("bg1", Assets.background1Texture);
        BackgroundData.backgrounds.put("bg2", Assets.background2Texture);
        BackgroundData.backgrounds.put("bg3", Assets.background3Texture);
        BackgroundData.backgrounds.put("bg4", Assets.background4Texture);
        BackgroundData.backgrounds.put("bg5", Assets.background5Texture);
        BackgroundData.backgrounds.put("bg6", Assets.background6Texture);
        BackgroundData.backgrounds.put("bg7", Assets.background7Texture);
        BackgroundData.backgrounds.put("bg8", Assets.background8Texture);
        BackgroundData.backgrounds.put("bg9", Assets.background9Texture);
        BackgroundData.backgrounds.put("bg10", Assets.background10Texture);
    }

    public static void initInstance() {
        if (instance == null) {
            instance = new GameData();
        }
    }

    /**
     * Order matters here. settingsData is loaded before the remote-config merge and before the
     * music and BotManager steps. The reward and shop records are loaded before their new-day
     * resets. Lucky spinner data is refreshed from remote config before it is read.
     */
    public static void load() {
        initInstance();
        loadData(SettingsData.class);
        loadData(LanguageData.class);
        loadData(UserData.class);
        loadData(OnlineRewardData.class);
        loadLuckySpinnerData();
        loadData(DailyRewardData.class);
        loadData(ArrBotData.class);
        loadData(UserItemsData.class);
        loadData(ShopData.class);
        loadData(NotifyData.class);
        getRemoteConfigDataFromFireBase();

        resetDailyRewardDataOnNewDay();
        resetOnlineRewardDataOnNewDay();
        resetShopDataOnNewDay();
        loadLeaderboardServices();
        loadDefaultAssets();
        restorePlayingData();
        initBackgroundData();
    }

    public static <T> void loadData(Class<T> tClass) {
        initInstance();
        try {
            // getField sees only public fields, so each loaded class needs a public GameData field
            // whose name matches its converted simple class name. Any lookup or load failure is
            // swallowed and leaves the field as it was.
            Field field = GameData.class.getField(Util.convertClassNameToFieldName(tClass.getSimpleName()));
            // Loads only into an empty field, so calling load twice does not replace records
            // already in memory.
            if (field.get(instance) == null)
                field.set(instance, DataStorage.loadData(tClass));
        } catch (Exception ignored) {}
    }

    public static void loadDefaultAssets() {
        Assets.bgMusic.setLooping(true);
        Assets.bgMusic.setVolume(0.4f);

        if (getInstance().settingsData.isBackgroundSoundOn) Assets.bgMusic.play();
    }

    public static void loadLeaderboardServices() {
        // The first action names the leaderboard user after userData, syncs userData with the
        // leaderboard and fetches the coins board; the second action is empty.
        LeaderboardService.getUserOfDevice(new RunnableAction() {
            @Override
            public void run() {
                //config name current user
                LeaderboardService.updateCurrentUserName(GameData.getInstance().userData.name);
                //set config leaderboard user with current user
                GameData.getInstance().userData.updateUserLeaderboard();
                //fetch the coins leaderboard without callbacks
                LeaderboardService.getLeaderboardUser(null, null, LeaderboardConfig.GAME_LEADERBOARD_COINS);
            }
        }, new RunnableAction() {
            @Override
            public void run() {
            }
        });
    }

    public static void loadLuckySpinnerData() {
        LuckySpinnerRemoteData.loadFromRemoteConfigData();
        loadData(LuckySpinnerRemoteData.class);
        loadData(LuckySpinnerData.class);
    }

    public static void resetDailyRewardDataOnNewDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String currentDate = new java.sql.Date(System.currentTimeMillis()).toString();
            // Both strings use the yyyy-MM-dd form that java.sql.Date.toString writes, so both
            // parse to local midnights.
            java.util.Date date1 = dateFormat.parse(instance.dailyRewardData.lastDateGetReward);
            java.util.Date date2 = dateFormat.parse(currentDate);

            long diff = date2.getTime() - date1.getTime();
            // Days between the last reward and today, rounded so that a 23- or 25-hour day at a
            // daylight-saving change still counts as one.
            diff = Math.round(diff / (24 * 60 * 60 * 1000d));

            // A gap of one day advances the streak and two or more start it over. A gap of zero or
            // less, meaning the same day or a clock moved back, changes nothing.
            if (diff == 1) instance.dailyRewardData.updateLoginStreak();
            else if (diff >= 2) instance.dailyRewardData.resetLoginStreak();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void resetOnlineRewardDataOnNewDay() {
        String currentDate = new java.sql.Date(System.currentTimeMillis()).toString();
        // Any mismatch, forward or backward, swaps in a freshly constructed record and saves it.
        if (!instance.onlineRewardData.currentDate.equals(currentDate)) {
            instance.onlineRewardData = new OnlineRewardData();
            instance.onlineRewardData.saveToFile();
        }
    }

    public static void resetShopDataOnNewDay() {
        String currentDate = new java.sql.Date(System.currentTimeMillis()).toString();
        // A fresh ShopData restarts both video counters at 0 and stamps today's date.
        if (!instance.shopData.currentDate.equals(currentDate)) {
            instance.shopData = new ShopData();
            instance.shopData.saveToFile();
        }
    }

    public static void restorePlayingData() {
        BotManager.setSelectedModes(GameData.getInstance().settingsData.selectedModes);
        BotManager.setBaseBet(GameData.getInstance().settingsData.betMoney);
        BotManager.setPlayerCount(GameData.getInstance().settingsData.numOfPlayer);
    }

    /**
     * Returns DataStorage's result; the record classes' saveToFile methods ignore it.
     */
    public static <T> boolean saveData(T data, Class<T> tClass) {
        return DataStorage.saveData(data, tClass);
    }

}
