package core.sdk.leaderboard.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import core.DataStorage;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.ResponseDataLeaderboard;
import core.sdk.leaderboard.data.ResponseDataUser;
import core.sdk.leaderboard.data.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Dùng để load dữ liệu người chơi : bao gồm ( danh sách người chơi , các thông tin khác)
 */
public class UserService {

    /**
     * Yêu cầu server tạo người dùng mới cho thiết bị (nếu chưa có token)
     */
    public static void requestApiForNewUser(RunnableAction runnableActionSuccess , RunnableAction runnableActionFail) {
        // If a token is already held, this returns at once and runs neither callback.
        if(LeaderboardData.currentUser != null && LeaderboardData.currentUser.token != null) {
            return;
        }

        String requestUrl       =  LeaderboardConfig.SERVICE_URL + "/user"                                                                                           ;
        HttpRequest httpRequest      = new HttpRequest ("GET");
        httpRequest.setUrl(requestUrl);

        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String strJsonResult = httpResponse.getResultAsString();
                ResponseDataUser responseDataUser = Util.getJsonConfig().fromJson(ResponseDataUser.class, strJsonResult);
                // The whole current user is replaced by the server's user. It is stored before the
                // success callback runs, so the callback already sees the stored state.
                LeaderboardData.currentUser = responseDataUser.data.user;
                updateCurrentUserToStorage();
                if (runnableActionSuccess != null) {
                    runnableActionSuccess.run();
                }
            }

            @Override
            public void failed(Throwable throwable) {
                if(runnableActionFail != null) {
                    runnableActionFail.run();
                }
            }

