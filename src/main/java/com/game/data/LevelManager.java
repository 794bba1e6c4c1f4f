/*
 * Computes the score needed to finish a level and the fraction of it already earned.
 */
package com.game.data;

public class LevelManager {
    public static int maxLevelScoreFrom1To10 = 3;
    public static int maxLevelScoreFrom10To20 = 5;

    /**
     * Below level 10 the target is the level times 3, so level 4 needs 12. From 10 to 19 it is
     * (level mod 10 + 1) times 5, so level 13 needs 20. From 20 up, a multiplier grows
     * Fibonacci-style per decade, 8 for the twenties and 13 for the thirties, so level 25 needs 6
     * times 8, which is 48.
     */
    public static int calculateScoreToReachNextLevel(int currentLevel) {
        if (currentLevel < 10) {
            return currentLevel * maxLevelScoreFrom1To10;
        } else if (currentLevel < 20) {
            return (currentLevel % 10 + 1) * maxLevelScoreFrom10To20;
        } else {
            int sum = maxLevelScoreFrom10To20;
            int previous = maxLevelScoreFrom1To10;
            for (int i = 2; i <= currentLevel / 10; i++) {
                sum += previous;
                previous = sum - previous;
            }
            return (currentLevel % 10 + 1) * sum;
        }
    }

    public static float getProgressOfCurrentLevel(int currentLevel, int currentScore) {
        return currentScore * 1f / calculateScoreToReachNextLevel(currentLevel);
    }
}
