/*
 * Constant names serve as lookup keys, so renaming a constant here needs the same rename in the
 * assets, letter case included.
 */
package core.sdk.leaderboard.ui;

/**
 * Images of the leaderboard screens. LeaderboardResource.createImage looks each constant up in the
 * leaderboard atlas by its name(), so the names must equal the atlas region names; background and
 * tableBackground map to textures instead.
 */
public enum LeaderboardResourceName {
    background,
    tableBackground,
    tableRow,
    tableUserRow,
    medalTop1,
    medalTop2,
    medalTop3,
    star,
    tagBackground,
    tagSelectedBackground
}