            // A cancelled request runs neither callback.
            public void cancelled() {

            }
        });
    }

    public static void requestApiForNewUser() {requestApiForNewUser(null , null);}


    /**
     * load dữ liệu người chơi từ Storage
     */
    public static void loadUserFromStorage() {
        LeaderboardData.currentUser = DataStorage.loadData(User.class) ;
    }

    /**
     * Lưu dữ liệu người chơi hiện tại vào Storage
     */
    public static void updateCurrentUserToStorage() {
        DataStorage.saveData( LeaderboardData.currentUser , User.class) ;
    }

    /**
     * Lưu dữ liệu leaderboard vào Storage
     */
    public static void updateLeaderBoardToLocalStorage() {
        // The storage key ends with the request tag, so each tag's leaderboard is stored
        // separately.
        DataStorage.saveData( LeaderboardData.dataLeaderboard , DataLeaderboard.class  , "leaderboard_" + LeaderboardData.requestTagName) ;
    }

    /**
     * Trả về thông tin người dùng trên thiết bị.
     * <br> Nếu đã có lưu ở local storage thì lấy ra
     * <br> Nếu không thì sẽ tạo mới thông từ server
     */
    public static User getUserOfDevice(RunnableAction runnableActionSuccess , RunnableAction runnableActionFail) {
        // Storage is always read first and replaces any user already in memory.
        loadUserFromStorage() ;
        User user = LeaderboardData.currentUser;
        if(user == null || user.token == null) {
            requestApiForNewUser(runnableActionSuccess , runnableActionFail) ;
        } else if (runnableActionSuccess != null) {
            // With a stored token, the success callback runs right away, before this method
            // returns.
            runnableActionSuccess.run() ;
        }
        // When a request was started, this returns the stored user as it was before the request.
        // The server's user only arrives later.
        return LeaderboardData.currentUser;
    }


    /**
     * Trả về thông tin người dùng trên thiết bị.
     * <br> Nếu đã có lưu ở local storage thì lấy ra
     * <br> Nếu không thì sẽ tạo mới thông từ server
     */
    public static User getUserOfDevice() {
        getUserOfDevice(null , null) ;

        return LeaderboardData.currentUser;
    }

    /**
     * Gửi api lên server để lưu thông tin user mới trên thiết bị
     */
    public static void requestApiToUpdateUserInfo() {
        if( LeaderboardData.currentUser == null ) return ;
        String requestUrl =  LeaderboardConfig.SERVICE_URL + "/user/edit?token=%s&name=%s" ;
        // mã hoá tên để không phá vỡ query string
        String encodedName = LeaderboardData.currentUser.name ;
        if (encodedName != null) {
            try {
                encodedName = URLEncoder.encode(encodedName, "UTF-8") ;
            } catch (UnsupportedEncodingException e) {
                // UTF-8 luôn được hỗ trợ
            }
        }
        requestUrl = String.format( requestUrl ,
                LeaderboardData.currentUser.token ,
                encodedName
        )  ;
        HttpRequest httpRequest      = new HttpRequest ("GET");
        httpRequest.setUrl(requestUrl);
        // The result is ignored. updateUserInfo saves the local copy whether or not this request
        // succeeds.
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            }
            @Override
            public void failed(Throwable throwable) {
            }
            public void cancelled() {
            }
        });
    }

    /**
     * Gửi api lên server để update thông tin score
     * @param score             điểm số cần update
     * @param leaderboardKey    tag cần request cho leaderboard key trên server
     * @param runnableActionSuccess thực thi api thành công
     */
    public static void requestApiToUpdateUserScore(RunnableAction runnableActionSuccess , Double score , String leaderboardKey ) {
        // With no current user, nothing is sent and runnableActionSuccess is not run.
        if( LeaderboardData.currentUser == null ) return ;
        String requestUrl =  LeaderboardConfig.SERVICE_URL + "/user/score?token=%s&score=%s&leaderboard=%s" ;
        // %s writes the Double in Double.toString form, so a score of 12 is sent as "score=12.0".
        requestUrl = String.format( requestUrl ,
                LeaderboardData.currentUser.token ,
                score ,
                leaderboardKey
        )  ;
        HttpRequest httpRequest      = new HttpRequest ("GET");
        httpRequest.setUrl(requestUrl);

        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String strJsonResult = httpResponse.getResultAsString();
                ResponseDataUser responseDataUser = Util.getJsonConfig().fromJson(ResponseDataUser.class, strJsonResult);
                // The server's user replaces the whole current user, not just its score.
                LeaderboardData.currentUser = responseDataUser.data.user;
                updateCurrentUserToStorage();
                if(runnableActionSuccess != null) runnableActionSuccess.run();
            }

            // On failure the score update is dropped and runnableActionSuccess is not run.
            @Override
            public void failed(Throwable throwable) {

            }

            public void cancelled() {

            }
        });
    }

    public static void requestApiToUpdateUserScore(Double score , String leaderboardKey) {
        requestApiToUpdateUserScore(null , score , leaderboardKey);
    }

    /**
     * Lấy danh sách users trên Leaderboard
     * @param runnableActionSuccess thực thi api thành công
     * @param runnableActionFail    thực thi api thất bại
     */
    public static void getListUserLeaderboard(RunnableAction runnableActionSuccess, RunnableAction runnableActionFail, String leaderboardTag) {
        // The fail callback runs right away, before any request is made.
        if(LeaderboardData.currentUser == null ) {
            if(runnableActionFail != null) runnableActionFail.run();
            return;
        }

        String requestUrl           =  LeaderboardConfig.SERVICE_URL + "/leaderboard?token=%s&leaderboard=%s"                                                                                           ;
        requestUrl = String.format(requestUrl , LeaderboardData.currentUser.token , leaderboardTag)  ;
        HttpRequest httpRequest      = new HttpRequest ("GET");
        httpRequest.setUrl(requestUrl);

        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String strJsonResult = httpResponse.getResultAsString();
                ResponseDataLeaderboard responseData = Util.getJsonConfig().fromJson(ResponseDataLeaderboard.class, strJsonResult);
                DataLeaderboard dataLeaderboard = responseData.data;
                LeaderboardData.dataLeaderboard = dataLeaderboard;

                // Only the rank is copied from the response. It is set before the user is saved,
                // so the stored user includes it.
                LeaderboardData.currentUser.rank = dataLeaderboard.user.rank;

                updateCurrentUserToStorage();
                // The storage key comes from LeaderboardData.requestTagName, not from the
                // leaderboardTag argument.
                updateLeaderBoardToLocalStorage();

                if(runnableActionSuccess != null) runnableActionSuccess.run();
            }

            @Override
            public void failed(Throwable throwable) {
                if(runnableActionFail != null) runnableActionFail.run();
            }

            public void cancelled() {

            }
        });
    }

    /**
     * Update điểm người chơi cho bảng xếp hạng
     */
    public static void updateScore ( Double score , String leaderboardKey) {
        // With no user or token, the device user is obtained first and this method is called again
        // from the success callback. On failure the score is dropped.
        if( LeaderboardData.currentUser == null || LeaderboardData.currentUser.token  == null) {
            RunnableAction runnableActionSuccess = new RunnableAction() {
                @Override
                public void run() {
                    updateScore( score  , leaderboardKey)   ;
                }
            };

            RunnableAction runnableActionFail = new RunnableAction() {
                @Override
                public void run() {

                }
            };

            getUserOfDevice( runnableActionSuccess , runnableActionFail);
        } else {
            requestApiToUpdateUserScore(score , leaderboardKey);
        }
    }

    /**
     * Update tên người chơi
     * @param newName tên mới của người chơi
     */
    public static void updateUserInfo (String newName) {
        if( LeaderboardData.currentUser == null) return ;
        // The name is set before the request is built, so the request sends the new name.
        LeaderboardData.currentUser.name = newName ;

        requestApiToUpdateUserInfo() ;
        updateCurrentUserToStorage();
    }
}
