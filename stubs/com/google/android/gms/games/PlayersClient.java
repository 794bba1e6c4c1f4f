// Stand-in for com.google.android.gms.games.PlayersClient (Google Play Games): the player lookup
// always fails (ApiException, status 4).
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {

    public Task<Player> getCurrentPlayer() {
        return Tasks.forException(new ApiException(4));
    }
}
