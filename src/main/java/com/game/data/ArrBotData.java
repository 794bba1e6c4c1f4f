/*
 * Builds and persists a list of 500 player records with isUser false, each with a random guest
 * name, frame and avatar and a wallet scaled by its index. Callers read bots by position and
 * update wallets by ID.
 */
package com.game.data;

import app.game.ScreenLayout;

import core.classes.Util;

import java.util.ArrayList;

public class ArrBotData {
    public ArrayList<BotData> arrBotData;

    public ArrBotData() {
        arrBotData = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            int botIndex = i;
            // The initializer block runs after BotData's own field initializers, so the random
            // defaults are built first and then replaced; IDs become "0" to "499".
            BotData botData = new BotData() {{
                name = String.format("Guest%d", Util.getRandomNumberInRange(2000, 9000));
                ID = String.valueOf(botIndex);
                frame = String.valueOf(Util.getRandomNumberInRange(1, ScreenLayout.frameIds.size()));
                avatar = String.valueOf(Util.getRandomNumberInRange(1, ScreenLayout.avatarIds.size()));
                rank = 0;
                // The wallet is index times a random factor times 1000: bot 3 with factor 4 gets
                // 12000.0, and bot 0 always gets 0.0.
                wallet = botIndex * Util.getRandomNumberInRange(1, 10) * 1000.0d;
                isUser = false;
            }};
            arrBotData.add(botData);
        }
    }

    public BotData get(int i) {
        return arrBotData.get(i);
    }

    public void saveToFile() {
        GameData.saveData(this, ArrBotData.class);
    }

    public int size() {
        return arrBotData.size();
    }

    public void updateBotWallet(String id, Double newWallet) {
        for (BotData data : arrBotData) {
            if (data.ID.equals(id)) {
                data.wallet = newWallet;
            }
        }
    }

}
