package core.sdk.leaderboard.data;

/**
 *  Thông tin người dùng
 */
public class User {

    /**
     * index người dùng trên leaderboard
     */
    public Integer          rank      ;

    /**
     * tên người dùng
     */
    public String           name      ;

    /**
     * token người dùng
     */
    public String           token    ;

    /**
     * điểm số người dùng
     */
    public Double           score     ;

    /**
     * người chơi có phải chính mình không
     */
    public Boolean          isCurrentUser = false;

    /**
     * Boxed fields stay null until they are set; only isCurrentUser starts as false.
     */
    public User() {
    }

    public void setScore(Double score) {
        this.score = score;

    }

    /**
     * rank and score are left null here.
     */
    public User(String name , String token ) {
        this.name    = name;
        this.token    = token;
    }

    public User(String name , String token , Boolean isCurrentUser) {
        this(name , token) ;
        this.isCurrentUser = isCurrentUser;
    }
}
