package com.game.data;

import app.game.ScreenLayout;

import core.classes.Util;

/**
 * Every default is drawn at random per instance.
 */
public class BotData {
    public String name = String.format("Guest%d", Util.getRandomNumberInRange(1000, 9000));
    public String ID = String.format("%d", Util.getRandomNumberInRange(1000, 9000));
    /**
     * The ScreenLayout frame and avatar id lists must be filled before any BotData is built.
     */
    public String frame = String.valueOf(Util.getRandomNumberInRange(1, ScreenLayout.frameIds.size()));
    public String avatar = String.valueOf(Util.getRandomNumberInRange(1, ScreenLayout.avatarIds.size()));
    public Integer rank = 0;
    /**
     * Always a multiple of 10,000,000; a draw of 5 gives 50,000,000.
     */
    public Double wallet = Util.getRandomNumberInRange(1, 100) * 10000000d;
    public Boolean isUser = false;
}
